// Stand-in for Android-PickerView 4.x (com.contrarywind, not served): a one-wheel option picker.
// Its content is the custom layout (setLayoutRes) with the wheel, a NumberPicker, under it; it is
// shown in a dialog (isDialog) or over the decor view, dimmed around, where a tap outside
// dismisses it when allowed.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final FrameLayout rootView;
    private final ViewGroup contentContainer;
    private final NumberPicker wheel;
    private Dialog dialog;
    private boolean keyBackCancelable = true;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.options = builder;
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSizeSp,
                context.getResources().getDisplayMetrics()));
        wheel.setTextColor(builder.textColorCenter);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options.changeListener != null) {
                options.changeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = content;

        rootView = new FrameLayout(context);
        if (builder.dialog) {
            rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        } else {
            rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            if (builder.outSideColor != -1) {
                rootView.setBackgroundColor(builder.outSideColor);
            }
            rootView.setClickable(true);
            rootView.setOnClickListener(v -> {
                if (options.outSideCancelable) {
                    dismiss();
                }
            });
            content.setClickable(true);
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && keyBackCancelable) {
                    dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    /** The options shown on the wheel, as text. */
    public void setPicker(List<T> optionsItems) {
        String[] names = new String[Math.max(1, optionsItems.size())];
        for (int i = 0; i < optionsItems.size(); i++) {
            Object item = optionsItems.get(i);
            // Items become text through String.valueOf, where the library takes getPickerViewText
            // from items that implement its IPickerViewData.
            names[i] = String.valueOf(item) + (options.label1 == null ? "" : options.label1);
        }
        if (optionsItems.isEmpty()) {
            names[0] = "";
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(options.cyclic);
        wheel.setValue(Math.max(0, Math.min(options.option1, names.length - 1)));
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup decor = options.decorView;
        if (decor == null) {
            decor = ((Activity) options.context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The content (custom layout and wheel) inside its container. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
