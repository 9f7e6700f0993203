package com.sysaza.live.huaweipush;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.sysaza.live.f.j;
import com.sysaza.live.h.f;
import com.sysaza.live.ui.message.e_2;

public class AppHmsMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        f.c("AppHmsMessageService", "onNewToken: " + token);
        // The token goes to e_2.h().b first, then j.a().b() runs.
        e_2.h().b(token);
        j.a().b();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the base-class handling runs; no app-level processing happens here.
        super.onMessageReceived(message);
    }
}
