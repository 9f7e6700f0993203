// Stand-in for NewbieGuide (not served): one page of a guide: its layout and the views it points at.
package com.app.hubert.guide.model;

import android.view.View;

import androidx.annotation.LayoutRes;

public class GuidePage {

    @LayoutRes
    int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The library cuts the view out of the dimmed layer; this stand-in dims the whole screen. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int resId, int... clickViewIds) {
        layoutResId = resId;
        return this;
    }

    @LayoutRes
    public int getLayoutResId() {
        return layoutResId;
    }
}
