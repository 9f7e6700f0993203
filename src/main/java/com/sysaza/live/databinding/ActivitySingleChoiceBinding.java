/*
 * Exposes sixteen views of the single choice layout as final fields: back and submit buttons,
 * seven lists and seven text views. Both of the last two sets are numbered 1 to 7. A subclass
 * finds the views and passes them once through the protected constructor, and nothing else is
 * stored.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_single_choice that its screens use.
 */
public abstract class ActivitySingleChoiceBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnSubmit;

    /**
     * Lists numbered 1 to 7, not from 0. Each number also names a tvCount field.
     */
    @NonNull
    public final RecyclerView rvGroup1;

    @NonNull
    public final RecyclerView rvGroup2;

    @NonNull
    public final RecyclerView rvGroup3;

    @NonNull
    public final RecyclerView rvGroup4;

    @NonNull
    public final RecyclerView rvGroup5;

    @NonNull
    public final RecyclerView rvGroup6;

    @NonNull
    public final RecyclerView rvGroup7;

    /**
     * Text views numbered 1 to 7, like the rvGroup lists.
     */
    @NonNull
    public final TextView tvCount1;

    @NonNull
    public final TextView tvCount2;

    @NonNull
    public final TextView tvCount3;

    @NonNull
    public final TextView tvCount4;

    @NonNull
    public final TextView tvCount5;

    @NonNull
    public final TextView tvCount6;

    @NonNull
    public final TextView tvCount7;

    /**
     * Views follow the three base arguments in field order. The seven RecyclerView and nine
     * TextView arguments are positional, so a swapped pair compiles but assigns each field the
     * wrong view.
     */
    protected ActivitySingleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnBack,
        TextView btnSubmit,
        RecyclerView rvGroup1,
        RecyclerView rvGroup2,
        RecyclerView rvGroup3,
        RecyclerView rvGroup4,
        RecyclerView rvGroup5,
        RecyclerView rvGroup6,
        RecyclerView rvGroup7,
        TextView tvCount1,
        TextView tvCount2,
        TextView tvCount3,
        TextView tvCount4,
        TextView tvCount5,
        TextView tvCount6,
        TextView tvCount7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnSubmit = btnSubmit;
        this.rvGroup1 = rvGroup1;
        this.rvGroup2 = rvGroup2;
        this.rvGroup3 = rvGroup3;
        this.rvGroup4 = rvGroup4;
        this.rvGroup5 = rvGroup5;
        this.rvGroup6 = rvGroup6;
        this.rvGroup7 = rvGroup7;
        this.tvCount1 = tvCount1;
        this.tvCount2 = tvCount2;
        this.tvCount3 = tvCount3;
        this.tvCount4 = tvCount4;
        this.tvCount5 = tvCount5;
        this.tvCount6 = tvCount6;
        this.tvCount7 = tvCount7;
    }

}
