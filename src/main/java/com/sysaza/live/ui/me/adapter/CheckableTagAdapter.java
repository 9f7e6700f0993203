/*
 * Shows user tags as checkable rows in a RecyclerView. A row is drawn checked with orange text
 * when its position is in the list given to setCheckedPositions, and unchecked with grey text
 * otherwise. A tag's label comes from ResourceLookup by tag id and falls back to the tag's own
 * name. setCheckedPositions must be called before the first bind. The listener must be set before
 * binding for rows to get a click handler.
 */
package com.sysaza.live.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.ui.me.bean.MeConfig;
import com.sysaza.live.ui.me.view.CheckableLayout;
import com.sysaza.live.ui.me.view.OnViewItemClickListener;
import com.sysaza.live.utils.ResourceUtils;

import java.util.List;

/**
 * 可选适配器
 */
public class CheckableTagAdapter extends RecyclerView.Adapter<CheckableTagAdapter.TagViewHolder> {

    /**
     * May be null. If so, onCreateViewHolder takes the parent's context and keeps it for later
     * inflations.
     */
    private Context context;
    private OnViewItemClickListener listener;
    /**
     * Positions to draw as checked, held by reference, so changes the caller makes show on the
     * next bind. It is read on every bind with no null check.
     */
    private List<Integer> checkedPositions;
    private List<MeConfig.UserTag> items;

    public CheckableTagAdapter(Context context, List<MeConfig.UserTag> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sends the row's layout position as read at click time, then marks its view checked.
     * checkedPositions is not changed here, so the next rebind repaints from that list.
     */
    private void onItemClick(TagViewHolder holder, View view) {
        int layoutPosition = holder.getLayoutPosition();
        this.listener.onItemClick(holder.itemView, layoutPosition);
        holder.checkable.setChecked(true);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        if (checkedPositions.contains(position)) {
            holder.checkable.setChecked(true);
            holder.nameText.setTextColor(ResourceUtils.getResources().getColor(R.color.am_orange));
        } else {
            holder.checkable.setChecked(false);
            holder.nameText.setTextColor(ResourceUtils.getResources().getColor(R.color.am_ccccccd));
        }
        MeConfig.UserTag bean = items.get(position);
        // The tag id is looked up as a string, e.g. id 7 as "7". A null or empty result falls back
        // to getTagName.
        String sourceTagName = ResourceLookup.resolveTag(String.valueOf(bean.getId()));
        if (TextUtils.isEmpty(sourceTagName)) {
            holder.nameText.setText(bean.getTagName());
        } else {
            holder.nameText.setText(sourceTagName);
        }
        // The click handler is attached only if a listener is already set at bind time. A row
        // bound before that gets no handler until it is bound again.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    @Override
    @NonNull
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View v = LayoutInflater.from(context).inflate(R.layout.me_item_tag_selector, parent, false);
        return new TagViewHolder(v);
    }

    public void setOnItemClickListener(OnViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckableLayout checkable;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            checkable = itemView.findViewById(R.id.checkable);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list is shown as zero rows.
        return items != null ? items.size() : 0;
    }

}
