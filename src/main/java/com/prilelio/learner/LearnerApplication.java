package com.prilelio.learner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prilelio.learner.framelibrary.base.FrameBaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.activity2.CrashLogger;
import app.base.lib.core.http.client.HttpClientImpl;
import app.framework.base.LogServiceStarter;
import app.evdarix.PushHelper;
import app.http.RequestBuilder;
import app.im.init.ImManager;

/**
 * The app's Application: what the screens need before the first one opens, the upload of the
 * crash logs that earlier runs left, and the writing of a crash. Location, Umeng push and share
 * wait for the privacy consent (MainActivity starts them).
 */
public class LearnerApplication extends FrameBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RequestBuilder.init(this, new HttpClientImpl());
        ARouter.init(this);
        ImManager.getInstance().init(this);
        PushHelper.preInit(this);
        LogServiceStarter.getInstance().init(this).start();
        // A crash is written to the crash folder, for LogService to upload on the next start.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            CrashLogger.writeCrashLog(thread.getName(), trace.toString());
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
