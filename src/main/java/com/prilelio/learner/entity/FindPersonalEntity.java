/*
 * A plain BaseListEntity list item carrying a lesson id, a teacher's image and name, and a title,
 * each a public field with a direct getter and setter.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

public class FindPersonalEntity extends BaseListEntity {

    /**
     * All four fields have no initializer and stay null until set.
     */
    public String lessonId;
    public String teacherImg;
    public String teacherName;
    public String title;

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
