/*
 * A RelativeLayout that sends every touch to a GestureDetector and reports single taps, long
 * presses and double taps to an optional GestureCallback. On a double tap it also adds a 300 by
 * 300 image at the touch point and plays a combined scale, fade and upward-move animation on it.
 * The image is removed when its animation ends. The callback is read at each gesture, so it can be
 * set or replaced at any time, and with no callback the animation still plays.
 */
package com.prilelio.learner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilelio.learner.R;

import java.util.Random;

/**
 * 处理单击、双击、长按手势的自定义View，双击时播放动画
 */
public class LoveView extends RelativeLayout {

    public static final String TAG = LoveView.class.getSimpleName();

    /**
     * Created once in the constructor and given every MotionEvent by the touch listener.
     */
    public GestureDetector gestureDetector;
    /**
     * May be null; every gesture method checks it before calling.
     */
    public GestureCallback callBack;

    public void setCallBack(GestureCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Stored from the constructor's context and used to create each animated ImageView.
     */
    public Context appContext;

    public LoveView(Context context) {
        this(context, null);
    }

    public LoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        gestureDetector = new GestureDetector(getContext(), new GestureHandler());
        setOnTouchListener(new OnTouchListener() { // 触摸事件交给手势检测器处理
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true claims the whole event stream, including the down event the
                // detector needs to recognise taps and long presses; it also means this view's own
                // onTouchEvent, and so any click listener set on it, is skipped.
                return true;//返回true消费事件
            }
        });
    }

    /**
     * Angles in degrees; one is chosen at random on each double tap and passed to the rotation
     * animator.
     */
    public float[] angles = new float[]{-35.0F, -25.0F, 0.0F, 25.0F, 35.0F};

    /**
     * 手势监听，双击时播放动画
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        //单击后调用
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (callBack != null) {
                callBack.onSingleTap();
            }
            // The touch listener ignores the detector's result, so this return value has no effect
            // on event handling.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (callBack != null) {
                callBack.onLongPress();
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //动画
            final ImageView imageView = new ImageView(appContext);
            // The size is in pixels, not dp, so the image covers less of the screen on denser
            // displays.
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(300, 300);


            // Centres the image horizontally on the tap: 300 / 2 is 150, so a tap at x = 500 gives
            // a left margin of 350.
            layoutParams.leftMargin = (int) (e.getX() - 300 / 2);
            // Places the image's top 300 px above the tap, so its bottom edge sits at the touch
            // point: a tap at y = 800 gives a top margin of 500.
            layoutParams.topMargin = (int) (e.getY() - 150 * 2);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video_item_study_true);
            imageView.setImageDrawable(drawable);//动画view和图片
            imageView.setLayoutParams(layoutParams);

            imageView.bringToFront();//将子views中指定的一个带到Z-order的顶层。
            // addView appends the image as the last child, so it is drawn above the existing
            // children.
            addView(imageView);

            // 动画:加入随机角度。从大到小的比例,并淡入,然后移动向上消失
            AnimatorSet animatorSet = new AnimatorSet();
            // All animators start together and are staggered only by their own start delays: from
            // 0 to 100 ms the image shrinks from 2x to 0.9x while fading in, from 150 to 200 ms it
            // grows back to 1x, and from 400 ms it moves up 600 px over 800 ms, fades out over 300
            // ms and scales to 3x over 700 ms, so the set ends at 1200 ms.
            animatorSet.play(createPropertyAnimator(imageView, "scaleX", 2f, 0.9f, 100l, 0l))
                    .with(createPropertyAnimator(imageView, "scaleY", 2f, 0.9f, 100l, 0l))
                    .with(createRotationAnimator(imageView, 0l, 0l, angles[new Random().nextInt(angles.length)]))
                    .with(createAlphaAnimator(imageView, 0f, 1f, 100l, 0l))

                    .with(createPropertyAnimator(imageView, "scaleX", 0.9f, 1f, 50L, 150l))
                    .with(createPropertyAnimator(imageView, "scaleY", 0.9f, 1f, 50L, 150l))
                    .with(createTranslationYAnimator(imageView, 0f, -600f, 800l, 400l))
                    .with(createAlphaAnimator(imageView, 1f, 0f, 300l, 400l))
                    .with(createPropertyAnimator(imageView, "scaleX", 1f, 3f, 700l, 400l))
                    .with(createPropertyAnimator(imageView, "scaleY", 1f, 3f, 700l, 400l));
            // The listener is attached after start, which still works because the set runs over
            // later frames and its end event has not yet fired.
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // removeViewInLayout removes the child without requesting a new layout pass;
                    // rapid double taps each add their own image, so several can be on screen
                    // until each set ends.
                    removeViewInLayout(imageView);//动画结束删除当前view
                }
            });

            if (callBack != null) {
                callBack.onDoubleTap();
            }
            return super.onDoubleTap(e);
        }
    }

    //x轴移动动画
    private ObjectAnimator createTranslationXAnimator(View target, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());//插值器
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //y轴移动动画
    private ObjectAnimator createTranslationYAnimator(View target, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());//插值器
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //属性动画
    private ObjectAnimator createPropertyAnimator(View target, String type, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, type, new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());//插值器
        // The delay counts from the start of the set, because every animator is joined to it with
        // with().
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //透明度动画
    private ObjectAnimator createAlphaAnimator(View target, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());//插值器
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    //旋转动画
    private ObjectAnimator createRotationAnimator(View target, Long duration, Long delay, Float rotation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", new float[]{rotation});
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return 0;
            }
        });//插值器
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Implemented by whoever owns the view; each method runs after the detector recognises the
     * gesture, and onDoubleTap runs after the animation has been started.
     */
    public interface GestureCallback {
        /**
         * 单击
         */
        void onSingleTap();

        /**
         * 双击
         */
        void onDoubleTap();

        /**
         * 长按
         */
        void onLongPress();
    }
}
