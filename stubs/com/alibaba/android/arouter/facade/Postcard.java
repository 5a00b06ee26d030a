/* Stand-in for ARouter's Postcard: a route path with the extras to hand to its Activity. Not the vendor's code. */
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {

    private final String path;
    private Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** Uses the given Bundle as the extras; null keeps the current ones. */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras = bundle;
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Starts the Activity of the path from the Application context. */
    public Object navigation() {
        return navigation(null);
    }

    /** Starts the Activity of the path from the given context (the Application's when null). */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
