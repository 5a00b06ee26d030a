/*
 * Wraps a ShowLocationView map and shows it only for lessons whose isUnderLineLesson is true. The
 * view starts hidden, and setViewShow toggles its visibility and passes longitude, latitude and
 * address in that order. The host forwards onPause, onResume and onDestroy to pause, resume and
 * release the map.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.view.ShowLocationView;

/**
 * desc : 详情界面地址视图
 */
public class DetailsLocationView extends LinearLayout {

    public static final String TAG = DetailsLocationView.class.getSimpleName();

    @BindView(R.id.view_show_location)
    public ShowLocationView mShowLocationView;

    public DetailsLocationView(Context context) {
        this(context, null);
    }

    public DetailsLocationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Hidden from the start, so the block takes no space until setViewShow finds a qualifying
        // lesson.
        setVisibility(GONE);

        View view = LayoutInflater.from(context).inflate(R.layout.view_lesson_details_location, this, true);
        ButterKnife.bind(this, view);
    }


    public void setViewShow(LessonEntity entity) {
        // A null entity also hides the view.
        if (entity != null && entity.isUnderLineLesson()) {
            setVisibility(VISIBLE);
            mShowLocationView.showLocation(entity.getLongitude(), entity.getLatitude(), entity.getAddress());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 流程
     */
    public void onPause() {
        // The null checks cover calls made after unbind has cleared mShowLocationView.
        if (mShowLocationView != null) {
            mShowLocationView.pauseMap();
        }
    }

    public void onResume() {
        if (mShowLocationView != null) {
            mShowLocationView.resumeMap();
        }
    }

    public void onDestroy() {
        if (mShowLocationView != null) {
            mShowLocationView.release();
        }
    }

}
