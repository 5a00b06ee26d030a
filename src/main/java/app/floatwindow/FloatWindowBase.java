package app.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A window of its own above the app (or above other apps), holding one inflated layout. The
 * subclass sets windowType, gravity, width and height and inflates its layout in its
 * constructor; show() adds the window and dismiss() removes it. A failure of the window manager
 * (for example a missing overlay permission) goes to onError.
 */
public abstract class FloatWindowBase {

    /** inside the app's own window (needs an activity context) */
    public static final int TYPE_APPLICATION = 1;
    /** toast window */
    public static final int TYPE_TOAST = 2;
    /** overlay above other apps; needs the draw-over-other-apps permission */
    public static final int TYPE_OVERLAY = 3;

    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View rootView;

    public int windowType = TYPE_APPLICATION;
    public int gravity = Gravity.CENTER;
    public int width = WindowManager.LayoutParams.WRAP_CONTENT;
    public int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public boolean showing;

    public FloatWindowBase(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
    }

    public View inflateLayout(int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return rootView;
    }

    public void show() {
        if (showing || rootView == null) {
            return;
        }
        layoutParams.type = toLayoutType(windowType);
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window takes no key focus and lets touches outside it through to what lies below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = gravity;
        layoutParams.width = width;
        layoutParams.height = height;
        try {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        } catch (Exception e) {
            onError(e);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        try {
            windowManager.removeView(rootView);
        } catch (Exception e) {
            onError(e);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void onError(Exception e) {
    }

    private static int toLayoutType(int windowType) {
        switch (windowType) {
            case TYPE_TOAST:
                return WindowManager.LayoutParams.TYPE_TOAST;
            case TYPE_OVERLAY:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
            default:
                return WindowManager.LayoutParams.TYPE_APPLICATION;
        }
    }
}
