/*
 * Gives typed access to eight views of the chat item layout as public final fields: five images
 * and three text views. The protected constructor stores each one once from a subclass that has
 * already found it. The inflate pair builds R.layout.item_chat; the three-argument form adds the
 * default component and the four-argument form returns the binding cast to this class.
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
 * Holds the views of item_chat that its screens use.
 */
public abstract class ItemChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    /**
     * A TextView, so the button's label can be set through this field.
     */
    @NonNull
    public final TextView chatButton;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivChat;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView tvName;

    protected ItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage,
        TextView chatButton,
        ImageView ivAvatar,
        ImageView ivChat,
        ImageView ivOnline,
        TextView nameText,
        ImageView statusImage,
        TextView tvName) {
        // The count is forwarded to ViewDataBinding before the eight views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.chatButton = chatButton;
        this.ivAvatar = ivAvatar;
        this.ivChat = ivChat;
        this.ivOnline = ivOnline;
        this.nameText = nameText;
        this.statusImage = statusImage;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component passed on is DataBindingUtil's default, null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // If the binding DataBindingUtil creates for item_chat is not an ItemChatBinding, this
        // cast throws.
        return ViewDataBinding.<ItemChatBinding>inflateInternal(inflater, R.layout.item_chat, root, attachToRoot, component);
    }
}
