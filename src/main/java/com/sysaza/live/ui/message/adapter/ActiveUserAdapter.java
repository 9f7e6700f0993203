/*
 * Shows active users as a RecyclerView list. onCreateDefViewHolder inflates the item binding into
 * a holder, and convert hands each item to that holder's bind. bind loads the avatar and
 * national-flag images with Glide and sets the name. It then wires a row click that logs an
 * analytics event and opens the user's details screen.
 */
package com.sysaza.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.databinding.ItemActiveUserBinding;
import com.sysaza.live.response.IMAnchorResponse;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ActiveUserAdapter extends BaseQuickAdapter<IMAnchorResponse, ActiveUserAdapter.ActiveUserHolder> {

    public class ActiveUserHolder extends BindingViewHolder<IMAnchorResponse, ItemActiveUserBinding> {
        public ActiveUserHolder(ItemActiveUserBinding itemView) {
            super(itemView);

        }

        /**
         * Sends the tapped row's adapter position as the event parameter. In right-to-left layouts
         * it opens details with the avatar URL as a one-image album, otherwise by type; both calls
         * pass -1 and the constant 1006.
         */
        private void openDetails(IMAnchorResponse user, View view) {
            HashMap<String, String> params = new HashMap<>();
            params.put("position", String.valueOf(getAdapterPosition()));
            MobclickAgent.onEvent(SocialApplication.getInstance(), "active_user_item", params);
            if (SystemUtils.isRtlLayout()) {
                DetailsActivity.startWithAlbum(SocialApplication.getInstance(), user.getUserId(), -1, new String[]{user.getHeadPic()}, 1006);
            } else {
                DetailsActivity.startWithType(SocialApplication.getInstance(), user.getUserId(), -1, 1006);
            }
        }

        @Override
        public void bind(IMAnchorResponse user) {
            super.bind(user);
            // The person placeholder fills the avatar view until the head picture loads.
            Glide.with(binding.avatarImage).load(user.getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.placeholder_person)).into(binding.avatarImage);
            binding.nameText.setText(user.getUserName());
            // The flag URL is drawn into the background view with corners rounded by 2dp,
            // converted to pixels.
            Glide.with(binding.backgroundImage).load(user.getNationalFlag()).apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(2))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.backgroundImage);

            // The listener is replaced on every bind, so a reused holder opens the user it
            // currently shows.
            itemView.setOnClickListener(v -> openDetails(user, v));
        }
    }

    public ActiveUserAdapter() {
        // Passing null starts the adapter with no items; data is supplied later through the base
        // adapter.
        super(null);
    }

    @Override
    protected void convert(ActiveUserHolder helper, IMAnchorResponse item) {
        helper.bind(item);
    }


    @Override
    public ActiveUserHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemActiveUserBinding binding = ItemActiveUserBinding.inflate(inflater,parent,false);
        return new ActiveUserHolder(binding);
    }
}
