/*
 * Renders a TEXT message as one run of spans, a sender nick prefix followed by the white message
 * content, and manages an optional translation panel below it. On each bind, bindTranslate
 * inflates a fresh panel into the translate container. It then sets the translate button and panel
 * visibility from the message's translation state. While translating it plays a typing animation,
 * and once translated content exists it shows that text. The translate button's click reports
 * "ACTION_CLICK_TRANSLATE" through the base click handler.
 */
package com.cloud.im.ui.widget.livevideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.b.SpannableTextBuilder;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.util.CollectionUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class TextMessageViewHolder extends MessageViewHolder {
    public Context context;
    public TextView messageText;
    public ImageView translateButton;

    public TextMessageViewHolder(@NonNull View itemView, @NonNull LiveVideoAdapter adapter) {
        super(itemView, adapter);
        context = itemView.getContext();
        messageText = contentLayout.findViewById(R.id.im_msg_text);
        translateButton = contentLayout.findViewById(R.id.im_msg_translate);
    }

    /**
     * Starts the builder with the nick and a colon in one of two colors: fromUserType 5 takes the
     * second color, any other value the first. When CollectionUtils reports the nick empty, the
     * builder stays empty and the content stands alone.
     */
    private SpannableTextBuilder buildNickText(ChatMessage message) {
        SpannableTextBuilder text = new SpannableTextBuilder();
        if (CollectionUtils.isNotEmpty(message.fromNick)) {
            if (message.fromUserType != 5) {
                text.appendColored(message.fromNick + ": ", Color.parseColor("#32C5FF"));
            } else {
                text.appendColored(message.fromNick + ": ", Color.parseColor("#FFCB1A"));
            }
        }
        return text;
    }

    private void bindTranslate(ChatMessage message, int pos) {
        // Without a translate container the method returns before touching the button or the
        // panel.
        ViewGroup translateLayout = contentLayout.findViewById(R.id.im_msg_translate_container);
        if (translateLayout == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(message.getDisplayText())) {
            // A new panel replaces the old one on every bind; removeAllViews keeps reused rows
            // from stacking panels.
            View transView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.im_live_video_translate, null);
            translateLayout.removeAllViews();
            translateLayout.addView(transView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            SVGAImageView svgImage = translateLayout.findViewById(R.id.im_msg_svg_translate);
            ViewGroup textLayout = translateLayout.findViewById(R.id.im_msg_text_layout);
            TextView textView = translateLayout.findViewById(R.id.im_msg_text_translate);

            // translate state: 0 not translated, 1 translating, 2 translated
            switch (message.tranlateState) {
                // A state outside 0 to 2 matches no case, leaving visibility as an earlier bind of
                // this row set it.
                case 0:
                    translateButton.setVisibility(View.VISIBLE);
                    translateLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so the
                    // row does not reflow while translating.
                    translateButton.setVisibility(View.INVISIBLE);
                    translateLayout.setVisibility(View.VISIBLE);
                    svgImage.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);
                    // gravity
                    ViewGroup.LayoutParams lp = translateLayout.getLayoutParams();
                    // The typing animation is centred horizontally for either of the two parent
                    // layout types; any other parent type keeps its existing placement.
                    if (lp instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams)lp).gravity = Gravity.CENTER_HORIZONTAL;
                    } else if (lp instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams)lp).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    SvgaLoader.playSvga("typing.svga", svgImage);
                    break;
                case 2:
                    // State 2 with empty translated content falls back to the untranslated look:
                    // button shown, panel hidden.
                    if (CollectionUtils.isNotEmpty(message.tranlatedContent)) {
                        translateButton.setVisibility(View.INVISIBLE);
                        translateLayout.setVisibility(View.VISIBLE);
                        svgImage.setVisibility(View.GONE);
                        textLayout.setVisibility(View.VISIBLE);

                        // gravity
                        ViewGroup.LayoutParams lp1 = translateLayout.getLayoutParams();
                        // The translated text is aligned to the start edge, unlike the centred
                        // typing animation.
                        if (lp1 instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams)lp1).gravity = Gravity.START;
                        } else if (lp1 instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams)lp1).addRule(RelativeLayout.ALIGN_PARENT_START);
                        }
                        textView.setText(message.tranlatedContent);
                        // Matches the translation width to the original text's width, once that
                        // view is laid out with this message (a new or reused row has 0 or the
                        // last message's width until then).
                        messageText.post(() -> {
                            textView.getLayoutParams().width = messageText.getWidth();
                            textView.requestLayout();
                        });
                    } else {
                        translateButton.setVisibility(View.VISIBLE);
                        translateLayout.setVisibility(View.GONE);
                    }
                    break;
            }

            // bind click event
            bindClick(translateButton, "ACTION_CLICK_TRANSLATE", message, pos);
        } else {
            // A message with no display text gets no translation UI and no translate click
            // binding.
            translateButton.setVisibility(View.INVISIBLE);
            translateLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void bind(ChatMessage message, int pos) {
        super.bind(message, pos);

        SpannableTextBuilder text = buildNickText(message);

        switch (message.msgType) {
            // Only TEXT fills the text view; the adapter builds this holder only for view type 1,
            // which getItemViewType returns only for TEXT.
            case TEXT:
                text.appendColored(message.content, Color.parseColor("#FFFFFF"));
                messageText.setText(text);

                // bind translate
                bindTranslate(message, pos);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_live_video_item_text;
    }
}
