package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * One comment under a work (short video). createTime is in seconds; selfComment marks the
 * current user's own comments, which can be deleted.
 */
public class CommentEntity extends BaseListEntity {

    public String id;           // 评论id
    public String userName;     // 评论人昵称
    public String headUrl;      // 评论人头像
    public String content;      // 评论内容
    public long createTime;     // 评论时间（秒）
    public boolean selfComment; // 是否本人的评论

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSelfComment() {
        return selfComment;
    }

}
