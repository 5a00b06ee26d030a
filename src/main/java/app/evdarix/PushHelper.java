/*
 * Sets up Umeng push and routes what it delivers. preInit is the early step. init runs the full
 * setup once per process: it installs the message and tap handlers, registers the device, and then
 * hands the application to PushRegistrar. The registration callback stores the device token on the
 * User singleton. When the user is logged in and the token is non-empty, it also sends the token
 * to the backend through ApiClient and only logs the outcome. Built notifications post a PushEvent
 * on the default EventBus, and a tap opens MainActivity, passing along a roomId extra when the
 * message carries one.
 */
package app.evdarix;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.thirdsupport.umeng.push.entity.PushEvent;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.ui.activity.SplashActivity;

import app.activity2.AppStateUtils;
import app.activity2.CrashLogger;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.config.thirdpush.register.PushRegistrar;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class PushHelper {

    public static final String appKey="YOUR_UMENG_APP_KEY";//友盟appKey
    public static final String messageSecret = "YOUR_UMENG_MESSAGE_SECRET";//友盟messageSecret
    /**
     * Becomes true only after every step of init has run, so a call that throws part-way leaves it
     * false and the next init starts over; preInit never reads it.
     */
    public static boolean initialized;

    public static final String logTag="PushHelper";

    /**
     * 预初始化
     * @param context
     */
    public static void preInit(Context context){
        // Logging is turned off before any SDK call. PushAgent.setup then runs ahead of
        // UMConfigure.preInit, and both receive appKey with null as their third argument.
        UMConfigure.setLogEnabled(false);
        PushAgent.setup(context,appKey,null);//普通初始化
        UMConfigure.preInit(context,appKey,null);//预初始化
    }

    /**
     * 初始化推送
     * @param context
     */
    public static void init(final Context context){
        if(initialized){
            return;
        }

        UMConfigure.setLogEnabled(false);
        // Full initialization with the phone device type and the message secret; it precedes every
        // PushAgent call below.
        UMConfigure.init(context,appKey,null,UMConfigure.DEVICE_TYPE_PHONE,messageSecret);//普通初始化

        PushAgent pushAgent = PushAgent.getInstance(context);

        // Gives the push SDK the package name under which to look up its resources.
        pushAgent.setResourcePackageName("com.prilelio.learner");

        // The handlers are in place before register is called.
        setupMessageHandlers(context);


        //注册推送服务
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回deviceToken
                String deviceTokenStr = "deviceToken --> "+deviceToken;
                // The token is stored before any check, so even an empty token replaces the
                // previous one on User.
                User.getInstance().setDevicesToken(deviceToken);
                if(StringUtils.isEmpty(deviceToken)){
                    CrashLogger.infoLog(logTag,"获取的DevicesToken为空，无需更新用户DevicesToken");
                    return;
                }
                // Binding needs a logged-in user; otherwise the token stays only on User and
                // nothing is sent.
                if (!User.getInstance().isLogin(context)) {
                    CrashLogger.infoLog(logTag,"用户未登录，无需更新用户DevicesToken");
                    return;
                }
                //友盟更新
                ApiClient.bindDeviceToken(context, StringUtils.nullToEmpty(deviceToken), new ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        // All three binding outcomes are only logged; failure and error write the
                        // same message, and nothing retries the binding.
                        CrashLogger.infoLog(logTag,"友盟DevicesToken更新成功,最新devicesToken为：" + deviceToken);

                    }
                    @Override
                    public void onFailure(Context context, String errorCode, String errorMsg) {
                        CrashLogger.infoLog(logTag,"友盟DevicesToken更新失败；errorCode："+errorCode+"|| errorMsg："+errorMsg);
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMsg) {
                        CrashLogger.infoLog(logTag,"友盟DevicesToken更新失败；errorCode："+errorCode+"|| errorMsg："+errorMsg);
                    }
                });

            }

            // Only logs the two error strings. Because the flag is set at the end of init, a later
            // init call returns early and does not retry registration.
            @Override
            public void onFailure(String s, String s1) {
                //注册失败会返回错误信息
                CrashLogger.infoLog(logTag,"友盟推送失败；s："+s+"|| s1："+s1);
            }
        });

        // Runs right after register returns, whether or not either registration callback has fired
        // yet.
        initSdks(context);


        initialized = true;
    }



    /**
     * Installs two handlers on the shared PushAgent: one for arriving messages and one for
     * notification taps. init calls this before registering.
     */
    public static void setupMessageHandlers(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDisplayNotificationNumber(0);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                CrashLogger.infoLog(logTag,"custom receiver:"+uMessage.getRaw().toString());

            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);

                CrashLogger.infoLog(logTag,"===================dealWithNotificationMessage=======================>");
                CrashLogger.infoLog(logTag,"收到推送："+"==========》标题："+uMessage.title+"|| 内容："+uMessage.text);// 推送内容
            }


            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                CrashLogger.infoLog(logTag,"===================getNotification=======================>");

                // Each time a notification is built, PushEvent(1) goes to the default EventBus
                // before the SDK's default notification is returned unchanged.
                EventBus.getDefault().post(new PushEvent(1));
                return super.getNotification(context, uMessage);
            }
        });

        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                String body = "click dismissNotification: " + uMessage.getRaw().toString();
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {

                // Extras may be null; both branches below check for that before reading roomId.
                Map<String, String> extras = uMessage.extra;

                CrashLogger.infoLog(logTag, "消息扩展为" + extras );

                // If the app process is alive, MainActivity and SplashActivity are started
                // together as one stack; otherwise the package's launcher intent is used.
                if (AppStateUtils.isAppAlive(context)) {
                    CrashLogger.infoLog(logTag, "应用存活");
                    Intent launcherIntent = new Intent(context, SplashActivity.class);
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    if (extras != null && extras.get("roomId") != null) {
                        String roomId = extras.get("roomId");
                        CrashLogger.infoLog(logTag, "消息 roomId = " + roomId);
                        mainIntent.putExtra("roomId", roomId);

                    }
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With startActivities the last intent ends up on top, so SplashActivity
                    // appears above MainActivity, and only MainActivity carries roomId.
                    context.startActivities(new Intent[]{mainIntent, launcherIntent});

                } else {
                    CrashLogger.infoLog(logTag, "应用未存活");
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity, and then the tap opens nothing.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                    if (launchIntent != null) {
                        launchIntent.setPackage(context.getPackageName());
                        // NEW_TASK allows starting from a non-Activity context;
                        // RESET_TASK_IF_NEEDED brings an existing task back to its root state.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                        // MainActivity's fully qualified class name is sent as the pageClass
                        // extra, alongside any roomId.
                        launchIntent.putExtra("pageClass",
                                MainActivity.class.getName());


                        if (extras != null && extras.get("roomId") != null) {
                            String roomId = extras.get("roomId");
                            CrashLogger.infoLog(logTag, "消息 roomId = " + roomId);
                            launchIntent.putExtra("roomId", roomId);

                        }
                        context.startActivity(launchIntent);
                    }
                }
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                String body = "click openActivity: " + uMessage.getRaw().toString();
            }
        });
    }

    public static void initSdks(Context context) {
        // Casting the application context to Application lets PushRegistrar receive the app object
        // whatever kind of context init was given.
        PushRegistrar.registerPushChannels( (Application)context.getApplicationContext());
    }

}
