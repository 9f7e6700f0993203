// Stand-in for Huawei HMS Push (com.huawei.hms:push, not served): the service the HMS Core app
// hands tokens and messages to. There is no HMS Core on this host, so nothing calls it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
