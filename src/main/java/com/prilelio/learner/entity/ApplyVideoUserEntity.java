/*
 * Carries a seatVideo string together with a list of ApplyVideoUser entries, each holding an
 * avatar URL, a user id, a name and a study duration.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class ApplyVideoUserEntity {

    /**
     * Both fields start non-null (an empty string and an empty list), so their getters return null
     * only after a setter passes null.
     */
    public String seatVideo="";
    public List<ApplyVideoUser> applyVideoUsers=new ArrayList<>();

    public List<ApplyVideoUser> getApplyVideoUsers() {
        return applyVideoUsers;
    }

    public String getSeatVideo() {
        return seatVideo;
    }

    public void setApplyVideoUsers(List<ApplyVideoUser> applyVideoUsers) {
        this.applyVideoUsers = applyVideoUsers;
    }

    public void setSeatVideo(String seatVideo) {
        this.seatVideo = seatVideo;
    }

    /**
     * Extends BaseListEntity, so entries can go into the same lists as other BaseListEntity items.
     */
    public static class ApplyVideoUser extends BaseListEntity {

        /**
         * Only faceUrl defaults to an empty string; userName and studyDuration stay null and
         * userId stays 0 until set.
         */
        public String faceUrl="";
        public int userId;
        public String userName;
        public String studyDuration;

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getStudyDuration() {
            return studyDuration;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setStudyDuration(String studyDuration) {
            this.studyDuration = studyDuration;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
