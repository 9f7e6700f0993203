/*
 * Pager-linked tab strip that sets a tab padding of 10, a centred indicator and an indicator top
 * margin of 34 at construction. It keeps the selected tab's title in one font and every other
 * title in another. The fonts are first applied with tab 0 as selected right after the pager is
 * attached, then again on every page change.
 */
package com.sysaza.live.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

public class HotTabLayout extends FlycoTabLayout {
    public HotTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabPadding(10);
        setIndicatorGravity(android.view.Gravity.CENTER);
        setIndicatorMarginTop(34);
    }

    /**
     * Iterates over the tabs that exist now, so it must run after the base class has built or
     * updated them; both callers invoke super first for that reason.
     */
    private void updateTypefaces(int position) {
        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tabText = getTitleView(i);

            if (i == position) {
                tabText.setTypeface(ResourceUtils.getFont(2131296266));
            } else {
                tabText.setTypeface(ResourceUtils.getFont(R.font.rules_font));
            }
        }
    }

    @Override
    public void setViewPager(ViewPager vp) {
        super.setViewPager(vp);
        // Tab 0 is styled as selected right after binding, whatever page the pager is showing.
        updateTypefaces(0);
    }

    @Override
    public void onPageSelected(int tabFirst) {
        super.onPageSelected(tabFirst);
        updateTypefaces(tabFirst);
    }
}
