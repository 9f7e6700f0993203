/*
 * Binds gifts into grid cells that show an image and a diamond price, and tracks one selected cell
 * across rebinds and taps. setGifts replaces the list and resets selection. onBindViewHolder
 * restores each cell's selected flag from selectedPosition and, on page 0, picks the first bound
 * cell when nothing is selected yet. A tap moves the selection and reports the page, view, gift
 * and bind-time position to the OnGiftClickListener. clearSelection lets the hosting page drop its
 * highlight.
 */
package com.cloud.im.ui.widget.liveinput;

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
import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for gifts. page is the page index and is passed back with each click.
 * Selection is kept as the selected item view and its position.
 */
public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int page;

    private List<IMLiveGiftBean> gifts;
    /**
     * The cell view currently showing the selection, kept so the next tap or clearSelection can
     * unset its selected flag without a rebind.
     */
    private View selectedView;
    private int selectedPosition = -1;
    private OnGiftClickListener listener;

    public GiftAdapter(Context context, int page) {
        this.context = context;
        this.page = page;
        this.gifts = new ArrayList<>();
    }

    public IMLiveGiftBean getGift(int index) {
        // Returns null when index is at or past the end.
        if (gifts != null && index < gifts.size()) {
            return gifts.get(index);
        }
        return null;
    }

    public void setGifts(List<IMLiveGiftBean> list) {
        // Setting selectedView back to null re-arms the page-0 auto-selection for the new list.
        this.selectedView = null;
        this.selectedPosition = -1;
        this.gifts.clear();
        if (list != null && list.size() > 0) {
            gifts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * selectedView is left set here, so on page 0 the first-bound auto-selection does not come
     * back after clearing; only setGifts re-arms it.
     */
    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        final IMLiveGiftBean gift = getGift(position);

        Glide.with(viewHolder.itemView.getContext())
                .load(gift.getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                .into(viewHolder.icon);

        // The price shows the gift's diamond count, and the type icon is always the diamond
        // drawable.
        viewHolder.priceText.setText(String.valueOf(gift.getDiamond()));
        viewHolder.typeIcon.setImageResource(R.drawable.im_input_gift_diamond);

        // On the first page the first bound item starts out selected
        if (page == 0 && selectedView == null) {
            // For example, after setGifts on page 0, binding position 0 sets selectedPosition to
            // 0. Binding position 1 then finds selectedView set and stays unselected.
            selectedView = viewHolder.itemView;
            selectedPosition = position;
        }
        // This runs on every bind because holders are recycled: a reused view that was selected
        // for another position must be cleared.
        viewHolder.itemView.setSelected(position == selectedPosition);
        // Moves selectedView onto whichever view now shows the selected position, so a later tap
        // unsets the visible cell rather than a recycled one.
        if (position == selectedPosition) {
            selectedView = viewHolder.itemView;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previously tracked cell is unset before the tapped one is marked.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = view;
                selectedPosition = position;
                selectedView.setSelected(true);
                if (listener != null) {
                    listener.onGiftClick(page, view, "ACTION_CLICK_ITEM", gift, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_live_input_gift_item, parent, false);
        return new GiftViewHolder(view);
    }

    private static class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView priceText;
        public ImageView typeIcon;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.im_input_gift_image);
            priceText = itemView.findViewById(R.id.im_input_gift_price);
            typeIcon = itemView.findViewById(R.id.im_input_gift_type);
        }
    }
}
