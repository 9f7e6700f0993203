/*
 * Shows a list of wallet records. Each row displays the other user's avatar, name and age, the
 * time, a signed diamond amount and an icon chosen by business type. Tapping a row opens that
 * user's details screen. BaseQuickAdapter calls onCreateDefViewHolder to inflate a binding-backed
 * holder, and convert fills it by delegating to RecordViewHolder.bind.
 */
package com.sysaza.live.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.ItemRecordBinding;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.me.bean.CoinRecord;
import com.sysaza.live.utils.FileUtils;
import com.sysaza.live.utils.SystemUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class WalletRecordAdapter extends BaseQuickAdapter<CoinRecord, WalletRecordAdapter.RecordViewHolder> {

    public WalletRecordAdapter() {
        super(null);
    }

    @Override
    protected void convert(RecordViewHolder holder, CoinRecord item) {
        holder.bind(item);
    }

    @Override
    protected WalletRecordAdapter.RecordViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(ItemRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class RecordViewHolder extends BindingViewHolder<CoinRecord, ItemRecordBinding> {

        public RecordViewHolder(ItemRecordBinding binding) {
            super(binding);
        }

        @Override
        public void bind(CoinRecord record) {
            super.bind(record);

            Glide
                    .with(binding.ivAvatar)
                    .load(record.getHeadPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_default_avatar))
                    .into(binding.ivAvatar);
            // Name and age are joined by a comma with no space, so a user named Alex aged 24 shows
            // "Alex,24".
            binding.tvName.setText(String.format("%s,%d", record.getUserName(), record.getAge()));
            // The type label is looked up from the business type passed as a string. The same
            // label is used for every type below, including unknown ones.
            String coin = ResourceLookup.resolveCoin(String.valueOf(record.getBizType()));
            // Formats ctime as hours and minutes, followed by day/month/year.
            binding.tvTime.setText(FileUtils.formatTime("HH:mm dd/MM/yyyy", record.getCtime()));
            // intoutType 1 shows the amount with a plus sign in the normal tab colour. Every other
            // value shows a minus sign in red.
            if (record.getIntoutType() == 1) {
                binding.tvDiamond.setText("+ " + record.getDiamond());
                binding.tvDiamond.setTextColor(context.getResources().getColor(R.color.tab_icon_normal));
            } else {
                binding.tvDiamond.setText("- " + record.getDiamond());
                binding.tvDiamond.setTextColor(context.getResources().getColor(R.color.color_red3));
            }
            // Business types 1 to 6 each get their own icon, and any other value falls back to the
            // generic icon. Only the icon varies; the label is always the looked-up coin text.
            if (record.getBizType() == 1) {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_video);
                binding.tvType.setText(coin);
            } else if (record.getBizType() == 2) {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_gift);
                binding.tvType.setText(coin);
            } else if (record.getBizType() == 3) {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_watch_live);
                binding.tvType.setText(coin);
            } else if (record.getBizType() == 4) {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_msg);
                binding.tvType.setText(coin);
            } else if (record.getBizType() == 5) {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_unlock);
                binding.tvType.setText(coin);
            } else if (record.getBizType() == 6) {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_recharge);
                binding.tvType.setText(coin);
            } else {
                binding.ivType.setBackgroundResource(R.drawable.ic_record_other);
                binding.tvType.setText(coin);

            }

            // Both branches open details for the record's fromUid with the same -1 and 1006
            // arguments. In a right-to-left layout, the record's avatar URL is also passed as a
            // one-item album.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemUtils.isRtlLayout()) {
                        DetailsActivity.startWithAlbum(SocialApplication.getContext(), record.getFromUid(), -1, new String[]{record.getHeadPic()}, 1006);
                    } else {
                        DetailsActivity.startWithType(SocialApplication.getContext(), record.getFromUid(), -1, 1006);
                    }
                }
            });
        }
    }
}
