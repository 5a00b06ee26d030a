/*
 * Home-page response body that Gson fills from three JSON arrays: recommended items become
 * MainBannerEntity rows, lessons become LessonItemEntity rows and teachers become MainUncleEntity
 * rows. The fields have no initial value, so a key absent from the JSON leaves its list null, and
 * callers must check before iterating.
 */
package com.prilelio.learner.entity.find;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//首页接口实体
public class MainFindEntity {

    @SerializedName("recommendInfos")
    public List<MainBannerEntity> bannerList;
    @SerializedName("lessonInfos")
    public List<LessonItemEntity> lessonList;
    @SerializedName("teacherInfos")
    public List<MainUncleEntity> uncleList;

    /**
     * Returns the field itself, so changes a caller makes to this list are seen by every later
     * reader.
     */
    public List<MainBannerEntity> getBannerList() {
        return bannerList;
    }

    public List<LessonItemEntity> getLessonList() {
        return lessonList;
    }

    public List<MainUncleEntity> getUncleList() {
        return uncleList;
    }

    public void setBannerList(List<MainBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setLessonList(List<LessonItemEntity> lessonList) {
        this.lessonList = lessonList;
    }

    public void setUncleList(List<MainUncleEntity> uncleList) {
        this.uncleList = uncleList;
    }
}
