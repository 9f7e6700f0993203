package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * The layout's binding as its screen expects it: the views are held by DialogReportBinding.
 */
public abstract class ThreeTextBinding extends DialogReportBinding {
    protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView0,
        TextView textView1,
        TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount, textView0, textView1, textView2);
    }

}
