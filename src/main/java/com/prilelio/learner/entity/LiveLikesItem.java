/*
 * Holds one liking user and their like count for a live session. Its fields start as 0 and empty
 * strings, so the getters return those values, not null, before anything is set.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * Live点赞用户和对应赞个数实体
 */
public class LiveLikesItem extends BaseListEntity {
    /**
     * Replaced whole by setCount; the class has no increment method.
     */
    public int count = 0;              // 当前点赞个数
    public String faceUrl= "";
    public String userName = "";

    public int getCount() {
        return count;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
