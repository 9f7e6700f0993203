/*
 * Renders every type-1 live message as one styled line in a single TextView. bind starts from a
 * sender-nick prefix whose color depends on the sender's user type, then appends text chosen by
 * message type: join and switch notices, a localized seat-action sentence, a room-renew notice, a
 * gift line with an inline image and count, or the chat content with mentioned nicknames
 * highlighted. Message types and seat actions with no matching branch leave only the prefix. The
 * built text replaces the TextView's content at the end of each bind.
 */
package com.cloud.im.ui.widget.livemsg;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomRenewNotice;
import com.cloud.im.model.live.LiveSeatAction;
import com.cloud.im.model.live.LiveSeatInfo;
import com.cloud.im.model.live.LiveSendGiftMessage;
import com.cloud.im.model.live.LiveTextMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.b.SpannableTextBuilder;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;

import java.util.Locale;

public class TextMsgViewHolder extends BaseMsgViewHolder {
    public TextView textView;
    public Context context;

    public TextMsgViewHolder(@NonNull View view, @NonNull LiveMsgAdapter adapter) {
        super(view, adapter);
        context = view.getContext();
        // The text view lives in the subclass layout that the base constructor already inflated
        // into contentLayout, so it can be looked up here.
        textView = contentLayout.findViewById(R.id.im_msg_text);
    }

    // Sender nick prefix, colored by user type; type 2 gets no nick
    private SpannableTextBuilder buildNickPrefix(LiveMessage message) {
        SpannableTextBuilder builder = new SpannableTextBuilder();
        // When the nick check fails nothing is appended, so the line begins directly with the
        // message text.
        if (CollectionUtils.isNotEmpty(message.fromNick)) {
            switch (message.fromUserType) {
                case 2:
                    builder.appendColored(String.format("", message.fromNick), Color.parseColor("#32C5FF"));
                    break;
                case 5:
                    builder.appendColored(String.format("%s: ", message.fromNick), Color.parseColor("#FFCB1A"));
                    break;
                default:
                    builder.appendColored(String.format("%s: ", message.fromNick), Color.parseColor("#32C5FF"));
                    break;
            }
        }
        return builder;
    }

    @Override
    public void bind(LiveMessage message, int position) {
        // super.bind first attaches the row click handler for this message and position.
        super.bind(message, position);
        SpannableTextBuilder builder = buildNickPrefix(message);
        switch (message.msgType) {
            case LIVE_AUDIO_ROOM_ACTION:
                builder.appendColored(context.getString(R.string.live_msg_join_room), Color.parseColor("#FFFFFF"));
                break;
            case LIVE_AUDIO_ROOM_SWITCH:
                builder.appendColored(context.getString(R.string.live_msg_switch_room), Color.parseColor("#FFFFFF"));
                break;
            case LIVE_AUDIO_ROOM_SEAT_ACTION:
                if (message.extData instanceof LiveSeatAction) {
                    LiveSeatAction liveSeatMsg = (LiveSeatAction) message.extData;
                    LiveSeatInfo seatInfo = liveSeatMsg.seatInfo;
                    // userInfo stays null when the seat info is missing; the GRAB and REMOVE
                    // branches then format an empty nick.
                    IMUser userInfo = null;
                    if (seatInfo != null) userInfo = seatInfo.userInfo;
                    String nick;
                    switch (liveSeatMsg.seatAction) {
                        case LOCK:
                            // Most seat actions fill their string's single placeholder with the
                            // seat id; for example, LOCK on seat 3 formats its resource string
                            // with 3.
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_lock),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case UNLOCK:
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_unlock),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case RENEW:
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_renew),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case STAND_UP:
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_stand_up),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case SIT_DOWN:
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_sit_down),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case GRAB:
                            nick = "";
                            if (userInfo != null) nick = userInfo.getNickname();
                            // GRAB passes seat id then nick, while REMOVE below passes nick then
                            // seat id; each order must match its string resource's placeholders.
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_grab),
                                    liveSeatMsg.seatId, nick), Color.parseColor("#FFFFFF"));
                            break;
                        case OPEN_MIC:
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_open_mic),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case CLOSE_MIC:
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_close_mic),
                                    liveSeatMsg.seatId), Color.parseColor("#FFFFFF"));
                            break;
                        case REMOVE:
                            nick = "";
                            if (userInfo != null) nick = userInfo.getNickname();
                            builder.appendColored(String.format(context.getString(R.string.live_msg_seat_remove), nick, liveSeatMsg.seatId),
                                    Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case LIVE_AUDIO_ROOM_RENEW:
                // This write changes the message object held in the adapter's list, so the sender
                // is treated as type 2 here and on any later bind, and the rebuilt prefix drops
                // the nick.
                message.fromUserType = 2;
                builder = buildNickPrefix(message);
                if (message.extData instanceof LiveRoomRenewNotice) {
                    LiveRoomRenewNotice notice = (LiveRoomRenewNotice) message.extData;
                    String nick = "";
                    if (notice.userInfo != null) nick = notice.userInfo.getNickname();
                    // A missing renewing user yields an empty nick in the notice text.
                    builder.appendColored(String.format(context.getString(R.string.live_msg_room_renew), nick), Color.parseColor("#32C5FF"));
                }
                break;
            case LIVE_GIFT:
                if (message.extData instanceof LiveSendGiftMessage) {
                    LiveSendGiftMessage giftMessage = (LiveSendGiftMessage) message.extData;
                    // Receiver nickname and gift part are appended independently; either may be
                    // missing.
                    if (giftMessage.userInfo != null)
                        builder.appendColored(String.format(context.getString(R.string.live_msg_gift_sends),
                                giftMessage.userInfo.getNickname()), Color.parseColor("#FFFFFF"));
                    if (giftMessage.giftInfo != null) {
                        // The gift image is placed inline in this text view, sized 20 by 20,
                        // before the count.
                        builder.appendImage(context, textView, giftMessage.giftInfo.image, 20, 20);
                        // Locale.ENGLISH keeps the count in ASCII digits whatever the device
                        // locale; a count of 3 gives x 3.
                        builder.appendColored(String.format(Locale.ENGLISH, "x %d", giftMessage.giftInfo.num), Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case TEXT:
                if (CollectionUtils.isNotEmpty(message.content)) {
                    // Type-2 senders get their content in the prefix color, with no mention
                    // highlighting.
                    if (message.fromUserType == 2) builder.appendColored(message.content, Color.parseColor("#32C5FF"));
                    else {
                        builder.appendColored(message.content, Color.parseColor("#FFFFFF"));
                        if (message.extData instanceof LiveTextMessage) {
                            LiveTextMessage textMessage = (LiveTextMessage) message.extData;
                            if (CollectionUtils.isNotEmptyList(textMessage.atUinList)) {
                                // Each mentioned nickname is highlighted on its own, in list order.
                                for (LiveAtUser user : textMessage.atUinList) {
                                    // The highlight target is rebuilt as nick, colon, content,
                                    // matching the prefix and content appended above when a nick
                                    // is present; for example, nick A and content hi @B with one
                                    // mention B highlights B within A: hi @B.
                                    builder.highlightText(String.format("%s: %s", message.fromNick, message.content),
                                            user.nickname, Color.parseColor("#B9A1FF"));
                                }
                            }
                        }
                    }
                }
                break;
        }
        // Setting the text on every bind overwrites whatever a recycled row showed before.
        textView.setText(builder);
    }

    @Override
    protected int getLayoutResId() {
        // Called from the base constructor to inflate the text layout into contentLayout.
        return R.layout.im_live_msg_item_text;
    }
}
