/*
 * Turns incoming push data into local notifications and subscribes the device to messaging topics.
 * handleMessage reads the "content" JSON string from the message data and parses it into a
 * NotifyBundle. It reports the push once by its notify id and shows one notification per contact
 * notice. subscribeTopics subscribes to a fixed topic, one topic chosen from the stored user's sex
 * and one built from the country code.
 */
package com.sysaza.live.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.im.model.notify.NotifyBundle;
import com.cloud.im.model.notify.NotifyItem;
import com.cloud.im.parser.SysNotifyParser;
import com.cloud.im.util.CollectionUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.PushHelper;
import com.sysaza.live.ui.notification.NotificationHelper;
import com.sysaza.live.utils.CountryUtils;
import com.sysaza.live.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class FirebaseMessagingManager {

    private static FirebaseMessagingManager instance;
    private FirebaseMessagingManager(){}

    public static FirebaseMessagingManager getInstance(){
        if (instance == null) {
            synchronized (FirebaseMessagingManager.class) {
                if (instance == null) {
                    instance = new FirebaseMessagingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is shown unless the context is non-null, the data map has entries, "content" is
     * non-empty, and the parsed bundle has a sysNotify and at least one contact notice.
     */
    public void handleMessage(Context context, RemoteMessage remoteMessage){
        if (context == null) return;
        Map<String, String> data = remoteMessage.getData();
        if (data != null && data.size() > 0) {
            String jsonContent = data.get("content");
            if (TextUtils.isEmpty(jsonContent)) return;
            LogUtils.debugTagged("FirebaseMessagingManager", "jsonContent: " + jsonContent);
            NotifyBundle body = SysNotifyParser.parseNotifyJson(jsonContent);
            if (CollectionUtils.isNotNull(body)
                    && CollectionUtils.isNotNull(body.sysNotify)
                    && CollectionUtils.isNotEmpty(body.contactNotices)){
                // Reported once per message, before any notification, however many contact notices
                // follow.
                PushHelper.getInstance().reportPush(body.sysNotify.notifyId, false);

                List<NotifyItem> contactNotices = body.contactNotices;

                for (NotifyItem contact : contactNotices){
                    // Each item is stamped with the bundle's notify id before display, so every
                    // notification from one message carries the same id. Display uses the
                    // application context, not the context argument.
                    contact.notifyId = body.sysNotify.notifyId;
                    NotificationHelper.showNotifyMessage(SocialApplication.getContext(), contact);
                }
            }
        }
    }


    public void subscribeTopics(){
        // Any exception in the block is caught and printed, which skips every subscription after
        // the failing call.
        try {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("ALL");
            // A sex value of 1 picks SEX_MALE, and any other value picks SEX_FEMALE.
            if (AppSettings.getInstance().getUserInfo().getSex() == 1){
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("SEX_MALE");
            }else {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("SEX_FEMALE");
            }
            // The topic name is REGION_ plus the upper-cased country, so "in" gives REGION_IN.
            String tag = "REGION_" + CountryUtils.getCountryWithFallback(SocialApplication.getContext()).toUpperCase();
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
