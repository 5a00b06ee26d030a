package com.prilelio.learner.entity;

/**
 * A teacher of a lesson, as listed on the lesson details page.
 */
public class TeacherEntity {

    public String name;       // 老师名称
    public String imgUrl;     // 老师头像
    public String introduce;  // 老师简介

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }
}
