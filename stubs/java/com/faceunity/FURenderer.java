// Stand-in for FaceUnity Nama's FURenderer (native beauty renderer, not served). No camera frames
// reach it on this host, so it tracks no face and reports no tracking change.
package com.faceunity;

public class FURenderer implements OnFUControlListener {
    private OnTrackStatusChangedListener trackStatusListener;

    public void setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
        trackStatusListener = listener;
    }

    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }
}
