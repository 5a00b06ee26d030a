package com.prilelio.learner.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.ViewGroup;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.floatwindow.FloatVideoWindow;
import app.floatwindow.FloatViewState;

/**
 * 画中画: while it runs, the view in FloatViewState.floatView (the local video) is shown in a
 * draggable window above other apps. The view is taken out of its place in the live room first;
 * whoever stops the service puts it back (MultHostLiveSeatLayout.attachSurfaceView).
 */
public class FloatWindowService extends Service {

    public static final String TAG = FloatWindowService.class.getSimpleName();

    public FloatVideoWindow floatWindow;

    @Override
    public void onCreate() {
        super.onCreate();
        if (FloatViewState.floatView == null) {
            stopSelf();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            ToastUtils.showToast(this, "请开启悬浮窗权限");
            stopSelf();
            return;
        }
        if (FloatViewState.floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) FloatViewState.floatView.getParent()).removeView(FloatViewState.floatView);
        }
        floatWindow = new FloatVideoWindow(getApplicationContext());
        floatWindow.show();
        CrashLogger.infoLog(TAG, "悬浮窗" + (floatWindow.isShowing() ? "已显示" : "显示失败"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
        super.onDestroy();
    }
}
