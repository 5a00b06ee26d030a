/*
 * Represents one lesson order and maps its two-digit status codes to checks and transitions.
 * orderStatus takes "01" unconfirmed, "02" confirmed, "03" refunded and "04" finished, compared as
 * strings. The set methods change the status and the comment flag together: confirming turns
 * commenting on, finishing turns it off, and a refund leaves the flag as it was. These changes
 * touch only this object.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * 我的课程对应
 *      课程订单实体
 */
public class LessonOrderEntity extends BaseListEntity {
    public static final String TAG = "LessonOrderEntity";

    public String orderId;                 // 订单ID
    public String orderNo;                 // 订单编号
    public String orderStatus;             // 订单状态：01：未确认，02：已确认，03：退款，04：完成
    public String price;                   // 课程价格
    public String createDate;              // 创建时间

    public int commentFlag;                // 课程是否可点评：1：可点评

    public String lessonId;                // 课程ID
    @SerializedName("type")
    public String lessonType;              // 课程类型

    @SerializedName("logoUrl")
    public String schoolLogoUrl;           // 培训班缩略图Url
    public String schoolName;              // 培训班名称

    @SerializedName("lessonCoverImageUrl")
    public String lessonImageUrl;          // 课程缩略图Url
    @SerializedName("title")
    public String lessonTitle;             // 课程标题


    // ==========================================调用方法==================================
    public boolean isUnderLineLesson() {
        return "3".equals(lessonType);
    }

    // 该订单是否已确认
    public boolean isOrderConfirm() {
        // Status values are compared as text, so "2" without the leading zero does not count as
        // confirmed.
        return "02".equals(orderStatus);
    }

    // 该订单是否未确认
    public boolean isOrderNotConfirm() {
        return "01".equals(orderStatus);
    }

    // 该订单是否已完成
    public boolean isOrderFinish() {
        return "04".equals(orderStatus);
    }

    /**
     * Clearing commentFlag with the status makes isOrderCanComment() false once the order is
     * finished.
     */
    public void setOrderFinish() {
        this.orderStatus = "04";
        this.commentFlag = 0;
    }

    // 是否退款
    public boolean isOrderRefund() {
        return "03".equals(orderStatus);
    }

    public void setOrderRefund() {
        // Changes only the status; a comment flag set earlier stays as it was.
        this.orderStatus = "03";
    }

    // 当前订单是否可点评
    public boolean isOrderCanComment() {
        // Only the value 1 allows commenting.
        return 1 == commentFlag;
    }

    //确认付款，同时课程可点评
    public void setOrderConfirmCanComment() {
        // Moves to "02" and allows commenting in one step, so the two fields do not drift apart
        // after a payment is confirmed.
        this.orderStatus = "02";
        this.commentFlag = 1;
    }

    // ============================================getter/setter=====================================
    public int getCommentFlag() {
        return commentFlag;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonImageUrl() {
        return lessonImageUrl;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonImageUrl(String lessonImageUrl) {
        this.lessonImageUrl = lessonImageUrl;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSchoolLogoUrl(String schoolLogoUrl) {
        this.schoolLogoUrl = schoolLogoUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
