package com.cloud.im.ui.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cloud.im.util.DisplayUtils;

/**
 * Builds the styled text of a live-room message: coloured runs, a highlighted part and inline
 * images loaded from a url.
 */
public class SpannableTextBuilder extends SpannableStringBuilder {

    public SpannableTextBuilder appendColored(String text, int color) {
        int start = length();
        append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Colours the first place where target occurs in text, text being this builder's content.
     */
    public SpannableTextBuilder highlightText(String text, String target, int color) {
        int start = text.indexOf(target);
        if (start >= 0 && target.length() > 0 && start + target.length() <= length()) {
            setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Appends an image of width x height dp; it shows in textView once it has loaded.
     */
    public SpannableTextBuilder appendImage(final Context context, final TextView textView, String url, int width, int height) {
        final int start = length();
        append(" ");
        final int w = (int) DisplayUtils.dpToPx(width);
        final int h = (int) DisplayUtils.dpToPx(height);
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                drawable.setBounds(0, 0, w, h);
                setSpan(new CenteredImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(SpannableTextBuilder.this);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return this;
    }
}
