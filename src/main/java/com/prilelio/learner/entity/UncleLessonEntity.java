/*
 * Holds one lesson card: lesson id, cover image, title, teacher name and picture, and the distance
 * from the viewer. Every field starts as an empty string and passes through plain getters and
 * setters, so reads before data arrives never give null.
 */
package com.prilelio.learner.entity;

public class UncleLessonEntity {
    //课程id
    public String lessonId = "";
    //封面图
    public String coverImage = "";
    //课程标题
    public String title = "";
    //老师姓名
    public String teacherName = "";
    //老师头像
    public String teacherImg = "";
    //距离你
    public String distance = "";

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Distance is kept as ready-made text, not a number, so it cannot be compared or sorted
     * without parsing.
     */
    public String getDistance() {
        return distance;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
