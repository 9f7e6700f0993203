/*
 * Builds one tab per title into a LinearLayout inside a horizontal scroll view. Each tab is a
 * RelativeLayout holding the title at child 0, a hidden MsgView badge at child 1, and any icons
 * added later. currentTab is the shared selection: tab clicks, setCurrentTab and the pager's
 * onPageSelected all write it, and updateTabSelection and onDraw read it to colour titles and
 * place the indicator. With a pager attached, clicks go through the pager so its callback updates
 * the tabs; the title, badge and icon accessors need titles set first.
 */
package com.sysaza.live.widget.flyco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * The app's tab strip: one title per page of a ViewPager (setViewPager) or per entry (setTabData),
 * an indicator under the selected tab, and a message badge (MsgView) or an icon beside each title.
 */
public class FlycoTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Its children map one to one to tab positions, and getTabCount is its child count.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * May exceed the tab count after titles are rebuilt; onDraw checks for this before drawing.
     */
    private int currentTab;
    /**
     * Stored in pixels, converted from dp in the constructor and in setTabPadding, and applied to
     * both sides of each title.
     */
    private float tabPadding;
    /**
     * Only Gravity.BOTTOM puts the indicator at the bottom edge; any other value draws it at
     * indicatorMarginTop.
     */
    private int indicatorGravity = Gravity.BOTTOM;
    private float indicatorMarginTop;

    public FlycoTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlycoTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the container to full width when the tabs are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, and no
        // indicator would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FF4185"));
        // Default of 20 dp on each side.
        tabPadding = dp(20);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager vp) {
        // Detaching from the old pager, and removing this listener from the new one before adding
        // it, leaves exactly one registration even when the same pager is passed twice.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        PagerAdapter adapter = vp.getAdapter();
        ArrayList<String> titles = new ArrayList<>();
        // A missing adapter yields no tabs, and a null page title becomes an empty one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        setTitles(titles);
        // Matches the selection to the pager's current page.
        setCurrentTab(vp.getCurrentItem());
    }

    /** As setViewPager(vp), with the tab titles from the array instead of the pager's page titles. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        ArrayList<String> list = new ArrayList<>();
        for (String title : titles) {
            list.add(title);
        }
        setTitles(list);
        setCurrentTab(vp.getCurrentItem());
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        ArrayList<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : entities) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
        // Always selects tab 0, which also moves an already attached pager to page 0.
        setCurrentTab(0);
    }

    private void setTitles(ArrayList<String> titles) {
        // Rebuilds every tab, dropping any badges or icons shown before.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            // The generated id lets the badge and any icons be placed RIGHT_OF this title.
            title.setId(View.generateViewId());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, lp);
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(GONE);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            mp.addRule(RelativeLayout.RIGHT_OF, title.getId());
            tab.addView(msg, mp);
            tab.setOnClickListener(v -> {
                // The same tab only reports onTabReselect. A different tab with a pager calls
                // setCurrentItem, whose onPageSelected callback updates currentTab and the titles;
                // without a pager, setCurrentTab does this directly. onTabSelect fires only on a
                // change, after the selection has moved.
                boolean changed = currentTab != position;
                if (!changed) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    setCurrentTab(position);
                }
                if (listener != null && changed) {
                    listener.onTabSelect(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Applies the kept selection to the new titles.
        updateTabSelection(currentTab);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // Written before setCurrentItem, so the pager's onPageSelected, which also writes
        // currentTab, finds the same value.
        currentTab = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabSelection(position);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTitleView(i);
            title.setSelected(i == position);
            // The chosen title is black and selected, the rest gray; the invalidate below redraws
            // the indicator under the new tab.
            title.setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
        invalidate();
    }

    public TextView getTitleView(int position) {
        // Relies on the title being child 0 of each tab.
        return (TextView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(0);
    }

    public MsgView getMsgView(int position) {
        // Positions past the end are clamped to the last tab.
        if (position >= getTabCount()) {
            position = getTabCount() - 1;
        }
        return (MsgView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    /**
     * Shows the badge of the tab at position with num (num > 0) or as a dot.
     */
    public void showMsg(int position, int num) {
        // Out-of-range positions are ignored, as in hideMsg and showIcon.
        if (position >= getTabCount()) {
            return;
        }
        MsgView msg = getMsgView(position);
        msg.setText(num > 0 ? String.valueOf(num) : "");
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < getTabCount()) {
            getMsgView(position).setVisibility(GONE);
        }
    }

    /**
     * Shows the icon iconRes (width x height dp; a negative size keeps the image's own size) beside
     * the title of the tab at position, marginLeft and marginBottom dp off the title's top right.
     */
    public void showIcon(int position, int iconRes, float width, float height, float marginLeft, float marginBottom) {
        if (position >= getTabCount()) {
            return;
        }
        ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(position);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            width < 0 ? (int) width : (int) dp(width), height < 0 ? (int) height : (int) dp(height));
        lp.addRule(RelativeLayout.RIGHT_OF, getTitleView(position).getId());
        lp.leftMargin = marginLeft < 0 ? (int) marginLeft : (int) dp(marginLeft);
        // marginBottom is always converted from dp, unlike marginLeft, which passes negative
        // values through raw.
        lp.bottomMargin = (int) dp(marginBottom);
        // Each call adds another ImageView, and earlier icons stay.
        tab.addView(icon, lp);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabPadding(float padding) {
        // Applies to existing titles now and to titles built later by setTitles.
        tabPadding = dp(padding);
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        }
    }

    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        invalidate();
    }

    public void setIndicatorMarginTop(float marginTop) {
        indicatorMarginTop = dp(marginTop);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab >= getTabCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float height = dp(2);
        // The indicator is 2 dp tall: flush with the bottom edge for BOTTOM gravity, otherwise
        // starting indicatorMarginTop px from the top.
        float top = indicatorGravity == Gravity.BOTTOM ? getHeight() - height : indicatorMarginTop;
        // Spans the selected tab from its left to its right edge within the container.
        canvas.drawRect(tab.getLeft(), top, tab.getRight(), top + height, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step with swipes and with setCurrentItem calls made on the pager.
        currentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
