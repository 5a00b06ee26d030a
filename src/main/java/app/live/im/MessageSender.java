/*
 * Builds RTM text messages from the shared client and sends them into the channel held by
 * ChannelManager. sendText chains createTextMessage and sendMessage. sendMessage reports every
 * result through one reused LiveIMEvent on the default EventBus and attaches the message on
 * success. sendMessageSilently only logs. Both need a joined channel: when the channel is missing,
 * the send throws inside the try and is logged as a failure.
 */
package app.live.im;

import android.util.Log;

import com.prilelio.learner.live.entity.event.LiveIMEvent;

import app.activity2.CrashLogger;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmMessage;

import org.greenrobot.eventbus.EventBus;

// 消息发送器
public class MessageSender {

    public static final String TAG = MessageSender.class.getSimpleName();

    public static volatile MessageSender instance;

    /**
     * Shared by all sends; each send overwrites its success flag, and a successful send also
     * overwrites its message.
     */
    public LiveIMEvent sendEvent;

    public MessageSender() {
        this.sendEvent = new LiveIMEvent(5);
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * Needs the RTM client from RtmClientManager. Without one, this throws outside any try block,
     * so sendText fails with the exception rather than with an event.
     */
    public RtmMessage createTextMessage(String text) {
        RtmMessage message = RtmClientManager.getInstance().getClient().createMessage();
        message.setText(text);
        return message;
    }

    public void sendText(String text) {
        RtmMessage message = createTextMessage(text);
        sendMessage(message);
    }

    public void sendMessage(RtmMessage message) {
        //通过频道将消息发送至信道
        try {
            // getChannel returns null before any join. The call then throws, and the catch below
            // reports it as a failed send.
            ChannelManager.getInstance().getChannel().sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    CrashLogger.infoLog(TAG, "聊天室发送消息成功");
                    sendEvent.setSuccess(true);
                    sendEvent.setMessage(message);
                    // The event carries the sent message only on success; the failure paths below
                    // set just the flag.
                    EventBus.getDefault().post(sendEvent);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    CrashLogger.infoLog(TAG, "聊天室发送消息失败：" + errorInfo.getErrorDescription());
                    sendEvent.setSuccess(false);
                    EventBus.getDefault().post(sendEvent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.infoLog(TAG, "聊天室发送消息失败：\n" + Log.getStackTraceString(e));
            sendEvent.setSuccess(false);
            EventBus.getDefault().post(sendEvent);
        }
    }

    /**
     * Same send path as sendMessage, but no EventBus event is posted; outcomes and exceptions are
     * only logged.
     */
    public void sendMessageSilently(RtmMessage message) {
        //通过频道将消息发送至信道
        try {
            ChannelManager.getInstance().getChannel().sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    CrashLogger.infoLog(TAG, "聊天室发送消息成功");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    CrashLogger.infoLog(TAG, "聊天室发送消息失败：" + errorInfo.getErrorDescription());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.infoLog(TAG, "聊天室发送消息失败：\n" + Log.getStackTraceString(e));
        }
    }
}
