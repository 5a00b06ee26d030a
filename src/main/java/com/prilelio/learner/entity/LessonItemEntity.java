/*
 * Models one node in a tree of lesson categories: lessonList and childList both hold more
 * LessonItemEntity objects, so nesting follows whatever depth the JSON gives. Besides that tree
 * data it carries the local selection and activity flags.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonItemEntity {
    public String name;                    // 名称
    public String id;                      // Id
    /**
     * Object, like the lesson cover, so the JSON value may be a single value or an array.
     */
    public Object imgUrl;                  // 图片URL
    @SerializedName("lessonsClassList")
    public  List<LessonItemEntity> lessonList;    // 课程列表
    @SerializedName("sublessonsClassList")
    public List<LessonItemEntity> childList;      // 子列表
    /**
     * Local UI state flipped through setSelected.
     */
    public boolean isSelected;             // 是否选中
    public boolean mIsActive;              // 是否活动
    public int mactivityType;              // 活动类型

    /**
     * Sets only the name, image and activity fields; id and both lists stay null until set or
     * filled by Gson.
     */
    public LessonItemEntity(String name, Object imgUrl, boolean isActive, int mactivityType) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.mIsActive = isActive;
        this.mactivityType = mactivityType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public Object getImgUrl() {
        return imgUrl;
    }

    public List<LessonItemEntity> getLessonList() {
        return lessonList;
    }

    public List<LessonItemEntity> getChildList() {
        return childList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getMactivityType() {
        return mactivityType;
    }

    public void setmIsActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public boolean ismIsActive() {
        return mIsActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(Object imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLessonList(List<LessonItemEntity> lessonList) {
        this.lessonList = lessonList;
    }

    public void setChildList(List<LessonItemEntity> childList) {
        this.childList = childList;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setMactivityType(int mactivityType) {
        this.mactivityType = mactivityType;
    }
}
