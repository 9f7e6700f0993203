/*
 * Abstract binding for a RecyclerView screen with an empty-state view. The protected constructor
 * stores the list and the empty view; it also receives a TextView that is not assigned to any
 * field.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View emptyView;

    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            TextView tipText,
            View emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
