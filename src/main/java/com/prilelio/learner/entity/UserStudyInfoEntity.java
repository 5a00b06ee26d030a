/*
 * Carries one user's study summary for a profile view: avatar URL, user name, today's study time
 * split into hour, minute and second, overall day, duration and session totals, and nested month
 * and week statistics. Every value, counts included, is held as a String, so anything doing
 * arithmetic must parse it and cope with null or empty text; both appear in the sample payloads in
 * the field notes. Fields are public and also reachable through getters and setters that store and
 * return values unchanged, with no validation or defaults.
 */
package com.prilelio.learner.entity;

/**
 * @ Description:   "我的"学习情况实体
 */

public class UserStudyInfoEntity {

    /**
     * monthStudyStatistics : {"monthStudyDuration":"1","monthTotalStudyDuration":"1","monthTotalVideoDuration":null}
     * todayStudyHour : 1
     * todayStudyMin : null
     * todayStudySec : null
     * totalStudyDays : 1
     * totalStudyDuration : 1
     * totalStudyTimes : 1
     * weekStudyStatistics : {"weekStudyDuration":"1","weekTotalStudyDuration":"2","weekTotalVideoDuration":""}
     */

    public String faceUrl;// 头像
    /**
     * Null until set, and nothing here supplies a default object, so callers reading month values
     * through it must check for null first.
     */
    public MonthStudyInfo monthStudyStatistics;// 月份学习情况
    /**
     * Today's time is spread over three separate strings rather than one duration; the sample
     * shows the hour present while minute and second are null, so each part has to be checked on
     * its own before they are joined.
     */
    public String todayStudyHour;// 今日学习时间（小时）
    public String todayStudyMin;// 今日学习时间（分钟）
    public String todayStudySec;// 今日学习时间（秒）
    /**
     * Counts such as total days and total sessions are strings too, so a value like "1" must be
     * parsed before it is compared or summed.
     */
    public String totalStudyDays;// 学习总天数
    public String totalStudyDuration;// 学习总时长
    public String totalStudyTimes;// 学习总次数
    public String userName;// 学生姓名
    public WeekStudyInfo weekStudyStatistics;// 周学习信息

    public String getFaceUrl() {
        return faceUrl;
    }

    public MonthStudyInfo getMonthStudyStatistics() {
        return monthStudyStatistics;
    }

    public String getTodayStudyHour() {
        return todayStudyHour;
    }

    public String getTodayStudyMin() {
        return todayStudyMin;
    }

    public String getTodayStudySec() {
        return todayStudySec;
    }

    public String getTotalStudyDays() {
        return totalStudyDays;
    }

    public String getTotalStudyDuration() {
        return totalStudyDuration;
    }

    public String getTotalStudyTimes() {
        return totalStudyTimes;
    }

    public String getUserName() {
        return userName;
    }

    public WeekStudyInfo getWeekStudyStatistics() {
        return weekStudyStatistics;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMonthStudyStatistics(MonthStudyInfo monthStudyStatistics) {
        this.monthStudyStatistics = monthStudyStatistics;
    }

    public void setTodayStudyHour(String todayStudyHour) {
        this.todayStudyHour = todayStudyHour;
    }

    public void setTodayStudyMin(String todayStudyMin) {
        this.todayStudyMin = todayStudyMin;
    }

    public void setTodayStudySec(String todayStudySec) {
        this.todayStudySec = todayStudySec;
    }

    public void setTotalStudyDays(String totalStudyDays) {
        this.totalStudyDays = totalStudyDays;
    }

    public void setTotalStudyDuration(String totalStudyDuration) {
        this.totalStudyDuration = totalStudyDuration;
    }

    public void setTotalStudyTimes(String totalStudyTimes) {
        this.totalStudyTimes = totalStudyTimes;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeekStudyStatistics(WeekStudyInfo weekStudyStatistics) {
        this.weekStudyStatistics = weekStudyStatistics;
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing instance, as in
     * outer.new MonthStudyInfo(); each instance keeps a reference to that outer object.
     */
    public class MonthStudyInfo {

        /**
         * monthStudyDuration : 1
         * monthTotalStudyDuration : 1
         * monthTotalVideoDuration : null
         */
        public String monthStudyDuration;// 本月学习情况
        public String monthTotalStudyDuration;// 本月总学习时长
        /**
         * May be null, as in the sample above, even when the other two month values are filled.
         */
        public String monthTotalVideoDuration;// 本月总视频时长

        public MonthStudyInfo() {
        }

        public String getMonthStudyDuration() {
            return monthStudyDuration;
        }

        public String getMonthTotalStudyDuration() {
            return monthTotalStudyDuration;
        }

        public String getMonthTotalVideoDuration() {
            return monthTotalVideoDuration;
        }

        public void setMonthStudyDuration(String monthStudyDuration) {
            this.monthStudyDuration = monthStudyDuration;
        }

        public void setMonthTotalStudyDuration(String monthTotalStudyDuration) {
            this.monthTotalStudyDuration = monthTotalStudyDuration;
        }

        public void setMonthTotalVideoDuration(String monthTotalVideoDuration) {
            this.monthTotalVideoDuration = monthTotalVideoDuration;
        }
    }

    /**
     * Also a non-static inner class, with the same construction rule as MonthStudyInfo.
     */
    public class WeekStudyInfo {

        /**
         * weekStudyDuration : 1
         * weekTotalStudyDuration : 2
         * weekTotalVideoDuration :
         */
        public String weekStudyDuration;// 本周学习时长
        public String weekTotalStudyDuration;// 本周总时长
        /**
         * The sample shows this as an empty string rather than null, so checks should treat both
         * as missing.
         */
        public String weekTotalVideoDuration;// 本周总视频时长

        public WeekStudyInfo() {
        }

        public String getWeekStudyDuration() {
            return weekStudyDuration;
        }

        public String getWeekTotalStudyDuration() {
            return weekTotalStudyDuration;
        }

        public String getWeekTotalVideoDuration() {
            return weekTotalVideoDuration;
        }

        public void setWeekStudyDuration(String weekStudyDuration) {
            this.weekStudyDuration = weekStudyDuration;
        }

        public void setWeekTotalStudyDuration(String weekTotalStudyDuration) {
            this.weekTotalStudyDuration = weekTotalStudyDuration;
        }

        public void setWeekTotalVideoDuration(String weekTotalVideoDuration) {
            this.weekTotalVideoDuration = weekTotalVideoDuration;
        }
    }
}
