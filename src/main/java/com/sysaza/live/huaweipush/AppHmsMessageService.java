/*
 * Receives Huawei push callbacks. A refreshed token is logged, stored in MessageServiceImpl and
 * then triggers a rebinding of push tokens. Received messages are only passed on to the base
 * service.
 */
package com.sysaza.live.huaweipush;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.sysaza.live.cache2.PushHelper;
import com.sysaza.live.ui.message.MessageServiceImpl;
import com.sysaza.live.utils.LogUtils;

public class AppHmsMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.info("AppHmsMessageService", "onNewToken: " + token);
        // The token goes to MessageServiceImpl first, then the push tokens are bound again.
        MessageServiceImpl.getInstance().setHuaweiToken(token);
        PushHelper.getInstance().bindPushToken();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // No app handling is added for incoming messages beyond the base call.
        super.onMessageReceived(message);
    }
}
