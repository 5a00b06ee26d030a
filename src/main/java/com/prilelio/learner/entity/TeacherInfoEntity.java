/*
 * Describes one teacher as a list item: id, picture, name, employer, specialty, introduction,
 * years of work, follower and lesson counts, detail text, two follow flags and the teacher's
 * lessons. Every text field starts as an empty string, so reads before data arrives give no null,
 * and the counts and years are kept as strings, not numbers. followShow starts true, followFlag
 * false, and the lesson list null.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.ArrayList;

/**
 * 老师信息实体类
 */
public class TeacherInfoEntity extends BaseListEntity {
    // 老师id
    public String teacherId = "";
    // 老师相关图片
    public String teacherImg = "";
    // 老师名字
    public String teacherName = "";
    // 老师所属单位
    public String company = "";
    // 老师擅长
    public String technical = "";
    // 个人简介
    public String introduce = "";
    // 工作经验年限
    public String jobYears = "";
    // 关注数
    public String followCount = "";
    // 详情描述
    public String detailDesc = "";
    // 课程数
    public String lessonCount = "";
    // 是否显示关注按钮
    public boolean followShow = true;
    // 是否关注
    public boolean followFlag = false;


    /**
     * Unlike the text fields this has no initial value, so it is null until set; it is typed as
     * ArrayList, so its setter takes no other List kind.
     */
    public ArrayList<LessonItemEntity> lessonInfos;


    public String getCompany() {
        return company;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    /**
     * Follower and lesson counts are strings, so arithmetic or numeric sorting needs parsing
     * first; as text "10" sorts before "9".
     */
    public String getFollowCount() {
        return followCount;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * Years of work are also a string, returned exactly as stored.
     */
    public String getJobYears() {
        return jobYears;
    }


    public String getLessonCount() {
        return lessonCount;
    }

    public ArrayList<LessonItemEntity> getLessonInfos() {
        return lessonInfos;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTechnical() {
        return technical;
    }

    /**
     * Whether the current user follows this teacher, kept apart from followShow, which decides if
     * the follow control appears at all.
     */
    public boolean isFollowFlag() {
        return followFlag;
    }

    /**
     * Defaults to true, so the follow control shows unless a caller turns it off.
     */
    public boolean isFollowShow() {
        return followShow;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public void setFollowShow(boolean followShow) {
        this.followShow = followShow;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setJobYears(String jobYears) {
        this.jobYears = jobYears;
    }


    public void setLessonCount(String lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessonInfos(ArrayList<LessonItemEntity> lessonInfos) {
        this.lessonInfos = lessonInfos;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }
}
