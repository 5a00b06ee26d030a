/*
 * Holds one recommended lesson banner as a lesson id and an image address, passed through plain
 * getters and setters.
 */
package com.prilelio.learner.entity;

public class MineBannerEntity {
    public static final String TAG = "MineBannerEntity";
    /**
     * Starts as the string "0", not null, so a read before any setter runs still returns a usable
     * id string.
     */
    public String recommendLessonId = "0";
    public String recommendImg = "";

    public String getRecommendImg() {
        return recommendImg;
    }

    public String getRecommendLessonId() {
        return recommendLessonId;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public void setRecommendLessonId(String recommendLessonId) {
        this.recommendLessonId = recommendLessonId;
    }
}
