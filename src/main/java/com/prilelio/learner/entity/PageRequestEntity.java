/*
 * Gathers the paged lists and counts the server may return into one holder that Gson fills from a
 * JSON response. Each response fills only the fields whose keys it carries; the rest stay null for
 * lists and 0 for ints, so callers must null-check the list they read. Fields with @SerializedName
 * are matched to the key named in the annotation, so renaming the Java field is harmless but
 * editing the annotation string stops that field from loading. Fields without it are matched by
 * their own name. Getters and setters only pass the same references through.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.entity.find.LessonItemEntity;

import java.util.List;

/**
 * 返回分页列表数据的实体类
 */
public class PageRequestEntity {
    //课程列表
    @SerializedName("lessonsListDTOs")
    public List<LessonEntity> lessonList;
    //分页总数
    public int pageTotal;
    //页码
    public int pageNo;
    //首页推荐实体类
    public List<LessonItemEntity> recommendLessonsList;
    /**
     * Carries no annotation, so it is read from the key "recTotal" itself; nothing here checks it
     * against the size of recommendLessonsList.
     */
    public int recTotal;
    //预约试听
    @SerializedName("subscribleLessons")
    public List<ReserveUnderLineEntity> reserveLessonList;
    //搜索的老师列表
    public List<TeacherInfoEntity> teacherInfos;
    //老师关联的课程列表
    public List<LessonItemEntity> lessonInfos;
    //点直播的课程列表
    @SerializedName("lessonsDirectListDTO")
    public List<LessonEntity> liveLessonList;

    /**
     * Filled from the "smallVideos" key; WorksEntity is also the element type of the collected,
     * personal and school works lists, so one item type serves four sources.
     */
    @SerializedName("smallVideos")
    public List<WorksEntity> circleVideoList;

    //预约直播
    @SerializedName("subscribeLessons")
    public List<LessonEntity> appointLiveLessons;

    /**
     * Filled from "collectSmallVideos"; a separate list from circleVideoList even though both hold
     * WorksEntity items.
     */
    @SerializedName("collectSmallVideos")
    public List<WorksEntity> collectionVideoList;

    /**
     * Filled from "collectSchools"; it uses the same SchoolEntity type as schoolList, so a
     * collected school carries the same fields, collectionFlag included.
     */
    @SerializedName("collectSchools")
    public List<SchoolEntity> collectionSchoolList;

    /**
     * Count read from "directLessonCount"; as an int, a missing key leaves 0 rather than null.
     */
    @SerializedName("directLessonCount")
    public int liveLessonCount;

    /**
     * Count read from "contentLessonCount"; also 0 when the key is absent.
     */
    @SerializedName("contentLessonCount")
    public int lessonCount;

    /**
     * Items come from "commentListDTOs"; the commentTotal field below is read from a different key
     * and is never computed from this list's size.
     */
    @SerializedName("commentListDTOs")
    public List<CommentEntity> commentList;

    /**
     * The JSON key is the generic "dataTotal" but the field is named commentTotal, so any response
     * that sends dataTotal fills it, with or without a comment list.
     */
    @SerializedName("dataTotal")
    public int commentTotal;

    //作品列表
    @SerializedName("personalVideos")
    public List<WorksEntity> worksList;
    //图解答疑
    public List<QuestionImageEntity> qestionImageInfoList;

    //兑换订单
    @SerializedName("orderFinisheds")
    public List<LessonOrderEntity> lessonOrderList;

    //课程评论
    @SerializedName("lessonCommentResponse")
    public List<LessonCommentEntity> lessonCommentList;

    //学校列表
    @SerializedName("schoolListDTOs")
    public List<SchoolEntity> schoolList;

    //学校作品列表
    @SerializedName("schoolMediaListDTOs")
    public List<WorksEntity> schoolWorksList;

    //学习小组列表
    @SerializedName("studyRoomList")
    public List<ClassRoomEntity> classRoomList;

    //系统消息
    @SerializedName("systemNoticeListDTOs")
    public List<SysMsgEntity> sysMsgList;

    //优惠券
    @SerializedName("couponListDTOS")
    public List<CouponEntity> couponList;

    /**
     * appointLiveLessons is filled from "subscribeLessons" while reserveLessonList uses
     * "subscribleLessons"; the two keys differ by one letter and each must stay spelled exactly as
     * the server sends it.
     */
    public List<LessonEntity> getAppointLiveLessons() {
        return appointLiveLessons;
    }

    /**
     * Getters return the stored list itself, so a change a caller makes to it is seen by every
     * other holder of this object.
     */
    public List<WorksEntity> getCircleVideoList() {
        return circleVideoList;
    }

    public List<ClassRoomEntity> getClassRoomList() {
        return classRoomList;
    }

