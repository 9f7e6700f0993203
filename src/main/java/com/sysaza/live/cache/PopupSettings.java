package com.sysaza.live.cache;

/**
 * The new-user VIP popup: how many minutes apart it may show (remote config "pp_vip_popup_show")
 * and when it last showed.
 */
public class PopupSettings extends PrefHelper {

    private static final PopupSettings INSTANCE = new PopupSettings();

    private PopupSettings() {
        super("popup_settings");
    }

    public static PopupSettings getInstance() {
        return INSTANCE;
    }

    public void setVipPopupShow(long minutes) { putLong("vip_popup_interval", minutes); }
    public long getIntervalMinutes() { return getLong("vip_popup_interval", 0L); }
    public long getLastShownTime() { return getLong("last_shown_time", 0L); }
    public void setLastShownTime(long time) { putLong("last_shown_time", time); }
}
