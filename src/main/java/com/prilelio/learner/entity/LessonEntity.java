/*
 * Holds one lesson's data as filled from JSON by Gson, with SerializedName mapping server keys
 * onto differently named fields, and turns raw server codes into booleans for callers. Type checks
 * compare the string lessonsType against the literals "1" to "4", and the int flags against 1. The
 * cover image is kept as a plain Object because it may arrive as a single value or as an array.
 * getShowLessonImage and getShowLessonImageList are the two methods that read that field; the
 * first calls the second when the value's text looks like an array.
 */
package com.prilelio.learner.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import app.activity2.CrashLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程Entity:含课程地址、学校电话、课程时间等
 */
public class LessonEntity extends BaseListEntity {
    /**
     * Log tag from the simple class name, passed to CrashLogger when the image list cannot be
     * parsed.
     */
    public static final String TAG = LessonEntity.class.getSimpleName();

    /**
     * Not annotated, so Gson matches it by the JSON key "lessonsId".
     */
    public String lessonsId;               // 课程ID
    @SerializedName("classDay")
    public int classDay;
    public int classTimes;

    @SerializedName("lessonsTitle")
    public String lessonName;

    @SerializedName("coverImage")
    public Object lessonImage;

    @SerializedName("lessonsTagInfo")
    public List<String> labels;

    @SerializedName("lessonsCommentCount")
    public int commentCount;

    public int isCollect;                  // 是否收藏：1：是

    @SerializedName("lessonsContent")
    public String content;                 // 课程介绍
    public String mediaUrl;                // 视频介绍Url

    @SerializedName("lessonsGradeScore")
    public float score;                    // 课程评分

    @SerializedName("lessonsOriginalPrice")
    public String price;                   // 课程原价

    @SerializedName("lessonsPrice")
    public String studentPrice;            // 课程学生实际付的价格

    public int subscribleBtn;              // 是否显示预约按钮：1：是

    /**
     * Kept as a string, so the is...Lesson checks compare text, and a number-typed field would
     * need those checks changed.
     */
    public String lessonsType;             // 课程类型：1:点播课程(视频) / 2:直播课程 / 3:线下课程 / 4:图文课程

    @SerializedName("lessonsDirectState")
    public int liveState;                  // 直播状态

    /**
     * Filled from JSON or setLessonsTypeName only; no method here derives it from lessonsType.
     */
    public String lessonsTypeName;

    /*直播课程*/
    @SerializedName("countDownStartTime")
    public long sysTime;                   // 倒计时开始时间
    @SerializedName("countDownEndTime")
    public long endTime;                   // 倒计时结束时间

    /*线下课程*/
    public String address;                 // 课程地址

    public double latitude;                // 课程纬度

    public double longitude;               // 课程经度

    /**
     * Only the value 1 makes isPayment() true; setLessonPayment writes that value locally.
     */
    public int isPayment;                    // 是否支付该课程：1：已支付

    @SerializedName("lessonsStartTime")
    public long startTime;                 // 课程开始时间

    /*课程所属学校信息*/
    public int schoolId;                   // 课程所属学校ID

    @SerializedName("schoolCoverImageUrl")
    public Object schoolImage;             // 课程所属学校缩略图Url

    public String schoolName;              // 课程所属学校名称

    public String schoolPhone;             // 学校联系电话

    @SerializedName("teacherInfoDTOs")
    public List<TeacherEntity> teacherList;// 授课老师列表信息

    public String schoolIntroduce;         // 机构介绍

    @SerializedName("schoolImAccount")
    public String IMAccount;               // 学校IM账号

    public int isFree;                     // 是否免费课程：1：是

    public int isVip;                      // 是否VIP课程：1：是

    // 活动相关
    public int activityType = 0;                   // 活动类型：0表示不是活动课程
    /**
     * Has no SerializedName and is read and written through isShareDiscountFlag and
     * setShareDiscountFlag.
     */
    public boolean activityLessonFlag = false;     // 分享专属分销标志位
    @SerializedName("activityLessonInfoList")
    public List<LessonsActive> activities;         // 对应优惠活动
    public String activityRuleDesc;                // 活动规则说明

    @SerializedName("activityDesc")
    public String shareDialogString;               // 活动弹窗描述
    /**
     * Holds more LessonEntity objects, so Gson can nest lessons inside a lesson to any depth the
     * JSON gives.
     */
    public List<LessonEntity> recommendLessonsList;// 相关课程推荐
    /**
     * Default success text, returned by getShareBackDesc until replaced through setShareBackDesc
     * or JSON.
     */
    public String shareBackDesc = "分享成功";        // 分享成功返回的弹窗描述

    // ============================================================================================

    public boolean isLiveLesson() {
        // Calling equals on the literal makes a null lessonsType give false instead of throwing;
        // the three checks below work the same way.
        return "2".equals(lessonsType);
    }

    public boolean isUnderLineLesson() {
        return "3".equals(lessonsType);
    }

    public boolean isImageTextLesson() {
        return "4".equals(lessonsType);
    }

    public boolean isVideoLesson() {
        return "1".equals(lessonsType);
    }



    public boolean isPayment() {
        // Any value other than 1, including the default 0, counts as unpaid.
        return 1 == isPayment;
    }

    // 免费课程
    public boolean isFreeLesson() {
        return 1 == isFree;
    }

    public boolean isCollection() {
        return 1 == isCollect;
    }

    // 标记课程已支付
    public void setLessonPayment() {
        // Changes only this object; nothing here sends the new state to the server.
        isPayment = 1;
    }