    public List<SchoolEntity> getCollectionSchoolList() {
        return collectionSchoolList;
    }

    public List<WorksEntity> getCollectionVideoList() {
        return collectionVideoList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    /**
     * Returns 0 when the response had no dataTotal key.
     */
    public int getCommentTotal() {
        return commentTotal;
    }

    public List<CouponEntity> getCouponList() {
        return couponList;
    }

    public List<LessonCommentEntity> getLessonCommentList() {
        return lessonCommentList;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public List<LessonItemEntity> getLessonInfos() {
        return lessonInfos;
    }

    public List<LessonEntity> getLessonList() {
        return lessonList;
    }

    public List<LessonOrderEntity> getLessonOrderList() {
        return lessonOrderList;
    }

    public int getLiveLessonCount() {
        return liveLessonCount;
    }

    public List<LessonEntity> getLiveLessonList() {
        return liveLessonList;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * pageTotal and pageNo are read by their own names; nothing here checks that pageNo stays
     * within pageTotal.
     */
    public int getPageTotal() {
        return pageTotal;
    }

    /**
     * The misspelled name is also the JSON key, since the field has no annotation; correcting the
     * spelling would stop the list from loading.
     */
    public List<QuestionImageEntity> getQestionImageInfoList() {
        return qestionImageInfoList;
    }

    public int getRecTotal() {
        return recTotal;
    }

    public List<LessonItemEntity> getRecommendLessonsList() {
        return recommendLessonsList;
    }

    public List<ReserveUnderLineEntity> getReserveLessonList() {
        return reserveLessonList;
    }

    public List<SchoolEntity> getSchoolList() {
        return schoolList;
    }

    public List<WorksEntity> getSchoolWorksList() {
        return schoolWorksList;
    }

    public List<SysMsgEntity> getSysMsgList() {
        return sysMsgList;
    }

    public List<TeacherInfoEntity> getTeacherInfos() {
        return teacherInfos;
    }

    public List<WorksEntity> getWorksList() {
        return worksList;
    }

    /**
     * Setters store the given reference as is, null included, without copying.
     */
    public void setAppointLiveLessons(List<LessonEntity> appointLiveLessons) {
        this.appointLiveLessons = appointLiveLessons;
    }

    public void setCircleVideoList(List<WorksEntity> circleVideoList) {
        this.circleVideoList = circleVideoList;
    }

    public void setClassRoomList(List<ClassRoomEntity> classRoomList) {
        this.classRoomList = classRoomList;
    }

    public void setCollectionSchoolList(List<SchoolEntity> collectionSchoolList) {
        this.collectionSchoolList = collectionSchoolList;
    }

    public void setCollectionVideoList(List<WorksEntity> collectionVideoList) {
        this.collectionVideoList = collectionVideoList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setCouponList(List<CouponEntity> couponList) {
        this.couponList = couponList;
    }

    public void setLessonCommentList(List<LessonCommentEntity> lessonCommentList) {
        this.lessonCommentList = lessonCommentList;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessonInfos(List<LessonItemEntity> lessonInfos) {
        this.lessonInfos = lessonInfos;
    }

    public void setLessonList(List<LessonEntity> lessonList) {
        this.lessonList = lessonList;
    }

    public void setLessonOrderList(List<LessonOrderEntity> lessonOrderList) {
        this.lessonOrderList = lessonOrderList;
    }

    public void setLiveLessonCount(int liveLessonCount) {
        this.liveLessonCount = liveLessonCount;
    }

    public void setLiveLessonList(List<LessonEntity> liveLessonList) {
        this.liveLessonList = liveLessonList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setQestionImageInfoList(List<QuestionImageEntity> qestionImageInfoList) {
        this.qestionImageInfoList = qestionImageInfoList;
    }

    public void setRecTotal(int recTotal) {
        this.recTotal = recTotal;
    }

    public void setRecommendLessonsList(List<LessonItemEntity> recommendLessonsList) {
        this.recommendLessonsList = recommendLessonsList;
    }

    public void setReserveLessonList(List<ReserveUnderLineEntity> reserveLessonList) {
        this.reserveLessonList = reserveLessonList;
    }

    public void setSchoolList(List<SchoolEntity> schoolList) {
        this.schoolList = schoolList;
    }

    public void setSchoolWorksList(List<WorksEntity> schoolWorksList) {
        this.schoolWorksList = schoolWorksList;
    }

    public void setSysMsgList(List<SysMsgEntity> sysMsgList) {
        this.sysMsgList = sysMsgList;
    }

    public void setTeacherInfos(List<TeacherInfoEntity> teacherInfos) {
        this.teacherInfos = teacherInfos;
    }

    public void setWorksList(List<WorksEntity> worksList) {
        this.worksList = worksList;
    }
}
