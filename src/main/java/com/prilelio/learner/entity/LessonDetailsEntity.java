/*
 * Holds a lesson's details: teacher, company, location and distance, text descriptions, media URL,
 * rating, comment count and collect flags. When Gson handles this class, score and commentCount
 * map to the JSON names given in @SerializedName. coverImage is kept untyped, and getCoverImage
 * turns whatever it holds into a list of strings, falling back to a one-element list when the
 * value is not an array.
 */
package com.prilelio.learner.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.activity2.CrashLogger;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailsEntity {
    /**
     * Log tag passed to CrashLogger when getCoverImage falls back.
     */
    public static final String TAG = "LessonDetailsEntity";

    public String address;
    public String company;
    /**
     * Kept as Object. When Gson parses JSON into an Object field, an array becomes a List, a
     * string becomes a String and a number becomes a Double, and getCoverImage handles each of
     * these shapes.
     */
    public Object coverImage;
    public String detailDesc;
    public String distance;
    public String introduce;
    public String jobYears;
    /**
     * Latitude and longitude are held as strings, and nothing here parses them.
     */
    public String latitude;
    public String lessonDetail;
    public String lessonId;
    public String longitude;
    public String teacherId;
    public String teacherImg;
    public String teacherName;
    public String technical;
    public String title;
    public String mediaUrl;
    @SerializedName("lessonsGradeScore")
    public float score;                    // 课程评分（满分10）
    @SerializedName("lessonsCommentCount")
    public int commentCount;               // 课程评价数
    /**
     * collectFlag starts false and collectShow true; their getters use the get prefix rather than
     * is.
     */
    public boolean collectFlag = false;
    public boolean collectShow = true;

    public String getAddress() {
        return address;
    }

    public boolean getCollectFlag() {
        return collectFlag;
    }

    public boolean getCollectShow() {
        return collectShow;
    }

    public float getScore() {
        return score;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCompany() {
        return company;
    }

    /**
     * A null coverImage gives null, not an empty list. Otherwise the value is written back to JSON
     * and read as List<String>, so a List ["a","b"] gives ["a","b"]. A plain String "a.png" is
     * written as a JSON string, which is not an array, so Gson throws JsonSyntaxException and the
     * fallback returns ["a.png"].
     */
    public List<String> getCoverImage() {
        if (coverImage == null) return null;
        // A new Gson is built on each call; serializeNulls keeps null values in the JSON it
        // writes.
        Gson gson = new GsonBuilder().serializeNulls().create();
        List<String> coverImageList;
        try {
            coverImageList =
                    gson.fromJson(gson.toJson(coverImage), new TypeToken<List<String>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            CrashLogger.infoLog(TAG, "图片转数组异常" + Log.getStackTraceString(e));
            // For a Double 5.0 the round trip also fails, and String.valueOf gives the one-element
            // list ["5.0"].
            coverImageList = new ArrayList<>();
            coverImageList.add(String.valueOf(coverImage));
        }
        return coverImageList;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getDistance() {
        return distance;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getJobYears() {
        return jobYears;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLessonDetail() {
        return lessonDetail;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTechnical() {
        return technical;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCoverImage(Object coverImage) {
        this.coverImage = coverImage;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setJobYears(String jobYears) {
        this.jobYears = jobYears;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLessonDetail(String lessonDetail) {
        this.lessonDetail = lessonDetail;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
