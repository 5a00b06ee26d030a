/*
 * Describes one picture-answer item in a list, built on BaseListEntity: the poster's avatar
 * address and nickname, the creation time, the image address, and a display flag. Plain getters
 * and setters pass each field through unchanged.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

public class QuestionImageEntity extends BaseListEntity {
    public String faceUrl;
    public String nickName;
    public String createTime;
    public String imageUrl;
    /**
     * Starts false; only setShowBtn changes it, so anything keyed to getShowBtn stays off until a
     * caller sets it.
     */
    public boolean showBtn = false;

    public String getCreateTime() {
        return createTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean getShowBtn(){
        return showBtn;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }
}
