/*
 * Holds the participant list for a multi-person video session as VideoUser records, each with user
 * ids, an avatar URL, a room-owner flag and a duration. The list field starts as an empty
 * ArrayList, so reading it never yields null unless setVideoUsers is given null.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 多人视频用户列表数据结构
 */

public class VideoUserListEntity {

    /**
     * The setter replaces this reference rather than copying entries, so later changes to the
     * passed list show through here.
     */
    public List<VideoUser> videoUsers = new ArrayList<>();

    public List<VideoUser> getVideoUsers() {
        return videoUsers;
    }

    public void setVideoUsers(List<VideoUser> videoUsers) {
        this.videoUsers = videoUsers;
    }

    /**
     * 视频用户实体
     */
    public static class VideoUser extends BaseListEntity implements Serializable {

        /**
         * videoUserId : 1287
         * shareVideoUserId : 1287
         * roomOwnerFlag : 1
         * videoDuration : 15
         */

        public int videoUserId = 0;// 视频用户id
        public int shareVideoUserId = 0;// 共享视频用户id
        /**
         * Defaults to an empty string rather than null.
         */
        public String videoFaceUrl = "";// 视频用户头像图片地址
        public int roomOwnerFlag = 0;// 房主标识 “1”：是房主;否则不是
        public long videoDuration = 0;// 视频时长

        /**
         * Turns the int flag into a boolean: only the value 1 gives true, so 0, 2 or any other
         * code reads as not the owner.
         */
        public boolean getRoomOwnerFlag() {
            return roomOwnerFlag == 1;
        }

        public int getShareVideoUserId() {
            return shareVideoUserId;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public String getVideoFaceUrl() {
            return videoFaceUrl;
        }

        public int getVideoUserId() {
            return videoUserId;
        }

        public void setRoomOwnerFlag(int roomOwnerFlag) {
            this.roomOwnerFlag = roomOwnerFlag;
        }

        public void setShareVideoUserId(int shareVideoUserId) {
            this.shareVideoUserId = shareVideoUserId;
        }

        public void setVideoDuration(long videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoFaceUrl(String videoFaceUrl) {
            this.videoFaceUrl = videoFaceUrl;
        }

        public void setVideoUserId(int videoUserId) {
            this.videoUserId = videoUserId;
        }
    }
}
