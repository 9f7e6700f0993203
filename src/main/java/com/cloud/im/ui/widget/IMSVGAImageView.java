/*
 * An SVGA animation view that skips its parent's detach handling while it sits in an IMSVGActivity
 * that has not finished. In any other context it detaches normally.
 */
package com.cloud.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cloud.im.ui.IMSVGActivity;
import com.opensource.svgaplayer.SVGAImageView;

public class IMSVGAImageView extends SVGAImageView {

    /**
     * Kept so that detach can check whether the host is an IMSVGActivity.
     */
    private Context context;

    public IMSVGAImageView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * While the hosting IMSVGActivity is still running, the superclass detach handling is
     * skipped entirely.
     */
    @Override
    protected void onDetachedFromWindow() {
        // 仅当所在的IMSVGActivity已结束时才执行分离处理
        if (context instanceof IMSVGActivity){
            if (((IMSVGActivity)context).isFinished()) {
                super.onDetachedFromWindow();
            }
        } else {
            super.onDetachedFromWindow();
        }

    }
}
