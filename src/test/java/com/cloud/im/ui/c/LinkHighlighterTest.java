/*
 * Checks LinkHighlighter under Robolectric: keywords are matched whatever their case and character
 * for character, each match gets a ClickableSpan, the TextView is given LinkMovementMethod so taps
 * reach the spans, and an empty text or an empty keyword list gives an empty text.
 */
package com.cloud.im.ui.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * LinkHighlighter makes keywords of a text tappable (the unknown-message row's "update" link, the
 * pay screen's title).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkHighlighterTest {

    @Test
    public void everyKeywordIsFoundWhateverItsCaseAndATapReportsIt() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        List<String> clicked = new ArrayList<>();

        // "terms" matches both "Terms" and "terms", and "privacy" matches "PRIVACY", giving three
        // spans.
        SpannableString text = LinkHighlighter.highlightKeywords("Read the Terms, then the PRIVACY policy and terms",
                new String[]{"terms", "privacy"}, 0xff8c64ff, clicked::add, view);

        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        assertEquals("Terms", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        // A tap reports the keyword as it was passed in, lower case, not the matched "PRIVACY".
        spans[1].onClick(view);
        assertEquals(List.of("privacy"), clicked);
    }

    @Test
    public void anEmptyTextOrNoKeywordGivesAnEmptyText() {
        assertEquals("", LinkHighlighter.highlight("", "update", 0, null, null).toString());
        // With no keywords the result is an empty text rather than the input; the null callback
        // and view are accepted here.
        assertEquals("", LinkHighlighter.highlightKeywords("Please update", new String[0], 0, null, null).toString());
    }

    @Test
    public void aKeywordWithBracketsIsFoundAsWritten() {
        // The brackets are matched as plain characters, so the one span covers all of "Terms
        // (EU)".
        SpannableString text = LinkHighlighter.highlightKeywords("See the Terms (EU) first", new String[]{"Terms (EU)"}, 0, null, null);

        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Terms (EU)", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }
}
