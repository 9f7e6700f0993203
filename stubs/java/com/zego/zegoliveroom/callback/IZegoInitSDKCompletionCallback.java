// Stand-in for the ZEGO LiveRoom SDK (native, not served): result of initSDK (0 = success).
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
