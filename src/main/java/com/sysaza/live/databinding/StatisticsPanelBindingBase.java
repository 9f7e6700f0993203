/*
 * Holds seven public final view references of a statistics panel, among them a MPAndroidChart
 * PieChart, a button and a text view. A subclass sets them once through the protected constructor.
 * That constructor passes the binding component, root and observable-field count to
 * ViewDataBinding and then assigns each view as given, so the fields stay fixed for the binding's
 * life.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds the views of statistics_panel that its screens use.
 */
public abstract class StatisticsPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final Button button0;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final PieChart pieChart2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final RelativeLayout relativeLayout4;

    @NonNull
    public final RelativeLayout relativeLayout5;

    @NonNull
    public final TextView textView6;

    /**
     * The numeric suffixes follow the parameter order 0 to 6, and a subclass must keep that order
     * when it passes views.
     */
    protected StatisticsPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Button button0,
        LinearLayout linearLayout1,
        PieChart pieChart2,
        LinearLayout linearLayout3,
        RelativeLayout relativeLayout4,
        RelativeLayout relativeLayout5,
        TextView textView6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button0 = button0;
        this.linearLayout1 = linearLayout1;
        this.pieChart2 = pieChart2;
        this.linearLayout3 = linearLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.textView6 = textView6;
    }

}
