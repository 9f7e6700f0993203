/*
 * Binds NotificationMessage items into rows inflated from ItemAnnouncementBinding. convert hands
 * each item to the view holder. Its bindData shows an optional banner image loaded with Glide, the
 * title and content, and the creation time formatted as text.
 */
package com.sysaza.live.ui.announcement.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemAnnouncementBinding;
import com.sysaza.live.response.NotificationMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnnouncementAdapter extends BaseQuickAdapter<NotificationMessage, AnnouncementAdapter.AnnouncementViewHolder> {

    public AnnouncementAdapter() {
        // No initial list is given; rows arrive later through setNewData and addData from the
        // activity.
        super(null);
    }

    @Override
    protected void convert(AnnouncementViewHolder helper, NotificationMessage item) {
        helper.bindData(item);
    }

    @Override
    protected AnnouncementViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(ItemAnnouncementBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class AnnouncementViewHolder extends BindingViewHolder<NotificationMessage, ItemAnnouncementBinding> {

        public AnnouncementViewHolder(ItemAnnouncementBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(NotificationMessage item) {
            super.bindData(item);
            // An empty or null banner hides the image with GONE so the row collapses instead of
            // leaving a gap. Both branches set the visibility because holders are recycled between
            // items.
            if (!TextUtils.isEmpty(item.getBanner())) {
                binding.image.setVisibility(View.VISIBLE);
                Glide.with(binding.image)
                        .load(item.getBanner())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.image);
            } else {
                binding.image.setVisibility(View.GONE);
            }
            binding.title.setText(item.getTitle());
            binding.content.setText(item.getContent());
            // The pattern gives 24-hour time, then the English short month name, day and
            // four-digit year. SimpleDateFormat.format accepts a Date or a Number of epoch
            // milliseconds, and a new formatter is built on every bind.
            String time = new SimpleDateFormat("HH:mm MMM dd,yyyy", Locale.ENGLISH).format(item.getCtime());

            binding.time.setText(time);
        }
    }
}
