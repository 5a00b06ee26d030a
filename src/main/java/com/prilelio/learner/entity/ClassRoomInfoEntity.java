/*
 * Holds a room's state as seen by one user: room identity and notice, the owner, the user's own id
 * and name, the rtcToken, rtmToken and agoraAppId values, banSpeakFlag, the avatar list, the liked
 * ids and the current video users. Most accessors read or write a field as it is. The exceptions
 * are the owner flag, which is turned into a boolean, and the app id pair, whose names differ from
 * the field's.
 */
package com.prilelio.learner.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassRoomInfoEntity  implements Serializable {

    /**
     * userCount and banSpeakFlag start at 0 and false, and all three lists start empty, so a fresh
     * instance has no null lists.
     */
    public int userCount=0;
    public boolean banSpeakFlag=false;
    public String faceUrl;
    public String roomId;
    public String roomName;
    public String roomNotice;
    /**
     * Stored as an int but read through getRoomOwnerFlag as a boolean.
     */
    public int roomOwnerFlag;
    public int roomOwnerId;
    public String roomType;
    public String rtcToken;
    public String rtmToken;
    public String agoraAppId;
    public int userId;
    public String userName;
    public List<String> faceUrlList=new ArrayList<>();
    /**
     * Typed as ArrayList rather than List, so setLikeAnchors accepts only an ArrayList.
     */
    public ArrayList<Integer> likeAnchors=new ArrayList<>();
    public List<VideoUserListEntity.VideoUser> videoUsers=new ArrayList<>();

    /**
     * The app id lives in agoraAppId, and getAppid and setAppid are its only accessors.
     */
    public String getAppid() {
        return agoraAppId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public List<String> getFaceUrlList() {
        return faceUrlList;
    }

    public ArrayList<Integer> getLikeAnchors() {
        return likeAnchors;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    /**
     * True only when roomOwnerFlag is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean getRoomOwnerFlag() {
        return roomOwnerFlag == 1;
    }

    public int getRoomOwnerId() {
        return roomOwnerId;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this object.
     */
    public List<VideoUserListEntity.VideoUser> getVideoUsers() {
        return videoUsers;
    }

    public boolean isBanSpeakFlag() {
        return banSpeakFlag;
    }

    public void setAppid(String appid) {
        this.agoraAppId = appid;
    }

    public void setBanSpeakFlag(boolean banSpeakFlag) {
        this.banSpeakFlag = banSpeakFlag;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFaceUrlList(List<String> faceUrlList) {
        this.faceUrlList = faceUrlList;
    }

    public void setLikeAnchors(ArrayList<Integer> likeAnchors) {
        this.likeAnchors = likeAnchors;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void setRoomOwnerFlag(int roomOwnerFlag) {
        this.roomOwnerFlag = roomOwnerFlag;
    }

    public void setRoomOwnerId(int roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoUsers(List<VideoUserListEntity.VideoUser> videoUsers) {
        this.videoUsers = videoUsers;
    }
}
