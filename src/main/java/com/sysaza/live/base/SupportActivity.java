/*
 * Activity base that forwards back, touch, animator and lifecycle calls to a fragmentation
 * SupportActivityDelegate, while RxAppCompatActivity supplies the Rx lifecycle events.
 * onBackPressed is final, so subclasses change back handling through onBackPressedSupport.
 */
package com.sysaza.live.base;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends RxAppCompatActivity implements ISupportActivity {

    /**
     * One delegate per activity, created with the instance and handed out by getSupportDelegate.
     */
    final SupportActivityDelegate delegate = new SupportActivityDelegate(this);

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each event first; if it consumes the event, super is skipped.
        return delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    public void onBackPressedSupport() {
        delegate.onBackPressedSupport();
    }

    @Override
    public final void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The delegate starts after the framework's onCreate has run.
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before the framework's onDestroy.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }
}
