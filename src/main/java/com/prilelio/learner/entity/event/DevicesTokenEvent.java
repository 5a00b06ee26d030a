/*
 * Holds one device token string, which stays null until setDeviceToken is called.
 */
package com.prilelio.learner.entity.event;

public class DevicesTokenEvent {

    public String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
