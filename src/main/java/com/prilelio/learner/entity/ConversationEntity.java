package com.prilelio.learner.entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the conversation list: a chat with a user, or the system-notice row. The time is
 * kept as display text; setTime(long) formats a message time ("HH:mm" today, "MM-dd" this year,
 * else "yyyy-MM-dd").
 */
public class ConversationEntity {

    public String chatId;      // 对方聊天账号
    public String name;        // 对方昵称
    public String head;        // 对方头像
    public String content;     // 最后一条消息
    public String time;        // 显示的时间
    public int unreadCount;    // 未读数量
    public boolean sysMsg;     // 是否系统通知

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        this.time = new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSysMsg() {
        return sysMsg;
    }

    /** Marks this row as the system-notice row. */
    public void setIsSysMsg() {
        this.sysMsg = true;
    }
}
