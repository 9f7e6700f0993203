/*
 * Handles Xiaomi push callbacks. A successful register command stores the returned token in
 * MessageServiceImpl. When a notification arrives, its JSON content is parsed into a NotifyBundle,
 * reported through PushHelper and shown as one local notification per contact notice. When a
 * notification is clicked, its content goes to SplashActivity if no activity is on the stack, or
 * otherwise to the IM client's event bus as a system notice frame. Pass-through messages and
 * register results are only logged.
 */
package com.sysaza.live.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.im.model.notify.NotifyBundle;
import com.cloud.im.model.notify.NotifyItem;
import com.cloud.im.parser.SysNotifyParser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.IMClient;
import com.cloud.im.proto.PbFrame;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache2.PushHelper;
import com.sysaza.live.ui.SplashActivity;
import com.sysaza.live.ui.message.MessageServiceImpl;
import com.sysaza.live.ui.notification.NotificationHelper;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through payloads are ignored apart from this log line.
        LogUtils.info(TAG, "onReceivePassThroughMessage: ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.info(TAG, "onNotificationMessageClicked: ");
        // A null message or empty content ends the click handling without starting anything.
        if (null == message) {
            return;
        }
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            // With no activity open, the content goes through SplashActivity; otherwise the IM
            // client handles it as the system notice frame (cmd 1316) it carries.
            if (ActivityStack.getInstance().getTopActivity() == null) {
                Intent intent = new Intent(context, SplashActivity.class);
                // NEW_TASK is required because the receiver's context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", content);
                context.startActivity(intent);
            } else {
                IMClient.getInstance().getEventBus().handleFrame(PbFrame.Frame.newBuilder().setCmd(1316)
                        .setBody(SysNotifyParser.parseSysNotify(content).toByteString()).build());
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.info(TAG, "onNotificationMessageArrived: " + message.getContent() + "\n" + message.toString());
        String content = message.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        NotifyBundle pushPayload = SysNotifyParser.parseNotifyJson(content);
        // Processing stops if parsing gives no bundle or the bundle lacks a sysNotify, since its
        // notifyId is needed below.
        if (!CollectionUtils.isNotNull(pushPayload) || !CollectionUtils.isNotNull(pushPayload.sysNotify)) {
            return;
        }
        List<NotifyItem> list = pushPayload.contactNotices;
        // With a null or empty contactNotices list, nothing is reported or shown.
        if (CollectionUtils.isNotEmpty(list)) {
            // The push is reported once per payload, before any notification is shown.
            PushHelper.getInstance().reportPush(pushPayload.sysNotify.notifyId, false);
            for (NotifyItem pushMessage : list) {
                // Every message in one payload shares the notifyId of its sysNotify, the same id
                // passed above.
                pushMessage.notifyId = pushPayload.sysNotify.notifyId;
                NotificationHelper.showNotifyMessage(SocialApplication.getContext(), pushMessage);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage result) {
        String command = result.getCommand();
        List<String> args = result.getCommandArguments();
        // Only a register command with result code 0 is handled, and its first argument is taken
        // as the Xiaomi token.
        if ("register".equals(command) && result.getResultCode() == 0) {
            LogUtils.info(TAG, "onCommandResult: " + args.get(0));
            MessageServiceImpl.getInstance().setXiaomiToken(args.get(0));
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage result) {
        // The token itself is taken from onCommandResult, so this callback only logs.
        LogUtils.info(TAG, "onReceiveRegisterResult: ");
    }
}
