// Stand-in for Android-PickerView 4.x (not served): told when a wheel turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
