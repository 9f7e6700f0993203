// Stand-in for MPAndroidChart 2.x (not served): the chart legend. The stand-in chart draws no
// legend (the app turns it off and draws its own rows), so its looks are not kept.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition { LEFT_OF_CHART_CENTER }

    public enum LegendForm { CIRCLE }

    public void setEnabled(boolean enabled) {
    }

    public void setFormSize(float size) {
    }

    public void setTextSize(float size) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }
}
