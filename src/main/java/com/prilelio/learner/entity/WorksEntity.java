/*
 * Models one published video work with its author or school details, counts of collections,
 * comments and likes, and flags for liked and collected state. Gson's SerializedName annotations
 * bind server keys to Java names that differ, for example "fabulousNum" to zanCount and "videoId"
 * to id, so the key, not the field name, must match the payload; unannotated fields are matched by
 * their own names. Counts can be moved by one with the change methods and turned into display text
 * by the getShow methods, which share one formatting rule, while mediaSource drives the person,
 * school and media-type checks.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

public class WorksEntity extends BaseListEntity {

    /**
     * collectionNum : 0
     * collectionFlag : 0
     * commentNum : 7
     * description : 接口参数配置
     * fabulousNum : 19
     * fabulousFlag : 1
     * stuId : 10104
     * videoId : AEMUG1HVB3ZYXTNQ
     * videoType : 01
     */

    @SerializedName("stuHeadUrl")
    public String authorHeadUrl;// 学生头像
    @SerializedName("collectionNum")
    public int collectionCount;// 作品被收藏的数量
    /**
     * 1 means collected, as isCollection tests; any other value, including 0, reads as not
     * collected.
     */
    @SerializedName("collectionFlag")
    public int collectionFlag;// 是否收藏
    @SerializedName("commentNum")
    public int commentCount;// 作品被评论的数量
    @SerializedName("fabulousNum")
    public int zanCount;// 作品被点赞的数量
    /**
     * Same rule as collectionFlag: isZan returns true only for 1.
     */
    @SerializedName("fabulousFlag")
    public int zanFlag;// 是否点赞
    @SerializedName("coverImageUrl")
    public String coverImage;// 视频封面
    public String address;// 静态资源 路径
    @SerializedName("description")
    public String introduce;// 描述
    @SerializedName("stuId")
    public int studentId;// 学生id
    @SerializedName("userName")
    public String studentName;// 学生名称
    @SerializedName("videoId")
    public String id;// 视频id
    /**
     * "01" and "02" are the only codes the checks below recognise; isPersonVideo and isSchoolVideo
     * both return false for anything else, including null.
     */
    @SerializedName("videoType")
    public String mediaSource;// 媒体来源 01：学生;02：学校
    public String headUrl;// 学校头像
    @SerializedName("schoolName")
    public String schoolName;// 学校名称
    @SerializedName("schoolHeadUrl")
    public String schoolUrl;// 学校头像地址
    public int schoolId;// 学校id

    public String mediaUrl;// 播放地址
    public String project;//  学习项目
    public String title;// 标题

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    /**
     * Kept as a string holding "0" or "1" by its note; nothing here parses or checks it.
     */
    public String isUser;// （0-其他，1-用户自己）

    /**
     * Not annotated, so it is filled only if the payload has a "position" key; otherwise it stays
     * 0 until setPosition is called.
     */
    public int position;

    public boolean hindDouble;// 设置隐藏双击图标

    public boolean hindIcon;// 设置隐藏封面页

    public int playCount;// 视频播放统计

    /**
     * Adds or removes one without touching collectionFlag and without a floor, so taking one from
     * 0 gives -1, which getShowCollectionCount then shows as the label text. Callers change the
     * flag separately.
     */
    public void changeCollectionCount(boolean isAddCount){
        collectionCount = isAddCount ? collectionCount + 1 : collectionCount - 1;
    }

    /**
     * Same one-step change for likes; zanFlag is left as it is.
     */
    public void changeZanCount(boolean isAddCount){
        zanCount = isAddCount ? zanCount + 1 : zanCount - 1;
    }

    public boolean isHindIcon() {
        return hindIcon;
    }

    public void setHindIcon(boolean hindIcon) {
        this.hindIcon = hindIcon;
    }

    /**
     * This accessor uses the field's own name instead of an is-prefix, so bean-style lookups that
     * expect isHindDouble will not find it.
     */
    public boolean hindDouble() {
        return hindDouble;
    }

    public void setHindDouble(boolean hindDouble) {
        this.hindDouble = hindDouble;
    }

    //是否是点赞状态  作品
    public boolean isZan(){
        return 1 == zanFlag;
    }

    //是否是收藏状态 作品
    public boolean isCollection(){
        return 1 == collectionFlag;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthorHeadUrl() {
        return authorHeadUrl;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    // 01：学生视频返回1;其他返回2
    public int getMediaType(){
        // Maps the source code to a number: "01" gives 1, and every other value, whether "02", an
        // unknown code or null, gives 2, so school and unrecognised sources are not told apart
        // here.
        return "01".equals(mediaSource) ? 1 : 2;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPosition() {
        return position;
    }

    public String getProject() {
        return project;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolUrl() {
        return schoolUrl;
    }

    public String getShowCollectionCount() {
        // Display rule shared by the three getShow methods: zero or negative shows a text label, 1
        // to 9999 the plain number, and 10000 or more the whole count of ten-thousands followed by
        // "w", truncated by integer division.
        if (collectionCount <= 0){
            return "收藏";
        }else if (collectionCount < 10000){
            return String.valueOf(collectionCount);
        }else {
            // For example 25999 / 10000 is 2, so it shows "2w", not "2.6w".
            return (collectionCount / 10000) + "w";
        }
    }

    public String getShowCommentCount() {
        if (commentCount <= 0){
            return "评论";
        }else if (commentCount < 10000){
            return String.valueOf(commentCount);
        }else {
            return (commentCount / 10000) + "w";
        }
    }

    public String getShowZanCount() {
        if (zanCount <= 0){
            return "已学";
        }else if (zanCount < 10000){
            return String.valueOf(zanCount);
        }else {
            return (zanCount / 10000) + "w";
        }
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTitle() {
        return title;
    }

    public int getZanCount() {
        return zanCount;
    }

    public int getZanFlag() {
        return zanFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthorHeadUrl(String authorHeadUrl) {
        this.authorHeadUrl = authorHeadUrl;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolUrl(String schoolUrl) {
        this.schoolUrl = schoolUrl;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public void setZanFlag(int zanFlag) {
        this.zanFlag = zanFlag;
    }

    public boolean isPersonVideo() {
        // Unlike getMediaType, a null or unknown source makes both this and isSchoolVideo return
        // false.
        return "01".equals(mediaSource);
    }

    public boolean isSchoolVideo(){
        return "02".equals(mediaSource);
    }
}
