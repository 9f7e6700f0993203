/*
 * Turns app calls into stored analytics rows and triggers an upload once the store reaches the
 * batch size. Each send method picks an event type: 1 when there are no attributes, 2 when
 * attributes are serialized to JSON. saveEvent then builds the row with a dash-free session id,
 * hands it to EventDatabase.insertEvent and calls flushIfFull. sendCustomEvent gathers device and
 * app parameters into a map and sends them through the same path as "k_common_event". All of this
 * runs on the caller's thread, including the database write.
 */
package com.teltevel.stats.tracking;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.teltevel.stats.StatsManager;
import com.teltevel.stats.analytics.bean.AnalyticsInfo;
import com.teltevel.stats.prefs.DevicePreferences;
import com.teltevel.stats.upload.DeviceUtils;
import com.teltevel.stats.upload.EventUploader;
import com.teltevel.stats.core.util.IdUtils;
import com.teltevel.stats.core.util.TelephonyUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 事件上报器
 */
public final class EventReporter {

    public static EventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private EventReporter() {
    }

    private static class InstanceHolder {
        //静态内部类持有单例，全局只实例化一次
        private static final EventReporter INSTANCE = new EventReporter();
    }

    /**
     * 当缓存数量达到预设的最大值时，上传全部事件。
     */
    private void flushIfFull() {
        final long currentSize = EventDatabase.getInstance().getEventCount();
        final long maxCount = StatsManager.getInstance().getMaxBatchSize();
        // Example: with a max batch size of 50, the write that brings the count to 50 triggers
        // uploadEvents(true), which reads every stored row, not just one batch. Merged type-1
        // repeats add no row, so they never raise the count.
        if (currentSize >= maxCount) {
            EventUploader.getInstance().uploadEvents(true);
        }
    }

    /**
     * 存储事件
     *
     * @param event 事件
     * @param type  事件类型
     * @param info  事件参数
     */
    private void saveEvent(final String event, final int type, final String info) {
        final AnalyticsInfo eventBean = new AnalyticsInfo();
        eventBean.setEventId(event);
        eventBean.setEventName(event);
        eventBean.setEventType(type);
        // The replace strips the dashes from the session id, so "a-b-c" is stored as "abc".
        eventBean.setSessionId((IdUtils.getSessionId()).replace("-", ""));
        // Null or empty info leaves the field unset, which lets insertEvent write "1" for a new
        // type-1 row.
        if (!TextUtils.isEmpty(info)) {
            eventBean.setEventInfo(info);
        }
        EventDatabase.getInstance().insertEvent(eventBean);
        flushIfFull();
    }

    /**
     * 发送不带参数的事件（类型1.普通事件）
     *
     * @param event 事件名称
     */
    public void sendEvent(final String event) {
        sendEventWithStrings(event, null);
    }

    /**
     * 类型 1.普通事件 2.带参数的事件
     *
     * @param event      事件名称
     * @param attributes 事件的参数
     */
    public void sendEventWithStrings(final String event, final Map<String, String> attributes) {
        int type = 1;
        String info = null;
        // An empty map still counts as attributes, so the event becomes type 2 with info "{}".
        if (null != attributes) {
            type = 2;
            try {
                info = new Gson().toJson(attributes);
            } catch (Exception e) {
                // If serialization fails, the event is still saved as type 2, with no info.
                DeviceUtils.logMessage(TextUtils.isEmpty(e.toString()) ? "sendEvent" : "sendEvent : " + e.toString());
            }
        }
        saveEvent(event, type, info);
    }

    /**
     * 类型 1.普通事件 2.带参数的事件
     *
     * @param event      事件名称
     * @param attributes 事件的参数
     */
    public void sendEventWithObjects(final String event, final Map<String, Object> attributes) {
        int type = 1;
        String info = null;
        if (null != attributes) {
            type = 2;
            try {
                // Map values are serialized by Gson according to their runtime type, so nested
                // objects become nested JSON.
                info = new Gson().toJson(attributes);
            } catch (Exception e) {
                DeviceUtils.logMessage(TextUtils.isEmpty(e.toString()) ? "sendEventWithsObject" : "sendEventWithsObject : " + e.toString());
            }
        }
        saveEvent(event, type, info);
    }

    /**
     * k_common_event Android公参统计
     *
     * @param gaid        google
     * @param afid        AppsFlyer ID
     * @param lang        手机语言
     * @param appId       APP id
     * @param appVer      APP Version Name
     * @param appVerCode  APP Version Code
     * @param appPkg      APP Package
     * @param appChannel  APP Market
     * @param organic     自然量完整内容
     * @param mediaSource 优化广告渠道
     */
    public void sendCustomEvent(String gaid, String afid, String lang, String appId,
                                String appVer, String appVerCode, String appPkg, String appChannel,
                                String organic, String mediaSource) {
        try {
            // Any exception while building the map, including one from the device helpers, is
            // caught below, and then no event is saved.
            Context context = StatsManager.getInstance().getContext();
            HashMap<String, String> map = new HashMap<>();
            map.put("os_system", "Android");
            map.put("os_version", Build.VERSION.RELEASE);     //Android版本
            map.put("sjm", Build.MODEL);                      //手机型号
            map.put("sjp", Build.BRAND);                      //手机品牌
            map.put("mem", DeviceUtils.getMemoryInfo(context));  //手机内存大小
            map.put("disk", DeviceUtils.getDiskInfo(context)); //手机硬盘大小
            map.put("gaid", gaid);                              //google ad id
            map.put("afid", afid);                         //AppsFlyer ID
            map.put("imsi", TelephonyUtils.getImsi(context));                   //用户当前IMSI
            map.put("lang", lang);      //手机语言
            map.put("country", DevicePreferences.getInstance().getCountry()); //国家
            map.put("resolution", DeviceUtils.getResolution(context)); //设备分辨率
            map.put("appid", appId);    //APP id
            map.put("app_version", appVer); //APP Version Name
            map.put("app_bulid", appVerCode);//APP Version Code
            map.put("app_pkg", appPkg); //APP Package
            map.put("app_channel", appChannel); //APP Market
            map.put("sdk_version", "1");        //SDK Version(固定值1）
            map.put("platform", "1"); // plateform(固定值1）
            map.put("organic", organic);
            map.put("media_source", mediaSource);
            TimeZone tz = TimeZone.getDefault();
            // This is the short standard-time name of the device's default zone; daylight time is
            // not applied.
            String tms = tz.getDisplayName(false, TimeZone.SHORT);
            map.put("timezone", tms);

            // Saved as type 2. Parameters passed as null stay in the map, and Gson leaves null map
            // values out of the JSON by default.
            sendEventWithStrings("k_common_event", map);
        } catch (Exception e) {
            DeviceUtils.logMessage(TextUtils.isEmpty(e.toString()) ? "sendCustomEventCatch" : "sendCustomEventCatch : " + e.toString());
        }
    }

}
