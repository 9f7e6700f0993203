/*
 * Segment tab strip that restyles every title whenever the current tab changes: the selected title
 * is set to 16sp in one font, and all others to 14sp in another.
 */
package com.sysaza.live.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.flyco.SegmentTabLayout;

public class CustomGiftTab extends SegmentTabLayout {
    public CustomGiftTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks every tab, so an index outside 0..getTabCount()-1 leaves all titles in the unselected
     * style.
     */
    public void updateTextStyles(int index) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView tabText = getTitleView(i);

            // Selected tab gets the larger size and its own font
            if (i == index) {
                tabText.setTypeface(ResourceUtils.getFont(2131296264));
                tabText.setTextSize(16);
            } else {
                tabText.setTextSize(14);
                tabText.setTypeface(ResourceUtils.getFont(2131296278));
            }
        }
    }

    @Override
    public void setCurrentTab(int index) {
        // The base class switches tabs first, then the titles are restyled for the same index,
        // keeping the styles in step with the selection.
        super.setCurrentTab(index);
        updateTextStyles(index);
    }
}
