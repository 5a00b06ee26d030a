/*
 * Holds result figures from a response: a completion flag exposed as payResult, plus favourite,
 * praise and play totals, each an int that stays 0 when its key is missing. The favourite and
 * praise totals come from "favoritesTotal" and "praiseTotal", not from their field names.
 */
package com.prilelio.learner.entity;

import com.google.gson.annotations.SerializedName;

public class ResultEntity {
    @SerializedName("completeFlag")
    public int payResult;
    @SerializedName("favoritesTotal")
    public int collectionTotal;
    @SerializedName("praiseTotal")
    public int zanTotal;
    /**
     * No annotation, so it is read from the key "playTotal".
     */
    public int playTotal;

    public int getCollectionTotal() {
        return collectionTotal;
    }

    public int getPayResult() {
        return payResult;
    }

    public int getPlayTotal() {
        return playTotal;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setCollectionTotal(int collectionTotal) {
        this.collectionTotal = collectionTotal;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void setPlayTotal(int playTotal) {
        this.playTotal = playTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }
}
