// Stand-in for MPAndroidChart 2.x (com.github.PhilJay, not served): one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;

    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
