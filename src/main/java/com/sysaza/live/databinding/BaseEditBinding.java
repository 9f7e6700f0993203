/*
 * Declares twenty final view fields for the rate_home_dialog layout, which a subclass sets once
 * through the protected constructor. The field types do not follow their names. tv2 to tv5,
 * tvSubmit and linearLayout15 to linearLayout17 are LinearLayouts, tv1 is the only TextView,
 * optionsTitle is an EditText, and switchView is a plain View. Code using a field needs its
 * declared type, not its name, to know which methods apply.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of rate_home_dialog that its screens use.
 */
public abstract class BaseEditBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout optionsLayout;

    /**
     * Declared as an EditText, so it holds editable text, not a fixed label.
     */
    @NonNull
    public final EditText optionsTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView ivSwitch1;

    @NonNull
    public final ImageView ivSwitch2;

    @NonNull
    public final ImageView ivSwitch3;

    @NonNull
    public final LinearLayout switchView1;

    @NonNull
    public final LinearLayout switchView2;

    @NonNull
    public final LinearLayout switchView3;

    /**
     * A LinearLayout, not a TextView, so text methods are not available on it without reaching a
     * child view.
     */
    @NonNull
    public final LinearLayout tv2;

    @NonNull
    public final LinearLayout tv3;

    @NonNull
    public final LinearLayout tv4;

    @NonNull
    public final LinearLayout tv5;

    /**
     * Also a LinearLayout; any click handling is on the container, not on a text view.
     */
    @NonNull
    public final LinearLayout tvSubmit;

    @NonNull
    public final LinearLayout linearLayout15;

    @NonNull
    public final LinearLayout linearLayout16;

    @NonNull
    public final LinearLayout linearLayout17;

    /**
     * The only TextView among the tv fields.
     */
    @NonNull
    public final TextView tv1;

    /**
     * A plain View, unlike switchView1 to switchView3, which are LinearLayouts.
     */
    @NonNull
    public final View switchView;

    /**
     * Twenty parameters in field order. Many share the LinearLayout or ImageView type, so a caller
     * that shifts one argument still compiles but binds every later view to the wrong field.
     */
    protected BaseEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout optionsLayout,
        EditText optionsTitle,
        ImageView ivClose,
        ImageView ivSwitch,
        ImageView ivSwitch1,
        ImageView ivSwitch2,
        ImageView ivSwitch3,
        LinearLayout switchView1,
        LinearLayout switchView2,
        LinearLayout switchView3,
        LinearLayout tv2,
        LinearLayout tv3,
        LinearLayout tv4,
        LinearLayout tv5,
        LinearLayout tvSubmit,
        LinearLayout linearLayout15,
        LinearLayout linearLayout16,
        LinearLayout linearLayout17,
        TextView tv1,
        View switchView) {
        // ViewDataBinding takes the component, root and observed-field count; every view field is
        // final and set only below.
        super(_bindingComponent, _root, _localFieldCount);
        this.optionsLayout = optionsLayout;
        this.optionsTitle = optionsTitle;
        this.ivClose = ivClose;
        this.ivSwitch = ivSwitch;
        this.ivSwitch1 = ivSwitch1;
        this.ivSwitch2 = ivSwitch2;
        this.ivSwitch3 = ivSwitch3;
        this.switchView1 = switchView1;
        this.switchView2 = switchView2;
        this.switchView3 = switchView3;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tvSubmit = tvSubmit;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        this.linearLayout17 = linearLayout17;
        this.tv1 = tv1;
        this.switchView = switchView;
    }

}
