/*
 * Binds UserProfile2 items into live feed cards and sends a live call request when a card's join
 * button is tapped. bind fills the avatar, a "name,age" line, a tag chosen by the device language,
 * the national flag, a status line picked from isOnLine, the country and the price, then starts
 * the SVGA animation. onJoinClick records analytics and stats events and posts an IMCallEvent on
 * the EventBus with type 2, the item converted to an IM message and 10004. Each view holder stores
 * the adapter it is attached to in parentAdapter.
 */
package com.sysaza.live.ui.godgril.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.LiveItemBinding;
import com.sysaza.live.response.UserProfile2;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;


public class LiveFeedAdapter extends BaseQuickAdapter<UserProfile2, LiveFeedAdapter.LiveFeedViewHolder> {

    public LiveFeedAdapter() {
        // Starts with no items; NationLiveFragment fills it through setNewData and addData.
        super(null);
    }

    @Override
    protected void convert(LiveFeedViewHolder helper, UserProfile2 item) {
        helper.bind(item);
    }

    @Override
    public LiveFeedViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new LiveFeedViewHolder(LiveItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Set by LiveFeedViewHolder.setAdapter whenever a holder is attached to a LiveFeedAdapter.
     */
    LiveFeedAdapter parentAdapter;

    /**
     * 自定义ViewHolder
     */
    public class LiveFeedViewHolder extends BindingViewHolder<UserProfile2, LiveItemBinding> {

        public LiveFeedViewHolder(LiveItemBinding binding) {
            super(binding);

        }
        @Override
        protected com.chad.library.adapter.base.BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
            // Only a LiveFeedAdapter is stored; any other adapter is still passed on to the
            // superclass.
            if (adapter instanceof LiveFeedAdapter) {
                parentAdapter = (LiveFeedAdapter) adapter;
            }
            super.setAdapter(adapter);
            return this;
        }

        @Override
        public void bind(UserProfile2 item) {
            super.bind(item);

            // 加载头像
            RequestBuilder<Drawable> builder = Glide.with(binding.avatarView).asDrawable();
            builder.load(item.getHeadPic());
            builder.apply(new RequestOptions()
                            .transform(new RgbTopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.icon_default))
                    .into(binding.avatarView);

            // 拼接名字和年龄
            String nameAge = item.getUserName() + "," + item.getAge();
            // Example: age 24 gives "<name>,24", with no space after the comma.
            binding.nameText.setText(nameAge);

            // The tag shows only when the labels map is non-empty, and its indicator background
            // flips side in RTL layouts.
            if (item.getLabels() != null && !item.getLabels().isEmpty()) {
                if (SystemUtils.isRtlLayout()) {
                    binding.tagText.setBackgroundResource(R.drawable.bg_user_feed_tag_indicator_right);
                } else {
                    binding.tagText.setBackgroundResource(R.drawable.bg_user_feed_tag_indicator_left);
                }

                // The text is looked up by the current language code and falls back to the "en"
                // entry when that code is not a key in the map.
                if(item.getLabels().containsKey(LocaleUtils.forContext(context).getLanguageCode())){
                    binding.tagText.setText((CharSequence) item.getLabels().get(LocaleUtils.forContext(context).getLanguageCode()));
                }else {
                    binding.tagText.setText((CharSequence) item.getLabels().get("en"));
                }

                binding.tagText.setVisibility(View.VISIBLE);
            } else {
                binding.tagText.setVisibility(View.GONE);
            }

            //加载到背景
            Glide.with(binding.coverView)
                    .load(item.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.coverView);


            //状态
            if (item.getIsOnLine() == 1) {
                binding.statusText.setText(R.string.live_feed_online_status);
                binding.statusIcon.setVisibility(View.VISIBLE);
                binding.statusIcon.setImageResource(R.drawable.icon_online);
                binding.svgaView.setVisibility(View.GONE);
            } else if (item.getIsOnLine() == 2) { //2直播  1在线  其他离线
                binding.statusText.setText(R.string.live_feed_live_status);
                // Only the live state shows svgaView; the other two states show statusIcon with
                // the online or offline icon instead.
                binding.svgaView.setVisibility(View.VISIBLE);
                binding.statusIcon.setVisibility(View.GONE);
            } else {
                binding.statusText.setText(R.string.live_feed_offline_status);
                binding.statusIcon.setVisibility(View.VISIBLE);
                binding.statusIcon.setImageResource(R.drawable.icon_ofline);
                binding.svgaView.setVisibility(View.GONE);
            }
            Glide.with(binding.coverView)
                    .load(item.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.coverView);

            //国家
            binding.countryText.setText(item.getCountry());
            // 价格
            binding.priceText.setText(String.valueOf(item.getPrice()));
            // 点击查看按钮
            binding.joinButton.setOnClickListener(view -> onJoinClick(item, view));

            // Runs on every bind, including rows where svgaView is hidden.
            playSvgaCover();

        }

        /**
         * 处理Join按钮点击
         *
         * @param item 当前项数据
         * @param view 点击的视图
         */
        private void onJoinClick(UserProfile2 item, View view) {
            // Records the item's country with the join click, then two StatsTracker entries,
            // before posting the call event.
            Map<String,String> args=new HashMap<>();
            args.put("country",item.getCountry());
            MobclickAgent.onEvent(context,"live_feed_join_click",args);
            StatsTracker.getInstance().recordAction("gems_live");
            StatsTracker.getInstance().recordEvent("live");

            EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2, MessageBeanConverter.toImMessage(item), 10004));
        }

        private void playSvgaCover() {
            // Plays live_playing.svga into svgaView through SvgaUtils.
            SvgaUtils.play("live_playing.svga", binding.svgaView);
        }
    }
}
