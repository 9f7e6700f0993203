/*
 * Each time the text changes, measures it with the current paint. If it is wider than the space
 * inside the padding, it scales the paint's text size down in proportion so the text fits.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The name input of the profile editor: an edit text whose text shrinks to fit its width.
 */
public class AutoSizeEditText extends AppCompatEditText {

    public AutoSizeEditText(Context context) {
        super(context);
    }

    public AutoSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is zero, so nothing is measured.
        if (width <= 0 || text == null) {
            return;
        }
        float size = getTextSize();
        float needed = getPaint().measureText(text.toString());
        if (needed > width) {
            // For example, size 40 px, text 300 px wide and 200 px available gives 40 * 200 / 300,
            // about 26.7 px. This step only ever lowers the size.
            getPaint().setTextSize(size * width / needed);
        }
    }
}
