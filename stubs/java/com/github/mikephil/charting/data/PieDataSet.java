// Stand-in for MPAndroidChart 2.x (not served): the slices of a pie with their colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    final List<Entry> values;
    private int[] colors = {0xFF8CEAFF};
    float sliceSpace;

    public PieDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    /** Degrees left empty between slices (0 to 20). */
    public void setSliceSpace(float degrees) {
        sliceSpace = Math.max(0f, Math.min(20f, degrees));
    }

    /** A touched slice would move out this far; slices are not selectable in this stand-in. */
    public void setSelectionShift(float shift) {
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** Colours repeat when there are more slices than colours. */
    int getColor(int index) {
        return colors[index % colors.length];
    }
}
