/*
 * Replaces registered text tokens in a string with inline images. A static map links a
 * literal-match pattern to either a file path string or a drawable resource id; it is filled at
 * class load and extended through addEmoji. buildSpannable wraps the text in a Spannable and runs
 * every pattern over it, attaching an image span to each match. Resource images are sized from the
 * font size and drawn centred on the line by the nested span.
 */
package com.cloud.im.ui.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.cloud.im.ui.R;
import com.cloud.im.util.DisplayUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
    private static final Spannable.Factory factory = Spannable.Factory.getInstance();
    /**
     * Keys are Pattern objects, which compare by identity, so registering the same token twice
     * keeps both entries. HashMap iteration order is unspecified, so the order tokens are applied
     * in is not fixed.
     */
    private static final Map<Pattern, Object> emojiMap = new HashMap<>();

    static {
        addEmoji("$diamond", R.drawable.im_input_gift_diamond);
        addEmoji("$coin", R.drawable.im_input_gift_coin);
    }

    public static void addEmoji(String srcText, Object target) {
        // quote makes the token literal, so "$diamond" matches the dollar sign itself rather than
        // acting as an end-of-input anchor.
        emojiMap.put(Pattern.compile(Pattern.quote(srcText)), target);
    }

    /**
     * Returns true when at least one span was attached; buildSpannable ignores the result.
     */
    private static boolean replaceEmojis(Context context, Spannable spannable, int fontSize) {
        boolean found = false;
        // for all emojis
        for (Map.Entry<Pattern, Object> e : emojiMap.entrySet()) {
            Matcher m = e.getKey().matcher(spannable);
            while (m.find()) {
                boolean set = true;
                // ImageSpans lying fully inside the match are removed so the new one replaces
                // them. If any existing span reaches outside the match, the match is skipped and
                // that image is not split.
                for (ImageSpan span : spannable.getSpans(m.start(), m.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= m.start() && spannable.getSpanEnd(span) <= m.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    Object val = e.getValue();
                    if (val instanceof String) {
                        String path = (String) val;
                        File file = new File(path);
                        if (!file.exists() || file.isDirectory()) {
                            // A missing file or a directory path aborts the whole pass, leaving
                            // this and all later matches and tokens unreplaced.
                            return false;
                        }
                        spannable.setSpan(new ImageSpan(context, Uri.fromFile(file)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Any value that is not a String is cast to Integer as a resource id;
                        // another type would throw ClassCastException.
                        Drawable drawable = context.getResources().getDrawable((Integer) val);
                        // Converts fontSize from sp to px; the image is made a square of that
                        // size, so a 16 sp font yields a 16 sp-equivalent square.
                        int size = (int) DisplayUtils.spToPx(fontSize);
                        drawable.setBounds(0, 0, size, size);
                        spannable.setSpan(new EmojiSpan(drawable), m.start(), m.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * fontSize is in sp. The returned Spannable holds the original text with image spans over
     * matched tokens.
     */
    public static Spannable buildSpannable(Context context, CharSequence text, int fontSize) {
        Spannable spannable = factory.newSpannable(text);
        replaceEmojis(context, spannable, fontSize);
        return spannable;
    }

    private static class EmojiSpan extends ImageSpan {
        EmojiSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            // Uses the same centring formula as CenteredImageSpan. getSize is not overridden, so
            // the width and line metrics come from ImageSpan's default handling of the bounds.
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            Drawable b = getDrawable();
            int transY = (y + y + fm.descent + fm.ascent) / 2
                    - b.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
