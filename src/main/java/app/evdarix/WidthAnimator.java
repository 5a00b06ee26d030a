/*
 * Animates a view's width over 350 ms with linear timing, writing LayoutParams.width on each frame
 * and requesting layout. shrinkWidthTo records the starting width in the static startWidth, which
 * expandWidthTo later reads. An expand must therefore follow a shrink of the same view to grow
 * back to that size. The other two methods measure the view's unconstrained width themselves and
 * grow it from zero.
 */
package app.evdarix;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * @describe : 控制view的宽度，考虑到宽度的属性没有set/get方法。
 */
public class WidthAnimator {

    /**
     * Shared by every call. Only shrinkWidthTo writes it, and both shrink and expand read it; it
     * is zero until the first shrink.
     */
    public static int startWidth;


    //缩小宽度到指定大小
    public static void shrinkWidthTo(final View view, int width) {
        //1. 获取view的宽
        startWidth = view.getMeasuredWidth();
        final int desiredWidth = width;
        //2.开启动画
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                //根据插值器，执行过程的比例，
                int newWidth = startWidth - (int) (startWidth * interpolatedTime);
                // Width falls linearly from startWidth toward 0, and frames below desiredWidth are
                // skipped, so the view stops at the last width not under it. Example: start 200,
                // desired 80: t=0.5 sets 100, t=0.6 sets 80, and t=0.7 would give 60 and is
                // skipped. The final frame writes nothing.
                if (interpolatedTime == 1) {
                    //执行动画结束，不再重绘
                } else if (newWidth >= desiredWidth) {
                    //设置view的宽

                    view.getLayoutParams().width = newWidth;
                    view.requestLayout();

                }
            }
        };
        animation.setDuration(350);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    //扩张宽度，不小于指定宽度
    public static void expandWidthTo(final View view, int width) {
        //1. 最小宽度
        final int desiredWidth = width;
        //2.开启动画
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                // Grows from 0 toward startWidth, applying only values of at least desiredWidth.
                // With startWidth 200 and desired 80, frames before t=0.4 change nothing.
                int newWidth = (int) (startWidth * interpolatedTime);
                // The last frame switches to WRAP_CONTENT, so the final width comes from the
                // content rather than from startWidth.
                if (interpolatedTime == 1) {
                    //设置为自适应宽度
                    view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.requestLayout();
                } else if (newWidth >= desiredWidth) {
                    //设置view的宽
                    view.getLayoutParams().width = newWidth;
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(350);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    //扩大对应布局的宽度
    public static void expandWidth(final View view) {
        //1. 获取view的宽
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measures with both dimensions unspecified to get the width the content takes with no
        // limit.
        final int desiredWidth = view.getMeasuredWidth();
        //2.开启动画
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                // Grows from 0 to the measured width, then the final frame sets MATCH_PARENT so
                // the view fills its parent.
                if (interpolatedTime == 1) {
                    //设置view的宽
                    view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    view.requestLayout();
                } else {
                    int newWidth = (int) (desiredWidth * interpolatedTime);
                    //设置view的宽
                    view.getLayoutParams().width = newWidth;
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(350);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    //从0按比例设置到测量宽度，结束时不再设置宽度
    public static void collapseWidth(final View view) {
        //1. 获取view的宽
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int desiredWidth = view.getMeasuredWidth();
        //2.开启动画
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                // Grows from 0 to the measured width as expandWidth does, but the final frame
                // writes nothing, leaving the width from the previous frame.
                if (interpolatedTime == 1) {
                    //动画结束，不再设置
                } else {
                    int newWidth = (int) (desiredWidth * interpolatedTime);
                    //设置view的宽
                    view.getLayoutParams().width = newWidth;
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(350);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

}
