/*
 * Price data for a shared lesson or activity. It holds the title, original and current price, and
 * the group size as a string that defaults to "0". showCouponsBtn turns the couponsBtn code into a
 * boolean.
 */
package com.prilelio.learner.entity;

public class LessonsSharePrice {
    public String title;
    public String originalPrice;
    public String price;
    /**
     * A string rather than an int, so any arithmetic on it needs parsing first.
     */
    public String personCount = "0";// 拼团人数
    public int activityType = 0;// 活动类型
    public int couponsBtn = 0;// 是否显示现金抵用券按钮：1：是
    public int clickCount;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getCouponsBtn() {
        return couponsBtn;
    }

    /**
     * The default 0 hides the button; only the value 1 shows it.
     */
    public boolean showCouponsBtn() {
        return 1 == couponsBtn;
    }

    public void setCouponsBtn(int couponsBtn) {
    }

}
