/*
 * Keeps a floating overlay window that holds a video container and can be dragged around the
 * screen. onCreate adds the inflated layout to the WindowManager at a fixed start position. onBind
 * looks up the container, attaches the drag listener and returns a LocalBinder that gives callers
 * the service itself. onDestroy removes the window again. The drag listener moves the window by
 * changing x and y on the LayoutParams that addFloatView created, and its return value decides
 * whether each touch event is consumed.
 */
package com.prilelio.learner.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.prilelio.learner.R;

public class FloatVideoWindowService extends Service {

    public static final String TAG = FloatVideoWindowService.class.getSimpleName();
    /**
     * service 与 activity交互binder
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the enclosing instance, so a bound caller can reach contentView and the window
         * state directly.
         */
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    /**
     * 系统Window Manager用于管理窗口的接口类，比如用于添加一个view
     */
    public WindowManager windowManager;
    /**
     * 用于定义窗口的LayoutParams类
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * 用于加载view的接口
     */
    public LayoutInflater layoutInflater;
    /**
     * 用于添加的view
     */
    public View floatView;

    /**
     * 抬起时在控件内的X坐标位置
     */
    public int lastX;
    /**
     * 抬起时在控件内的Y坐标位置
     */
    public int lastY;


    /**
     * 触摸事件
     */
    public View touchView;
    /**
     * Set when the finger's raw position changes during a move, or when a gesture ends with the
     * finger at a different in-view position. It stays set until the next ACTION_DOWN.
     */
    public boolean moved;

    /**
     * Raw screen position of the previous touch sample. It is moved forward after each move, so
     * each move adds only the distance since the last event.
     */
    public int downRawX;
    public int downRawY;

    /**
     * Touch position inside the view at ACTION_DOWN, compared with the position at ACTION_UP.
     */
    public int touchOffsetX;
    public int touchOffsetY;

    /**
     * Latest raw screen position seen during ACTION_MOVE.
     */
    public int rawX;
    public int rawY;

    /**
     * 视频播放容器view
     */
    public FrameLayout contentView;

    @Override
    public void onCreate() {
        super.onCreate();
        // The window is added in onCreate, which runs before onBind, so floatView exists when
        // initTouchView looks inside it.
        addFloatView();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Runs on every onBind and sets new listeners on the same view each time.
        initTouchView();
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the default behaviour; a started service adds nothing beyond what onCreate already
        // did.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            // Removing the view takes the overlay off screen with the service, and the null guards
            // against removing it twice.
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }


    private void initTouchView() {
        // contentView is assigned only here, so it stays null until the first bind.
        contentView = (FrameLayout) floatView.findViewById(R.id.float_video_content);
        touchView = floatView;
        touchView.setOnTouchListener(new DragTouchListener());
        // The empty click listener makes the view clickable. onTouch returns false on ACTION_DOWN,
        // and without this the view would receive no MOVE or UP events for the rest of the
        // gesture.
        touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void addFloatView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so drag distances
        // map one-to-one onto the position.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Initial offset of 70 by 210 pixels from the top-left.
        layoutParams.x = 70;
        layoutParams.y = 210;

        layoutInflater = LayoutInflater.from(getApplicationContext());
        floatView = layoutInflater.inflate(R.layout.alert_float_video_layout, null);
        windowManager.addView(floatView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // The field is assigned here as well as returned, and addFloatView assigns the same object
        // again.
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 on, TYPE_APPLICATION_OVERLAY is the overlay type for apps; older releases
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //设置可以显示在状态栏上
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        ;
        //设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    public class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Only DOWN, MOVE and UP are handled. Any other action leaves the state unchanged and
            // returns the current moved value.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts as not moved.
                    moved = false;
                    downRawX = (int) ev.getRawX();
                    downRawY = (int) ev.getRawY();
                    touchOffsetX = (int) ev.getX();
                    touchOffsetY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) ev.getRawX();
                    rawY = (int) ev.getRawY();
                    // Only the distance since the previous sample is added. For example, a down at
                    // raw x 300 and a move to 310 adds 10, then downRawX becomes 310, so a move to
                    // 315 adds 5.
                    layoutParams.x += rawX - downRawX;
                    layoutParams.y += rawY - downRawY;
                    if (windowManager == null || floatView == null || layoutParams == null) {
                        return false;
                    }
                    windowManager.updateViewLayout(floatView, layoutParams);
                    // Any whole-pixel change in raw position marks the gesture as a drag.
                    if (rawX != downRawX || rawY != downRawY) {
                        moved = true;
                    }
                    downRawX = rawX;
                    downRawY = rawY;
                    break;

                case MotionEvent.ACTION_UP:
                    lastX = (int) ev.getX();
                    lastY = (int) ev.getY();
                    // The positions are ints, so "< 1" means exactly equal. For example, down at
                    // (20,30) and up at (20,31) counts as moved.
                    if (Math.abs(touchOffsetX - lastX) < 1 && Math.abs(touchOffsetY - lastY) < 1) {
                        //未超过阈值 不算移动过
                    } else {
                        moved = true;
                    }
                    break;

            }
            // true consumes the event, so an UP that ends a drag never reaches the click listener.
            // false lets the view's own touch handling process it.
            return moved;
        }
    }

}
