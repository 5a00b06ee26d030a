/*
 * Keeps chat contacts' avatars and nicknames in a static in-memory map, backed by per-contact
 * preferences in ChatSettings. The map is filled lazily: initCache seeds it from the last message
 * of each non-empty conversation, then adds the signed-in user from the User profile. getUser,
 * cacheUser and onMessageReceived each call initCache first while the map is null. Received
 * messages carry "avatar" and "nickName" attributes, which cacheUser merges into the cached
 * EaseUser and also persists when they are non-empty.
 */
package app.chat.notify;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;

import app.activity2.CrashLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 本地和内存中聊天用户的缓存类
 */
public class ChatUserCache {

	public static final String TAG = "i";
	public static final String imHeadKey = "IMHeadKey";

	public static final String imNicknameKey = "IMNicknameKey";
	public static ChatUserCache INSTANCE = new ChatUserCache();
	public ConversationHelper chatManager;
	/**
	 * Static, so all instances share one map. Null means not yet seeded; getUser, cacheUser and
	 * onMessageReceived check it before use.
	 */
	public static Map<String, EaseUser> userCache = null;

	public static ChatUserCache getInstance() {
		return INSTANCE;
	}

	public ChatUserCache() {
		chatManager = new ConversationHelper();
	}

	/**
	 * Only received messages are cached. A missing attribute leaves "", which cacheUser ignores,
	 * keeping the old value in memory and on disk.
	 */
	private void cacheMessageUser(Context context, EMMessage message) {
		if (message == null) {
			return;
		}
		// Sent messages are skipped; the local user's entry comes from the User profile in
		// initCache instead.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			//接收的来的消息时，数据清洗到本地硬盘中
			String userName = message.getFrom();
			String nickName = "";
			String avatarUrl = "";
			CrashLogger.infoLog(TAG, "\n");
			CrashLogger.infoLog(TAG, "-------------------------------------start----------------------------------------");
			CrashLogger.infoLog(TAG, "接收的来自" + userName + "的消息"
					+ "本地和内存开始存储消息中的用户信息");
			try {
				avatarUrl= message.getStringAttribute("avatar");
				CrashLogger.infoLog(TAG,"头像："+avatarUrl);
			} catch (HyphenateException e) {
				e.printStackTrace();
				CrashLogger.infoLog(TAG, "消息中未携带头像信息的扩展");
			}
			try {
				nickName = message.getStringAttribute("nickName");
				CrashLogger.infoLog(TAG,"昵称："+nickName);
			} catch (HyphenateException e) {
				e.printStackTrace();
				CrashLogger.infoLog(TAG, "消息中未携带昵称信息的扩展");
			}
			CrashLogger.infoLog(TAG, "-------------------------------------end----------------------------------------");
			CrashLogger.infoLog(TAG, "\n");
			//本地转化到内存缓存
			cacheUser(context, userName, avatarUrl, nickName, true);
		}
	}


	/**
	 * 初始化用户缓存集合，再加入自己的用户
	 */
	public void initCache(Context context) {
		// The map is assigned before seeding, so the nested cacheUser calls see it non-null and do
		// not re-enter initCache. Seeding runs only on the first call; later calls only rebuild
		// the self entry.
		if (userCache == null) {
			userCache = new HashMap<>();
			//获取非空会话集合
			List<EMConversation> conversationList = chatManager.getNonEmptyConversations();
			if (conversationList != null && conversationList.size() > 0) {
				for (EMConversation conversation : conversationList) {
					//数据清洗
					cacheMessageUser(context, conversation.getLastMessage());
				}
			}
		}
		//得到自己的用户信息
		String selfChatId = User.getInstance().getIMAccount(context);
		String selfAvatar = User.getInstance().getUserHeader(context);
		String selfNickName = User.getInstance().getNickName(context);
		//创建
		EaseUser selfUser = newUser(selfChatId, selfAvatar, selfNickName);
		//加入Map中
		userCache.put(selfChatId, selfUser);
	}


	public EaseUser getUser(Context context, String chatId) {
		if (userCache == null) {
			initCache(context);
		}
		EaseUser user = userCache.get(chatId);
		// On a miss the entry is rebuilt from stored preferences, each passed "" as its default.
		// It is then cached, so later lookups skip the disk.
		if (user == null) {
			//创建基本信息
			user = newUser(chatId, loadAvatar(context, chatId), loadNickname(context, chatId));
			//加到缓存中
			userCache.put(chatId, user);
		}
		return user;
	}



	/**
	 * 存储用户的头像信息
	 */
	private void saveAvatar(Context context, String chatId, String avatar) {
		// 存储用户的头像到本地
		ChatSettings.saveUserInfo(context, chatId, imHeadKey, avatar);
	}

	/**
	 * 存储用户的昵称信息
	 */
	private void saveNickname(Context context, String chatId, String nickname) {
		ChatSettings.saveUserInfo(context, chatId, imNicknameKey, nickname);
	}



	/**
	 * 从本地获取对方的昵称
	 */
	private String loadNickname(Context context, String chatId) {
		String nickname = ChatSettings.getUserInfo(context, chatId, imNicknameKey, "");
		return nickname;
	}

	/**
	 * 从本地获取对方的头像
	 */
	private String loadAvatar(Context context, String chatId) {
		String avatar = ChatSettings.getUserInfo(context, chatId, imHeadKey, "");
		return avatar;
	}

	/**
	 * 创建聊天联系人
	 */
	private EaseUser newUser(String chatId, String avatar, String nickname) {
		EaseUser user = new EaseUser(chatId);
		//头像地址
		user.setAvatar(avatar);
		//设置显示昵称
		user.setNickname(nickname);
		return user;
	}

	/**
	 * 更新用户中的数据
	 */
	private void updateUser(EaseUser user, String avatar, String nickname) {
		// Empty values never overwrite existing fields. A message lacking an attribute therefore
		// keeps the earlier avatar or nickname.
		if (!StringUtils.isEmpty(avatar)) {
			user.setAvatar(avatar);
		}

		if (!StringUtils.isEmpty(nickname)) {
			user.setNickname(nickname);
		}
	}


	/**
	 * 接收到消息后，路由到该函数
	 */
	public void onMessageReceived(Context context, EMMessage message) {
		//初始化Map
		if (userCache == null) {
			CrashLogger.infoLog(TAG,"ChatUserUtils的Map初始化");
			initCache(context);
		}
		//缓存消息到内存中
		cacheMessageUser(context, message);
	}

	/**
	 * 开始存储联系人
	 */
	public void cacheUser(Context context, String chattingChatId, String avatar,
						  String nickname, boolean saveToDisk) {
		if (userCache == null) {
			initCache(context);
		}
		EaseUser user = userCache.get(chattingChatId);
		if (user == null) {
			// A contact not yet in memory starts from its stored values, so the merge below layers
			// the new non-empty values over what disk already held.
			user = newUser(chattingChatId, loadAvatar(context, chattingChatId), loadNickname(context, chattingChatId));
		}
		updateUser(user, avatar, nickname);
		userCache.put(chattingChatId, user);
		// Follows the same rule as updateUser: only non-empty values are written, so stored values
		// are never cleared here.
		if (saveToDisk) {
			if (!StringUtils.isEmpty(avatar)) {
				saveAvatar(context, chattingChatId, avatar);
			}
			if (!StringUtils.isEmpty(nickname)) {
				saveNickname(context, chattingChatId, nickname);
			}
		}
	}
}
