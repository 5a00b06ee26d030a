package com.prilelio.learner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prilelio.learner.framelibrary.base.FrameBaseApplication;

import app.base.lib.core.http.client.HttpClientImpl;
import app.framework.base.LogServiceStarter;
import app.evdarix.PushHelper;
import app.http.RequestBuilder;
import app.im.init.ImManager;

/**
 * The app's Application: what the screens need before the first one opens, and the upload of the
 * crash logs that earlier runs left. Location, Umeng push and share wait for the privacy consent
 * (MainActivity starts them).
 */
public class LearnerApplication extends FrameBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RequestBuilder.init(this, new HttpClientImpl());
        ARouter.init(this);
        ImManager.getInstance().init2(this);
        PushHelper.preInit(this);
        LogServiceStarter.getInstance().init(this).start();
    }
}
