package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of main_account_common_terms that its screens use.
 */
public abstract class ImageOnlyBinding extends ViewDataBinding {
    protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
