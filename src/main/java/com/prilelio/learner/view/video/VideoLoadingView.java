/*
 * Buffering indicator that spins a fixed image in a continuous one-second linear rotation. The
 * animator starts in the constructor and is afterwards paused or resumed rather than restarted.
 * showLoading and hideLoading pair visibility with resume and pause. The window attach and detach
 * callbacks pause it while detached and resume it only if it was running when detached.
 * stopRotation cancels it, and none of these methods start it again.
 */
package com.prilelio.learner.view.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.prilelio.learner.R;

/**
 * 视频缓冲控件
 */
public class VideoLoadingView extends AppCompatImageView {

    public static final String TAG = VideoLoadingView.class.getSimpleName();

    /**
     * Rotates from 0 to 359 degrees; ending short of 360 avoids drawing the 0/360 position twice
     * at each repeat.
     */
    public ObjectAnimator rotateAnimator;

    /**
     * Set only when onDetachedFromWindow paused a running animation, so reattaching does not
     * resume one that hideLoading paused.
     */
    private boolean pausedOnDetach;

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setImageResource(R.mipmap.icon_video_loading);
        // A hardware layer lets each rotation frame be redrawn without re-rendering the bitmap.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 359f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    public void showLoading() {
        setVisibility(VISIBLE);

        if (rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        }
    }

    public void hideLoading() {
        setVisibility(GONE);
        // Clearing the flag keeps a later reattach from resuming the animation while the view is
        // hidden.
        pausedOnDetach = false;

        if (rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
    }

    public void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            clearAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedOnDetach) {
            pausedOnDetach = false;
            rotateAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses only a running, unpaused animation and records it, so onAttachedToWindow resumes
        // only what was paused here.
        if (rotateAnimator.isRunning() && !rotateAnimator.isPaused()) {
            rotateAnimator.pause();
            pausedOnDetach = true;
        }
    }

}
