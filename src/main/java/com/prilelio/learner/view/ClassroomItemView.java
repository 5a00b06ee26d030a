/*
 * Renders one classroom row and opens its live room when tapped. setViewShow stores the
 * ClassRoomEntity and fills the type, name, head count, up to four avatars and up to three labels
 * from it. A click does nothing until a room is set, sends a logged-out user to login, and
 * otherwise fetches the room detail through ApiClient. On success it may replace the static
 * UserKeys.appKey and starts MultHostsLiveActivity with the detail and the owner id.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;
import com.prilelio.learner.entity.ClassRoomEntity;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;

import androidx.core.content.ContextCompat;

import image.ImageLoader;
import app.activity2.DensityUtil;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.framework.login.LoginNavigator;
import g.s.a.live.user.UserKeys;

import java.util.ArrayList;
import java.util.List;

public class ClassroomItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.classroom_list_item_type) TextView mClassroomType;
    @BindView(R.id.classroom_list_item_name) TextView mClassroomName;
    @BindView(R.id.classroom_list_item_type_list) CustomLabelLayout mLabelLayout;

    @BindView(R.id.classroom_list_item_icon1) CircleImageView mUser1;
    @BindView(R.id.classroom_list_item_icon2) CircleImageView mUser2;
    @BindView(R.id.classroom_list_item_icon3) CircleImageView mUser3;
    @BindView(R.id.classroom_list_item_icon4) CircleImageView mUser4;
    @BindView(R.id.classroom_list_item_number) TextView mUserNumber;

    private Context context;

    /**
     * Set by setViewShow and read by onClick; a null room makes clicks do nothing.
     */
    private ClassRoomEntity room;

    public ClassroomItemView(Context context) {
        this(context,null);
    }

    public ClassroomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassroomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        setPadding(DensityUtil.dp2px(this.context, 13), DensityUtil.dp2px(this.context, 12)
                , DensityUtil.dp2px(this.context, 13), DensityUtil.dp2px(this.context, 9));
        // Inflating with attachToRoot true adds the layout's children to this view, which
        // ButterKnife then binds.
        ButterKnife.bind(this,LayoutInflater.from(this.context).inflate(R.layout.view_classroom_item, this,true));
        // listeners setting
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (room == null) return;
        // Login is checked before the request, so a logged-out tap starts login and sends no
        // request.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        ApiClient.getStudyRoomDetail(context, room.getRoomId(), new ApiCallback<ClassRoomInfoEntity>() {
            @Override
            public void onSuccess(ClassRoomInfoEntity entity) {
                // An empty appid leaves the static UserKeys.appKey as it was; otherwise the new
                // value is seen by all code reading that field.
                if (!StringUtils.isEmpty(entity.getAppid())){
                    UserKeys.appKey = entity.getAppid();
                }
                // 跳转到课堂直播页
                Intent intent = new Intent(context,MultHostsLiveActivity.class);
                // The whole detail entity is passed as an extra, and the owner id is sent under
                // both broadcaster_id and user_id.
                intent.putExtra("multlivekey",entity);
                intent.putExtra("broadcaster_id",entity.getRoomOwnerId());
                intent.putExtra("user_id", entity.getRoomOwnerId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * 设置视图显示
     * @param room
     */
    public void setViewShow(ClassRoomEntity room) {
        // The room is stored before the null check, so passing null also disables clicks while
        // leaving the displayed text unchanged.
        this.room = room;
        if (room==null) return;
        // nullToEmpty keeps equals below from being called on null.
        String typeStr = StringUtils.nullToEmpty(room.getRoomType());
        mClassroomType.setText(typeStr);
        mClassroomName.setText(StringUtils.nullToEmpty(room.getRoomName()));
        // The type text decides both the selected state and the count wording; for example a count
        // of 5 shows 5人答疑中 for that type and 5人自习中 for any other.
        if (typeStr.equals("大ROOM")){
            mClassroomType.setSelected(true);
            mUserNumber.setText(room.getUserCount()+"人答疑中");
        }else{
            mClassroomType.setSelected(false);
            mUserNumber.setText(room.getUserCount()+"人自习中");
        }
        // 每次显示前先设置默认图片
        mUser1.setImageResource(R.mipmap.site_press);
        mUser2.setImageResource(R.mipmap.site_press);
        mUser3.setImageResource(R.mipmap.site_press);
        mUser4.setImageResource(R.mipmap.site_press);
        // user icons setting
        List<String> urls = room.getFaceUrlList();
        int size = urls.size();
        // Images load for the first four entries at most. With zero entries, every slot keeps
        // the default image.
        switch (Math.min(size, 4)){
            // Each case fills slots 1 through n, loading in reverse order; for six urls, case 4
            // loads urls 3, 2, 1, 0 into mUser4 down to mUser1.
            case 1:
                ImageLoader.loadWithPlaceholder(context,urls.get(0),mUser1, R.mipmap.icon_header_default);
                break;
            case 2:
                ImageLoader.loadWithPlaceholder(context,urls.get(1),mUser2, R.mipmap.icon_header_default);
                ImageLoader.loadWithPlaceholder(context,urls.get(0),mUser1, R.mipmap.icon_header_default);
                break;
            case 3:
                ImageLoader.loadWithPlaceholder(context,urls.get(2),mUser3, R.mipmap.icon_header_default);
                ImageLoader.loadWithPlaceholder(context,urls.get(1),mUser2, R.mipmap.icon_header_default);
                ImageLoader.loadWithPlaceholder(context,urls.get(0),mUser1, R.mipmap.icon_header_default);
                break;
            case 4:
                ImageLoader.loadWithPlaceholder(context,urls.get(3),mUser4, R.mipmap.icon_header_default);
                ImageLoader.loadWithPlaceholder(context,urls.get(2),mUser3, R.mipmap.icon_header_default);
                ImageLoader.loadWithPlaceholder(context,urls.get(1),mUser2, R.mipmap.icon_header_default);
                ImageLoader.loadWithPlaceholder(context,urls.get(0),mUser1, R.mipmap.icon_header_default);
                break;
        }
        // labels setting
        List<String> labels = new ArrayList<>();
        // Labels appear in the order study content, grade, area code, each only when non-empty.
        if (!StringUtils.isEmpty(room.getStudyContent())) labels.add(room.getStudyContent());
        if (!StringUtils.isEmpty(room.getGrade())) labels.add(room.getGrade());
        if (!StringUtils.isEmpty(room.getAreaCode())) labels.add(room.getAreaCode());
        // When all three fields are empty, setLabelsStr is skipped, so the label layout keeps its
        // earlier labels.
        if (labels.size()>0){
            mLabelLayout.setLabelsStr(labels);
        }
    }
}
