/*
 * Runs as a foreground service that shows or hides the floating room window on request. onCreate
 * registers a notification channel on Android O and above, then starts the foreground
 * notification. The "action" extra of each start intent, "show" or "hide", is passed to
 * FloatWindowManager; any other value or a null intent changes nothing.
 */
package com.sysaza.live.ui.audio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.sysaza.live.ui.audio.floatview.FloatWindowManager;

public class FloatingService extends Service {

    private NotificationManager notificationManager;
    private Context context;
    private String channelId = "channelId";
    private String channelName = "channelName";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        startForegroundNotice();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, falls through to the default
        // return.
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if ("show".equals(action)) {
                FloatWindowManager.getInstance().showFloatWindow(context);
                return super.onStartCommand(intent, flags, startId);
            } else if ("hide".equals(action)) {
                FloatWindowManager.getInstance().hideFloatWindow();
                return super.onStartCommand(intent, flags, startId);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private Notification createNotification() {

        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    private void startForegroundNotice() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            // The channel is created before the notification is built, because on O and above a
            // notification must name an existing channel to be shown.
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = createNotification();
        // startForeground needs a non-zero id; 1 identifies this service's notification.
        startForeground(1, notification);
    }
}
