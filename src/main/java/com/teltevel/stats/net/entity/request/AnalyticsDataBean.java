/*
 * Plain holder of the device data placed in BaseHttpBean's data field. It has setters only, so
 * nothing here reads the values back.
 */
package com.teltevel.stats.net.entity.request;

/**
 * The device data sent with each batch of events.
 */
public class AnalyticsDataBean {

    private long userId;
    private String country;
    /**
     * Latitude and longitude are kept as strings, not numbers.
     */
    private String latitude;
    private String longitude;
    private String clientKey;
    private String deviceId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
