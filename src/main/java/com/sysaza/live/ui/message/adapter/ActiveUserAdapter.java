package com.sysaza.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.a.a.b_2;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.databinding.ItemActiveUserBinding;
import com.sysaza.live.response.IMAnchorResponse;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ActiveUserAdapter extends b_2<IMAnchorResponse, ActiveUserAdapter.ActiveUserHolder> {

    public class ActiveUserHolder extends BindingViewHolder<IMAnchorResponse, ItemActiveUserBinding> {
        public ActiveUserHolder(ItemActiveUserBinding itemView) {
            super(itemView);

        }

        /**
         * Logs the tap with the row position, then opens the profile with 1006 as the last
         * argument.
         */
        private void openDetails(IMAnchorResponse user, View view) {
            HashMap<String, String> params = new HashMap<>();
            // The position is taken at tap time and can be -1 (RecyclerView.NO_POSITION) while the
            // adapter has pending changes.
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
            Glide.v(binding.avatarImage).k(user.getHeadPic()).a(new RequestOptions().h(DiskCacheStrategy.e).Y(R.drawable.placeholder_person)).A0(binding.avatarImage);
            binding.nameText.setText(user.getUserName());
            // backgroundImage shows the national flag with 2 dp rounded corners, converted to
            // pixels for the current screen.
            Glide.v(binding.backgroundImage).k(user.getNationalFlag()).a(RequestOptions.p0(new RoundedCorners(SystemUtils.dpToPx(2))).h(DiskCacheStrategy.e)).A0(binding.backgroundImage);

            // The listener captures this bind's user, so a rebound holder never opens an earlier
            // user.
            itemView.setOnClickListener(v -> openDetails(user, v));
        }
    }

    public ActiveUserAdapter() {
        super(null);
    }

    @Override
    protected void s(ActiveUserHolder helper, IMAnchorResponse item) {
        helper.bind(item);
    }


    @Override
    public ActiveUserHolder W(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemActiveUserBinding binding = ItemActiveUserBinding.inflate(inflater,parent,false);
        return new ActiveUserHolder(binding);
    }
}
