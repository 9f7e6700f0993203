/*
 * Shows content items as checkable tags. An item is checked when its adapter position is in a list
 * of positions handed in by the owner. The adapter holds a reference to that list rather than a
 * copy, so the owner changes the selection and then asks for a rebind.
 */
package com.sysaza.live.zego.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.CheckableItemBindingBase;
import com.sysaza.live.response.ContentListResponse;
import com.sysaza.live.utils.ResourceUtils;

import java.util.List;

/**
 * @Description 多选题
 */
public class SelectableTagAdapter extends BaseQuickAdapter<ContentListResponse.ContentItem, SelectableTagAdapter.TagViewHolder> {
    /**
     * Holds adapter positions, not item ids. It must be set through setSelectedPositions before
     * any row binds, because bindData reads it with no null check.
     */
    private List<Integer> selectedPositions;

    public SelectableTagAdapter() {
        super(null);
    }

    @Override
    protected TagViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(CheckableItemBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(TagViewHolder holder, ContentListResponse.ContentItem item) {
        holder.bindData(item);
    }

    class TagViewHolder extends BindingViewHolder<ContentListResponse.ContentItem, CheckableItemBindingBase> {

        public TagViewHolder(CheckableItemBindingBase binding) {
            super(binding);
        }

        @Override
        public void bindData(ContentListResponse.ContentItem item) {
            super.bindData(item);
            // Checked rows get the accent colour on the label and unchecked rows get the normal
            // text colour, so each rebind restores both states.
            if (selectedPositions.contains(getAdapterPosition())){
                binding.checkBox.setChecked(true);
                binding.label.setTextColor(ResourceUtils.getResources().getColor(R.color.color_FF7AEA));
            }else {
                binding.checkBox.setChecked(false);
                binding.label.setTextColor(ResourceUtils.getResources().getColor(R.color.xxTextColor));
            }
            // A non-empty string looked up by the item's id takes priority. Otherwise the item's
            // own content text is shown.
            String string = ResourceLookup.resolveMessage(String.valueOf(item.getId()));
            if (TextUtils.isEmpty(string)){
                binding.label.setText(item.getContent());
            }else{
                binding.label.setText(string);
            }
        }
    }

    /**
     * Stores the caller's list as is, so later additions or removals by the caller show up on the
     * next bind.
     */
    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }
}
