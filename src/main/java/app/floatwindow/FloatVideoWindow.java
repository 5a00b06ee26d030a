/*
 * Shows FloatViewState.floatView in a 100 by 100 dp floating window, anchored at the top-left,
 * that the user can drag with a finger. Size, gravity and window type are set on inherited
 * FloatWindowBase fields before inflateLayout, and the shared view is then added to the inflated
 * container.
 */
package app.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prilelio.learner.R;

import app.activity2.DensityUtil;

public class FloatVideoWindow extends FloatWindowBase {

    public final FrameLayout videoContainer;

    public FloatVideoWindow(Context context) {
        super(context);


        windowType = 3;
        gravity = Gravity.START|Gravity.TOP;

        width = DensityUtil.dpToPx(context, 100.0F);
        height =DensityUtil.dpToPx(context, 100.0F);
        inflateLayout(R.layout.alert_float_video_layout);

        // Raw screen coordinates are used because the window itself moves, and returning false
        // lets the touch continue to other handlers. For example, a down at (200, 300) followed by
        // a move to (210, 295) shifts the window by +10 in x and -5 in y.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getRawX();
                float y = event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = x - lastX;
                        float dy = y - lastY;
                        String msg = dx + " " + dy;
                        layoutParams.x += dx;
                        layoutParams.y += dy;
                        windowManager.updateViewLayout(rootView, layoutParams);

                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });



        videoContainer = (FrameLayout) rootView.findViewById(R.id.float_video_content);
        // floatView must already be set and must not have another parent, or addView throws;
        // onError removes it again.
        videoContainer.addView(FloatViewState.floatView);
    }

    @Override
    public void onError(Exception e) {
        if(FloatViewState.floatView!=null){
            videoContainer.removeView(FloatViewState.floatView);
        }
    }
}
