/*
 * Keeps device-level stats values in one preferences file behind an eagerly created singleton:
 * country and user id can be written, and latitude and longitude only read.
 */
package com.teltevel.stats.prefs;

public class DevicePreferences extends BasePreferences {

    /**
     * Built when the class first loads, which throws if StatsManager.init has not yet stored a
     * context.
     */
    private static final DevicePreferences instance = new DevicePreferences("com.teltevel.stats.DEVICE_PREF_HELPER");

    private DevicePreferences(String sharedPreferenceName) {
        super(sharedPreferenceName);
    }

    public static DevicePreferences getInstance() {
        return instance;
    }

    public String getCountry() {
        return getString("country", "");
    }

    public String getLatitude() {
        // Reads "denied" while no latitude is stored; nothing in this class writes it.
        return getString("latitude", "denied");
    }

    public String getLongitude() {
        return getString("longitude", "denied");
    }

    public long getUserId() {
        // Returns 0 until a user id has been stored.
        return getLong("u_id", 0L);
    }

    public void setCountry(String country) {
        putString("country", country);
    }

    public void setUserId(long userId) {
        putLong("u_id", userId);
    }

}
