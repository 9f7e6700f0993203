package com.sysaza.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The constraint layout that holds the details screen's floating action views.
 */
public class AttachConstraintlayout extends ConstraintLayout {

    public AttachConstraintlayout(Context context) {
        super(context);
    }

    public AttachConstraintlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
