/*
 * Wraps one RTM channel behind a lazily created singleton. joinChannel creates the channel from
 * the RTM client and joins it, and leaveChannel and releaseChannel act on the channel created
 * last. MessageSender reaches that channel through getChannel. Channel callbacks go to a shared
 * RtmChannelRelay, and callers attach their own listeners to it with addListener and
 * removeListener. Join and leave results are posted on the default EventBus as one reused
 * LiveIMEvent per operation, with its success flag set. If the client does not exist yet, the
 * exception in joinChannel becomes a failed join event.
 */
package app.live.im;

import android.util.Log;

import app.activity2.CrashLogger;
import g.s.a.live.callback.ChannelEventListener;
import g.s.a.live.listener.RtmChannelRelay;

import com.prilelio.learner.live.entity.event.LiveIMEvent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;

import org.greenrobot.eventbus.EventBus;

public class ChannelManager {

    public static final String TAG = ChannelManager.class.getSimpleName();

    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so
     * another thread never sees a half-built instance.
     */
    public static volatile ChannelManager instance;

    /**
     * Null until the first joinChannel call. A later joinChannel replaces it without releasing the
     * previous channel.
     */
    public RtmChannel channel;

    public RtmChannelRelay listener;

    /**
     * Every join and every leave reposts these same two objects with a new success flag, so
     * subscribers receive a shared instance.
     */
    public LiveIMEvent joinEvent, leaveEvent;

    public ChannelManager() {
        this.listener = RtmChannelRelay.getInstance();
        joinEvent = new LiveIMEvent(3);
        leaveEvent = new LiveIMEvent(4);
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    public void joinChannel(final String channelName) {
        try {
            channel = RtmClientManager.getInstance().getClient()
                    .createChannel(channelName, listener);

            CrashLogger.infoLog(TAG, "创建聊天频道:" + channelName + "成功");
            // The join result arrives asynchronously. Whether it succeeds or fails, exactly one
            // join event is posted.
            channel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    CrashLogger.infoLog(TAG, "加入聊天频道:" + channelName + "成功");
                    joinEvent.setSuccess(true);
                    EventBus.getDefault().post(joinEvent);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    CrashLogger.infoLog(TAG, "加入聊天频道:" + channelName + "失败");
                    joinEvent.setSuccess(false);
                    EventBus.getDefault().post(joinEvent);
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            CrashLogger.infoLog(TAG, "创建聊天频道或者加入聊天频道:" + channelName + "异常:\n" + Log.getStackTraceString(e));
            joinEvent.setSuccess(false);
            EventBus.getDefault().post(joinEvent);
        }
    }

    /**
     * Without a channel this returns silently and posts no leave event.
     */
    public void leaveChannel() {
        if (channel == null) {
            return;
        }

        channel.leave(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                CrashLogger.infoLog(TAG, "退出频道成功");
                leaveEvent.setSuccess(true);
                EventBus.getDefault().post(leaveEvent);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                CrashLogger.infoLog(TAG, "退出频道失败");
                leaveEvent.setSuccess(false);
                EventBus.getDefault().post(leaveEvent);
            }
        });
    }

    /**
     * Unlike leaveChannel, this posts no event and passes the outcome to the caller's callback.
     * The callback is never called when no channel exists.
     */
    public void leaveChannelWithCallback(ResultCallback<Void> callback) {
        if (channel == null) {
            return;
        }
        channel.leave(callback);
    }

    /**
     * The field keeps the released channel, so getChannel still returns it afterwards.
     */
    public void releaseChannel() {
        if (channel != null) {
            channel.release();
        }
    }

    public RtmChannel getChannel() {
        return channel;
    }

    public void removeListener(ChannelEventListener listener) {
        if (this.listener != null) {
            this.listener.removeListener(listener);
        }
    }

    public void addListener(ChannelEventListener listener) {
        if (this.listener != null) {
            this.listener.addListener(listener);
        }
    }
}
