/*
 * Renders a received guide card from a MsgGuideEntity with an optional picture, title and body.
 * Each part is shown only when its field is non-empty and set to GONE otherwise, so the card
 * collapses around whatever is present. The picture is centre-cropped and then passed through a
 * RoundedCornerTransform before display. The whole content view is one tap target, reported as
 * ACTION_CLICK_GUIDE.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGuideEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.RoundedCornerTransform;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;

public class GuideHolder extends ReceivedMessageViewHolder {

    public ImageView imageView;
    public TextView titleText;
    public TextView bodyText;
    public ViewGroup buttonLayout;

    public GuideHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        imageView = recvContentView.findViewById(R.id.im_msg_image);
        titleText = recvContentView.findViewById(R.id.im_msg_title);
        bodyText = recvContentView.findViewById(R.id.im_msg_text);
        buttonLayout = recvContentView.findViewById(R.id.btn_layout);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_guide_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_guide;
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser chatUser) {
        super.bind(message, position, chatUser);

        if (message.extensionData instanceof MsgGuideEntity) {
            MsgGuideEntity guideEntity = (MsgGuideEntity) message.extensionData;
            // Each part is decided by CollectionUtils.isNotEmpty. A missing image sets the view to
            // GONE, so a picture from an earlier bind of this row is hidden rather than shown with
            // the new message.
            if (CollectionUtils.isNotEmpty(guideEntity.image)) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(guideEntity.image)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(new CenterCrop(), new RoundedCornerTransform(itemView.getContext(), 2, 10, 0, 0)))
                        .into(imageView);
            } else {
                // Set to GONE rather than INVISIBLE, so an absent picture leaves no blank space in
                // the card.
                imageView.setVisibility(View.GONE);
            }

            if (CollectionUtils.isNotEmpty(guideEntity.title)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(guideEntity.title);
            } else {
                titleText.setVisibility(View.GONE);
            }

            if (CollectionUtils.isNotEmpty(guideEntity.text)) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText(guideEntity.text);
            } else {
                bodyText.setVisibility(View.GONE);
            }
        }

        // Set even when the payload is not a MsgGuideEntity, so the content view is tappable for
        // any message this holder binds.
        setClickAction(recvContentView, "ACTION_CLICK_GUIDE", message, position);
    }

    /**
     * Empty, so status updates change nothing on this card.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }
}
