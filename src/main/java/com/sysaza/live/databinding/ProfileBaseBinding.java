/*
 * Declares the fifteen profile views as final public fields: avatar and country flag images, an
 * edit box with its hint, name, message and time texts, a recycler, close and send views, and five
 * star views. The constructor passes the component, root and local field count to ViewDataBinding
 * and then stores each view in parameter order. A subclass must therefore supply the views in
 * exactly that order.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of profile_base that its screens use.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final View close;

    @NonNull
    public final ImageView countryFlag;

    @NonNull
    public final EditText edit;

    @NonNull
    public final View editHint;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final View send;

    /**
     * The five star views are typed only as View, so callers get no widget-specific methods on
     * them.
     */
    @NonNull
    public final View star1;

    @NonNull
    public final View star2;

    @NonNull
    public final View star3;

    @NonNull
    public final View star4;

    @NonNull
    public final View star5;

    @NonNull
    public final TextView timeText;

    /**
     * The parameters after the first three match the field order above one for one.
     */
    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        View close,
        ImageView countryFlag,
        EditText edit,
        View editHint,
        TextView messageText,
        TextView nameText,
        RecyclerView recycler,
        View send,
        View star1,
        View star2,
        View star3,
        View star4,
        View star5,
        TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.close = close;
        this.countryFlag = countryFlag;
        this.edit = edit;
        this.editHint = editHint;
        this.messageText = messageText;
        this.nameText = nameText;
        this.recycler = recycler;
        this.send = send;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.timeText = timeText;
    }

}
