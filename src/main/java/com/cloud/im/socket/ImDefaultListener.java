/*
 * Fallback ClientContext that lets the IM code run with no app hooks: it reports logged out but
 * ready, does nothing for uploads, events, translation, callbacks and tracking, returns empty
 * strings for tokens and ids, and builds fixed English labels for tips, call records and chat
 * previews. The no-op methods never call their callbacks, so anything waiting on an upload or
 * translation result through this class gets no answer.
 */
package com.cloud.im.socket;

import androidx.annotation.NonNull;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.TipsType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgUserEntity;
import com.cloud.im.socket.api.ClientContext;
import com.cloud.im.util.TimeFormatter;

import java.util.Map;

/**
 * 默认初始化的实现
 */
public class ImDefaultListener implements ClientContext {
    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isReady() {
        // True even with nothing behind it, so when this object is ImConfig.defaultSocketFactory
        // IMSTracker.finish reports isZGLiving as true.
        return true;
    }

    @Override
    public void uploadFile(String filePath, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback) {

    }

    @Override
    public void uploadImage(String filePath, IMHttpCallback<IMImageBean> callback, IMProgressCallback progressCallback) {

    }

    @Override
    public void reportEvent(String channel, String eventName, Map<String, String> extraInfo) {
    }


    @Override
    public String getTipsText(TipsType showType) {
        String message = "";
        // Only BLOCKED has text; every other type gives the empty string, and a null showType
        // throws NullPointerException from the switch.
        switch (showType) {
            case BLOCKED:
                message = "The current user has been blocked!";
                break;
        }
        return message;
    }

    @Override
    public String describeMediaCall(@NonNull IMMediaCallType callType) {
        switch (callType) {
            case VOICE:
                return "[Voice Call]";
            case VIDEO:
                return "[Video Call]";
            default:
                return "";
        }
    }

    @Override
    public String buildMediaMessage(@NonNull IMMediaCallType callType, @NonNull IMMediaCallMsgType msgType, int duration, boolean isFailed) {
        // isFailed wins over msgType, so a failed END call still reads as a failed connection.
        String tips = "Connection failed";
        if (isFailed) {
            tips = "Connection failed";
        } else {


            // Unanswered calls read the same as cancelled ones, and types without a case give an
            // empty string.
            switch (msgType) {
                case DECLINE:
                case DECLINE_BY:
                    tips = "Declined";
                    break;
                case CANCEL:
                case CANCEL_BY:
                    tips = "Cancelled";
                    break;
                case ONLINE:
                    tips = "Line busy";
                    break;
                case FAILED:
                    tips = "Connection failed";
                    break;
                case NOT_ANSWER:
                case NOT_ANSWER_BY:
                    tips = "Cancelled";
                    break;
                case END:
                    // duration is passed straight to TimeFormatter, so its unit is whatever that
                    // formatter expects.
                    tips = "Duration:" + TimeFormatter.formatDuration(duration);
                    break;
                default:
                    tips = "";
                    break;
            }
        }
        return tips;
    }

    @Override
    public String buildChatMessage(@NonNull ChatType type, ChatMessage m) {

        // type must not be null; m may be null, and only LIKE and RECALL read it, for a name
        // prefix. Types without a case fall through to [Unknown].
        switch (type) {
            case PRIVACY_PIC:
                return "[Private Photo]";
            case IMAGE:
                return "[Photo]";
            case GUIDANCE:
                return "[Official Message]";
            case VOICE:
                return  "[Audio]";
            case GIFT:
                return "[Gift]";
            case GIFT_REQUEST:
                return "[Gift Request]";
            case LIKE:
                String title = "Liked you!";
                if (m != null && m.extensionData instanceof MsgUserEntity) {
                    // The nick is prefixed only when the extension data is a MsgUserEntity; a nick
                    // of X gives X Liked you!
                    title = String.format("%s %s", ((MsgUserEntity) m.extensionData).nick, "Liked you!");
                }
                return title;
            case SAY_HI:
                return "[Hi]";
            case RECALL:
                String tips = "recalled a message";
                if (m != null) {
                    tips = String.format("%s %s", m.fromNick, tips);
                }
                return tips;
            case VIEW_PRIVACY_PIC:
                return "[Viewed Notification]";
            case VIEW_PROFILE:
                return "[View]";
            case QUESTION:
                return  "[Question]";

        }
        return "[Unknown]";

    }

    @Override
    public void requestData(String text, int translateType, TranslateResultCallback callback) {

    }

    @Override
    public void registerCallback(long userId, IdsCallback callback) {

    }

    @Override
    public int getNetworkType() {
        // Fixed value; nothing about the device's network is read.
        return 5;
    }

    @Override
    public void setGiftListener(GiftCallback callback) {

    }

    /**
     * Discards the report that IMSTracker.finish builds.
     */
    @Override
    public void trackMessage(IMSTracker tracker, IMSTracker.IMInfo imInfo, IMSTracker.ZGInfo zgInfo) {

    }

    @Override
    public boolean setMuted(boolean muted) {
        // Returns false whatever muted is, and changes nothing.
        return false;
    }

    @Override
    public String getXiaomiToken() {
        return "";
    }

    @Override
    public String getHuaweiToken() {
        return "";
    }

    /**
     * 设备唯一标志
     */
    @Override
    public String getDeviceId() {
        return "";
    }

    /**
     * 用户Id
     */
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public int getRetryCount() {
        return 0;
    }
}
