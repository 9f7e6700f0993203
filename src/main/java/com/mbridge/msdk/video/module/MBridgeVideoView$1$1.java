/*
 * Reacts to a click by handing the enclosing MBridgeVideoView and the "video_play_click" string to
 * a static MBridgeVideoView method.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.BetProto;

final class MBridgeVideoView$1$1 extends BetProto {
    /**
     * onClick reaches the video view through this object's this$0 field.
     */
    final MBridgeVideoView$1 this$1;

    MBridgeVideoView$1$1(MBridgeVideoView$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    protected final void onClick(View v) {
        MBridgeVideoView.access$39300(this.this$1.this$0, "video_play_click");
    }
}
