package com.prilelio.learner.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.prilelio.learner.framelibrary.base.FrameBaseActivity;

import app.activity2.ActivityStack;
import app.activity2.ToastUtils;
import app.http.RequestBuilder;

/**
 * 应用内页面基类：页面模板见 FrameBaseActivity，这里加上退出应用的处理。
 */
public abstract class AppBaseActivity extends FrameBaseActivity {

    /** a second back press within this time closes the app */
    public static final long EXIT_INTERVAL_MS = 2000L;

    public long lastBackTime;

    /**
     * For the main page's onKeyDown: the first back press shows a hint, a second one within
     * EXIT_INTERVAL_MS closes every page. Other keys take the default path.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL_MS) {
            lastBackTime = now;
            ToastUtils.showToast(this, "再按一次退出程序");
        } else {
            releaseBeforeExit();
            ActivityStack.getInstance().finishAll();
        }
        return true;
    }

    /**
     * Cancels the requests of every open page, so that no response reaches a page while the app
     * closes.
     */
    public void releaseBeforeExit() {
        if (ActivityStack.activityStack == null) {
            return;
        }
        for (Activity page : ActivityStack.activityStack) {
            RequestBuilder.notifyPageClass(page.getClass());
        }
    }
}
