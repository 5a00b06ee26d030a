/*
 * Owns the process-wide RtmClient and gives it the shared RtmClientRelay as its event handler, so
 * several ClientEventListeners can observe one client. LoginManager, LogoutManager, ChannelManager
 * and MessageSender all reach the client through getClient, which returns null until createClient
 * succeeds. addListener and removeListener forward to the relay.
 */
package app.live.im;

import android.content.Context;
import android.util.Log;

import app.activity2.CrashLogger;
import g.s.a.live.callback.ClientEventListener;
import g.s.a.live.listener.RtmClientRelay;

import io.agora.rtm.RtmClient;

public class RtmClientManager {

    public static final String TAG = RtmClientManager.class.getSimpleName();

    // 托管了SDK回调方法，用于事件分发，是桥接类
    // 通过该类在多个地方添加SDK回调方法监听者（具体listener实现类）
    // 而不是SDK提供的单一的Listener实现，不然系统回调方法只有一个实现类，无法在多个地方实现监听
    // 该类是实现SDK回调方法事件分发的手段
    public RtmClientRelay listener;

    public static volatile RtmClientManager instance;

    /**
     * Replaced by each successful createClient call; a failed call leaves the previous value in
     * place.
     */
    public RtmClient client;

    public RtmClientManager() {
        this.listener = RtmClientRelay.getInstance();
    }

    public static RtmClientManager getInstance() {
        if (instance == null) {
            synchronized (RtmClientManager.class) {
                if (instance == null) {
                    instance = new RtmClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建RTM实例
     */
    public void createClient(Context context, String appId) {
        try {
            CrashLogger.infoLog(TAG, "聊天AppID：" + appId);
            client = RtmClient.createInstance(context, appId, listener);
        } catch (Exception e) {
            CrashLogger.infoLog(TAG, "声网聊天SDK初始化失败：\n" + Log.getStackTraceString(e));
            // The original exception is logged, then replaced by an unchecked one, so a failed
            // setup propagates to the caller instead of being swallowed.
            throw new RuntimeException("You need to check the RTM init process.");
        }
    }

    public RtmClient getClient() {
        return client;
    }

    /**
     * Does nothing before createClient. The reference is kept after release.
     */
    public void releaseClient() {
        if (client == null) {
            return;
        }
        client.release();
    }

    public void removeListener(ClientEventListener listener) {
        if (this.listener != null) {
            this.listener.removeListener(listener);
        }
    }

    public void addListener(ClientEventListener listener) {
        if (this.listener != null) {
            this.listener.addListener(listener);
        }
    }
}
