package com.sysaza.live.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.im.b.b;
import com.cloud.im.k;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.h.c.a_2;
import com.sysaza.live.h.f;
import com.sysaza.live.ui.SplashActivity;
import com.sysaza.live.ui.message.e_2;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.i;
import com.xiaomi.mipush.sdk.j;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, j message) {
        f.c(TAG, "onReceivePassThroughMessage: ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, j message) {
        f.c(TAG, "onNotificationMessageClicked: ");
        if (null == message) {
            return;
        }
        String content = message.c();
        if (!TextUtils.isEmpty(content)) {
            // When a_2.a().b() is null, the content goes through SplashActivity; otherwise it goes
            // straight to k.a().h().a.
            if (a_2.a().b() == null) {
                Intent intent = new Intent(context, SplashActivity.class);
                // This runs from a receiver Context, not an Activity, so startActivity needs
                // NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", content);
                context.startActivity(intent);
            } else {
                k.a().h().a(content);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, j message) {
        f.c(TAG, "onNotificationMessageArrived: " + message.c() + "\n" + message.toString());
        String content = message.c();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        com.cloud.im.model.e.f pushPayload = b.c(content);
        // Both the payload and its a field must pass the check, or nothing is shown.
        if (!com.cloud.im.g.b.d(pushPayload) || !com.cloud.im.g.b.d(pushPayload.a)) {
            return;
        }
        List<com.cloud.im.model.e.b> list = pushPayload.d;
        if (com.cloud.im.g.b.b(list)) {
            com.sysaza.live.f.j.a().a(pushPayload.a.b_3, false);
            for (com.cloud.im.model.e.b pushMessage : list) {
                // Every message in one payload shares the notifyId pushPayload.a.b_3, the same id
                // passed above.
                pushMessage.notifyId = pushPayload.a.b_3;
                com.sysaza.live.ui.c.a_2.a(SocialApplication.c(), pushMessage);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, i result) {
        String command = result.a();
        List<String> args = result.b();
        // Only a register command with result code 0 is handled, and its first argument is used.
        if ("register".equals(command) && result.c() == 0) {
            f.c(TAG, "onCommandResult: " + args.get(0));
            e_2.h().a(args.get(0));
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, i result) {
        f.c(TAG, "onReceiveRegisterResult: ");
    }
}
