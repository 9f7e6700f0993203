/*
 * Base for data-binding fragments that keep one binding across view recreation and report pager
 * visibility. The binding is inflated only once, and its root is reused and detached from any old
 * parent each time onCreateView runs. onViewCreated calls onFirstCreated and initView only on the
 * first view creation. After that, once a view exists, setUserVisibleHint drives onVisible and
 * onInvisible, and onVisible calls loadData by default. Each instance stays registered with
 * EventBus from attach to detach.
 */
package com.sysaza.live.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends ViewDataBinding> extends SupportFragment {


    protected T binding;


    /**
     * Set in onDestroyView and not cleared here, so it stays true even after the view is
     * recreated.
     */
    protected boolean viewDestroyed;

    protected Activity activity;

    /**
     * True until the first onViewCreated finishes running onFirstCreated and initView.
     */
    private boolean firstLoad = true;

    private boolean userVisible = false;

    /**
     * Becomes true on the first onViewCreated and is never reset, so later hint changes always
     * reach onVisible or onInvisible.
     */
    private boolean viewCreated = false;


    public boolean isUserVisible() {
        return userVisible;
    }


    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        // Registration happens before super and is undone in onDetach, so the fragment receives
        // events for its whole attached span.
        EventBus.getDefault().register(this);
        super.onAttach(activity);
    }


    /**
     * Falls back to the application context when the fragment is not attached.
     */
    protected Context getSafeContext() {
        return getContext() != null ? getContext() : SocialApplication.getAppContext();
    }

    @Override
    public void onDetach() {        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding ==null) {
            // Inflated only once, with no parent, so the root keeps no container layout params
            // from this call; later calls reuse the same view tree.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
            if (needStatusBarPadding()) {
                // Padding is applied only at first inflation, so reusing the root never adds it
                // twice.
                getRootView().setPadding(0, SystemUtils.getStatusBarHeight(getSafeContext()), 0, 0);
            }

        }
        // The cached root may still be attached to the previous container.
        ViewParent parent = binding.getRoot().getParent();
        if (parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(binding.getRoot());
        }

        return binding.getRoot();
    }

    protected View getRootView(){
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view is not passed to initView again, because the reused binding already
        // holds the initialized views.
        if (firstLoad) {
            onFirstCreated();
            initView(view);
            firstLoad = false;
        }
        // True only on the first view creation when the hint is already set. For example, if a
        // pager marks the page visible before its view exists, setUserVisibleHint returns early,
        // and onVisible fires here instead.
        boolean pendingVisible = !viewCreated && getUserVisibleHint();
        viewCreated = true;
        if (pendingVisible) {
            userVisible = true;
            onVisible();
        }
    }

    protected boolean needStatusBarPadding() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the first view are dropped here; onViewCreated makes up for a
        // pending visible hint.
        if (!viewCreated) {
            return;
        }
        // Every hint call after the view exists fires a callback, including repeats of the same
        // value.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected abstract int getLayoutId();

    protected void onFirstCreated(){

    }

    protected abstract void initView(View view);

    /**
     * Overriding without calling super skips loadData.
     */
    protected void onVisible(){
        loadData();
    }

    protected void loadData(){

    }



    protected void onInvisible(){

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

    }

}
