/*
 * Process-wide holder for the signed-in user, reached through the lazily built getInstance
 * singleton. Login and identity fields (token, login flag, user id, names, phone, avatar, IM
 * account and password) are backed by UserPreferences. For these, each getter reloads the stored
 * value into the field and each setter writes both the field and storage, so the stored copy
 * outlives the process. Profile, location, device and dialog fields live only in memory, and they
 * are lost when the process ends or clear() drops the instance.
 */
package com.prilelio.learner.framelibrary.entity;

import android.content.Context;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.store.UserPreferences;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

/**
 * 当前登录用户
 */
public class User {

    public static final String TAG = "User";

    /**
     * getInstance sets this and clear() resets it to null; the next getInstance then builds a
     * fresh User whose memory-only fields are back at their defaults.
     */
    public static User mInstance;

    public String userId;

    public String token;


    public String realName;

    public String nickName;

    public String phone;

    public String userHeader;

    public String IMAccount;

    public String IMPassword;

    public boolean isLogin;

    public String liveUserId;

    /**
     * These profile fields are memory-only and start as "" rather than null.
     */
    public String jobYears = "";//从业年限
    public String company = "";//公司名称
    public String companyAddress = "";//公司地址
    public String companyLongitude = "";  //公司经度
    public String companyLatitude = "";   //公司纬度
    public String technical = "";//专业手艺

    //设备Token
    public String devicesToken;
    public String jsonStr;
    /**
     * 用户位置信息
     */
    public LocationEntity locationEntity;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;

    /**
     * Memory-only flag that starts false again in each new User instance.
     */
    public boolean isShowUpdateDialog = false;

    // 单例，保证内存中只有一份用户数据
    public static User getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (User.class) {
                if (mInstance == null) {
                    mInstance = new User();
                }
            }
        }
        return mInstance;
    }

    /**
     * Drops only the cached instance; values in UserPreferences remain, and the Context-taking
     * getters of the next instance read them back.
     */
    public void clear() {
        mInstance = null;
    }

    /**
     * Resets the stored token, login flag, user id, IM account and password, and avatar. Real
     * name, nickname and phone stay in storage, and memory-only fields are not touched.
     */
    public void clearUserLoginInfo(Context context) {
        setToken(context, "");
        setLogin(context, false);
        setUserId(context, "");
        setIMAccount(context, "");
        setIMPassword(context, "");
        setUserHeader(context, "");
    }

    //登录状态由本地保存的登录标记和token判断
    public boolean isLogin(Context context) {
        // Reloads the flag from storage. The user counts as logged in only when that flag is true
        // and the token, re-read by getToken, is not empty by StringUtils.isEmpty.
        isLogin = UserPreferences.isLogin(context);
        if (!isLogin) {
            return false;
        } else {
            if (StringUtils.isEmpty(getToken(context))) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void setLogin(Context context, boolean isLogin) {
        this.isLogin = isLogin;
        UserPreferences.setLogin(context, isLogin);
    }

    public String getToken(Context context) {
        // The stored value overwrites the cached field on every call, so a value set only in
        // this.token is never returned.
        token = UserPreferences.getToken(context);
        return token;
    }

    public void setToken(Context context, String token) {
        this.token = token;
        UserPreferences.setToken(context, token);
    }


    public String getRealName(Context context) {
        realName = UserPreferences.getRealName(context);
        // An empty stored name is shown as a dash placeholder, which is kept in the field but not
        // written to storage.
        if (StringUtils.isEmpty(realName)) {
            realName = "——";
        }
        return realName;
    }

    public void setRealName(Context context, String realName) {
        // Storage is written before the field; an empty name is still stored, and getRealName then
        // returns the dash placeholder.
        UserPreferences.setRealName(context, realName);
        this.realName = realName;
    }

    public String getPhone(Context context) {
        phone = UserPreferences.getPhone(context);
        // An empty result by StringUtils.isEmpty is normalised to "", so callers get a string to
        // display.
        if (StringUtils.isEmpty(phone)) {
            phone = "";
        }
        return phone;
    }

    public void setPhone(Context context, String phone) {
        this.phone = phone;
        UserPreferences.setPhone(context, phone);
    }

    public String getUserHeader(Context context) {
        // Returns the raw stored value with no default, as do the IM and user id getters below.
        userHeader = UserPreferences.getUserHeader(context);
        return userHeader;
    }

    public void setUserHeader(Context context, String userHeader) {
        this.userHeader = userHeader;
        UserPreferences.setUserHeader(context, userHeader);
    }

    public String getIMAccount(Context context) {
        IMAccount = UserPreferences.getIMAccount(context);
        return IMAccount;
    }

    public void setIMAccount(Context context, String IMAccount) {
        this.IMAccount = IMAccount;
        UserPreferences.setIMAccount(context, IMAccount);
    }

    public String getIMPassword(Context context) {
        IMPassword = UserPreferences.getIMPassword(context);
        return IMPassword;
    }

    public void setIMPassword(Context context, String IMPassword) {
        this.IMPassword = IMPassword;
        UserPreferences.setIMPassword(context, IMPassword);
    }

    public String getUserId(Context context) {
        userId = UserPreferences.getUserId(context);
        return userId;
    }

    public void setUserId(Context context, String userId) {
        UserPreferences.setUserId(context, userId);
        this.userId = userId;
    }

    public String getNickName(Context context) {
        nickName = UserPreferences.getNickName(context);
        // Uses the same dash placeholder as getRealName, also without saving it to storage.
        if (StringUtils.isEmpty(nickName)) {
            nickName = "——";
        }
        return nickName;
    }

    public void setNickName(Context context, String nickName) {
        UserPreferences.setNickName(context, nickName);
        this.nickName = nickName;
    }

    /**
     * Memory only: unlike setUserId, this takes no Context and does not touch UserPreferences.
     */
    public void setLiveUserId(String userId) {
        this.liveUserId = userId;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public boolean isShowUpdateDialog() {
        return isShowUpdateDialog;
    }

    public void setShowUpdateDialog(boolean showUpdateDialog) {
        isShowUpdateDialog = showUpdateDialog;
    }

    /**
     * From here on, getters and setters only read and write memory, with nothing loaded from or
     * saved to storage.
     */
    public String getJobYears() {
        return jobYears;
    }

    public void setJobYears(String jobYears) {
        this.jobYears = jobYears;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyLongitude() {
        return companyLongitude;
    }

    public void setCompanyLongitude(String companyLongitude) {
        this.companyLongitude = companyLongitude;
    }

    public String getCompanyLatitude() {
        return companyLatitude;
    }

    public void setCompanyLatitude(String companyLatitude) {
        this.companyLatitude = companyLatitude;
    }

    public String getTechnical() {
        return technical;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    public String getDevicesToken() {
        return devicesToken;
    }

    public void setDevicesToken(String devicesToken) {
        this.devicesToken = devicesToken;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public LocationEntity getLocationEntity() {
        return locationEntity;
    }

    public void setLocationEntity(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
    }


    /**
     * Both coordinates are 0.0 until they are set, and they are separate from the LocationEntity
     * field.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
