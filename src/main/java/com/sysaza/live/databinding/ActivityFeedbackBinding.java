/*
 * Declares, as public final fields, the views of one layout that a concrete subclass finds and
 * passes in, so screen code reads them directly instead of looking them up by id. The fields are
 * set once in the constructor and never change for the life of the binding. Being abstract, this
 * class keeps no dirty state and binds nothing itself.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of feedback_activity that its screens use.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    /**
     * back is typed as a plain View, so callers get only View methods on it unless they cast.
     */
    @NonNull
    public final View back;

    /**
     * etContent and etEmail are the only editable views among these fields.
     */
    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final ImageView ivArrow;

    /**
     * ivImage, ivLoading, pbLoading and llImage each come as three fields numbered 1 to 3, with
     * one view of each kind per number.
     */
    @NonNull
    public final ImageView ivImage1;

    @NonNull
    public final ImageView ivImage2;

    @NonNull
    public final ImageView ivImage3;

    @NonNull
    public final ImageView ivLoading1;

    @NonNull
    public final ImageView ivLoading2;

    @NonNull
    public final ImageView ivLoading3;

    @NonNull
    public final LinearLayout llImage1;

    @NonNull
    public final LinearLayout llImage2;

    @NonNull
    public final LinearLayout llImage3;

    @NonNull
    public final LinearLayout llType;

    @NonNull
    public final ProgressBar pbLoading1;

    @NonNull
    public final ProgressBar pbLoading2;

    @NonNull
    public final ProgressBar pbLoading3;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvEmailHint;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvType;

    /**
     * After the three values ViewDataBinding needs, this takes one view per field in declaration
     * order. Views of the same type passed in the wrong order still compile and would silently
     * swap, for example etContent with etEmail.
     */
    protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View back,
        EditText etContent,
        EditText etEmail,
        ImageView ivArrow,
        ImageView ivImage1,
        ImageView ivImage2,
        ImageView ivImage3,
        ImageView ivLoading1,
        ImageView ivLoading2,
        ImageView ivLoading3,
        LinearLayout llImage1,
        LinearLayout llImage2,
        LinearLayout llImage3,
        LinearLayout llType,
        ProgressBar pbLoading1,
        ProgressBar pbLoading2,
        ProgressBar pbLoading3,
        TextView tvCount,
        TextView tvEmailHint,
        TextView tvSubmit,
        TextView tvType) {
        // Java requires super to run first; it records the binding component, the root view and
        // the count of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.etContent = etContent;
        this.etEmail = etEmail;
        this.ivArrow = ivArrow;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.ivImage3 = ivImage3;
        this.ivLoading1 = ivLoading1;
        this.ivLoading2 = ivLoading2;
        this.ivLoading3 = ivLoading3;
        this.llImage1 = llImage1;
        this.llImage2 = llImage2;
        this.llImage3 = llImage3;
        this.llType = llType;
        this.pbLoading1 = pbLoading1;
        this.pbLoading2 = pbLoading2;
        this.pbLoading3 = pbLoading3;
        this.tvCount = tvCount;
        this.tvEmailHint = tvEmailHint;
        this.tvSubmit = tvSubmit;
        this.tvType = tvType;
    }

}
