/*
 * Shows a lesson's title, address, optional collect button and distance, and opens a map chooser
 * when the distance text is tapped. The constructor inflates the layout and binds the annotated
 * fields. setViewShow fills those fields from the entity and keeps the entity for the click
 * handler, so a tap before the first setViewShow does nothing.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonDetailsEntity;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import app.activity2.DateUtils;
import app.location.navigation.MapChooserDialog;

/**
 * desc : 课程详情信息视图
 */
public class DetailsInfoView extends RelativeLayout {

    public static final String TAG = DetailsInfoView.class.getSimpleName();

    public Context mContext;

    @BindView(R.id.tv_details_title)
    public TextView mTitleView;

    @BindView(R.id.ll_details_address)
    public LinearLayout mAddressLayout;

    @BindView(R.id.tv_details_address)
    public TextView mAddressTv;

    @BindView(R.id.tv_details_distance)
    public TextView mDistance;

    @BindView(R.id.view_details_collect)
    public LessonCollectionView mLessonCollectionView;

    // 地图跳转组件
    public MapChooserDialog mLocationPresenter;
    public LessonDetailsEntity mEntity;

    public DetailsInfoView(Context context) {
        this(context, null);
    }

    public DetailsInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_lesson_details_info, this, true);
        ButterKnife.bind(this, view);
    }
    
    /**
     * Expects a non-null entity, since its getters are called without a check. The address row is
     * always made visible, and a null address shows as an empty string after the label.
     */
    public void setViewShow(LessonDetailsEntity entity) {
        mEntity = entity;

        // 标题
        mTitleView.setText(StringUtils.nullToEmpty(entity.getTitle()));
        // 地址
        mAddressLayout.setVisibility(VISIBLE);
        mAddressTv.setText("上课地址："+StringUtils.nullToEmpty(entity.getAddress()));

        // 收藏
        if (entity.getCollectShow()) {
            mLessonCollectionView.setVisibility(VISIBLE);
            mLessonCollectionView.setLessonId(entity.getLessonId());
            mLessonCollectionView.setLessonType("");

            // Both the selected state and the label follow getCollectFlag: a collected lesson
            // shows the selected style with 已收藏, and an uncollected one shows 收藏.
            mLessonCollectionView.setSelected(entity.getCollectFlag());
            mLessonCollectionView.setText(entity.getCollectFlag() ? "已收藏" : "收藏");
        } else {
            mLessonCollectionView.setVisibility(GONE);
        }

        // An empty distance hides the label. A distance of 2.5 becomes 去这里约2.5km.
        if (StringUtils.isEmpty(entity.getDistance())) {
            mDistance.setVisibility(GONE);
        } else {
            mDistance.setVisibility(VISIBLE);
            mDistance.setText("去这里约" + entity.getDistance() + "km");
        }
    }

    /**
     * 事件
     */

    @OnClick(R.id.tv_details_distance)
    public void clickAddress(View view) {
        if (mEntity == null) {
            return;
        }
        // The dialog is built on the first tap and reused after that.
        if (mLocationPresenter == null) {
            mLocationPresenter = new MapChooserDialog(mContext);
        }
        // The tap is ignored unless both coordinates are present. parseDouble below throws
        // NumberFormatException if either stored value is not numeric.
        if (StringUtils.isEmpty(mEntity.getLatitude()) || StringUtils.isEmpty(mEntity.getLongitude())) {
            return;
        }
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setLatitude(Double.parseDouble(mEntity.getLatitude()));
        locationEntity.setLongitude(Double.parseDouble(mEntity.getLongitude()));
        locationEntity.setAddress(mEntity.getAddress());
        mLocationPresenter.show(locationEntity);
    }

    /**
     * utils
     */

    private String buildTermText(LessonEntity entity) {
        // Joins the class days and, only when isUnderLineLesson is true, the session count. For
        // example, 30 days and 12 sessions give 课程学期：30天 | 课次12次.
        StringBuilder sb = new StringBuilder();
        sb.append("课程学期：");
        sb.append(entity.getClassDay());
        sb.append("天");
        if (entity.isUnderLineLesson()) {
            sb.append(" | 课次");
            sb.append(entity.getClassTimes());
            sb.append("次");
        }
        return sb.toString();
    }

    private String buildStartTimeText(LessonEntity entity) {
        // getStartTime is treated as seconds and scaled to milliseconds for DateUtils, so 1700
        // becomes 1700000. Zero or negative values show -- instead of a date.
        final long second2milliSecond = 1000;

        long start = entity.getStartTime();
        if (start > 0) {
            return "开课时间：" + DateUtils.format(start * second2milliSecond, "yyyy.MM.dd HH:mm");
        } else {
            return "开课时间：--";
        }
    }

    public void release() {

    }

}
