/*
 * Gathers Umeng setup, push, analytics and sharing behind one class. Static methods configure the
 * SDK through initUmeng, which is skipped while the initialized flag is true, pre-initialize push
 * through setupPush, and route push registration and handlers through the shared payProvider, a
 * PushApi. Instances hold a ShareParams for one Activity: callers get one from createWithActivity
 * or fromContext, fill it with the chained with* setters, then call share; the same instance
 * forwards that Activity's lifecycle, page and event calls to analyticsTracker and release to
 * shareProvider. The three providers are static fields, so all instances share them.
 */
package share.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.message.PushAgent;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.thirdsupport.umeng.share.bean.ShareBean;

import app.config.thirdpush.register.PushRegistrar;
import app.learner.common.thirdsupport.umeng.analytics.AnalyticsTracker;
import app.push2.PushApi;
import app.push2.UmengPushApi;
import app.push.handler.CustomMessageHandler;
import app.push.handler.PushClickHandler;
import app.push.handler.RegisterCallback;
import app.share.ShareManager;
import app.learner.common.thirdsupport.umeng.share.provider.ShareCallback;
import app.learner.common.thirdsupport.umeng.share.provider.ShareChannel;
import app.learner.common.thirdsupport.umeng.share.provider.ShareProvider;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

import java.util.Map;

public class UmengFacade {

    public static final String logTag = "a";

    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static final String umengMessageSecret = "YOUR_UMENG_MESSAGE_SECRET";

    public static final String secondaryAppKey = "YOUR_SECONDARY_APP_KEY";
    public static final String secondaryAppSecret = "YOUR_SECONDARY_APP_SECRET";
    /**
     * Public, static and reassignable, so replacing one provider changes it for every instance and
     * every static call.
     */
    public static ShareProvider shareProvider = new ShareManager();
    public static PushApi payProvider = new UmengPushApi();
    public static AnalyticsTracker analyticsTracker = new AnalyticsTracker();

    /**
     * Set only after initUmeng finishes its steps, so if one of them throws, the next call runs
     * them all again.
     */
    public static boolean initialized = false;
    
    public ShareParams params;
    
    public UmengFacade(ShareParams params) {
        this.params = params;
    }

    public static void initLoginCallback(Context context, RegisterCallback callback) {
        // Hands push registration to payProvider together with the given callback.
        payProvider.register(context, callback);
    }

    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    /**
     * Returns "device_id:<id>,mac:<mac>"; with a null context both slots stay null and the result
     * is "device_id:null,mac:null".
     */
    public static String getDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
            deviceInfo[1] = DeviceConfig.getMac(context);
        }
        return "device_id:" + deviceInfo[0] + ",mac:" + deviceInfo[1];
    }


    /**
     * 友盟的初始化处理；
     */

    public static void initUmeng(Context context) {
        if (initialized) {
            return;
        }
        // context must be the Application itself, because the push channel registration below
        // casts it and throws ClassCastException otherwise.
        UMConfigure.setLogEnabled(false);
        // The message secret goes in the last argument; the channel argument is null.
        UMConfigure.init(context, umengAppKey, null, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);

        //这个方法类似于初始化的方法。只调用一次即可；
        PushRegistrar.registerPushChannels((Application) context);

        setupScenario(context);
        initialized = true;
    }

    public static void setupScenario(Context context) {
        //设置为普通统计场景
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 1000 * 40 = 40000 ms, so the session continuation interval is 40 seconds.
        MobclickAgent.setSessionContinueMillis(1000 * 40);
    }

    //友盟push的初始化
    public static void setupPush(Context context) {
        // Has no initialized guard like initUmeng, so each call repeats PushAgent.setup and
        // preInit with the same app key and a null channel.
        UMConfigure.setLogEnabled(false);

        PushAgent.setup(context, umengAppKey, null);
        UMConfigure.preInit(context, umengAppKey, null);
    }

    public static UmengFacade fromContext(Context context) {
        // Throws ClassCastException unless context is an Activity.
        return createWithActivity((Activity) context);
    }

    public static void initPlatform(Context context, PushClickHandler handler) {
        payProvider.setNotificationClickHandler(context, handler);
    }

    public static void initShareCallback(Context context, CustomMessageHandler handler) {
        payProvider.setMessageHandler(context, handler);
    }

    public static UmengFacade createWithActivity(Activity activity) {
        return new UmengFacade(new ShareParams(activity));
    }

    public void initWeChat(Context context) {
        // Only a UmengPushApi provider has startApp; with any other PushApi this method does
        // nothing.
        if (payProvider instanceof UmengPushApi) {
            ((UmengPushApi) payProvider).startApp(context);
        }
    }

    public void onActivityStart() {
        analyticsTracker.onStart((Context) params.activity);
    }

    public void onResume() {
        analyticsTracker.onResume(params.activity);
    }

    public void onPause() {
        analyticsTracker.onPause(params.activity);
    }

    public void release() {
        shareProvider.release(params.activity);
    }

    public void share() {
        // Passes the whole ShareParams, so fields no with* call has set reach shareProvider as
        // null.
        shareProvider.share(params);
    }

    public void startPage(String name) {
        analyticsTracker.pageStart(name);
    }

    public void endPage(String name) {
        analyticsTracker.pageEnd(name);
    }

    public void onEvent(String key) {
        analyticsTracker.onEvent(params.activity, key);
    }

    public void onEventWithLabel(String key, String tag) {
        // When StringUtils.isEmpty reports the tag empty, the key-only event is sent instead of
        // one with a label.
        if (StringUtils.isEmpty(tag)) {
            analyticsTracker.onEvent(params.activity, key);
        } else {
            analyticsTracker.onEvent(params.activity, key, tag);
        }
    }

    public void onEventWithParams(String key, Map<String, String> map) {
        analyticsTracker.onEvent(params.activity, key, map);
    }

    /**
     * Each with* setter writes into the instance's params and returns this so calls chain, e.g.
     * createWithActivity(a).withTitle(t).withShareBean(b).share().
     */
    public UmengFacade withTitle(String title) {
        params.title = title;
        return this;
    }

    public UmengFacade withShareBean(ShareBean shareBean) {
        params.shareBean = shareBean;
        return this;
    }

    public UmengFacade withCallback(ShareCallback shareCallback) {
        params.shareCallback = shareCallback;
        return this;
    }

    public UmengFacade withMediaType(ShareChannel channel) {
        params.mediaType = channel;
        return this;
    }

    public UmengFacade withShareType(ShareType shareType) {
        params.shareType = shareType;
        return this;
    }

    /**
     * Carries what one share needs; only activity is set by the constructor, the other fields stay
     * null until a with* call fills them.
     */
    public static class ShareParams {
        public Activity activity;
        public ShareBean shareBean;
        public ShareChannel mediaType;
        public String title;
        public ShareCallback shareCallback;
        public ShareType shareType;

        public ShareParams(Activity activity) {
            this.activity = activity;
        }
    }
}
