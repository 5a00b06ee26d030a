/*
 * Holds a study room's member count and member list, each member being a RoomUserInfo with id,
 * avatar, name, study hours, a video flag and a mute flag. The list starts as an empty ArrayList,
 * so a read before data arrives gives no null, though the setter can still replace it with null.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class RoomUserListEntity {
    /**
     * Kept as a String and never derived from the list's size.
     */
    public String studyRoomUserCount;
    public List<RoomUserInfo> studyRoomUserList = new ArrayList<>();

    public String getStudyRoomUserCount() {
        return studyRoomUserCount;
    }

    public List<RoomUserInfo> getStudyRoomUserList() {
        return studyRoomUserList;
    }

    public void setStudyRoomUserCount(String studyRoomUserCount) {
        this.studyRoomUserCount = studyRoomUserCount;
    }

    public void setStudyRoomUserList(List<RoomUserInfo> studyRoomUserList) {
        this.studyRoomUserList = studyRoomUserList;
    }

    public static class RoomUserInfo extends BaseListEntity {
        public int userId = 0;
        public String faceUrl = "";
        public String userName = "";
        public String studyHour = "";

        /**
         * Stored as an int; getVideoUserFlag reports true only when it equals 1, so 0, 2 or -1 all
         * read as false.
         */
        public int videoUserFlag = 0;

        public boolean banSpeakFlag = false;

        /**
         * The only constructor, so each member is made with an avatar address; the other fields
         * keep their defaults of 0, empty strings and false until set.
         */
        public RoomUserInfo(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getStudyHour() {
            return studyHour;
        }


        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public boolean getVideoUserFlag() {
            return videoUserFlag == 1;
        }

        /**
         * isMute and setMute read and write banSpeakFlag, so the mute name and the field name
         * refer to one value.
         */
        public boolean isMute() {
            return banSpeakFlag;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setMute(boolean banSpeakFlag) {
            this.banSpeakFlag = banSpeakFlag;
        }

        public void setStudyHour(String studyHour) {
            this.studyHour = studyHour;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVideoUserFlag(int videoUserFlag) {
            this.videoUserFlag = videoUserFlag;
        }
    }
}
