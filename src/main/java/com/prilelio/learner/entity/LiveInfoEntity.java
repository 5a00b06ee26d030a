/*
 * Session data for entering a live lesson room: user identity, two token strings, the room ID,
 * whiteboard parameters in BoardBean, and the school and lesson shown there. The string and int
 * codes become booleans through small checks: payment, trial and collection use the value 1,
 * broadcaster uses "Y", and the live source uses "01" or "02". The class and its nested BoardBean
 * are both Serializable, which lets the whole object be Java-serialized, for example to pass
 * between screens.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveInfoEntity implements Serializable {
    public String userId;
    public String userName;
    public String rtmToken;
    public String rtcToken;
    public String roomId;
    public int lessonId;
    @SerializedName("schoolId")
    public int schoolId;
    public String schoolName;

    @SerializedName("schoolLogoUrl")
    public String schoolImage;

    /**
     * Only the value 1 makes isTryIt() true.
     */
    public int isTry;                      // 是否试看：1：是

    @SerializedName("lessonsTitle")
    public String lessonTitle;

    @SerializedName("collectFlag")
    public int collectionFlag;             // 学校是否收藏：1：是

    public BoardBean board;                // 白板参数

    // 是否已支付：1：是
    public int isPayment = 0;

    public String directType;              // 直播方式：01：PC端，02：APP端

    /**
     * A string flag; only the exact uppercase "Y" counts as broadcaster.
     */
    public String isBroadcaster;           // Y：主播
    @SerializedName("online")
    public int broadcasterOnline;          // 主播是否在线：1：在线

    //=========================================================================================
    public boolean isPayment() {
        return 1 == isPayment;
    }

    // 是否主播
    public boolean isBroadcaster() {
        return "Y".equals(isBroadcaster);
    }

    // 主播是否在线
    public boolean hasBroadcaster() {
        return 1 == broadcasterOnline;
    }
    // 在线
    public int getBroadcasterOnline() {
        return broadcasterOnline;
    }

    public void setBroadcasterOnline(int broadcasterOnline) {
        this.broadcasterOnline = broadcasterOnline;
    }

    // app直播
    public boolean isAppLive() {
        // Null-safe through the literal; any directType other than "01" or "02" makes both
        // isAppLive and isPCLive false.
        return "02".equals(directType);
    }

    // pc直播
    public boolean isPCLive() {
        return "01".equals(directType);
    }

    public boolean isCollectionSchool() {
        return 1 == collectionFlag;
    }

    public boolean isTryIt() {
        return 1 == isTry;
    }

    // ================================================getter/setter==============================

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolImage() {
        return schoolImage;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getIsTry() {
        return isTry;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public String getIsBroadcaster() {
        return isBroadcaster;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public BoardBean getBoard() {
        return board;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolImage(String schoolImage) {
        this.schoolImage = schoolImage;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setIsTry(int isTry) {
        this.isTry = isTry;
    }

    public void setIsBroadcaster(String isBroadcaster) {
        this.isBroadcaster = isBroadcaster;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public void setBoard(BoardBean board) {
        this.board = board;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    /**
     * Must stay Serializable as well, because the outer class holds a BoardBean field and Java
     * serialization would fail on a field whose type cannot be serialized.
     */
    public static class BoardBean implements Serializable {
        public String uuid;
        public String boardToken;

        public String getUuid() {
            return uuid;
        }

        public String getBoardToken() {
            return boardToken;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setBoardToken(String boardToken) {
            this.boardToken = boardToken;
        }
    }

}
