package com.prilelio.learner.baselibrary.base;

import android.app.Application;
import android.content.Context;

/**
 * 全局Application基类：keeps the application context where code without a Context of its own
 * (image loading, logs, the live engine) can reach it.
 */
public abstract class BaseApplication extends Application {

    /** the application context; set in onCreate */
    public static Context context;
    public static Context appContext;

    /** true: chat messages raise a notification even while the app is in the foreground */
    public static boolean forceNotify = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appContext = context;
    }
}
