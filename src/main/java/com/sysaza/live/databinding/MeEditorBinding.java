/*
 * Declares a base binding that holds twelve views of one layout, six typed only as View and six as
 * TextView. MeEditorActivityBinding passes them from slots 1 to 12 of its mapping array to the
 * protected constructor, which stores each one in the field at the same position.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of me_editor that its screens use.
 */
public abstract class MeEditorBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so callers get only View methods, such as click listeners and
     * visibility, unless they cast.
     */
    @NonNull
    public final View meItemBeDescription;

    @NonNull
    public final View meItemBirthday;

    @NonNull
    public final View meItemPassword;

    @NonNull
    public final View meItemTitle;

    @NonNull
    public final View meItemUserName;

    @NonNull
    public final View toobarLogoReturn;

    @NonNull
    public final TextView h;

    @NonNull
    public final TextView i;

    @NonNull
    public final TextView j;

    @NonNull
    public final TextView k;

    @NonNull
    public final TextView l;

    @NonNull
    public final TextView m;

    /**
     * Six View parameters are followed by six TextView parameters. Within each run the compiler
     * cannot tell the arguments apart, so position alone decides which field gets which view.
     */
    protected MeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View meItemBeDescription,
        View meItemBirthday,
        View meItemPassword,
        View meItemTitle,
        View meItemUserName,
        View toobarLogoReturn,
        TextView h,
        TextView i,
        TextView j,
        TextView k,
        TextView l,
        TextView m) {
        super(_bindingComponent, _root, _localFieldCount);
        this.meItemBeDescription = meItemBeDescription;
        this.meItemBirthday = meItemBirthday;
        this.meItemPassword = meItemPassword;
        this.meItemTitle = meItemTitle;
        this.meItemUserName = meItemUserName;
        this.toobarLogoReturn = toobarLogoReturn;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }

}
