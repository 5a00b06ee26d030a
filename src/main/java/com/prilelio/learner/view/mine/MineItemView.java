/*
 * A row of "mine" page entries. The constructor inflates the row's layout into itself and binds it
 * with ButterKnife, updateMsgFlag toggles an unread marker, and each click handler opens one
 * activity. Every click handler first checks the User singleton's login state with this view's
 * context. When the user is not logged in, the handler starts the login flow and returns without
 * opening anything. Handlers are attached by ButterKnife, so they fire only after bind has run in
 * the constructor.
 */
package com.prilelio.learner.view.mine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.AppointLiveLessonActivity;
import com.prilelio.learner.ui.activity.CollectionSchoolActivity;
import com.prilelio.learner.ui.activity.CollectionVideoActivity;
import com.prilelio.learner.ui.activity.ConversationListActivity;
import com.prilelio.learner.ui.activity.CouponActivity;
import com.prilelio.learner.ui.activity.LessonOrderActivity;
import com.prilelio.learner.ui.activity.MySchoolActivity;
import com.prilelio.learner.ui.activity.UnderLineReserveListActivity;

import app.framework.login.LoginNavigator;

public class MineItemView extends LinearLayout {
    /**
     * Kept from the constructor and reused for each login check and each startActivity call.
     */
    public Context context;
    /**
     * Set by ButterKnife.bind in the constructor and nulled on unbind, so it is null before
     * binding and after unbinding.
     */
    @BindView(R.id.iv_mine_msg_flag)
    public ImageView mMsgFlagIv;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot true, the layout's children are added under this LinearLayout and
        // inflate returns this view, so the bind below searches this view's own tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_mine_item, this, true);
        // Must come after inflation, because binding looks up required views by id and fails if
        // any of them is missing.
        ButterKnife.bind(this,rootView);
    }

    /**
     * Either flag is enough to show the marker, and GONE rather than INVISIBLE also frees its
     * space: (false, true) shows it, (false, false) hides it.
     */
    public void updateMsgFlag(boolean hasNews, boolean hasDynamic) {
        if (hasNews || hasDynamic) {
            mMsgFlagIv.setVisibility(VISIBLE);
        } else {
            mMsgFlagIv.setVisibility(GONE);
        }
    }

    /**
     * 点击消息
     *
     * @param view
     */
    @OnClick(R.id.rl_mine_message)
    public void clickMessage(View view) {
        // This guard is repeated in every handler below: without a login, this tap only starts the
        // login flow and opens nothing else.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 预约直播课
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_appoint_live_lesson)
    public void clickAppointLiveLesson(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, AppointLiveLessonActivity.class);
        context.startActivity(intent);
    }

    /**
     * 预约下线课
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_reserve_under_lesson)
    public void clickUnderLineReserve(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, UnderLineReserveListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 订单
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_lesson_order)
    public void clickLessonOrder(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, LessonOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的校区
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_my_school)
    public void clickMySchool(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, MySchoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * 收藏的学校
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_collection_school)
    public void clickCollectionSchool(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, CollectionSchoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * 收藏的视频
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_collection_video)
    public void clickCollectionVideo(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, CollectionVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的优惠券
     *
     * @param view
     */
    @OnClick(R.id.tv_mine_reserve_coupon)
    public void clickMyCoupon(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }

}
