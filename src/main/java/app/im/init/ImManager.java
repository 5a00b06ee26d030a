/*
 * Sets up the instant-messaging SDK once per process. init builds EMOptions with auto-login,
 * auto-accept and vendor push settings, then initializes EaseUI. If that succeeds, it installs the
 * settings, emoji and user-profile providers and adds the notification, message and connection
 * listeners. One shared ImManager is obtained through getInstance. The initialized flag is set
 * before the SDK call, so later init calls return at once even if the EaseUI init failed.
 * loadConversations reads groups and conversations into memory and logs their count.
 */
package app.im.init;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.EmojiconExampleGroupData;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;

import app.activity2.CrashLogger;
import app.chat.notify.ChatUserCache;
import app.chat.notify.ConnectionManager;
import app.chat.notify.MessageListenerManager;
import app.chat.notify.MessageNotifier;
import app.im.push.ChatNavigator;
import app.im.push.ImPushListener;

import java.util.List;
import java.util.Map;

public class ImManager {

    public static final String TAG = "a";
    public static ImManager instance;
    /**
     * Set at the start of init, before the outcome of the SDK init is known.
     */
    public boolean initialized;
    public MessageNotifier imHelper;

    //环信方法类API设置选项imOptions
    private EMOptions buildOptions(Context context) {
        EMOptions options = new EMOptions();
        // Contact invitations are accepted automatically, the client logs in again on start, and
        // attachment transfer and thumbnail download happen automatically.
        options.setAcceptInvitationAlways(true);
        options.setAutoLogin(true);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        //华为、魅族、vivo、小米、oppo推送设置
        EMPushConfig.Builder builder = new EMPushConfig.Builder(context);
        // Each enable call adds one vendor push channel, and the built config goes into the
        // options before EaseUI receives them.
        builder.enableVivoPush()
                .enableMeiZuPush("", "")
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .enableHWPush();
        options.setPushConfig(builder.build());

        return options;
    }

    /**
     * Creates the shared instance on the first call. Because the method is synchronized,
     * concurrent first calls still create only one instance.
     */
    public static synchronized ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }



    /**
     * 初始化SDK
     */
    public synchronized void init(Context context) {
        // Repeated calls return here without doing anything.
        if (initialized) {
            return;
        }
        initialized = true;
        EMOptions options = buildOptions(context);

        // When this returns false, nothing below runs: no providers or listeners are installed and
        // imHelper stays null.
        if (EaseUI.getInstance().init(context, options)) {
            //初始化
            EMClient.getInstance().setDebugMode(false); // 关闭debug模式
            // DefaultSettingsProvider answers false for notification, sound, vibrate and speaker
            // on every message.
            EaseUI.getInstance().setSettingsProvider(new DefaultSettingsProvider());
            EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
                @Override
                public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                    // Searches the example emoji group linearly by identity code and returns null
                    // when nothing matches.
                    List<EaseEmojicon> data = EmojiconExampleGroupData.getData().getEmojiconList();
                    for (EaseEmojicon e : data) {
                        if (e.getIdentityCode().equals(emojiconIdentityCode)) {
                            return e;
                        }
                    }
                    return null;
                }

                @Override
                public Map<String, Object> getTextEmojiconMapping() {
                    // Returning null supplies no text-to-emoji mapping.
                    return null;
                }
            });

            //如果提供了用户头像和昵称则进行回调方法
            EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String username) {
                    // Each lookup goes to ChatUserCache with the application context captured from
                    // init.
                    return ChatUserCache.getInstance().getUser(context, username);
                }
            });

            //仅在主进程中执行
            if (EaseUI.getInstance().isMainProcess(context)) {
                //初始化消息通知
                ChatNavigator.getInstance().init((Application) context);
                //设置推送消息回调
                EMPushHelper.getInstance().setPushListener(new ImPushListener());
            }

            //新消息通知
            imHelper = new MessageNotifier(context);
            //添加消息监听器
            new MessageListenerManager(context).addListener();
            //添加连接监听
            new ConnectionManager(context).addListener();

        }
    }

    /**
     * 加载所有群组和会话
     */
    public void loadConversations() {
        // Loads groups first, then conversations. The logged count is the size of the map after
        // loading, so an empty history logs 0.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        CrashLogger.infoLog(TAG, "========会话数量========>" + map.size());
    }

    /**
     * EaseUI库的设置提供者，消息通知、声音、震动和扬声器均关闭
     */
    private class DefaultSettingsProvider implements EaseUI.EaseSettingsProvider {
        @Override
        public boolean isMsgNotifyAllowed(EMMessage message) {
            //判断消息通知是否允许开或关闭
            return false;
        }

        @Override
        public boolean isMsgSoundAllowed(EMMessage message) {
            //判断来电提醒声音是否允许开或关闭
            return false;
        }

        @Override
        public boolean isMsgVibrateAllowed(EMMessage message) {
            //判断来电提醒震动是否允许开或关闭
            return false;
        }

        @Override
        public boolean isSpeakerOpened() {
            //判断扬声器是否打开
            return false;
        }
    }

    public boolean isLoggedIn() {
        // Reports whether a previous login session exists, not whether the connection is currently
        // live.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * null until init has run with a successful EaseUI init.
     */
    public MessageNotifier getImHelper() {
        return imHelper;
    }
}
