/*
 * ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically more than the system touch slop from where it went down. The down point is recorded
 * on ACTION_DOWN and compared on each ACTION_MOVE. Any other case falls back to ScrollView's own
 * interception.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class InterceptScrollView extends ScrollView
{
    /**
     * Raw screen coordinates of the last ACTION_DOWN, so the comparison is not affected by this
     * view scrolling.
     */
    public int downX;

    public int downY;

    /**
     * Distance in pixels a touch must move before it counts as a drag, scaled for the screen
     * density.
     */
    public int touchSlop;

    public InterceptScrollView(Context context){
        super(context);
        // Each constructor is a separate entry point, so each reads the slop itself.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InterceptScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // take over vertical drags beyond the touch slop
                if (Math.abs((int) ev.getRawY() - downY) > touchSlop) {
                    // Returning true makes the children receive ACTION_CANCEL, and the rest of the
                    // gesture goes to this view's onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        // Otherwise ScrollView's own logic decides, so its usual drag detection still applies.
        return super.onInterceptTouchEvent(ev);
    }
}
