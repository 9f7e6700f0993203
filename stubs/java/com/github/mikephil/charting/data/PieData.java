// Stand-in for MPAndroidChart 2.x (not served): x labels plus one PieDataSet. Values and slice
// labels are not drawn by this stand-in (the app turns both off).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
    }

    /** Each slice as {start angle, sweep}, the sweeps in proportion to the values. */
    public float[][] slices() {
        float total = 0f;
        for (Entry e : dataSet.values) {
            total += Math.max(0f, e.getVal());
        }
        float[][] out = new float[dataSet.values.size()][];
        float angle = 270f;
        for (int i = 0; i < out.length; i++) {
            float sweep = total > 0f ? 360f * Math.max(0f, dataSet.values.get(i).getVal()) / total : 0f;
            float gap = sweep > dataSet.sliceSpace ? dataSet.sliceSpace : 0f;
            out[i] = new float[]{angle + gap / 2f, sweep - gap};
            angle += sweep;
        }
        return out;
    }

    public int sliceColor(int index) {
        return dataSet.getColor(index);
    }
}
