/*
 * Shows one page of gifts in a RecyclerView. Each row draws the gift's image, a price or usage
 * label chosen by displayMode, and a marker for global gifts. One selected item view is tracked
 * across binds. On page 0 the first bound item is auto-selected. A tap moves the selection, plays
 * a short shrink-and-grow bounce and forwards the gift to OnGiftClickListener. setDisplayMode and
 * clearSelection reset this state. The selected view's tag holds its position, so a rebind can
 * move the selection onto a recycled view.
 */
package com.cloud.im.ui.widget.input;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IMGiftBean> gifts;
    private OnGiftClickListener listener;
    /**
     * Page index fixed at construction. Only page 0 auto-selects, and the index is passed back
     * with each click.
     */
    private int page;
    /**
     * 1 shows the diamond value with a coin icon. 2 shows used/limit counts with no icon. Any
     * other value shows the diamond value with a diamond icon.
     */
    private int displayMode;
    /**
     * Stays true until an item on page 0 is auto-selected, and is re-armed when the display mode
     * changes.
     */
    private boolean autoSelectPending = true;
    /**
     * The single highlighted item view, or null. Its tag holds the position it was bound to.
     */
    private View selectedView;
    /**
     * Kept so that a new tap or clearSelection can cancel the running bounce.
     */
    private ValueAnimator bounceAnimator;

    public GiftAdapter(Context context, int page, int displayMode) {
        this.context = context;
        this.page = page;
        this.displayMode = displayMode;
        this.gifts = new ArrayList<>();
    }

    private void playBounceAnimation() {
        if (selectedView == null) {
            return;
        }
        // Cancelling fires the old bounce's cancel listener, which puts the previous view back to
        // scale 1 before the new one animates.
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        // A final local, so both listeners keep acting on this view even if selectedView later
        // points elsewhere.
        final View target = selectedView;
        // Scale runs 1 to 0.8 and back over 500 ms, so it is about 0.8 halfway through.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Selection may have been cleared while the animation runs
                if (selectedView == null) {
                    return;
                }
                float scale = (float) animation.getAnimatedValue();
                target.setScaleX(scale);
                target.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                target.setScaleX(1f);
                target.setScaleY(1f);
            }
        });
        bounceAnimator = animator;
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * A position past the end gives null.
     */
    public IMGiftBean getGift(int position) {
        if (gifts != null && position < gifts.size()) {
            return gifts.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Null or empty input leaves the page empty.
     */
    public void setGifts(List<IMGiftBean> gifts) {
        this.gifts.clear();
        if (gifts != null && gifts.size() > 0) {
            this.gifts.addAll(gifts);
        }
        notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        // A real mode change drops the selection and lets page 0 auto-select again. The same mode
        // only redraws.
        if (this.displayMode != displayMode) {
            clearSelection();
            autoSelectPending = true;
        }
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        // Out-of-range positions are ignored and never reach notifyItemChanged.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * The running bounce is cancelled, which restores the view's scale.
     */
    public void clearSelection() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        if (selectedView != null) {
            // clearAnimation stops any view animation, and setSelected(false) removes the
            // highlight before the reference is dropped.
            selectedView.clearAnimation();
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GiftViewHolder viewHolder = (GiftViewHolder) holder;
        final IMGiftBean giftInfo = getGift(position);
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk, and
        // fitCenter keeps the whole image inside the view.
        Glide.with(viewHolder.itemView.getContext())
                .load(giftInfo.getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                .into(viewHolder.image);
        if (displayMode == 1) {
            viewHolder.price.setText(String.valueOf(giftInfo.getDiamond()));
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageResource(R.drawable.im_input_gift_coin);
        } else if (displayMode == 2) {
            // Clamps usage to the limit by changing the bean itself. For example, used 7 with
            // limit 5 becomes used 5 and shows "5/5".
            if (giftInfo.getUsed() > giftInfo.getUpperLimit()) {
                giftInfo.setUsed(giftInfo.getUpperLimit());
            }
            // Locale.ENGLISH keeps the digits in ASCII whatever the device locale is.
            viewHolder.price.setText(String.format(Locale.ENGLISH, "%d/%d", giftInfo.getUsed(), giftInfo.getUpperLimit()));
            viewHolder.typeIcon.setVisibility(View.GONE);
        } else {
            viewHolder.price.setText(String.valueOf(giftInfo.getDiamond()));
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageResource(R.drawable.im_input_gift_diamond);
        }
        // A global value of 1 shows the indicator, and any other value hides it.
        if (giftInfo.getGlobal() == 1) {
            viewHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicator.setVisibility(View.GONE);
        }
        // Holders are recycled, so the highlight is cleared first and set again only when this
        // view owns the selection.
        viewHolder.itemView.setSelected(false);
        // Whichever item binds first on page 0 with nothing selected becomes selected, and
        // auto-select then turns off.
        if (autoSelectPending && page == 0 && selectedView == null) {
            selectedView = viewHolder.itemView;
            selectedView.setSelected(true);
            selectedView.setTag(position);
            autoSelectPending = false;
        } else {
            // When the bound position equals the selected view's tag, the selection moves to this
            // holder's view, because the old view may now show another item.
            if (selectedView != null && selectedView.getTag() instanceof Integer && ((Integer) selectedView.getTag()) == position) {
                selectedView.setSelected(false);
                selectedView = viewHolder.itemView;
                // page >= 0 decides the highlight. With a negative page the view is still tracked
                // but not highlighted.
                selectedView.setSelected(page >= 0);
                selectedView.setTag(position);
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps a single highlight by clearing the previous view before this one takes
                // over.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = v;
                selectedView.setSelected(page >= 0);
                selectedView.setTag(position);
                // Runs after selectedView is set, because the bounce animates selectedView.
                playBounceAnimation();
                if (listener != null) {
                    // The action is always "ACTION_CLICK_ITEM", which GiftFragment checks before
                    // forwarding.
                    listener.onGiftAction(page, v, "ACTION_CLICK_ITEM", giftInfo, position);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_input_gift_item, parent, false);
        return new GiftViewHolder(view);
    }

    private static class GiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView price;
        public ImageView typeIcon;
        public ImageView indicator;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.im_input_gift_image);
            price = itemView.findViewById(R.id.im_input_gift_price);
            typeIcon = itemView.findViewById(R.id.im_input_gift_type);
            indicator = itemView.findViewById(R.id.im_input_gift_indicator);
        }

    }

}
