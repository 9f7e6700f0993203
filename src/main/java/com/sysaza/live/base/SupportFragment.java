/*
 * Fragment base that forwards lifecycle, visibility, back, result and animation calls to a
 * fragmentation SupportFragmentDelegate, while RxFragment supplies the Rx lifecycle events. Most
 * callbacks run super first and then the delegate; onDestroy and onDestroyView call the delegate
 * before super. BaseFragment's overrides of onAttach, setUserVisibleHint and onDestroyView call
 * super, so the delegate still receives those calls.
 */
package com.sysaza.live.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends RxFragment implements ISupportFragment {
    /**
     * One delegate per fragment, created with the instance and handed out by getSupportDelegate.
     */
    final SupportFragmentDelegate helper = new SupportFragmentDelegate(this);

    @Override
    public void onSupportInvisible() {
        helper.onSupportInvisible();
    }

    @Override
    public void onEnterAnimationEnd(Bundle bundle) {
        helper.onEnterAnimationEnd(bundle);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        helper.onLazyInitView(bundle);
    }

    @Override
    public void onSupportVisible() {
        helper.onSupportVisible();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        helper.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return helper.onCreateFragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return helper.onBackPressedSupport();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        helper.onAttach(activity);
        helper.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate alone supplies the animation for every fragment transition.
        return helper.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        // The delegate is torn down before the framework's onDestroy.
        helper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The delegate runs before the view is torn down.
        helper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        helper.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        helper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveInstanceState(outState);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return helper;
    }

    @Override
    public final boolean isSupportVisible() {
        // Final, so visibility always comes from the delegate.
        return helper.isSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded after super so the delegate's visibility state follows the pager hint.
        helper.setUserVisibleHint(isVisibleToUser);
    }
}
