/*
 * Describes one class room as a BaseListEntity list item: cover, names, grade, schedule text,
 * study content, member avatars and count, plus the int and boolean flags that the field comments
 * explain. Every field is public and also has a plain getter and setter that read or write it
 * directly, with no checks or conversions.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomEntity extends BaseListEntity {

    /**
     * The String fields and userCount have no initializer, so they stay null or 0 until set.
     * userCount is not tied to the size of faceUrlList.
     */
    public String coverImageUrl;
    public String grade;
    public String ownerName;
    public String playTime;
    public String roomId;
    public String roomName;
    public String roomType;
    public String areaCode;//3位地域码
    public String studyContent;
    /**
     * Starts as an empty list, but setFaceUrlList stores whatever list it is given, null included,
     * without copying it.
     */
    public List<String> faceUrlList=new ArrayList<>();
    public int userCount;
    /**
     * Defaults to 0, so an instance whose roomFlag is never set reads as a public room.
     */
    public int roomFlag=0;//房间类型 0.公开房 1.密码房
    /**
     * Defaults to 1, so an unset playFlag reads as booked but not yet started.
     */
    public int playFlag=1;//房间上线时间类型 0.不分类型 1.预约未开课 2.正在直播 3.直播结束
    public boolean showOwnerCancel=false;//true显示补课按钮
    /**
     * Defaults to true, so an unset instance reads as a sub room rather than the main room.
     */
    public boolean subRoomFlag=true;//true副房间 false 主房间
    public int userId=0;//最近上课成员的userId

    public String getAreaCode() {
        return areaCode;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public List<String> getFaceUrlList() {
        return faceUrlList;
    }

    public String getGrade() {
        return grade;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getPlayFlag() {
        return playFlag;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getRoomFlag() {
        return roomFlag;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getStudyContent() {
        return studyContent;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isShowOwnerCancel() {
        return showOwnerCancel;
    }

    public boolean isSubRoomFlag() {
        return subRoomFlag;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setFaceUrlList(List<String> faceUrlList) {
        this.faceUrlList = faceUrlList;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setShowOwnerCancel(boolean showOwnerCancel) {
        this.showOwnerCancel = showOwnerCancel;
    }

    public void setStudyContent(String studyContent) {
        this.studyContent = studyContent;
    }

    public void setSubRoomFlag(boolean subRoomFlag) {
        this.subRoomFlag = subRoomFlag;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
