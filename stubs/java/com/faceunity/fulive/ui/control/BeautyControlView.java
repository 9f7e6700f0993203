// Stand-in for FULive's BeautyControlView (FaceUnity, not served): the beauty panel, a plain panel
// that shows and hides.
package com.faceunity.fulive.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.OnFUControlListener;

public class BeautyControlView extends FrameLayout {
    private OnFUControlListener listener;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        this.listener = listener;
    }

    public void showPanel() {
        setVisibility(VISIBLE);
    }

    public void hidePanel() {
        setVisibility(GONE);
    }

    public void onResume() {
    }
}
