/*
 * Binds recommended-user cards, each with name, country, online marker, flag image, cover picture,
 * a thumbnail icon picked by getShowFunc, and a looping pulse on the play image. The running pulse
 * for each view is kept in pulseAnimators. startPulse cancels the one already on the same view
 * before starting a new one, and stopPulse cancels them all. The owner must call stopPulse when
 * the list goes away, or the infinite animators keep running.
 */
package com.sysaza.live.ui.anchor.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemMicStatusBinding;
import com.sysaza.live.response.RecommendUser;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.sysaza.live.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class MicStatusAdapter extends BaseQuickAdapter<RecommendUser, MicStatusAdapter.MicStatusViewHolder> {
    /**
     * Indexed directly by getShowFunc(), so only values 0 to 3 are valid; 0 and 1 map to the same
     * drawable.
     */
    private int[] micIconRes = {
            R.drawable.bg_thumbnail_1,
            R.drawable.bg_thumbnail_1,
            R.drawable.bg_thumbnail_2,
            R.drawable.bg_thumbnail_3,
    };
    /**
     * Only the animator from the most recent bind is kept here. Each startPulse overwrites it;
     * every running pulse is tracked per view in pulseAnimators.
     */
    private ObjectAnimator waveAnimator;
    /**
     * Keyed by the play image view, so rebinding a recycled holder replaces its pulse instead of
     * adding a second one. Entries keep their views referenced until stopPulse clears the map.
     */
    private final Map<View, ObjectAnimator> pulseAnimators = new HashMap<>();

    public MicStatusAdapter() {
        super(null);
    }

    @Override
    protected void convert(MicStatusViewHolder holder, RecommendUser item) {
        holder.bind(item);
    }

    @Override
    protected MicStatusViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new MicStatusViewHolder(ItemMicStatusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class MicStatusViewHolder extends BindingViewHolder<RecommendUser, ItemMicStatusBinding> {

        public MicStatusViewHolder(ItemMicStatusBinding binding) {
            super(binding);
        }

        @Override
        public void bind(RecommendUser item) {
            super.bind(item);
            binding.titleText.setText(item.getUserName());
            binding.timeText.setText(item.getCountry());

            // Only the int 1 counts as online.
            if (item.isOnLine() == 1) {
                ResourceUtils.setTextDrawable(binding.titleText, R.drawable.ic_status_online);
            } else {
                ResourceUtils.setTextDrawable(binding.titleText, R.drawable.ic_status_offline);
            }
            // The flag uses automatic disk caching with no transformation or placeholder, unlike
            // the cover.
            Glide.with(binding.closeImage)
                    .load(item.getNationalFlag())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.closeImage);
            // Resets the video, cover and loading views on every bind.
            bindCover(binding, item);
            // A getShowFunc value outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            binding.thumbnailImage.setImageResource(micIconRes[item.getShowFunc()]);
            // Registers the thumbnail as a child-click target of the base adapter.
            addOnClickListener(binding.thumbnailImage.getId());
            startPulse(binding);
        }

    }

    private void bindCover(ItemMicStatusBinding binding, RecommendUser item) {
        // The cover picture is always shown and the video view hidden, so a recycled row starts
        // without video.
        binding.videoView.setVisibility(View.GONE);
        binding.coverImage.setVisibility(View.VISIBLE);

        binding.loadingBar.setVisibility(View.GONE);
        Glide.with(binding.coverImage)
                .load(item.getHeadPic())
                .apply(new RequestOptions().transform(new RgbTopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.img_loading))
                .into(binding.coverImage);
    }

    /**
     * Cancels every pulse started by binds.
     */
    public void stopPulse() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        // This includes the animator in waveAnimator when it is still in the map; cancelling an
        // animator that is no longer running has no effect.
        for (ObjectAnimator animator : pulseAnimators.values()) {
            animator.cancel();
        }
        pulseAnimators.clear();
    }

    private void startPulse(ItemMicStatusBinding binding) {
        // Removing before putting keeps the map at one entry per view.
        ObjectAnimator previous = pulseAnimators.remove(binding.playImage);
        if (previous != null) {
            previous.cancel();
        }
        // 缩放动画
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f);

        // 透明度动画
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0.0f);

        // 同时应用多个动画
        waveAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.playImage, scaleX, scaleY, alpha)
                .setDuration(1000);
        // Each cycle scales from 1 to 1.3 while fading from 0.5 to 0 over 1000 ms, then jumps back
        // to the start. The ripple repeats until it is cancelled.
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setRepeatMode(ValueAnimator.RESTART);
        waveAnimator.setDuration(1000);
        waveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimators.put(binding.playImage, waveAnimator);
        waveAnimator.start();
    }
}
