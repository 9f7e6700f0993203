/*
 * Lists chat partners built from follow-me entries. Each row shows the avatar, the name with age,
 * and an online or offline icon. Each row has two actions: the chat button opens an IM
 * conversation, and tapping elsewhere on the row opens the user's details. Holders come from
 * onCreateDefViewHolder, and convert forwards every item to bind.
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
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.utils.SystemUtils;

public class ChatListAdapter extends BaseQuickAdapter<FollowMeResponse.FollowMe, ChatListAdapter.ChatHolder> {

    public class ChatHolder extends BindingViewHolder<FollowMeResponse.FollowMe, ItemChatBinding> {
        public ChatHolder(ItemChatBinding itemView) {
            super(itemView);

        }
        
        @Override
        public void bind(FollowMeResponse.FollowMe followMe) {
            super.bind(followMe);
            // Unlike the other message adapters, these options set no placeholder; only the disk
            // cache strategy is configured.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(binding.avatarImage).load(followMe.getHeadPic()).apply(options).into(binding.avatarImage);
            // Name and age are joined with a literal comma, so a user aged 25 shows as the name
            // followed by ",25".
            String name = followMe.getUserName() + "," + followMe.getAge();
            binding.nameText.setText(name);
            // Both branches set the icon, so a reused holder never keeps the previous item's
            // status.
            if (followMe.isOnLine()) {
                binding.statusImage.setImageResource(R.drawable.ic_text_chat_online);
            } else {
                binding.statusImage.setImageResource(R.drawable.ic_text_chat_offline);
            }
            // Listeners are set again on every bind and replace the previous ones, so a rebound
            // holder acts on its current item. The Chat text is the row's one chat control.
            binding.ivChat.setVisibility(View.GONE);
            binding.chatButton.setOnClickListener(v -> {
                // The follow-me entry is converted by MessageBeanConverter into the IM message
                // handed to the chat screen along with the user id.
                IMChatActivity.start(SocialApplication.getInstance(), followMe.getUserId(), MessageBeanConverter.toImMessage(followMe));
            });

            itemView.setOnClickListener(v -> {
                // Right-to-left layouts open details with the head picture as a one-image album,
                // while other layouts open by type; both pass -1 and the constant 1008.
                if (SystemUtils.isRtlLayout()) {
                    DetailsActivity.startWithAlbum(SocialApplication.getInstance(), followMe.getUserId(), -1, new String[]{followMe.getHeadPic()}, 1008);
                } else {
                    DetailsActivity.startWithType(SocialApplication.getInstance(), followMe.getUserId(), -1, 1008);
                }
            });
        }
    }

    public ChatListAdapter() {
        super(null);
    }

    @Override
    protected void convert(ChatHolder helper, FollowMeResponse.FollowMe item) {
        helper.bind(item);
    }


    @Override
    public ChatHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemChatBinding binding = ItemChatBinding.inflate(inflater,parent,false);
        return new ChatHolder(binding);
    }
}
