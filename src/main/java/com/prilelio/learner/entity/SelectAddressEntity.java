package com.prilelio.learner.entity;

import com.prilelio.learner.framelibrary.entity.BaseListEntity;

/**
 * A place the user can pick on the address screen: the current location or a search suggestion.
 */
public class SelectAddressEntity extends BaseListEntity {

    public double latitude;
    public double longitude;
    public String address;   // 详细地址
    public String poiName;   // 地点名称

    /** Used for the "no data" row of the list. */
    public SelectAddressEntity() {
    }

    public SelectAddressEntity(double latitude, double longitude, String address, String poiName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.poiName = poiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
