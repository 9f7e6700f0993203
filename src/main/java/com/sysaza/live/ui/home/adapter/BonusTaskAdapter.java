/*
 * RecyclerView adapter for FriendListResponse.Friend rows, each with an avatar, a name and two tap
 * targets. BaseQuickAdapter inflates AvatarItemBinding through onCreateDefViewHolder and binds
 * through convert, which hands the item to the holder's setData. Tapping the middle line opens the
 * user's details and tapping the bottom line opens an IM chat. Each tap logs an analytics event
 * first.
 */
package com.sysaza.live.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.AvatarItemBinding;
import com.sysaza.live.response.FriendListResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

public class BonusTaskAdapter extends
    BaseQuickAdapter<FriendListResponse.Friend, BonusTaskAdapter.BonusTaskViewHolder> {

  public BonusTaskAdapter() {
    // Starts with no items; rows are supplied later through BaseQuickAdapter's data methods.
    super(null);
  }

  @Override
  protected void convert(BonusTaskViewHolder holder,
      FriendListResponse.Friend friend) {
    holder.setData(friend);
  }

  @Override
  protected BonusTaskViewHolder onCreateDefViewHolder(ViewGroup parent,
      int viewType) {
    return new BonusTaskViewHolder(
        AvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  class BonusTaskViewHolder extends
      BindingViewHolder<FriendListResponse.Friend, AvatarItemBinding> {

    public BonusTaskViewHolder(AvatarItemBinding binding) {
      super(binding);
    }

    private void onDetailsClick(FriendListResponse.Friend friend, View view) {
      MobclickAgent.onEvent(context, "bonus_tasks_close_chat_view_detail");
      // RTL layouts open the details with an album holding just the avatar URL. Other layouts call
      // startWithType with the same user id and the same -1 and 1006 arguments.
      if (SystemUtils.isRtlLayout()) {
        DetailsActivity.startWithAlbum(SocialApplication.getInstance(),
            friend.getUserId(), -1, new String[]{friend.getHeadPic()},
            1006);
      } else {
        DetailsActivity.startWithType(
            SocialApplication.getInstance(), friend.getUserId(), -1,
            1006);
      }
    }

    private void onChatClick(FriendListResponse.Friend friend, View view) {
      MobclickAgent.onEvent(context, "bonus_tasks_close_chat_chat");
      // The friend is converted into the IM message form that the chat screen takes along with the
      // user id.
      IMChatActivity.start(SocialApplication.getInstance(), friend.getUserId(), MessageBeanConverter.toImMessage(friend));
    }

    @Override
    public void setData(FriendListResponse.Friend friend) {
      super.setData(friend);

      RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).
          placeholder(null).skipMemoryCache(false);
      Glide.with(binding.avatarImage)
          .load(friend.getHeadPic())
          .apply(options)
          .into(binding.avatarImage);

      binding.nameText.setText(friend.getUserName());

      // Listeners are set on every bind so that a recycled holder acts on the friend it now shows.
      binding.lineMiddle.setOnClickListener(v -> onDetailsClick(friend, v));

      binding.lineBottom.setOnClickListener(v -> onChatClick(friend, v));
    }
  }
}
