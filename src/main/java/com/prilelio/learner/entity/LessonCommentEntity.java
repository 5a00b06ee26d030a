package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * One review of a lesson. score is out of 10 (shown as half as many stars); date is display text.
 */
public class LessonCommentEntity extends BaseListEntity {

    public String userName;  // 评论人昵称
    public String headUrl;   // 评论人头像
    public int score;        // 评分（满分10）
    public String date;      // 评论日期
    public String comment;   // 评论内容

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getScore() {
        return score;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }
}
