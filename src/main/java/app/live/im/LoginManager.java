/*
 * Logs the user into the RTM client held by RtmClientManager. After login succeeds, it publishes
 * two local user attributes: a display name and a Y/N broadcaster flag. loginRtm reports its
 * result by posting one reused LiveIMEvent on the default EventBus. loginWithCallback hands the
 * result to the caller and posts nothing. The attribute upload is asynchronous, so the success
 * event is posted without waiting for it.
 */
package app.live.im;

import android.content.Context;
import android.util.Log;

import app.activity2.CrashLogger;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.live.entity.event.LiveIMEvent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 登录封装类
public class LoginManager {

    public static final String TAG = LoginManager.class.getSimpleName();

    public static volatile LoginManager instance;

    /**
     * Reused for every login attempt; only its success flag changes between posts.
     */
    public LiveIMEvent loginEvent;

    public LoginManager() {
        this.loginEvent = new LiveIMEvent(1);
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param context 上下文
     * @param token   声网token
     * @param userId  用户ID
     */
    public void loginRtm(Context context, String token, boolean isBroadcaster, String userId, String userName) {
        try {
            // A missing client throws a NullPointerException here, which the catch block below
            // turns into a failed login event.
            RtmClientManager.getInstance().getClient().login(token, userId, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    CrashLogger.infoLog(TAG, "用户" + userId + "声网聊天登录成功");
                    // 设置用户属性
                    setLocalUserAttributes(context, userName, isBroadcaster);
                    // Posted right after the attribute upload is started, not after it finishes.
                    // An upload failure is only logged and does not change this event.
                    loginEvent.setSuccess(true);
                    EventBus.getDefault().post(loginEvent);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    CrashLogger.infoLog(TAG, "声网聊天登录失败" + errorInfo);
                    loginEvent.setSuccess(false);
                    EventBus.getDefault().post(loginEvent);
                }
            });
        } catch (Exception e) {
            // Handles synchronous failures from getClient or login. Subscribers still get exactly
            // one failed event.
            e.printStackTrace();
            CrashLogger.infoLog(TAG, "声网聊天登录失败：\n" + Log.getStackTraceString(e));
            loginEvent.setSuccess(false);
            EventBus.getDefault().post(loginEvent);
        }
    }

    /**
     * 设置本地用户属性
     */
    private void setLocalUserAttributes(Context context, String userName, boolean isBroadcaster) {
        List<RtmAttribute> list = new ArrayList<>();
        RtmAttribute attribute = new RtmAttribute();
        attribute.setKey("userName");
        // When StringUtils reports the given name as empty, the stored user's real name from User
        // is published instead. For example, a login with an empty userName publishes
        // getRealName(context).
        attribute.setValue(StringUtils.isEmpty(userName) ? User.getInstance().getRealName(context) : userName);
        list.add(attribute);

        // 新增一个属性，是否为主播
        RtmAttribute attribute2 = new RtmAttribute();
        attribute2.setKey("isBroadcaster");
        // Attribute values are text, so the flag is stored as the string Y or N. Readers must
        // compare against exactly these strings.
        attribute2.setValue(isBroadcaster ? "Y" : "N");
        list.add(attribute2);
        // Sends both attributes in a single call. Success and failure are only logged and never
        // reach loginEvent.
        RtmClientManager.getInstance().getClient().addOrUpdateLocalUserAttributes(list, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                CrashLogger.infoLog(TAG, "登录聊天之后设置用户属性成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                CrashLogger.infoLog(TAG, "登录聊天之后设置用户属性失败");
            }
        });
    }

    public void loginWithCallback(String token, String userId, ResultCallback<Void> callback) {
        // With no client this returns silently, and the caller's callback is never invoked.
        if (RtmClientManager.getInstance().getClient() == null) {
            return;
        }
        RtmClientManager.getInstance().getClient().login(token, userId, callback);
    }
}
