/*
 * Gives the IMLiveVideoListener callbacks empty bodies, so a listener can override only the
 * live-video events it cares about and ignore the rest. Because the class is concrete, it can also
 * be registered as it stands, as a listener that does nothing.
 */
package com.cloud.im.mediacall;

import com.cloud.im.IMLiveVideoListener;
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
 * 音视频广播监听适配器
 *
 */
public class LiveVideoCallbackAdapter implements IMLiveVideoListener {

    /**
     * Left empty, so errors passed here have no effect unless a subclass overrides this method.
     */
    @Override
    public void onMediaCallError(IMMediaCallErrorInfo info) {

    }

    @Override
    public void onLiveVideoAccept(IMLiveVideoAcceptNotify acceptNotify) {

    }

    @Override
    public void onLiveVideoClose(IMLiveVideoCloseNotify closeNotify) {

    }

    /**
     * An empty body means an invite notification is dropped by default; a subclass must override
     * this to react to incoming invites.
     */
    @Override
    public void onLiveVideoInvite(IMLiveVideoInviteNotify inviteNotify) {

    }

    @Override
    public void onLiveVideoCancelRsp(IMLiveVideoCancelRsp cancelRsp) {

    }

    @Override
    public void onLiveVideoCancelNotify(IMLiveVideoCancelNotify cancelNotify) {

    }

    @Override
    public void onLiveVideoCloseRsp(IMLiveVideoCloseRsp closeRsp) {

    }

    @Override
    public void onLiveVideoConnectRsp(IMLiveVideoConnectRsp connectRsp) {

    }

    @Override
    public void onLiveVideoConnectNotify(IMLiveVideoConnectNotify connectNotify) {

    }

    @Override
    public void onLiveVideoPermissionRsp(IMLiveVideoPermissionRsp permissionRsp) {

    }

    /**
     * Also empty. None of these methods call one another, so overriding one callback never
     * requires overriding any other.
     */
    @Override
    public void onLiveVideoConnectNotifyAckRsp(IMLiveVideoConnectNotifyAckRsp connectNotifyAckRsp) {
    }

}
