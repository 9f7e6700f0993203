/*
 * Callback contract with eleven abstract methods and no defaults, so an implementer must supply
 * every one. Ten of them take one model object from the livevideo package, one method per message
 * type. onMediaCallError instead takes IMMediaCallErrorInfo, the same type that
 * IMMediaCallListener.onError receives. Nothing in the interface fixes which thread calls these
 * methods or in what order they arrive.
 */
package com.cloud.im;

import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoAcceptNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCancelNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCancelRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCloseNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCloseRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotifyAckRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoInviteNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoPermissionRsp;

/**
 * Live-video connect signalling between a viewer and an anchor.
 */
public interface IMLiveVideoListener {
    void onMediaCallError(IMMediaCallErrorInfo info);

    void onLiveVideoAccept(IMLiveVideoAcceptNotify acceptNotify);

    void onLiveVideoClose(IMLiveVideoCloseNotify closeNotify);

    void onLiveVideoInvite(IMLiveVideoInviteNotify inviteNotify);

    /**
     * Cancel and close each come in two forms, a response object and a notify object, and each
     * form has its own method.
     */
    void onLiveVideoCancelRsp(IMLiveVideoCancelRsp cancelRsp);

    void onLiveVideoCancelNotify(IMLiveVideoCancelNotify cancelNotify);

    void onLiveVideoCloseRsp(IMLiveVideoCloseRsp closeRsp);

    void onLiveVideoConnectRsp(IMLiveVideoConnectRsp connectRsp);

    void onLiveVideoConnectNotify(IMLiveVideoConnectNotify connectNotify);

    void onLiveVideoPermissionRsp(IMLiveVideoPermissionRsp permissionRsp);

    void onLiveVideoConnectNotifyAckRsp(IMLiveVideoConnectNotifyAckRsp connectNotifyAckRsp);
}
