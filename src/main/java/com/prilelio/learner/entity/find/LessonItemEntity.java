package com.prilelio.learner.entity.find;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * A lesson as listed in short lists (teacher page, my lessons, search): cover, title, teacher,
 * distance in km (text, empty when unknown) and the review state of a published lesson
 * (2 = approved, 3 = rejected, others = pending).
 */
public class LessonItemEntity extends BaseListEntity {

    public String id;           // 课程id
    public String title;        // 课程名称
    public String image;        // 课程封面
    public String teacherName;  // 老师名称
    public String teacherImg;   // 老师头像
    public String distance;     // 距离（km）
    public int state;           // 审核状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
