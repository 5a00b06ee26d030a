/*
 * Contract for customizing a new-message notification: its title, small icon, displayed and
 * status-bar text, and the intent launched on tap. getLatestText also receives the number of
 * sending users and the number of messages.
 */
package app.im.listener;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

public interface NotificationInfoProvider {
	/**
	 * 如果需要替换默认的title,重写此方法
	 *
	 */
	String getTitle(EMMessage message);

	/**
	 * 如果要重写此方法小图标
	 */
	int getSmallIcon(EMMessage message);

	/**
	 * 如果要显示的文本信息,重写此方法
	 */
	String getDisplayedText(EMMessage message);

	/**
	 * 如果要在状态栏显示的内容,重写此方法
	 */
	String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

	/**
	 * 如果需要自定义的意图,重写这个方法来返回你的意图
	 */
	Intent getLaunchIntent(EMMessage message);
}
