package com.sysaza.live.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.a;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Forwards fragment lifecycle and visibility events to SupportFragmentDelegate.
 */
public class SupportFragment extends a implements ISupportFragment {
    final SupportFragmentDelegate helper = new SupportFragmentDelegate(this);

    @Override
    public void B() {
        helper.K();
    }

    @Override
    public void E(Bundle bundle) {
        helper.D(bundle);
    }

    @Override
    public void I(@Nullable Bundle bundle) {
        helper.G(bundle);
    }

    @Override
    public void K() {
        helper.L();
    }

    @Override
    public void L(int requestCode, int resultCode, Bundle data) {
        helper.E(requestCode, resultCode, data);
    }

    @Override
    public FragmentAnimator i() {
        return helper.A();
    }

    @Override
    public boolean m() {
        return helper.x();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper.v(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        helper.w(activity);
        // Both delegate calls run after super.onAttach, in this order.
        helper.k();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.y(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation comes entirely from the delegate. The superclass result is not consulted.
        return helper.z(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        // Teardown calls reach the delegate before super, while setup calls reach it after super.
        // Keep that order.
        helper.B();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        helper.C();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        helper.F(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        helper.H();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.I();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.J(outState);
    }

    @Override
    public SupportFragmentDelegate p() {
        return helper;
    }

    /**
     * This is final, so subclasses cannot change what it returns.
     */
    @Override
    public final boolean r() {
        return helper.t();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        helper.N(isVisibleToUser);
    }
}
