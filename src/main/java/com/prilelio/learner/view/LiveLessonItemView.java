/*
 * Shows one live-lesson row from a LessonEntity: cover, school logo and name, lesson name, start
 * time and two prices. Tapping the row opens LessonDetailsActivity with the lesson id. The
 * constructor inflates the layout and binds the fields through ButterKnife. setViewShow fills in
 * the content, and the setShow methods separately toggle the bottom divider, the school block and
 * the price views. The toggles and setViewShow touch different properties, so they can be called
 * in either order.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import image.ImageLoader;
import app.activity2.DateUtils;
import app.activity2.DensityUtil;

public class LiveLessonItemView extends LinearLayout implements View.OnClickListener {

    // LOG TAG
    public static final String TAG = LiveLessonItemView.class.getSimpleName();
    // 上下文
    public Context context;
    // 实体
    public LessonEntity entity;

    @BindView(R.id.view_item_live_lesson_bottom_line)
    public View mBottomLineView;
    @BindView(R.id.ll_item_live_lesson_school_info)
    public LinearLayout mSchoolInfoLayout;
    @BindView(R.id.iv_item_live_lesson_img)
    public ImageView mLessonImgIv;
    @BindView(R.id.iv_item_live_lesson_name)
    public TextView mLessonNameTv;
    @BindView(R.id.iv_item_live_lesson_time)
    public TextView mLessonTimeTv;
    @BindView(R.id.iv_item_live_lesson_price)
    public TextView mLessonPriceTv;
    @BindView(R.id.iv_item_live_lesson_student_price)
    public TextView mLessonStudentPriceTv;
    @BindView(R.id.iv_item_live_lesson_school_img)
    public ImageView mSchoolImgIv;
    @BindView(R.id.iv_item_live_lesson_school_name)
    public TextView mSchoolNameTv;
    @BindView(R.id.iv_item_live_lesson_student_price_icon)
    public ImageView mStudentPriceIconIv;


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 构造 */
    public LiveLessonItemView(Context context) {
        // The shorter constructors chain to the three-argument one with null attrs and style 0.
        this(context, null);
    }

    public LiveLessonItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLessonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_lesson_item, this, true);
        ButterKnife.bind(this, view);
        // The whole row is the tap target, and the view is its own listener.
        setOnClickListener(this);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        // A tap with no entity set does nothing.
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(context, LessonDetailsActivity.class);
        // The id comes from getLessonsId and goes under the same "lessonIdKey" key that
        // LessonItemView uses.
        intent.putExtra("lessonIdKey", entity.getLessonsId());
        context.startActivity(intent);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 外部设置
     */
    public void setViewShow(LessonEntity entity) {
        // The entity is stored even when null, which disables taps. The early return then leaves
        // the previous content on screen.
        this.entity = entity;
        if (entity == null) {
            return;
        }
        // 封面
        ImageLoader.load(context, entity.getShowLessonImage(), mLessonImgIv);
        // 学校图标
        ImageLoader.load(context, entity.getSchoolImage(), mSchoolImgIv);
        // 学校名
        mSchoolNameTv.setText(StringUtils.nullToEmpty(entity.getSchoolName()));
        // 课程名
        mLessonNameTv.setText(StringUtils.nullToEmpty(entity.getLessonName()));

        // One variable holds the regular price first and then the student price. The start time is
        // multiplied by 1000L, so it is read as seconds and turned into milliseconds in long
        // arithmetic; for example, 1 becomes 1000.
        String lessonPirce;
        // 时间
        mLessonTimeTv.setText("开播：" + DateUtils.format(entity.getStartTime() * 1000L, "yyyy.MM.dd HH:mm"));
        // 价格
        lessonPirce = entity.getPrice();
        // When the formatted number is "0", the row shows "待定" (to be decided) instead of a price.
        if ("0".equals(StringUtils.formatNumber(lessonPirce))) {
            mLessonPriceTv.setText("待定");
        } else {
            // The formatted price gets a size span of 13dp, converted to pixels, over the range 0
            // to 1 of the string, which covers its first character.
            SpannableString span1 = StringUtils.sizeSpan(StringUtils.formatPrice(context, lessonPirce), DensityUtil.dp2px(context, 13.0F), 0, 1);
            mLessonPriceTv.setText(span1);
        }
        // 学员标价
        lessonPirce = entity.getStudentPrice();
        if ("0".equals(StringUtils.formatNumber(lessonPirce))) {
            mLessonStudentPriceTv.setText("待定");
        } else {
            // The student price uses the same "0" rule but is shown without the size span.
            mLessonStudentPriceTv.setText(StringUtils.formatPrice(context, lessonPirce));
        }
    }

    /**
     * 设置是否显示底部线
     */
    public void setShowBottomLine(boolean show) {
        // GONE removes the divider from the layout entirely, not just from view.
        mBottomLineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置是否显示学校信息
     */
    public void setShowSchoolInfo(boolean show) {
        // Hides or shows the whole school block (logo and name) at once.
        mSchoolInfoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置是否显示价格
     */
    public void setShowPrice(boolean show) {
        // One value is applied to all three views, so the student price icon is never shown
        // without the prices.
        int visibility = show ? View.VISIBLE : View.GONE;
        mLessonPriceTv.setVisibility(visibility);
        mLessonStudentPriceTv.setVisibility(visibility);
        mStudentPriceIconIv.setVisibility(visibility);
    }

}
