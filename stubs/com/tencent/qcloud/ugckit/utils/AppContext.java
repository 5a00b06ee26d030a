/* Part of the Tencent UGCKit stand-in: finds the process's Application (UGCKit keeps one from its init); not the vendor's code. */
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;

class AppContext {

    /** The running Application, as ActivityThread reports it; null if there is none yet. */
    static Context get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
