/*
 * Bridges the chat SDK's connection callbacks onto the EventBus. addListener registers a new
 * listener object on each call, and that listener posts one ChatConnectStateEvent per connect or
 * disconnect callback. A disconnect is classified in a fixed order: account removal, then login on
 * another device, then the device's own connectivity (read through the stored context), with any
 * other cause counted as a plain disconnect. The static isConnected asks the SDK directly and
 * needs neither an instance nor a listener.
 */
package app.chat.notify;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.prilelio.learner.im.entity.event.ChatConnectStateEvent;

import app.activity2.CrashLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 监听聊天服务器的连接状态，并以ChatConnectStateEvent广播出去
 */
public class ConnectionManager {

    public static final String TAG = ConnectionManager.class.getSimpleName();
    /**
     * Within this class the context is used only by hasNetwork to reach the connectivity service,
     * so it must stay usable for as long as the listener can fire.
     */
    public Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Registers one connection listener with the SDK; each change is posted as a
     * ChatConnectStateEvent (400 connected, 401 user removed, 402 other device, 403 disconnected,
     * 404 no network).
     */
    public void addListener() {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                CrashLogger.infoLog(TAG, "聊天服务器已连接");
                EventBus.getDefault().post(new ChatConnectStateEvent(ChatConnectStateEvent.STATE_CONNECTED));
            }

            @Override
            public void onDisconnected(int errorCode) {
                CrashLogger.infoLog(TAG, "聊天服务器连接断开：" + errorCode);
                int state;
                // The two account codes are tested before the network, so an account problem wins
                // over being offline. For example, USER_LOGIN_ANOTHER_DEVICE with no network gives
                // STATE_OTHER_DEVICE, not STATE_NO_NET.
                if (errorCode == EMError.USER_REMOVED) {
                    //账号已被移除
                    state = ChatConnectStateEvent.STATE_USER_REMOVE;
                } else if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    //账号在其他设备登录
                    state = ChatConnectStateEvent.STATE_OTHER_DEVICE;
                } else if (!hasNetwork()) {
                    //当前网络不可用
                    state = ChatConnectStateEvent.STATE_NO_NET;
                } else {
                    state = ChatConnectStateEvent.STATE_DISCONNECT;
                }
                EventBus.getDefault().post(new ChatConnectStateEvent(state));
            }
        });
    }

    private boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both make hasNetwork return
        // false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是否已连接聊天服务器
     */
    public static boolean isConnected() {
        return EMClient.getInstance().isConnected();
    }
}
