/*
 * A FrameLayout around ad content that can take over touches before its children see them. On each
 * ACTION_DOWN it decides for the whole gesture. With a random chance set by showRate, it
 * intercepts and routes the click to the limit listener. Otherwise, when limitAction is 1, it
 * intercepts every touch outside the call-to-action button. The button is looked up by id whenever
 * a child is added, and dropped when the child holding it is removed.
 */
package com.sysaza.live.ads;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysaza.live.R;

import java.util.Random;

public class AdLimitLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Only the value 1 turns on the mode that lets touches through only on the action button; any
     * other value lets every touch through.
     */
    private int limitAction = 0;

    private boolean intercepting;
    /**
     * Interception happens when nextInt(101), which returns 0 to 100, exceeds showRate. The
     * default 100 never triggers it, while 80 triggers on 81 to 100, about 20 gestures in 101.
     */
    private int showRate = 100;
    private View actionButton;
    private Rect actionRect;
    private AdLimitListener limitListener;

    private Random random = new Random();

    public AdLimitLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdLimitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLimitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AdLimitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isShow = random.nextInt(101) > this.showRate;
            if (isShow) {
                this.intercepting = isShow;
                // Returning true below sends the rest of this gesture to this layout's own touch
                // handling, where the click listener set here fires.
                setOnClickListener(this.actionClickListener);
            } else {
                boolean intercept = false;
                if (this.limitAction == 1 && this.actionButton != null) {
                    if (this.actionRect == null) {
                        this.actionRect = new Rect();
                    }
                    // Refreshed on every down, so the rectangle follows the button's current
                    // position.
                    this.actionButton.getGlobalVisibleRect(this.actionRect);
                    // Only touches on the call-to-action button pass through
                    intercept = !(ev.getRawX() >= this.actionRect.left && ev.getRawX() <= this.actionRect.right && ev.getRawY() >= this.actionRect.top && ev.getRawY() <= this.actionRect.bottom);
                }
                this.intercepting = intercept;
                this.setOnClickListener(this.limitClickListener);
            }
        }
        // The decision made on ACTION_DOWN also holds for the move and up events that follow it.
        if(this.intercepting) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Searches the whole subtree, so a button nested inside the added child is found too.
        this.actionButton = this.findViewById(R.id.ad_call_to_action);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        // If the removed child holds no such button, findViewById returns null, which also matches
        // an already-null cache.
        if(child.findViewById(R.id.ad_call_to_action) == this.actionButton) {
            this.actionRect = null;
            this.actionButton = null;
        }
    }

    private OnClickListener actionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (limitListener != null) {
                limitListener.onLimitReached();
            }
        }
    };

    private OnClickListener limitClickListener = v -> onActionOnlyClick(v);

    public void setLimitAction(int action) {
        this.limitAction = action;
    }

    public void setLimitListener(AdLimitListener limitListener) {
        this.limitListener = limitListener;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    @Override
    public void onClick(View v) {
    }

    private void onActionOnlyClick(View view) {
        AdLogger.debug("limit, only action button");

    }

    public interface AdLimitListener {
        void onLimitReached();
    }
}
