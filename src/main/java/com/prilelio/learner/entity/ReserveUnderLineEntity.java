/*
 * Represents one booked trial lesson in a list: school phone, name and logo, lesson name and logo,
 * booking and trial times, the lesson id and a state code. The four show methods at the end read
 * the state string to decide which parts of an item to display, so changing state through setState
 * or changeAuditionState changes what the item shows. Booking time shows only for "00", the school
 * phone only for "01", the success button only for "02", and the trial section for any of the
 * three.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.StringTokenizer;

public class ReserveUnderLineEntity extends BaseListEntity {
    //状态
    public String state;
    //学校电话
    public String schoolPhone;
    //学校名称
    public String schoolName;
    //学校logo
    public String schoolLogo;
    //课程名称
    public String lessonName;
    //课程logo
    public String lessonLogo;
    //预约时间
    @SerializedName("subscribleDate")
    public String reserveDate;
    //试听时间
    public String auditionDate;
    //课程id
    public String lessonId;

    /**
     * Read from the key "subscribleId" by its own name; as an int it is 0 when the key is absent.
     */
    public int subscribleId;

    private String getNoSecond(String time){
        if(StringUtils.isEmpty(time)){
            return "";
        }

        StringTokenizer tokenizer = new StringTokenizer(time, ":");
        String hour = tokenizer.nextToken();
        String minu = tokenizer.nextToken();
        time = hour + ":" + minu;
        return time;
    }


    /**
     * 变更状态
     */
    public void changeAuditionState(String state){
        // Does the same as setState; either call immediately changes the results of the four show
        // methods.
        this.state = state;
    }



    public String getAuditionDate() {
        return auditionDate;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonLogo() {
        return lessonLogo;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolPhone() {
        return schoolPhone;
    }

    public String getState() {
        return state;
    }

    public int getSubscribleId() {
        return subscribleId;
    }

    public void setAuditionDate(String auditionDate) {
        this.auditionDate = auditionDate;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonLogo(String lessonLogo) {
        this.lessonLogo = lessonLogo;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolPhone(String schoolPhone) {
        this.schoolPhone = schoolPhone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubscribleId(int subscribleId) {
        this.subscribleId = subscribleId;
    }
    //控制试听时间的显示与否
    public boolean showAuditionCancel(){
        // Uses "00".equals(state) so a null state gives false without throwing; the match is
        // exact, so "0" or "00 " match nothing.
        if ("00".equals(state) || "01".equals(state) || "02".equals(state)) {
            return true;
        } else {
            return false;
        }
    }
    //控制预约时间的显示与否
    public boolean showReservedTime(){
        // True only for "00"; for "01" or "02" the trial section still shows but the booking time
        // does not.
        if("00".equals(state)){
            return true;
        }else{
            return false;
        }
    }
    //控制试听成功按钮的显示与否
    public boolean showAuditionSuccess(){
        // True only for "02", one of the three states in which showAuditionCancel also holds.
        if("02".equals(state)){
            return true;
        }else{
            return false;
        }
    }
    //控制学校电话的显示与否
    public boolean showSchoolPhone() {
        // True only for "01", so the school phone and the success button never show together.
        if("01".equals(state)){
            return true;
        }else{
            return false;
        }
    }
}
