package com.prilelio.learner.thirdsupport.pay.aliPay.entity;

/**
 * Posted when a payment ends: whether it succeeded, the message to show, the payment channel's
 * status code and its raw result text.
 */
public class PayEvent {

    public boolean successPay;
    public String tipMsg;
    public String statusCode;
    public String resultInfo;

    public boolean isSuccessPay() {
        return successPay;
    }

    public void setSuccessPay(boolean successPay) {
        this.successPay = successPay;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
