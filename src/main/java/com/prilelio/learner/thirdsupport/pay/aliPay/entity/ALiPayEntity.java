package com.prilelio.learner.thirdsupport.pay.aliPay.entity;

/**
 * An Alipay order as the server prepares it: the order number and the signed order string.
 */
public class ALiPayEntity {

    public String orderNum;
    public String sign;

    public String getOrderNum() {
        return orderNum;
    }

    public String getSign() {
        return sign;
    }
}
