/*
 * Text view that draws its text in fake bold while selected and at normal weight otherwise, by
 * switching a paint flag each time the selected state is set.
 */
package com.sysaza.live.widget.tab;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectedAutoBoldTextView extends AppCompatTextView {
    public SelectedAutoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextPaint paint = getPaint();
        // Fake bold thickens the strokes of the current typeface instead of loading a bold font,
        // so it works with any typeface.
        paint.setFakeBoldText(selected);
    }
}
