/*
 * Checks EmojiParser.buildSpannable under Robolectric: each registered code in a text gets an
 * ImageSpan sized from the font size, the characters themselves stay as they were, and a code
 * whose image file cannot be found gets no span.
 */
package com.cloud.im.ui.c;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * EmojiParser turns the registered codes of a text into images (the chat's messages, the dialogs'
 * prices).
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyCodeBecomesAnImageOfTheFontSizeAndTheRestStaysText() {
        // Three codes: two $diamond and one $coin.
        Spannable text = EmojiParser.buildSpannable(context, "pay 10 $diamond or 5 $coin, $diamond", 16);

        assertEquals("pay 10 $diamond or 5 $coin, $diamond", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(3, spans.length);
        // The 16 is scaled to pixels with scaledDensity and rounded; the 1-pixel delta below
        // allows for rounding differences.
        int size = Math.round(16 * context.getResources().getDisplayMetrics().scaledDensity);
        for (ImageSpan span : spans) {
            String code = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            assertEquals(true, code.equals("$diamond") || code.equals("$coin"));
            assertEquals(size, span.getDrawable().getBounds().width(), 1);
        }
        assertEquals(0, EmojiParser.buildSpannable(context, "no codes here", 16).getSpans(0, 13, ImageSpan.class).length);
    }

    @Test
    public void aFileEmojiWhoseFileIsMissingIsLeftAsText() {
        // Registers a code whose file path does not exist on disk.
        EmojiParser.addEmoji("[gone]", "/no/such/emoji.png");

        Spannable text = EmojiParser.buildSpannable(context, "a [gone] b", 16);

        assertEquals(0, text.getSpans(0, text.length(), ImageSpan.class).length);
    }
}
