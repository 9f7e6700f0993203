/*
 * Abstract base for a binding whose constructor accepts image and text views and forwards only the
 * binding component, root and local field count to ViewDataBinding.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoPanelBinding extends ViewDataBinding {
    protected InfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView back, ImageView background, ImageView image, TextView textView1,
        TextView textView2, TextView textView3, TextView textView4, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
