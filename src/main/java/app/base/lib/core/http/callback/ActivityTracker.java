package app.base.lib.core.http.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.http.LoadingDialogHelper;
import app.http.RequestBuilder;

/**
 * 页面生命周期跟踪 (registered by RequestBuilder.init): when a page is destroyed, the requests
 * it sent are cancelled and its loading dialog goes away.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityDestroyed(Activity activity) {
        RequestBuilder.notifyPageClass(activity.getClass());
        LoadingDialogHelper.getInstance().dismiss(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
