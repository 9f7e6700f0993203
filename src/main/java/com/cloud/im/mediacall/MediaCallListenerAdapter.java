/*
 * Supplies empty bodies for the IMMediaCallListener callbacks, so a listener overrides only the
 * call events it needs.
 */
package com.cloud.im.mediacall;

import com.cloud.im.IMMediaCallListener;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

/**
 * Declared abstract even though no method is abstract, so it cannot be created directly. Callers
 * must use a subclass, such as an anonymous one.
 */
public abstract class MediaCallListenerAdapter implements IMMediaCallListener {
    @Override
    public void onAccepted(IMMediaCallAcceptedInfo info) {

    }

    @Override
    public void onPermission(IMMediaCallPermissionInfo info) {

    }

    @Override
    public void onConnected(IMMediaCallConnectInfo info) {

    }

    @Override
    public void onFinished(IMMediaCallFinishInfo info) {

    }

    @Override
    public void onPrepared(IMMediaCallPreparedInfo info) {

    }

    /**
     * onIncoming takes the same info type as onConnected, so an override tells the two apart by
     * which method was called, not by argument type.
     */
    @Override
    public void onIncoming(IMMediaCallConnectInfo info) {

    }

    @Override
    public void onError(IMMediaCallErrorInfo info) {

    }
}
