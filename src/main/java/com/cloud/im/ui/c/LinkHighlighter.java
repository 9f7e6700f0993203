/*
 * Turns given keywords inside a text into coloured, underlined clickable spans that report the
 * matched text to a listener. highlight wraps a single keyword in an array for highlightKeywords.
 * That method builds one case-insensitive alternation of the quoted keywords, scans the text and
 * attaches a ClickableSpan at each match. When a TextView is passed, it also installs
 * LinkMovementMethod so that taps reach the spans.
 */
package com.cloud.im.ui.c;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkHighlighter {

    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    /**
     * 高亮keyword
     */
    public static SpannableString highlight(String text, final String link, final int color, final OnLinkClickListener listener, TextView textView) {
        return highlightKeywords(text, new String[]{link}, color, listener, textView);
    }

    /**
     * 高亮keywords
     */
    public static SpannableString highlightKeywords(String text, final String[] link, final int color, final OnLinkClickListener listener, TextView textView) {
        // Empty text or an empty keyword array returns an empty string rather than the original
        // text.
        if (TextUtils.isEmpty(text) || link.length == 0) {
            return new SpannableString("");
        }

        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance()); // 自游链接必须加上这一句，否则无法响应点击
        }

        // Links are joined into one alternation, each quoted so regex characters in a link
        // match literally: "a.b" matches only "a.b".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < link.length; i++) {
            if (i != 0) {
                sb.append("|");
            }
            sb.append(Pattern.quote(link[i]));
        }
        String regex = sb.toString();
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // Matching runs on the lowercased text, but spans are placed on the original, so offsets
        // rely on lowercasing keeping each character's position. The listener receives the
        // lowercased match: keyword "Help" in "HELP me" reports "help".
        Matcher matcher = p.matcher(text.toLowerCase());
        SpannableString spannable = new SpannableString(text);
        while (matcher.find()) {
            final String match = matcher.group();
            // An empty keyword lets the alternation match zero-length strings; those hits are
            // skipped here.
            if (TextUtils.isEmpty(match)) {
                continue;
            }
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClick(match);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    // Each span keeps the default link drawing but uses the given colour and
                    // forces an underline.
                    ds.setUnderlineText(true);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the keyword outside the
            // clickable span.
            spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
