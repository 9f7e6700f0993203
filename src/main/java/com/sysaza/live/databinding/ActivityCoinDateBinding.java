package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_coin_date that its screens use.
 */
public abstract class ActivityCoinDateBinding extends ViewDataBinding {
    protected ActivityCoinDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
