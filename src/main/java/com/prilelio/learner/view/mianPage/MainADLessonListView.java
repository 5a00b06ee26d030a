/*
 * Builds a horizontal row of lesson cards from a list of LessonEntity. setViewShow clears the row
 * and inflates one card for each non-null entry. Each card shows the image, a bold name, a bold
 * formatted price and a struck-through list price, and margins space the cards apart. Each card
 * gets a LessonClickListener that holds that entry's index in the stored list. On tap, the
 * listener opens LessonDetailsActivity with the lesson id under "lessonIdKey". The stored list is
 * the caller's own object, and it is read again at click time.
 */
package com.prilelio.learner.view.mianPage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import image.ImageLoader;
import app.activity2.DensityUtil;
import app.activity2.TextViewUtils;

import java.util.List;

public class MainADLessonListView extends LinearLayout {
    private static final String TAG = MainADLessonListView.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The caller's list as passed to setViewShow, kept by reference without copying; the click
     * listeners index into it when tapped.
     */
    private List<LessonEntity> lessons;

    public MainADLessonListView(Context context) {
        this(context, null);
    }

    public MainADLessonListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainADLessonListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // 方向水平
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置页面内容
     */
    public void setViewShow(List<LessonEntity> lessons) {
        this.lessons = lessons;

        // Runs before the null check, so passing null empties the row instead of leaving the old
        // cards on screen.
        removeAllViews();

        if (lessons == null) {
            return;
        }

        for (int i = 0; i < lessons.size(); i++) {
            LessonEntity entity = lessons.get(i);
            // A null entry produces no card, but i still advances, so listener positions stay
            // aligned with the list rather than with child order.
            if (entity == null) {
                continue;
            }

            // Inflated without a parent, so the layout root's own layout_* attributes are not
            // applied; the LayoutParams built below take their place.
            View view = inflater.inflate(R.layout.view_item_main_ad_lesson, null, false);

            ImageView image = view.findViewById(R.id.iv_main_ad_lesson_image);
            ImageLoader.loadWithPlaceholder(context, entity.getShowLessonImage(), image, R.color.color_f5f5f5);

            TextView name = view.findViewById(R.id.iv_main_ad_lesson_name);
            TextViewUtils.setBoldText(name);
            name.setText(entity.getLessonName());

            TextView price = view.findViewById(R.id.iv_main_ad_lesson_price);
            TextViewUtils.setBoldText(price);
            price.setText(StringUtils.formatPrice(context, entity.getStudentPrice()));

            TextView linePrice = view.findViewById(R.id.iv_main_ad_lesson_line_price);
            TextViewUtils.setStrikeThrough(linePrice);
            linePrice.setText(StringUtils.formatPrice(context, entity.getPrice()));

            // Passes the list index, not the child index: for [A, null, B], B's card is child 1
            // but carries position 2.
            view.setOnClickListener(new LessonClickListener(i));

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 设置右边的外边距
            layoutParams.rightMargin = DensityUtil.dp2px(context, 12.0F);
            // Only the first card actually added gets a 12 dp left margin, even if earlier entries
            // were null. Every card gets 12 dp on the right, so the gap between two cards is 12
            // dp, not 24.
            if (getChildCount() == 0) {
                layoutParams.leftMargin = DensityUtil.dp2px(context, 12.0F);
            } else {
                layoutParams.leftMargin = 0;
            }

            view.setLayoutParams(layoutParams);

            addView(view);
        }
    }

    /**
     * 列表课程的点击事件
     */
    private class LessonClickListener implements OnClickListener {
        /**
         * Index into lessons, fixed when the card was built.
         */
        private int position;

        LessonClickListener(int position) {
            this.position = position;
        }

        /**
         * Null, bounds and null-entry checks run at tap time because lessons is the caller's list
         * and may have changed since the card was built. If any check fails, the tap does nothing.
         */
        @Override
        public void onClick(View v) {
            // 跳转到课程详情页
            if (lessons == null || position >= lessons.size()) {
                return;
            }
            LessonEntity entity = lessons.get(position);
            if (entity == null) {
                return;
            }

            Intent intent = new Intent(context, LessonDetailsActivity.class);
            intent.putExtra("lessonIdKey", entity.getLessonsId());
            context.startActivity(intent);
        }
    }
}
