/*
 * Lets a list row slide left to uncover buttons placed past its right edge, by scrolling the
 * layout itself. onMeasure sums the menu widths into menuWidth, which bounds every scroll. The
 * touch handlers follow a sideways drag with scrollTo, and on release call openMenu or closeMenu,
 * which animate scrollX. The static openLayout is shared by all instances, so opening or touching
 * one row closes the one opened before.
 */
package com.prilelio.learner.baselibrary.view.recyclerView.swipeMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单布局. The first child is the row's content and fills the width; the other children are
 * menu buttons laid out to its right, off screen. Swiping the row left reveals them; it opens
 * fully when swiped past half the menu's width and closes otherwise. A tap on the content of an
 * open row closes it, and only one row is open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {

    public static final int ANIMATION_MS = 200;

    /** the row that is open now */
    public static SwipeMenuLayout openLayout;

    public boolean swipeEnable = true;
    public int menuWidth;

    private final int touchSlop;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    private float lastX;
    private boolean swiping;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Skips the animation when the menu is already shut.
        if (!swipeEnable && getScrollX() != 0) {
            closeMenu();
        }
    }

    public void openMenu() {
        if (openLayout != null && openLayout != this) {
            openLayout.closeMenu();
        }
        openLayout = this;
        smoothScrollTo(menuWidth);
    }

    public void closeMenu() {
        if (openLayout == this) {
            openLayout = null;
        }
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        stopAnimation();
        // Animates from the current scrollX after cancelling any running animator, so two
        // animators never fight over scrollX.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // A positive layout width is used exactly and any other value lets the button size
            // itself; each menu gets the content's height.
            int width = menu.getLayoutParams().width;
            menu.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // Only the content's width counts, so the menus stay off screen until scrollX grows.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // E.g. content 1000 wide and buttons 120 and 120 are placed at 0, 1000 and 1120,
            // giving menuWidth 240.
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // With width 1000 and scrollX 240, a down at x 700 is on visible content (700 < 760)
            // and is intercepted, so children never see it; a down at x 800 reaches the button.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Stops a running animation where it is, so a drag continues from there.
                stopAnimation();
                if (openLayout != null && openLayout != this) {
                    openLayout.closeMenu();
                }
                // A touch on the content of an open row only closes it.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Once a drag starts, the parent is told not to intercept, so a scrolling list does not
        // steal the sideways gesture.
        if (swipeEnable && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || startsSwipe(ev)) {
                    // lastX minus x is the leftward step: scrollX 200 plus a 60 px step gives 260,
                    // which is clamped to menuWidth 240.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses integer half: with menuWidth 240, scrollX 130 opens and 120 closes. A
                // release without a drag, like the intercepted tap, closes.
                if (swiping && getScrollX() > menuWidth / 2) {
                    openMenu();
                } else if (getScrollX() > 0) {
                    closeMenu();
                }
                swiping = false;
                break;
        }
        // Claims the whole gesture even when no child took the down.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        stopAnimation();
        scrollTo(0, 0);
        // Clears the shared reference so the next openMenu does not close a detached row.
        if (openLayout == this) {
            openLayout = null;
        }
        super.onDetachedFromWindow();
    }
}