    public boolean isActivityType() {
        // Any nonzero type, negative ones too, counts as an activity lesson.
        return activityType != 0;
    }

    // 是否支持分享专享优惠折扣
    public boolean isShareDiscountFlag() {
        return activityLessonFlag;
    }

    public void setShareDiscountFlag(boolean activityLessonFlag) {
        this.activityLessonFlag = activityLessonFlag;
    }

    public List<LessonsActive> getActivities() {
        return activities;
    }

    public String getActivityRuleDesc() {
        return activityRuleDesc;
    }

    public boolean showSubscribleBtn() {
        // The button shows only for the value 1.
        return 1 == subscribleBtn;
    }

    public String getShareDialogString() {
        return shareDialogString;
    }

    public boolean isVip() {
        return 1 == isVip;
    }

    public String getShareBackDesc() {
        return shareBackDesc;
    }

    // ===============================getter / setter========================================================
    public int getSchoolId() {
        return schoolId;
    }

    public List<LessonEntity> getRecommendLessonsList() {
        return recommendLessonsList;
    }

    public Object getSchoolImage() {
        return schoolImage;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolPhone() {
        return schoolPhone;
    }

    public List<TeacherEntity> getTeacherList() {
        return teacherList;
    }

    public String getSchoolIntroduce() {
        return schoolIntroduce;
    }

    public String getIMAccount() {
        return IMAccount;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getLessonsTypeName() {
        return lessonsTypeName;
    }

    public int getLiveState() {
        return liveState;
    }

    public long getSysTime() {
        return sysTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStudentPrice() {
        return studentPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getLessonsId() {
        return lessonsId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }

    public String getLessonsType() {
        return lessonsType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getClassDay() {
        return classDay;
    }

    public int getClassTimes() {
        return classTimes;
    }

    public Object getLessonImage() {
        return lessonImage;
    }

    /**
     * 获取展示图片，图片为数组时取第一张
     *
     * @return 显示图片URL
     */
    public String getShowLessonImage() {
        // A null image gives null here, so callers must handle a missing cover.
        if (null == lessonImage) {
            return null;
        } else if (String.valueOf(lessonImage).startsWith("[")
                && String.valueOf(lessonImage).endsWith("]")) {
            // For example, an array value whose text is "[a.jpg, b.jpg]" goes through the list
            // parser and yields "a.jpg".
            List<String> datalist = getShowLessonImageList();
            if(null != datalist && datalist.size() > 0) {
                return datalist.get(0);
            } else {
                // An array with no entries falls back to the text form of the field itself.
                return String.valueOf(lessonImage);
            }
        } else {
            // A plain string URL is returned unchanged.
            return String.valueOf(lessonImage);
        }
    }

    /**
     * 课程图片列表
     *
     * @return 处理数据
     */
    public List<String> getShowLessonImageList() {
        // A null field gives null here, not an empty list.
        if (lessonImage == null) {
            return null;
        } else {
            // Round-trips the Object through Gson: it is written back to JSON and then read as
            // List<String>, which turns whatever Gson built for an array into strings.
            Gson gson4 = new GsonBuilder().serializeNulls().create();
            List<String> datalist;
            try {
                String ret4 = gson4.toJson(lessonImage);
                java.lang.reflect.Type type4 = new TypeToken<List<String>>() {
                }.getType();
                // A single string value serializes to a JSON string rather than an array, so
                // reading it as a list throws JsonSyntaxException and sends control to the catch.
                datalist = gson4.fromJson(ret4, type4);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                CrashLogger.infoLog(TAG, "图片转数组异常" + Log.getStackTraceString(e));

                // The fallback wraps the raw value as a one-element list, so callers still get a
                // list when the server sent a single image.
                datalist = new ArrayList<>();
                datalist.add(String.valueOf(lessonImage));
            }

            return datalist;
        }
    }

    public void setLessonsId(String lessonsId) {
        this.lessonsId = lessonsId;
    }

    public void setLessonImage(Object lessonImage) {
        this.lessonImage = lessonImage;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStudentPrice(String studentPrice) {
        this.studentPrice = studentPrice;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSubscribleBtn(int subscribleBtn) {
        this.subscribleBtn = subscribleBtn;
    }

    public void setLessonsType(String lessonsType) {
        this.lessonsType = lessonsType;
    }

    public void setLessonsTypeName(String lessonsTypeName) {
        this.lessonsTypeName = lessonsTypeName;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolImage(Object schoolImage) {
        this.schoolImage = schoolImage;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolPhone(String schoolPhone) {
        this.schoolPhone = schoolPhone;
    }

    public void setTeacherList(List<TeacherEntity> teacherList) {
        this.teacherList = teacherList;
    }

    public void setSchoolIntroduce(String schoolIntroduce) {
        this.schoolIntroduce = schoolIntroduce;
    }

    public void setIMAccount(String IMAccount) {
        this.IMAccount = IMAccount;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setClassDay(int classDay) {
        this.classDay = classDay;
    }

    public void setClassTimes(int classTimes) {
        this.classTimes = classTimes;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivities(List<LessonsActive> activities) {
        this.activities = activities;
    }

    public void setActivityRuleDesc(String activityRuleDesc) {
        this.activityRuleDesc = activityRuleDesc;
    }

    public void setShareDialogString(String shareDialogString) {
        this.shareDialogString = shareDialogString;
    }

    public void setRecommendLessonsList(List<LessonEntity> recommendLessonsList) {
        this.recommendLessonsList = recommendLessonsList;
    }

    public void setShareBackDesc(String shareBackDesc) {
        this.shareBackDesc = shareBackDesc;
    }
}
