/*
 * Receives push messages from Firebase Cloud Messaging and hands each one, with the application
 * context, to the FirebaseMessagingManager singleton.
 */
package com.sysaza.live.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sysaza.live.SocialApplication;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        FirebaseMessagingManager.getInstance().handleMessage(SocialApplication.getContext(), remoteMessage);
    }
}
