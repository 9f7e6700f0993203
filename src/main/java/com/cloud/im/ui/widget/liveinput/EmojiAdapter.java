/*
 * Supplies the emoji images for one page of an emoji panel to a RecyclerView. setData replaces the
 * list of emoji names and redraws, onCreateViewHolder inflates an item holding one image, and
 * onBindViewHolder sizes each item, loads the matching PNG from the app assets through Glide, and
 * wires a tap that forwards the page, name and position to the registered EmojiClickListener. The
 * listener is read at tap time, so it can be set or replaced after items are bound.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.ui.R;
import com.cloud.im.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private EmojiClickListener clickListener;
    private int page;
    private int itemHeight;
    /**
     * Separate from any caller's list: setData copies into it, so later changes to the caller's
     * list do not show up here.
     */
    private List<String> emojis;

    public EmojiAdapter(Context context, int page) {
        // Row height is fixed once at construction to a fifth of the screen width, e.g. 1080 px
        // wide gives 216 px rows, and is applied on every bind.
        this.itemHeight = DisplayUtils.getScreenWidth() / 5;
        this.context = context;
        this.page = page;
        this.emojis = new ArrayList<>();
    }

    /**
     *  获取当前表情对应的内容
     */
    public String getItem(int position) {
        // Positions must be non-negative; a position at or past the end returns null, e.g.
        // position 20 with 20 names.
        if (emojis == null || position >= emojis.size()) {
            return null;
        }
        return emojis.get(position);
    }

    /**
     *  设置表情的数据
     */
    public void setData(List<String> data) {
        // Clearing first means a null or empty argument leaves the page empty instead of keeping
        // the old names.
        emojis.clear();
        if (data != null && data.size() > 0) {
            emojis.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     *  设置表情的点击事件
     */
    public void setOnItemClickListener(EmojiClickListener emojiClickListener) {
        this.clickListener = emojiClickListener;
    }

    @Override
    public int getItemCount() {
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        final String emoji = getItem(pos);
        // The final copies let the anonymous listener capture the values as they were at bind
        // time.
        final int position = pos;
        // Set on every bind so each cell gets this height regardless of the height in the item
        // layout.
        emojiViewHolder.itemView.getLayoutParams().height = itemHeight;
        Glide.with(emojiViewHolder.itemView.getContext())
            .load(String.format("file:///android_asset/emoji/image/%s.png", emoji))
            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
            .into(emojiViewHolder.emojiImage);
        // Captures the page, name and bound position. The action is always
        // "ACTION_CLICK_ITEM".
        emojiViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEmojiClick(page, v, "ACTION_CLICK_ITEM", emoji, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_live_input_emoji_item, parent, false);
        return new EmojiViewHolder(itemView);
    }

    private static class EmojiViewHolder extends RecyclerView.ViewHolder {

        public ImageView emojiImage;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.im_input_emoji_image);
        }
    }
}
