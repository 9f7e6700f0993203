/*
 * Keeps typed, final references to seven views, among them an avatar, a name text, a list and its
 * refresh container, so screen code can use them directly. A subclass finds the views by id and
 * passes them once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of activity_see_me that its screens use.
 */
public abstract class ActivitySeeMeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivChat;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvName;

    /**
     * After the three ViewDataBinding arguments, the views come in alphabetical field order. The
     * four ImageViews share a type, so a swapped pair compiles but assigns each field the wrong
     * view.
     */
    protected ActivitySeeMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar,
        ImageView ivBack,
        ImageView ivChat,
        ImageView ivOnline,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.ivChat = ivChat;
        this.ivOnline = ivOnline;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvName = tvName;
    }

}
