/*
 * Stand-in for ARouter's launcher: routes are read from the @Route annotations of the Activities the app's manifest
 * declares (no generated route tables, no dex scan). inject is a no-op, as the app has no @Autowired fields.
 * Not the vendor's code.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter instance = new ARouter();
    private static Context appContext;

    /** Path -> Activity class, read once from the manifest. */
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public void inject(Object target) {
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("ARouter: bad route path '" + path + "'");
        }
        return new Postcard(path);
    }

    /** Starts the Activity routed at the postcard's path; returns null when no Activity has that path. */
    public Object navigation(Context context, Postcard postcard) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            throw new IllegalStateException("ARouter: call ARouter.init(Application) first");
        }
        Class<?> target = routes(ctx).get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        Intent intent = new Intent(ctx, target);
        intent.putExtras(postcard.getExtras());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return null;
    }

    private synchronized Map<String, Class<?>> routes(Context context) {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> found = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(activity.name, false, context.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) {
                        found.put(route.path(), cls);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the activities of " + context.getPackageName(), e);
        }
        routes = found;
        return routes;
    }
}
