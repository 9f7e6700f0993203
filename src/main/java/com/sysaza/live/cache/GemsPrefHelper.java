package com.sysaza.live.cache;

/**
 * The limited-time gems offer: its length and the gap before it comes again (remote config, in
 * ms), the time left of the running offer, and when the last one finished.
 */
public class GemsPrefHelper extends PrefHelper {

    private static final GemsPrefHelper INSTANCE = new GemsPrefHelper();

    private GemsPrefHelper() {
        super("gems_pref");
    }

    public static GemsPrefHelper getInstance() {
        return INSTANCE;
    }

    public long getLimitedTime() { return getLong("limited_time", 0L); }
    public void setLimitedTime(long time) { putLong("limited_time", time); }
    public long getGapTime() { return getLong("gap_time", 0L); }
    public void setGapTime(long time) { putLong("gap_time", time); }
    public long getInStatisticsTime() { return getLong("in_statistics_time", 0L); }
    public void setInStatisticsTime(long time) { putLong("in_statistics_time", time); }
    public long getFinishTime() { return getLong("finish_time", 0L); }
    public void setFinishTime(long time) { putLong("finish_time", time); }
}
