package app.chat.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.prilelio.learner.baselibrary.base.BaseApplication;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.im.R;
import com.prilelio.learner.im.ui.activity.ChatActivity;

import app.activity2.AppStateUtils;
import app.activity2.CrashLogger;
import app.im.init.ImManager;
import app.im.listener.ImSettings;
import app.im.listener.NotificationInfoProvider;
import app.im.provider.DefaultImSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * @desc 显示通知栏消息的工具类，负责显示在通知栏上
 */
public class MessageNotifier {

	public static final String TAG = "g";
	public static int CHAT_NOTIFY_ID = 341;
	public static int MEDIA_NOTIFY_ID = 349;
	public Context context;
	public Ringtone ringtone = null;
	public AudioManager audioManager;
	public Vibrator vibrator;
	public NotificationCompat.Builder notificationBuilder;
	public String[] texts;
	public ImSettings messagePolicy;
	/**
	 * Both text tables are indexed by position, so they must keep the same order and length.
	 * Indexes 0 to 5 follow the message types in getContentText, and index 6 takes two %s: sender
	 * count first, then message count.
	 */
	public static final String[] ENGLISH_TEXTS = {
			"sent a message",
			"sent a picture",
			"sent a voice",
			"sent location message",
			"sent a video",
			"sent a file",
			"%s contacts sent %s messages"
	};
	public static final String[] LOCALIZED_TEXTS = {
			"发来一条消息",
			"发来一张图片",
			"发来一段语音",
			"发来位置信息",
			"发来一个视频",
			"发来一个文件",
			"%s"+"个联系人发来"+"%s"+"条消息",
	};
	public NotificationInfoProvider provider;
	public NotificationManager notificationManager;
	public HashSet<String> unreadSenders;
	public int unreadCount;

	
	/**
	 * The language is read once here, so a locale change after construction keeps the old text
	 * table. On API 26 and above the "chat" channel is created up front.
	 */
	public MessageNotifier(Context context) {
		notificationManager = null;
		ringtone = null;
		unreadSenders = new HashSet<>();
		unreadCount = 0;
		this.context = context;
		
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		//获取多语言设置
		if(Locale.getDefault().getLanguage().equals("zh")){
        	texts = LOCALIZED_TEXTS;
        }else{
        	texts = ENGLISH_TEXTS;
        }
        //获取系统媒体服务
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		//用于手机振动
		vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		messagePolicy = new DefaultImSettings(this.context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AppStateUtils.createNotificationChannel(this.context, "chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
		}
	}


	/**
	 * 接收了要显示在通知栏上的消息，应用正在后台时
	 */
	public synchronized void notifyNewMessage(EMMessage msg) {
		// Unread counters grow only while the app is in the background. The alert below still
		// plays in the foreground, subject to the one second throttle.
		if (!AppStateUtils.isAppForeground(context)){
			//消息技术自增
			unreadCount++;
			unreadSenders.add(msg.getFrom());
			showNotification(msg,CHAT_NOTIFY_ID);
		}
		playAlert(msg);
	}


	public void playAlert(EMMessage msg) {
		if (msg != null && !EaseCommonUtils.isSilentMessage(msg)) {
			//判断当前时间和1秒的大小，只有大于1秒时，才进入后面的行为，防止循环播放
			if ((System.currentTimeMillis() - lastNotifyTime) < 1000) {
				return;
			}
			// The time is stamped before the silent mode check, so a call made in silent mode
			// still blocks the next second.
			lastNotifyTime = System.currentTimeMillis();
			long timeInterval = 180L;
			long delayTime = 80L;
			// 判断是否处于静音模式
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				CrashLogger.infoLog(TAG,"=========当前处于静音模式=======>");
				return;
			}
			// 判断是否允许震动
			if (messagePolicy.isMsgVibrateAllowed(msg)) {
				// Waits 0 ms, vibrates 180 ms, pauses 80 ms, then vibrates 120 ms. A repeat index
				// of -1 plays the pattern once.
				long[] pattern = new long[]{0, timeInterval, delayTime, 120L};
				vibrator.vibrate(pattern, -1);
			}
			//判断是否允许发出声音
			if (messagePolicy.isMsgSoundAllowed(msg)) {
				// The ringtone is looked up once and reused. If the lookup fails, the field stays
				// null and the lookup is tried again on the next alert.
				if (ringtone == null) {
					//获取通知铃声
					Uri notifyAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					ringtone = RingtoneManager.getRingtone(context, notifyAlert);
					if (ringtone == null) {
						CrashLogger.infoLog(TAG,"=========>不能找到铃声，路径:" + notifyAlert.getPath());
						return;
					}
				}
				// A ringtone that is still playing is not restarted.
				if (!ringtone.isPlaying()) {
					String vendor = Build.MANUFACTURER;
					ringtone.play();
					if (vendor != null && vendor.toLowerCase().contains("samsung")) {
						// 三星手机上铃声播放3秒后停止
						Thread ctlThread = new Thread() {
							public void run() {
								try {
									Thread.sleep(3000);
									if (ringtone.isPlaying()) {
										ringtone.stop();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						ctlThread.start();
					}
				}
			}
		}
	}


	/**
	 * Milliseconds of the last accepted alert, or 0 before any alert.
	 */
	public long lastNotifyTime;

	/**
	 * 收到离线消息
	 * 应用还在后台时
	 */
	public synchronized void notifyMessages(List<EMMessage> messages) {
		//在set中添加要显示通知栏消息
		if (messages == null || messages.size() == 0) {
			return;
		}
		// forceNotify shows the notification even in the foreground. Every message adds to the
		// count, but only the last one shapes the notification, and no alert is played here.
		if (!AppStateUtils.isAppForeground(context) || BaseApplication.forceNotify) {
			for (EMMessage message : messages) {
				unreadCount++;
				unreadSenders.add(message.getFrom());
			}
			showNotification(messages.get(messages.size() - 1), CHAT_NOTIFY_ID);
		}
	}

	/**
	 * 清除媒体资源通知
	 */
	public void cancelMediaNotification() {
		if (notificationManager != null) {
			CrashLogger.infoLog(TAG,"取消通知栏的音视频通知");
			notificationManager.cancel(MEDIA_NOTIFY_ID);
		}
	}

	/**
	 * 接收到要显示通知栏的消息
	 */
	public synchronized void notifyMessage(EMMessage message) {
		// MEDIA_NOTIFY_ID keeps this from replacing the chat notification. Unread counters are not
		// touched, and cancelMediaNotification removes this notification.
		if (!AppStateUtils.isAppForeground(context) || BaseApplication.forceNotify) {
			showNotification(message,MEDIA_NOTIFY_ID);
			playAlert(message);
		}
	}


	/**
	 * 显示通知栏
	 */
	private void showNotification(EMMessage msg,int notifyId){
		//不允许通知栏显示消息时直接返回
		if (!messagePolicy.isMsgNotifyAllowed(msg)) {
			return;
		}
		String title=getTitle(msg);
		String contentText = getContentText(msg);
		String summaryText = getSummaryText(msg);
		PendingIntent pendingIntent = createPendingIntent(msg);
		int smallIcon = getSmallIcon(msg);

		// The channel id must match the one given to the builder below. Creating a channel that
		// already exists keeps the settings the user has changed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel=new NotificationChannel("chat","聊天消息",NotificationManager.IMPORTANCE_HIGH);
			channel.enableVibration(true);
			channel.enableLights(false);
			notificationManager.createNotificationChannel(channel);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationBuilder = new NotificationCompat.Builder(context, "chat");
		}else{
			notificationBuilder = new NotificationCompat.Builder(context);
		}
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setWhen(System.currentTimeMillis())
				.setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notify_small))
				.setShowWhen(true)
				.setContentTitle(title)
				.setTicker(contentText)
				.setDefaults(4)
				.setPriority(1)
				.setContentText(EaseSmileUtils.getSmiledText(context, summaryText))
				.setContentIntent(pendingIntent);
		Notification notification = notificationBuilder.build();
		//启动通知栏进行显示
		notificationManager.notify(notifyId, notification);
	}



	private String getTitle(EMMessage message) {
		String appName = AppStateUtils.getAppName(context);

		// The provider's title replaces the app name only when it is non-empty.
		if (provider != null) {
			String customizedAppName= provider.getTitle(message);
			if (!StringUtils.isEmpty(customizedAppName)) {
				appName = customizedAppName;
			}
		}
		return appName;
	}

	private int getSmallIcon(EMMessage message) {
		int smallIcon = R.mipmap.ic_launcher_small;

		if (provider != null) {
			int customizedIcon = provider.getSmallIcon(message);
			// A provider icon of 0 means none is given, and the default launcher icon is kept.
			if (customizedIcon != 0) {
				smallIcon = provider.getSmallIcon(message);
			}
		}
		return smallIcon;
	}

	/**
	 * 返回Intent跳转时的intent
	 */
	private PendingIntent createPendingIntent(EMMessage message) {
		CrashLogger.infoLog(TAG,"==============getNotifyPendingIntent==============>");
		Intent intent = null;
		if (provider != null) {
			intent = provider.getLaunchIntent(message);
			// A null provider intent falls back to ChatActivity with no extras.
			if (intent == null) {
				intent = new Intent(context, ChatActivity.class);
			}
		} else {
			String toName;
			// The chat opened is always the other party: the receiver for sent messages, the
			// sender for received ones.
			if (message.direct() == EMMessage.Direct.SEND){
				 toName = message.getTo();
			} else {
				toName = message.getFrom();
			}
			// 获取目标用户Id
			intent = new Intent(context, ChatActivity.class);
			// 将目标用户Id传递给聊天界面
			intent.putExtra("userId", toName);
			// 将目标用户昵称传递给聊天界面
			String nickName = MessageListenerManager.getReceivedAttribute(message, "nickName");
			intent.putExtra("nickNameKey", nickName);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The request code is always CHAT_NOTIFY_ID and FLAG_UPDATE_CURRENT is set. Matching
		// intents therefore share one PendingIntent, and the newest extras replace older ones,
		// including for media notifications.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, CHAT_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}


	/**
	 * 返回通知要显示的省略文字
	 */
	private String getSummaryText(EMMessage message) {
		//获取多个人的消息进行展示
		String summary = String.format(texts[6], unreadSenders.size(), unreadCount);

		// The default summary formats texts[6], so 2 senders and 5 messages give "2 contacts sent
		// 5 messages". A non-null provider text replaces it, even when empty.
		if (provider != null) {
			//支持替换，由上层进行省略文字替换
			String customizedLatestText = provider.getLatestText(message, unreadSenders.size(), unreadCount);
			if (customizedLatestText != null) {
				summary = customizedLatestText;
			}
		}
		return summary;
	}

	/**
	 * 返回通知时，放在通知内容中的文字
	 */
	private String getContentText(EMMessage message) {
		// A provider text replaces the whole ticker only when non-empty. The type suffix is added
		// only when there is no provider, and types outside the six keep the sender followed by a
		// space.
		String ticker = MessageListenerManager.getSender(message) + " ";
		//上层重写处理
		if (provider != null) {
			//调用上层方法获取替换后的异步会话消息
			String customizedText = provider.getDisplayedText(message);
			if (!StringUtils.isEmpty(customizedText)) {
				ticker = customizedText;
			}
		}else {
			EMMessage.Type type = message.getType();
			if(type == EMMessage.Type.TXT) {
				ticker+= texts[0];
			} else if(type == EMMessage.Type.IMAGE) {
				ticker+= texts[1];
			} else if(type == EMMessage.Type.VOICE) {
				ticker+= texts[2];
			} else if(type == EMMessage.Type.LOCATION) {
				ticker+= texts[3];
			} else if(type == EMMessage.Type.VIDEO) {
				ticker+= texts[4];
			} else if(type == EMMessage.Type.FILE) {
				ticker+= texts[5];
			}
		}
		return ticker;
	}


	/**
	 * 加载会话（由ImManager完成）
	 */
	public void loadConversations() {
		ImManager.getInstance().loadConversations();
	}

	/**
	 * 把本地生成的消息当作新消息提醒（前台响铃震动，后台显示通知）
	 */
	public void sendMessage(EMMessage message) {
		notifyNewMessage(message);
	}

	/**
	 * 设置通知信息的提供者
	 */
	public void setProvider(NotificationInfoProvider provider) {
		this.provider = provider;
	}

	/**
	 * 重置未读数据，并取消聊天通知
	 */
	public void clearNotifications() {
		// Only the chat notification is cancelled. A media notification stays until
		// cancelMediaNotification is called.
		unreadSenders.clear();
		unreadCount = 0;

		if (notificationManager != null) {
			 notificationManager.cancel(CHAT_NOTIFY_ID);
		}
	}

}
