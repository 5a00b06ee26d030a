/*
 * Carries the data for publishing a lesson: an id, a list of cover image addresses, a title, a
 * media address, a detail text, a state and a remark. It is Serializable so it can be passed
 * whole; the five-argument constructor fills the content fields and leaves state at 1 and remark
 * null.
 */
package com.prilelio.learner.entity;

import java.io.Serializable;
import java.util.List;

public class PublishLessonEntity implements Serializable {
    public String lessonId;
    public List<String> coverImage;
    public String title;
    public String mediaUrl;
    public String detail;
    /**
     * Starts at 1 under both constructors; only setState changes it.
     */
    public int state = 1;
    public String remark;

    public PublishLessonEntity(){

    }
    public PublishLessonEntity(String lessonId, List<String> coverImage, String title, String mediaUrl, String detail) {
        this.lessonId = lessonId;
        // Stores the caller's list reference, so later edits to that list show up here.
        this.coverImage = coverImage;
        this.title = title;
        this.mediaUrl = mediaUrl;
        this.detail = detail;
    }


    public List<String> getCoverImage() {
        return coverImage;
    }

    public String getDetail() {
        return detail;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverImage(List<String> coverImage) {
        this.coverImage = coverImage;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
