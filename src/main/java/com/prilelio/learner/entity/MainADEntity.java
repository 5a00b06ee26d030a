/*
 * Feeds the home page banner with one school's data and its recommended lessons. SerializedName
 * maps three server keys onto local names, and the lessons reuse LessonEntity, so their images are
 * unpacked by that class's helpers.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** PageOne Banner对应
 * 首页广告页面
 */
public class MainADEntity {

    /**
     * Each entry is a full LessonEntity, so its cover image goes through getShowLessonImage before
     * display.
     */
    @SerializedName("recommendLessonsList")
    public List<LessonEntity> recommendLessonsArr;// 学校拥有的课程列表对应课程实体
    @SerializedName("schoolIntroduce")
    public String schoolDesc;              // 培训班介绍
    public int schoolId;                   // 培训班ID
    /**
     * Declared as a String, unlike LessonEntity's Object school image, so Gson expects a single
     * value under this key.
     */
    @SerializedName("schoolCoverImageUrl")
    public String schoolLogoUrl;           // 培训班缩略图
    public String schoolName;              // 培训班名称

    // =======================================getter/setter==============================

    public List<LessonEntity> getRecommendLessonsArr() {
        return recommendLessonsArr;
    }

    public String getSchoolDesc() {
        return schoolDesc;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setRecommendLessonsArr(List<LessonEntity> recommendLessonsArr) {
        this.recommendLessonsArr = recommendLessonsArr;
    }

    public void setSchoolDesc(String schoolDesc) {
        this.schoolDesc = schoolDesc;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolLogoUrl(String schoolLogoUrl) {
        this.schoolLogoUrl = schoolLogoUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
