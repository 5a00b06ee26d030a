package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * A system notice. createTime is display text; lessonId, when set, is the lesson the notice is
 * about (tapping it opens that lesson). unreadCount is sent with the newest notice: how many
 * notices the user has not read.
 */
public class SysMsgEntity extends BaseListEntity {

    public String title;      // 标题
    public String content;    // 内容
    public String createTime; // 时间
    public String lessonId;   // 关联课程id
    public int unreadCount;   // 未读数量

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean hasUnreadMsg() {
        return unreadCount > 0;
    }
}
