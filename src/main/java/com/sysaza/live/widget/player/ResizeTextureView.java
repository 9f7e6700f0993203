/*
 * Sizes a TextureView to the largest box with the video's aspect ratio that fits the space it is
 * offered. setVideoSize stores the video dimensions and asks for a new layout, and onMeasure then
 * shrinks one side to match.
 */
package com.sysaza.live.widget.player;

import android.content.Context;
import android.view.TextureView;

/**
 * A TextureView that keeps the video's aspect ratio inside the space it is given.
 */
public class ResizeTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public ResizeTextureView(Context context) {
        super(context);
    }

    /**
     * Only a changed size calls requestLayout, so repeated reports of the same size cost no layout
     * pass.
     */
    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares the two ratios without division. For example, a 1920x1080
            // video in 1080x1920 space gives 1920*1920 > 1080*1080, so the height becomes
            // 1080*1080/1920 = 607 and the width stays 1080.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
