/*
 * Shows a received "like" notice as the message text, the liker's avatar and a click action. The
 * avatar URL comes from a MsgUserEntity in the extension data, and the adapter's VIP flag picks
 * the image transform. Any other extension type shows the default head image.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgUserEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.user.IMUser;
import com.sysaza.live.utils.transform.BlurTransformation;

public class LikeMessageHolder extends ReceivedMessageViewHolder {
    public TextView contentText;
    public ImageView userAvatarView;

    public LikeMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        contentText = recvLayout.findViewById(R.id.im_msg_text);
        userAvatarView = recvLayout.findViewById(R.id.im_msg_icon);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser sender) {
        super.bind(message, position, sender);
        contentText.setText(message.content);

        // When the extension is not a user entity, the avatar falls back to the default image.
        // That also replaces an avatar left from the row's previous binding.
        ExtensionData ext = message.extensionData;
        if (ext instanceof MsgUserEntity) {
            MsgUserEntity entity = (MsgUserEntity) ext;
            // the avatar is shown sharp only when the adapter allows it, otherwise blurred
            if (adapter.isVip()) {
                // Both requests use automatic disk caching and show the default head until the
                // image arrives. They differ only in the transform: a circular crop here, a blur
                // of radius 25 in the other branch.
                Glide.with(itemView.getContext()).load(entity.avatar)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.im_default_head)
                                .transform(new CircleTransform(itemView.getContext()))).into(userAvatarView);
            } else {
                Glide.with(itemView.getContext()).load(entity.avatar)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.im_default_head).transform(new BlurTransformation(itemView.getContext(), 25))).into(userAvatarView);
            }
        } else {
            userAvatarView.setImageResource(R.drawable.im_default_head);
        }

        // The whole received layout reports clicks under the like action, with this message and
        // its bound position.
        setClickAction(recvLayout, "ACTION_CLICK_LIKE", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_like;
    }

    /**
     * Status changes are ignored for this row type, and the base status handling is not called.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }

}
