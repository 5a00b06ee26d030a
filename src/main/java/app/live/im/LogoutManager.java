/*
 * Logs the current user out of the RTM client held by RtmClientManager. logout posts its result as
 * one reused LiveIMEvent on the default EventBus, and posts an immediate failure event when no
 * client exists. logoutWithCallback hands the result to the caller's callback instead, and skips
 * the call entirely when there is no client.
 */
package app.live.im;

import app.activity2.CrashLogger;

import com.prilelio.learner.live.entity.event.LiveIMEvent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import org.greenrobot.eventbus.EventBus;

public class LogoutManager {

    public static final String TAG = LogoutManager.class.getSimpleName();

    public static volatile LogoutManager instance;

    /**
     * The same object is posted for every logout; only the success flag differs.
     */
    public LiveIMEvent logoutEvent;

    public LogoutManager() {
        this.logoutEvent = new LiveIMEvent(2);
    }

    public static LogoutManager getInstance() {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出登录
     */
    public void logout() {
        // A missing client is reported as a failed logout, so subscribers waiting for the event
        // still receive one.
        if (RtmClientManager.getInstance().getClient() == null) {
            CrashLogger.infoLog(TAG, "RtmClient为空，声网聊天退出登录失败");
            logoutEvent.setSuccess(false);
            EventBus.getDefault().post(logoutEvent);
            return;
        }
        RtmClientManager.getInstance().getClient().logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                CrashLogger.infoLog(TAG, "声网聊天退出登录成功");
                logoutEvent.setSuccess(true);
                EventBus.getDefault().post(logoutEvent);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                CrashLogger.infoLog(TAG, "声网聊天退出登录失败");
                logoutEvent.setSuccess(false);
                EventBus.getDefault().post(logoutEvent);
            }
        });
    }

    public void logoutWithCallback(ResultCallback<Void> callback) {
        // The callback is never invoked when the client is null.
        if (RtmClientManager.getInstance().getClient() == null) {
            return;
        }
        RtmClientManager.getInstance().getClient().logout(callback);
    }
}
