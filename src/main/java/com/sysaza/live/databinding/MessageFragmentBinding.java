/*
 * Abstract binding for message_fragment that exposes seventeen members, sixteen views and one
 * nested binding, as final public fields filled once by the constructor from objects a subclass
 * has already found and cast. The nested member, layoutActiveUser, is a RecyclerPanelBindingBase
 * for an included layout, so its own views are reached through it rather than directly. The class
 * has no inflate helpers; a concrete subclass such as MessageFragmentBindingImpl supplies the
 * instance, and it must pass its slots in the order of this constructor's parameters.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.cloud.im.ui.widget.conversion.IMConversationList;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of message_fragment that its screens use.
 */
public abstract class MessageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnFastMatch;

    @NonNull
    public final IMConversationList conversationView;

    @NonNull
    public final TextView customerServiceButton;

    @NonNull
    public final View fastMatchWave;

    @NonNull
    public final ImageView ivNotifyClose;

    @NonNull
    public final ImageView ivQuickCall;

    @NonNull
    public final ImageView ivRank;

    /**
     * Holds the binding of an included layout rather than a view; MessageFragmentBindingImpl
     * registers it as a contained binding so its pending work runs together with this one's.
     */
    @NonNull
    public final RecyclerPanelBindingBase layoutActiveUser;

    @NonNull
    public final View layoutNotifyTip;

    @NonNull
    public final TextView moreButton;

    @NonNull
    public final View scrollView;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final View touchLayer;

    @NonNull
    public final TextView tvMatchPrice;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final View viewTop;

    protected MessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnFastMatch,
        IMConversationList conversationView,
        TextView customerServiceButton,
        View fastMatchWave,
        ImageView ivNotifyClose,
        ImageView ivQuickCall,
        ImageView ivRank,
        RecyclerPanelBindingBase layoutActiveUser,
        View layoutNotifyTip,
        TextView moreButton,
        View scrollView,
        FlycoTabLayout tabLayout,
        View touchLayer,
        TextView tvMatchPrice,
        View viewBottom,
        ViewPager viewPager,
        View viewTop) {
        // The local field count goes straight to ViewDataBinding, which sizes its table of
        // observed fields from it; MessageFragmentBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFastMatch = btnFastMatch;
        this.conversationView = conversationView;
        this.customerServiceButton = customerServiceButton;
        this.fastMatchWave = fastMatchWave;
        this.ivNotifyClose = ivNotifyClose;
        this.ivQuickCall = ivQuickCall;
        this.ivRank = ivRank;
        this.layoutActiveUser = layoutActiveUser;
        this.layoutNotifyTip = layoutNotifyTip;
        this.moreButton = moreButton;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.touchLayer = touchLayer;
        this.tvMatchPrice = tvMatchPrice;
        this.viewBottom = viewBottom;
        this.viewPager = viewPager;
        this.viewTop = viewTop;
    }

}
