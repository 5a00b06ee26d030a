/*
 * Login and profile response for the current user, filled by Gson, with several JSON keys renamed
 * through SerializedName; it implements Serializable, so it can go through Java serialization.
 * Fields start as empty strings, zero counts, archived true and user type 1. Most members are
 * plain getters and setters, and a few getters derive display values: gender text from the gender
 * code, joined city and district text, and a boolean from the user type.
 */
package com.prilelio.learner.framelibrary.entity;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import java.io.Serializable;

/**
 * 登录用户信息接口实体类
 */
public class UserInfoEntity implements Serializable {

    public String token = "";   //用于保存登录状态

    public String userId = "";  //用户ID

    @SerializedName("userName")
    public String realName = "";  //真实姓名

    @SerializedName("imAccount")
    public String IMAccount = "";    //IM账号

    /**
     * Avatar address, read and written through getHeaderUrl and setHeaderUrl rather than under its
     * own name.
     */
    public String faceUrl = "";   //头像地址

    public String introduce = "";    //大叔介绍

    /**
     * Display text sent by the server; getGender ignores it and derives its text from genderCode
     * instead.
     */
    @SerializedName("sexText")
    public String gender = "";    //性别

    public String jobYears = "";    //从业年限

    @SerializedName("cityText")
    public String city = "";    //城市
    @SerializedName("districtText")
    public String district = "";    //区
    public String address = "";    //具体地址
    public String detailDesc = "";    //工程经历
    public String technical = "";    //专业手艺
    public String remark = "";    //个性签名
    public String longitude = "";    //经度
    public String latitude = "";    //纬度

    /**
     * Area code for the district, held apart from the district display text.
     */
    public String districtCode = "";    //区域编码

    @SerializedName("mobile")
    public String phone = "";  //手机号

    /**
     * A response without archiveFlag leaves the entity archived, because the default is true.
     */
    @SerializedName("archiveFlag")
    public boolean isArchived = true;   //是否归档

    /**
     * getUserType turns this into a boolean that is true only for 1, the default.
     */
    public int userType = 1;    //用户类型

    public int state = 0; //状态

    /**
     * These three counts arrive as strings and default to "0", while praiseNum and the unread
     * notice count are ints.
     */
    public String collectLessonNum = "0";  //我的课程

    public String followTeacherNum = "0";  //我关注的大叔

    public String publishLessonNum = "0";  //我发布的课程

    @SerializedName("praiseNum")
    public int zanNum = 0;  //赞


    public String birthday = "";  //大叔生日

    /**
     * Code that getGender maps to display text; it is read from the JSON key sex.
     */
    @SerializedName("sex")
    public String genderCode = "";  //性别编码

    /**
     * Number of unread system notices from unReadSysNoticeNum, 0 when the key is absent.
     */
    @SerializedName("unReadSysNoticeNum")
    public int sysMsgCount = 0;  //未读系统消息数

    public String identityUp = "";  // 大叔身份证正面

    public String identityDown = ""; // 大叔身份证反面

    public String company = ""; //公司名称

    public String authCertUrl = ""; //审核认证照片



    /**
     * The no-arg constructor lets Gson run the field initialisers, so keys absent from the JSON
     * keep these defaults, while an explicit JSON null still sets the field to null.
     */
    public UserInfoEntity() {

    }

    public String getToken() {
        return token;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns faceUrl, the same field setHeaderUrl writes.
     */
    public String getHeaderUrl() {
        return faceUrl;
    }

    public String getUserId() {
        return userId;
    }


    public String getGender() {
        // Maps code "01" to 男 and "02" to 女; any other value, null included, gives 未知. Calling
        // equals on the literal keeps a null code from throwing.
        if ("01".equals(genderCode)) {
            return "男";
        } else if ("02".equals(genderCode)) {
            return "女";
        } else {
            return "未知";
        }
    }



    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }


    public String getFollowTeacherNum() {
        return followTeacherNum;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public int getState() {
        return state;
    }

    public String getCollectLessonNum() {
        return collectLessonNum;
    }


    public String getPublishLessonNum() {
        return publishLessonNum;
    }

    public int getZanNum() {
        return zanNum;
    }


    public String getBirthday() {
        return birthday;
    }

    public String getGenderCode() {
        return genderCode;
    }



    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public String getIMAccount() {
        return IMAccount;
    }

    //获取显示地址
    public String getShowCity() {
        // City and district are joined with no separator, e.g. "上海市" and "浦东新区" give "上海市浦东新区".
        String c = StringUtils.nullToEmpty(city);
        String d = StringUtils.nullToEmpty(district);

        return c + d;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * Returns true only for userType 1; any other number, such as 2, gives false.
     */
    public boolean getUserType() {
        return userType == 1 ? true : false;
    }

    public String getRemark() {
        return remark;
    }

    public String getJobYears() {
        return jobYears;
    }

    public String getTechnical() {
        return technical;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCompany() {
        return company;
    }

    public String getIdentityUp() {
        return identityUp;
    }

    public String getIdentityDown() {
        return identityDown;
    }

    public String getAuthCertUrl() {
        return authCertUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHeaderUrl(String headerUrl) {
        this.faceUrl = headerUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Changes only the display text field; to change what getGender returns, use setGenderCode.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFollowTeacherNum(String followTeacherNum) {
        this.followTeacherNum = followTeacherNum;
    }

    /**
     * Writes the same flag that archiveFlag fills during parsing.
     */
    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCollectLessonNum(String collectLessonNum) {
        this.collectLessonNum = collectLessonNum;
    }

    public void setPublishLessonNum(String publishLessonNum) {
        this.publishLessonNum = publishLessonNum;
    }

    /**
     * Sets the praise count, which Gson reads from praiseNum.
     */
    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }


    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public void setIMAccount(String IMAccount) {
        this.IMAccount = IMAccount;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Takes the numeric type, while getUserType returns a boolean, so setting 2 makes getUserType
     * return false.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setJobYears(String jobYears) {
        this.jobYears = jobYears;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        // Latitude and longitude are strings here, while User stores coordinates as doubles.
        this.latitude = latitude;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setIdentityUp(String identityUp) {
        this.identityUp = identityUp;
    }

    public void setIdentityDown(String identityDown) {
        this.identityDown = identityDown;
    }

    public void setAuthCertUrl(String authCertUrl) {
        this.authCertUrl = authCertUrl;
    }
}
