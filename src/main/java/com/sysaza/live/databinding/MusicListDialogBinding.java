/*
 * Abstract binding for music_list_dialog that keeps seven views, five text views, one image view
 * and a RecyclerView, as final public fields set once by the constructor. It has no inflate
 * helpers, so instances come from a concrete subclass such as MusicListDialogBindingImpl, which
 * must pass the views in this parameter order.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of music_list_dialog that its screens use.
 */
public abstract class MusicListDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView addMusicButton;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView playModeButton;

    @NonNull
    public final ImageView playModeIcon;

    @NonNull
    public final TextView playModeText;

    @NonNull
    public final RecyclerView recyclerView;

    protected MusicListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView addMusicButton,
        TextView clearButton,
        TextView countText,
        TextView playModeButton,
        ImageView playModeIcon,
        TextView playModeText,
        RecyclerView recyclerView) {
        // The component, root and local field count go to ViewDataBinding first; the view fields
        // are plain assignments after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMusicButton = addMusicButton;
        this.clearButton = clearButton;
        this.countText = countText;
        this.playModeButton = playModeButton;
        this.playModeIcon = playModeIcon;
        this.playModeText = playModeText;
        this.recyclerView = recyclerView;
    }

}
