/*
 * Placeholder shown when a list has no items. It inflates its layout into itself, applies optional
 * text and image from the view's XML attributes, and sends clicks on the container, the image or
 * the retry button to a single OnEmptyListener. If no listener is set, those clicks do nothing.
 */
package com.sysaza.live.base.recyclerview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.base.guard.CommonUtils;

public class EmptyView extends FrameLayout {

    private OnEmptyListener listener;
    private ImageView imageView;

    public EmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // The layout is attached to this view, so the findViewById calls below can resolve its
        // children.
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        imageView = findViewById(R.id.image);

        TextView textView = findViewById(R.id.text);
        View button = findViewById(R.id.retry);

        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.EmptyView);

        // Indexes 1 and 0 are positions in the R.styleable.EmptyView array. If an attribute is
        // missing, the layout's default text or image stays.
        CharSequence text = array.getText(1);
        if (text != null)
            textView.setText(text);

        Drawable drawable = array.getDrawable(0);
        if (drawable != null)
            imageView.setImageDrawable(drawable);
        // The TypedArray must not be read after recycle, so both values are taken before this
        // line.
        array.recycle();

        findViewById(R.id.container).setOnClickListener(this::onEmptyViewClick);
        findViewById(R.id.image).setOnClickListener(this::onEmptyImageClick);
        button.setOnClickListener(this::onEmptyButtonClick);
    }

    private void onEmptyViewClick(View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    private void onEmptyImageClick(View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    private void onEmptyButtonClick(View view) {
        if (CommonUtils.isNotNull(listener))
            listener.onClick();
    }

    public void setEmptyImage(int resId) {
        // If decoding throws OutOfMemoryError, the view keeps whatever image it had before.
        try {
            imageView.setImageResource(resId);
        } catch (OutOfMemoryError e) {
        }
    }

    public void setEmptyType(int emptyType) {
        // Both branches resolve to getNoBodyImgResId, so every emptyType shows the same image.
        int emptyImageResId = getNoBodyImgResId();
        if (emptyType == 0) {
            emptyImageResId = getNoBodyImgResId();
        }
        setEmptyImage(emptyImageResId);
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        this.listener = listener;
    }

    private int getNoBodyImgResId() {
        return R.drawable.default_no_year_bg;
    }

    /**
     * The constructor calls this, so a subclass override runs before the subclass's own fields are
     * set. Any layout it returns must contain the image, text, retry and container ids.
     */
    public int getLayout() {
        return R.layout.layout_empty_common;
    }

    public interface OnEmptyListener {
        void onClick();
    }
}
