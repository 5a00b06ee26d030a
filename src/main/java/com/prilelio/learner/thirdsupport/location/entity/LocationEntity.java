/*
 * Plain holder for one located place: latitude and longitude as doubles plus five address strings,
 * from the detailed address down to the building name, each with a getter and setter and all
 * printed by toString.
 */
package com.prilelio.learner.thirdsupport.location.entity;

/**
 * A located place: coordinates and the address parts a locating service reports.
 */
public class LocationEntity {

    /**
     * Coordinates are 0.0 until set, so an unset entity reads as a point at 0,0 rather than as
     * missing.
     */
    public double latitude;
    public double longitude;
    /**
     * The address strings stay null until set, and toString then prints the word null inside the
     * quotes.
     */
    public String address;       // 详细地址
    public String province;      // 省
    public String city;          // 市
    public String district;      // 区
    public String buildingName;  // 地点（建筑）名称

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @Override
    public String toString() {
        return "LocationEntity{latitude=" + latitude + ", longitude=" + longitude + ", address='" + address
                + "', province='" + province + "', city='" + city + "', district='" + district
                + "', buildingName='" + buildingName + "'}";
    }
}
