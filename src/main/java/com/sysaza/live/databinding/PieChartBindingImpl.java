/*
 * Connects a LinearLayout-rooted tree to PieChartBinding. mapBindings fills nine slots: slot 0
 * holds the root, and slots 1 to 8 are filled from sViewsWithIds. The private constructor casts
 * each slot into the superclass's parameters, one of them an MPAndroidChart PieChart. No data is
 * bound; mDirtyFlags, held under the instance lock, only marks a pending rebind.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.sysaza.live.R;

public class PieChartBindingImpl extends PieChartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linear_layout4, 1);
        sViewsWithIds.put(R.id.text_view7, 2);
        sViewsWithIds.put(R.id.image_view0, 3);
        sViewsWithIds.put(R.id.image_view12, 4);
        sViewsWithIds.put(R.id.relative_layout6, 5);
        sViewsWithIds.put(R.id.linear_layout2, 6);
        sViewsWithIds.put(R.id.relative_layout5, 7);
        // Slot 8 is the highest index, which is why mapBindings is sized nine.
        sViewsWithIds.put(R.id.pie_chart3, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public PieChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PieChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.pie_chart3 sits in slot 8, so bindings[8] is cast to PieChart and passed fourth,
        // while R.id.linear_layout4 in slot 1 goes fifth as a LinearLayout. Reordering the casts
        // breaks the match with PieChartBinding's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[6]
            , (PieChart) bindings[8]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so a flag set here from another thread is visible when hasPendingBindings or
        // executeBindings runs.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
