/*
 * Abstract view holder for the coin_activity_head header: two images, two linear layouts, two
 * relative layouts, a text and a pie chart from the MPAndroidChart library. Each view is kept in a
 * public final field filled once by the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds the views of coin_activity_head that its screens use.
 */
public abstract class PieChartBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final PieChart pieChart3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final RelativeLayout relativeLayout5;

    @NonNull
    public final RelativeLayout relativeLayout6;

    @NonNull
    public final TextView textView7;

    /**
     * Arguments follow field order. imageView0 and imageView1 share a type, and so do each pair of
     * layouts, so a subclass that swaps two of them compiles but binds the wrong views.
     */
    protected PieChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView0,
        ImageView imageView1,
        LinearLayout linearLayout2,
        PieChart pieChart3,
        LinearLayout linearLayout4,
        RelativeLayout relativeLayout5,
        RelativeLayout relativeLayout6,
        TextView textView7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.imageView1 = imageView1;
        this.linearLayout2 = linearLayout2;
        this.pieChart3 = pieChart3;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.relativeLayout6 = relativeLayout6;
        this.textView7 = textView7;
    }

}
