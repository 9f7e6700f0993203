/*
 * Binds short-feed items to video list rows. Each row gets a cover, which is the animated webp
 * preview when the preview URL ends in .webp and the cover image otherwise, plus a cropped or
 * blurred background, lock or content overlays, a tag, click targets and a looping pulse. Which
 * layout and transforms are used depends on the user type stored in AppSettings and the item's
 * lock flag.
 */
package com.sysaza.live.ui.video.list;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BaseBindingViewHolder;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ItemVideoBinding;
import com.sysaza.live.response.ShortFeedBean;
import com.sysaza.live.utils.DensityUtils;
import com.sysaza.live.utils.transform.BlurTransformation;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.sysaza.live.utils.transform.TopCropTransformation;

import java.util.Locale;

/**
 * VideoListAdapter
 */
public class VideoListAdapter extends BaseQuickAdapter<ShortFeedBean, VideoListAdapter.VideoViewHolder> {

    public VideoListAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
    }

    @Override
    protected void convert(VideoViewHolder holder, ShortFeedBean item) {
        holder.bindData(item);
    }

    @Override
    public VideoViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each row wraps a freshly inflated ItemVideoBinding, which is not attached to the parent
        // yet.
        return new VideoViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Holder that keeps its Glide options and pulse animator across rebinds.
     */
    class VideoViewHolder extends BaseBindingViewHolder<ShortFeedBean, ItemVideoBinding> {

        /**
         * One CenterCrop per holder, shared by every cover load.
         */
        private CenterCrop centerCrop = new CenterCrop();

        /**
         * Set by each branch of bindData, then used for the background load.
         */
        private RequestOptions requestOptions;

        /**
         * Kept so that a rebind can cancel the previous infinite animation before starting a new
         * one on the same pulseView.
         */
        private ObjectAnimator animator;

        public VideoViewHolder(ItemVideoBinding binding) {
            super(binding);
            new Handler();
        }

        /**
         * whether the preview url is missing or not a webp file
         */
        private boolean isNotWebp(ShortFeedBean feed) {
            // A null feed or an empty preview URL counts as not webp, so the cover URL is loaded
            // instead. For "clip.WEBP", lower-casing with Locale.US gives "clip.webp", which
            // returns false and loads the preview.
            if (feed == null) {
                return true;
            }
            if (TextUtils.isEmpty(feed.getPreviewUrl())) {
                return true;
            }
            return !feed.getPreviewUrl().toLowerCase(Locale.US).endsWith(".webp");
        }

        @Override
        public void bindData(ShortFeedBean data) {
            super.bindData(data);
            // Every user type other than 1 follows the item's lock flag; type 1 always gets the
            // unlocked layout.
            if (AppSettings.getInstance().getUserInfo().getUserType() != 1) {
                if (!data.isLocked()) {
                    binding.lockOverlay.setVisibility(View.GONE);
                    binding.contentOverlay.setVisibility(View.VISIBLE);
                    // optionalTransform applies centerCrop to static images and a top-crop wrapper
                    // to animated webp frames.
                    Glide.with(binding.ivCover)
                            .load(isNotWebp(data) ? data.getCoverUrl() : data.getPreviewUrl())
                            .apply(new RequestOptions().optionalTransform(centerCrop)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new TopCropTransformation()))).into(binding.ivCover);
                    // Unlocked rows get a top-cropped background without blur.
                    requestOptions = RequestOptions.bitmapTransform(new RgbTopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pl_video_bg);
                } else {
                    binding.lockOverlay.setVisibility(View.VISIBLE);
                    binding.contentOverlay.setVisibility(View.GONE);
                    // Locked covers are decoded at only 18 by 24 dp.
                    Glide.with(binding.ivCover)
                            .load(isNotWebp(data) ? data.getCoverUrl() : data.getPreviewUrl())
                            .apply(new RequestOptions().optionalTransform(centerCrop)
                                    .override(DensityUtils.dpToPx(18.0F), DensityUtils.dpToPx(24.0F))
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new TopCropTransformation()))).into(binding.ivCover);
                    // Locked rows get a blurred background, with the radius set to 25.
                    requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getContext(), 25))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pl_video_bg);
                }
            } else {
                binding.lockOverlay.setVisibility(View.GONE);
                binding.contentOverlay.setVisibility(View.VISIBLE);
                // For user type 1, webp frames are center-cropped rather than top-cropped.
                Glide.with(binding.ivCover)
                        .load(isNotWebp(data) ? data.getCoverUrl() : data.getPreviewUrl())
                        .apply(new RequestOptions().optionalTransform(centerCrop)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop))).into(binding.ivCover);
                requestOptions = RequestOptions.bitmapTransform(new RgbTopCropTransformation())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.pl_video_bg);
            }
            // The background always loads the cover URL, never the preview, using the options
            // chosen above.
            Glide.with(binding.ivBackground).load(data.getCoverUrl()).apply(requestOptions).into(binding.ivBackground);

            if (data.isShowTag()) {
                binding.tagView.setVisibility(View.VISIBLE);
            } else {
                binding.tagView.setVisibility(View.GONE);
            }

            // Registers these views for the adapter's child-click callback.
            addOnClickListener(binding.ivCover.getId());
            addOnClickListener(binding.contentOverlay.getId());
            addOnClickListener(binding.lockOverlay.getId());

            // Pulse grows to 1.5 times its size while fading from opaque to clear.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            if (animator != null) {
                animator.cancel();
            }
            // The 500 ms set here is replaced by setDuration(1000) below, so each cycle lasts one
            // second and restarts indefinitely.
            animator = ObjectAnimator.ofPropertyValuesHolder(binding.pulseView, scaleX, scaleY, alpha).setDuration(500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();

            // Starts a webp animation that is already on the cover but stopped.
            Drawable drawable = binding.ivCover.getDrawable();
            if (drawable instanceof WebpDrawable) {
                WebpDrawable webp = (WebpDrawable) drawable;
                if (!webp.isRunning()) webp.start();
            }
            // Mirrors the overlay visibility chosen above, so the lock indicator matches the
            // layout shown.
            binding.lockStateView.setLocked(binding.lockOverlay.getVisibility() == View.VISIBLE);
        }
    }
}
