package com.prilelio.learner.thirdsupport.pay.weChat.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat order as the server prepares it: the fields of the in-app pay request, plus the order
 * number, its price and a QR code url for paying on another phone.
 */
public class WeChatPayEntity {

    public String appId;
    public String partnerId;
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String orderNo;
    public String price;
    public String qrCodeUrl;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
