/*
 * Keeps ad counters in the "user_prefs" file: counts of interstitial and rewarded-video shows,
 * each beside a stored time that marks the day it counts for. It also keeps one-shot flags for
 * counts over 3 and over 5. The class only reads and writes these values; it holds no logic for
 * resetting a count on a new day or for when a flag is set.
 */
package com.sysaza.live.cache;

/**
 * Per-user ad counters: today's interstitial and rewarded-video counts (with the day they belong
 * to) and which count thresholds were already reported.
 */
public class UserPrefs extends PrefHelper {

    private static final UserPrefs INSTANCE = new UserPrefs();

    private UserPrefs() {
        super("user_prefs");
    }

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Counts and day times read 0 when nothing is stored yet, and each setter replaces the value
     * rather than adding to it.
     */
    public int getInterCount() { return getInt("inter_count", 0); }
    public void setInterCount(int count) { putInt("inter_count", count); }
    public long getInterDayTime() { return getLong("inter_day_time", 0L); }
    public void setInterDayTime(long time) { putLong("inter_day_time", time); }
    public int getRewardedCount() { return getInt("rewarded_count", 0); }
    public void setRewardedCount(int count) { putInt("rewarded_count", count); }
    public long getRewardedDayTime() { return getLong("rewarded_day_time", 0L); }
    public void setRewardedDayTime(long time) { putLong("rewarded_day_time", time); }

    /**
     * Each flag reads false until set. The "ad_" and "dnu_" keys are two separate sets of the same
     * four thresholds, so setting one never changes its counterpart.
     */
    public boolean isAdInterOver3Reported() { return getBoolean("ad_inter_over3", false); }
    public void setAdInterOver3Reported(boolean v) { putBoolean("ad_inter_over3", v); }
    public boolean isAdInterOver5Reported() { return getBoolean("ad_inter_over5", false); }
    public void setAdInterOver5Reported(boolean v) { putBoolean("ad_inter_over5", v); }
    public boolean isAdRvOver3Reported() { return getBoolean("ad_rv_over3", false); }
    public void setAdRvOver3Reported(boolean v) { putBoolean("ad_rv_over3", v); }
    public boolean isAdRvOver5Reported() { return getBoolean("ad_rv_over5", false); }
    public void setAdRvOver5Reported(boolean v) { putBoolean("ad_rv_over5", v); }
    public boolean isDnuInterOver3Reported() { return getBoolean("dnu_inter_over3", false); }
    public void setDnuInterOver3Reported(boolean v) { putBoolean("dnu_inter_over3", v); }
    public boolean isDnuInterOver5Reported() { return getBoolean("dnu_inter_over5", false); }
    public void setDnuInterOver5Reported(boolean v) { putBoolean("dnu_inter_over5", v); }
    public boolean isDnuRvOver3Reported() { return getBoolean("dnu_rv_over3", false); }
    public void setDnuRvOver3Reported(boolean v) { putBoolean("dnu_rv_over3", v); }
    public boolean isDnuRvOver5Reported() { return getBoolean("dnu_rv_over5", false); }
    public void setDnuRvOver5Reported(boolean v) { putBoolean("dnu_rv_over5", v); }
}
