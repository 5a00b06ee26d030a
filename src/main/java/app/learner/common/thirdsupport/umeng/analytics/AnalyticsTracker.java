/*
 * Passes app start, activity resume and pause, named page start and end, and custom events
 * straight to Umeng push and MobclickAgent, keeping no state of its own.
 */
package app.learner.common.thirdsupport.umeng.analytics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

/**
 * 友盟统计：页面、会话与自定义事件
 */
public class AnalyticsTracker {

    /**
     * Umeng push counts the start of the app from here.
     */
    public void onStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public void onResume(Activity activity) {
        // Each onResume must be matched by onPause with the same activity, since MobclickAgent
        // measures session time between the two.
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public void pageStart(String name) {
        // pageStart and pageEnd are called in pairs with the same name, which marks one page, such
        // as a fragment, in the statistics.
        MobclickAgent.onPageStart(name);
    }

    public void pageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    public void onEvent(Activity activity, String eventId) {
        MobclickAgent.onEvent(activity, eventId);
    }

    /**
     * The label attaches one string to the event; the map variant below attaches several key-value
     * attributes.
     */
    public void onEvent(Activity activity, String eventId, String label) {
        MobclickAgent.onEvent(activity, eventId, label);
    }

    public void onEvent(Activity activity, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(activity, eventId, params);
    }
}
