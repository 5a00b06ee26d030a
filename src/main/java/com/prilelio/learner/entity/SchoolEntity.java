/*
 * Describes one school as a list item: id, name, IM account, phone, location, address, logo,
 * introduction, type, tags, score, its lessons and a single live lesson. Gson fills it from JSON,
 * several fields through keys that differ from their names, such as "mobile" for schoolPhone and
 * "collectFlag" for collectionFlag. isApplyJoin and isCollectionSchool turn the two int flags into
 * booleans that are true only for 1.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.List;

public class SchoolEntity extends BaseListEntity {
    //点直播
    @SerializedName("lessonsDirectDTO")
    public SchoolDetailsLessonEntity liveLesson;
    /**
     * Read from the key "id"; as an int, a missing key leaves 0.
     */
    public int id;
    //IM账号
    @SerializedName(value = "imAccount")
    public String IMAccount;
    //学校电话
    @SerializedName(value = "mobile")
    public String schoolPhone;
    //课程列表
    @SerializedName("schoolLessonsListDTOs")
    public List<SchoolDetailsLessonEntity> lessonList;
    //经度
    public double longitude;
    //学校名称
    public String name;
    //纬度
    public double latitude;
    //是否收藏
    @SerializedName("collectFlag")
    public int collectionFlag;
    //是否可入驻
    public int isApplyToJoin;
    //详细地址
    @SerializedName("address")
    public String schoolAddress;
    //logo
    public String logoUrl;
    //描述信息
    public String introduce;
    //类型
    public String type;
    //标签
    @SerializedName("tags")
    public List<String> labels;
    //评分
    @SerializedName("gradeScore")
    public int score;

    /**
     * Returns the raw int; isCollectionSchool gives the yes/no answer, where any value other than
     * 1 counts as not collected.
     */
    public int getCollectionFlag() {
        return collectionFlag;
    }

    public String getIMAccount() {
        return IMAccount;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsApplyToJoin() {
        return isApplyToJoin;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Latitude and longitude are doubles read from keys of the same names; both are 0.0 when
     * absent, which is also a valid coordinate.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Holds SchoolDetailsLessonEntity items from "schoolLessonsListDTOs", the same type as the
     * single live lesson read from "lessonsDirectDTO".
     */
    public List<SchoolDetailsLessonEntity> getLessonList() {
        return lessonList;
    }

    public SchoolDetailsLessonEntity getLiveLesson() {
        return liveLesson;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getSchoolPhone() {
        return schoolPhone;
    }

    /**
     * Read from "gradeScore" into an int, so it holds whole numbers only.
     */
    public int getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    /**
     * True only when isApplyToJoin is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isApplyJoin(){
        if(isApplyToJoin == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True only when collectionFlag is 1, so setCollectionFlag(1) or setCollectionFlag(0) is how a
     * caller flips the result.
     */
    public boolean isCollectionSchool() {
        if(1 == collectionFlag){
            return true;
        }else{
            return false;
        }
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public void setIMAccount(String IMAccount) {
        this.IMAccount = IMAccount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsApplyToJoin(int isApplyToJoin) {
        this.isApplyToJoin = isApplyToJoin;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLessonList(List<SchoolDetailsLessonEntity> lessonList) {
        this.lessonList = lessonList;
    }

    public void setLiveLesson(SchoolDetailsLessonEntity liveLesson) {
        this.liveLesson = liveLesson;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public void setSchoolPhone(String schoolPhone) {
        this.schoolPhone = schoolPhone;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }
}
