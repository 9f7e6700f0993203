// Stand-in for Fragmentation (me.yokeyword, not served): the fragment side. It tracks whether the
// fragment is visible to the user (resumed, not hidden, visible hint, its parent fragment visible;
// a change is handed on to the child fragments) and tells the fragment:
// onLazyInitView the first time, then onSupportVisible / onSupportInvisible on each change.
// Transaction animations come from the FragmentAnimator (none in this app).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Tracks visibility from the resumed state, the hidden state, the user-visible hint and the
 * parent's visibility, and picks transaction animations from the FragmentAnimator; unlike the
 * library, it starts no fragment transactions, and its onSaveInstanceState and onActivityCreated
 * do nothing.
 */
public class SupportFragmentDelegate {

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean resumed;
    private boolean visible;
    private boolean lazyInitDone;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = support.onCreateFragmentAnimator();
        int res = 0;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            res = enter ? animator.getEnter() : animator.getPopExit();
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            res = enter ? animator.getPopEnter() : animator.getExit();
        }
        return res == 0 ? null : AnimationUtils.loadAnimation(fragment.requireContext(), res);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return activity instanceof ISupportActivity
                ? ((ISupportActivity) activity).getFragmentAnimator() : new FragmentAnimator();
    }

    public void onResume() {
        resumed = true;
        updateVisible();
    }

    public void onPause() {
        resumed = false;
        updateVisible();
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisible();
    }

    /**
     * In this stub the argument is ignored and visibility is recomputed from
     * fragment.getUserVisibleHint(), so the fragment must store the hint before this call; the
     * library uses the argument.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisible();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        lazyInitDone = false;
    }

    public void onDestroy() {
    }

    private void updateVisible() {
        Fragment parent = fragment.getParentFragment();
        boolean parentVisible = !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
        boolean now = resumed && !fragment.isHidden() && fragment.getUserVisibleHint() && parentVisible;
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    ((ISupportFragment) child).getSupportDelegate().updateVisible();
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return visible;
    }

    // the fragment's own hooks; the library leaves them empty
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }
}
