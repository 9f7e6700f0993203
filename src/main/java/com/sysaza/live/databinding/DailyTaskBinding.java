/*
 * Declares the four item_daily_task views and provides two static inflate methods that inflate
 * that layout and return its binding. The three-argument form passes the default data binding
 * component to the four-argument form, which calls inflateInternal with R.layout.item_daily_task.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_daily_task that its screens use.
 */
public abstract class DailyTaskBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCompleted;

    @NonNull
    public final ImageView ivTaskIcon;

    @NonNull
    public final TextView tvAward;

    @NonNull
    public final TextView tvContent;

    protected DailyTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCompleted,
        ImageView ivTaskIcon,
        TextView tvAward,
        TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCompleted = ivCompleted;
        this.ivTaskIcon = ivTaskIcon;
        this.tvAward = tvAward;
        this.tvContent = tvContent;
    }

    @NonNull
    public static DailyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil was last given, and null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DailyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The result is typed as DailyTaskBinding, so item_daily_task must bind to this class or a
        // subclass, otherwise the returned binding fails its cast.
        return ViewDataBinding.<DailyTaskBinding>inflateInternal(inflater, R.layout.item_daily_task, root, attachToRoot, component);
    }
}
