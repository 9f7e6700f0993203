/*
 * Lists followed users as chat rows, using the same item layout as ChatListAdapter but fed by
 * FollowResponse objects. bind loads the avatar with a placeholder, shows the name and age, sets
 * the online icon, and wires two actions. The chat button opens an IM conversation, and a tap
 * elsewhere on the row opens the user's details. onCreateDefViewHolder supplies holders, and
 * convert passes each item to bind.
 */
package com.sysaza.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.databinding.ItemChatBinding;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;

public class FriendChatAdapter extends BaseQuickAdapter<FollowResponse, FriendChatAdapter.FriendChatHolder> {

    public class FriendChatHolder extends BindingViewHolder<FollowResponse, ItemChatBinding> {
        public FriendChatHolder(ItemChatBinding itemView) {
            super(itemView);
        }

        @Override
        public void bind(FollowResponse followResponse) {
            super.bind(followResponse);
            // The person placeholder shows in the avatar view while the head picture loads.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.placeholder_person);

            Glide.with(binding.avatarImage).load(followResponse.getHeadPic()).apply(options).into(binding.avatarImage);
            // The separator comes from the text_comma string resource rather than a literal, so it
            // follows the active locale's resources.
            String name = followResponse.getUserName() + ResourceUtils.getResources().getString(R.string.text_comma) + followResponse.getAge();
            binding.nameText.setText(name);
            // Both branches set an icon, so a recycled holder cannot keep the previous row's
            // status.
            if (followResponse.isOnLine()) {
                binding.statusImage.setImageResource(R.drawable.ic_text_chat_online);
            } else {
                binding.statusImage.setImageResource(R.drawable.ic_text_chat_offline);
            }
            // Opens the chat for this row's user id, with the row converted to an IM message; the
            // row shows no other chat image.
            binding.ivChat.setVisibility(View.GONE);
            binding.chatButton.setOnClickListener(v -> {
                IMChatActivity.start(SocialApplication.getInstance(), followResponse.getUserId(), MessageBeanConverter.toImMessage(followResponse));
            });
            
            itemView.setOnClickListener(v -> {
                // Right-to-left layouts open details with the head picture as a one-image album,
                // while other layouts open by type; both pass -1 and the constant 1006.
                if (SystemUtils.isRtlLayout()) {
                    DetailsActivity.startWithAlbum(SocialApplication.getInstance(), followResponse.getUserId(), -1, new String[]{followResponse.getHeadPic()}, 1006);
                } else {
                    DetailsActivity.startWithType(SocialApplication.getInstance(), followResponse.getUserId(), -1, 1006);
                }
            });
        }
    }

    public FriendChatAdapter() {
        super(null);
    }

    @Override
    protected void convert(FriendChatHolder holder, FollowResponse item) {
        holder.bind(item);
    }


    @Override
    public FriendChatHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemChatBinding binding = ItemChatBinding.inflate(inflater,parent,false);
        return new FriendChatHolder(binding);
    }
}
