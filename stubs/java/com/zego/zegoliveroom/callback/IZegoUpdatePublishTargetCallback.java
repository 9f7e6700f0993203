// Stand-in for the ZEGO LiveRoom SDK (native, not served): result of addPublishTarget.
package com.zego.zegoliveroom.callback;

public interface IZegoUpdatePublishTargetCallback {
    void onUpdatePublishTargetState(int errorCode, String streamID);
}
