/*
 * Binds a layout that holds a PieChart, a Button, a TextView and nested LinearLayout and
 * RelativeLayout views, and has no data variables. mapBindings fills eight slots. Seven views go
 * to the base class in its parameter order, and the root LinearLayout is kept here. invalidateAll
 * marks a rebind pending, and executeBindings clears the mark without writing to any view.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.sysaza.live.R;

public class StatisticsPanelBinding extends StatisticsPanelBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // pie_chart3 takes the highest slot, 7, which is why the array in the constructor has 8
        // slots.
        sViewsWithIds.put(R.id.linear_layout4, 1);
        sViewsWithIds.put(R.id.text_view7, 2);
        sViewsWithIds.put(R.id.button0, 3);
        sViewsWithIds.put(R.id.relative_layout6, 4);
        sViewsWithIds.put(R.id.linear_layout2, 5);
        sViewsWithIds.put(R.id.relative_layout5, 6);
        sViewsWithIds.put(R.id.pie_chart3, 7);
    }

    /**
     * The root from slot 0. The cast below requires the layout's root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1L;

    public StatisticsPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StatisticsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // button0 from slot 3 is passed first, then linear_layout2 from slot 5 and the PieChart
        // from slot 7. linear_layout4 from slot 1 comes fourth.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (LinearLayout) bindings[5]
            , (PieChart) bindings[7]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is set, so the rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
