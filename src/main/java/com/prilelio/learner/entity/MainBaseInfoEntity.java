/*
 * Holds the avatar URL, login flag and welcome text for the home page header. isLogin turns the
 * int login flag into a boolean, and only the value 1 counts as logged in.
 */
package com.prilelio.learner.entity;

/**
 * PageOne HeadView基本布局信息
 */
public class MainBaseInfoEntity  {
    public String headImgUrl;

    public int loginFlag;                  // 用户是否登录：1：已登录

    public String welcomeWords;

    // ==========================================调用方法=========================================
    public boolean isLogin() {
        // The default 0 means a header built without this field reads as logged out.
        return 1 == loginFlag;
    }

    // ==========================================getter/setter==================================
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }
}
