/*
 * Holds one coupon's id, creation time, status, scope, type and use text as a BaseListEntity list
 * item, and returns only the first part of the creation time.
 */
package com.prilelio.learner.entity;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import java.util.StringTokenizer;

public class CouponEntity extends BaseListEntity {

    public String couponId;
    public String createTime;
    /**
     * Defaults to 2, so an unset status reads as expired.
     */
    public int status = 2;//0.可使用 1.已使用 2.已失效
    public String tryScope;
    public int type= -1;//1.免费课失效券
    public String useWay;

    public String getCouponId() {
        return couponId;
    }

    /**
     * Returns the text before the first space. StringTokenizer skips leading spaces, so "  d t"
     * gives "d", and "d" with no space gives "d".
     */
    public String getCreateTime() {
        StringTokenizer arth;
        // A null createTime is returned as is. An empty or all-space createTime has no token,
        // so it is returned whole.
        if (createTime == null) {
            return null;
        }
        arth = new StringTokenizer(createTime, " ");
        // hasMoreTokens guards nextToken, which would throw NoSuchElementException on a string
        // with no tokens.
        String st = arth.hasMoreTokens() ? arth.nextToken() : "";
        if (StringUtils.isEmpty(st)) {
            st =createTime;
        }
        return st;
    }

    public int getStatus() {
        return status;
    }

    public String getTryScope() {
        return tryScope;
    }

    public String getType() {
        if (type == 1) return "赠课券";
        return "赠课券";
    }

    public String getUseWay() {
        return useWay;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTryScope(String tryScope) {
        this.tryScope = tryScope;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseWay(String useWay) {}
}
