/*
 * Gathers into one interface the state checks, identity and push-token getters, network type and
 * retry count, file and image uploads, event reporting, text builders for tips, media calls and
 * chat messages, and a translation request. Uploads report progress and a result bean. Results
 * that arrive later come back through the nested callback interfaces rather than return values.
 */
package com.cloud.im.socket.api;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.TipsType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.socket.IMSTracker;

import java.util.List;
import java.util.Map;

public interface ClientContext {

    interface IdsCallback {
        void onIds(List<Long> ids);
    }

    /**
     * Set through setGiftListener; each call delivers a list of IMGiftBean.
     */
    interface GiftCallback {
        void onGifts(List<IMGiftBean> gifts);
    }

    /**
     * The result of requestData: the translated text, or a failure as a numeric code.
     */
    interface TranslateResultCallback {
        void onErrorCode(int errorCode);
        void onTranslated(String text);
    }

    /**
     * Registers a callback for one user id; it receives a list of ids.
     */
    void registerCallback(long userId, IdsCallback callback);

    boolean isLoggedIn();

    boolean isReady();

    String describeMediaCall(IMMediaCallType type);

    /**
     * Progress goes to progressCallback and the IMFileBean result to callback; uploadImage below
     * follows the same shape with IMImageBean.
     */
    void uploadFile(String filePath, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback);

    void uploadImage(String filePath, IMHttpCallback<IMImageBean> callback, IMProgressCallback progressCallback);

    void reportEvent(String channel, String eventName, Map<String, String> extraInfo);

    String getTipsText(TipsType tipType);

    int getNetworkType();

    boolean setMuted(boolean muted);

    String buildMediaMessage(IMMediaCallType callType, IMMediaCallMsgType msgType, int duration, boolean isCaller);

    String buildChatMessage(ChatType chatType, ChatMessage message);

    void setGiftListener(GiftCallback callback);

    void trackMessage(IMSTracker tracker, IMSTracker.IMInfo imInfo, IMSTracker.ZGInfo zgInfo);

    int getRetryCount();

    String getUserId();

    String getXiaomiToken();

    String getHuaweiToken();

    String getDeviceId();

    /**
     * The translated text, or a failure code, comes back through the callback.
     */
    void requestData(String text, int translateType, TranslateResultCallback callback);
}
