package com.cloud.im;

import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

/**
 * The stages of a voice or video call: the caller's request taken (prepared), an incoming call,
 * the callee's ring ack (accepted), both sides connected, the running call's permission, its end,
 * and errors.
 */
public interface IMMediaCallListener {
    void onPrepared(IMMediaCallPreparedInfo info);

    void onIncoming(IMMediaCallConnectInfo info);

    void onAccepted(IMMediaCallAcceptedInfo info);

    void onConnected(IMMediaCallConnectInfo info);

    void onPermission(IMMediaCallPermissionInfo info);

    void onFinished(IMMediaCallFinishInfo info);

    void onError(IMMediaCallErrorInfo info);
}
