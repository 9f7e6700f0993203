/*
 * Shows strings as captioned rows built from a view binding. An icon is visible only on the row at
 * selectedPosition. convert passes each item to the holder's bindData, which compares the holder's
 * adapter position with that field.
 */
package com.sysaza.live.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.IconCaptionBinding;

public class SelectableStringAdapter extends BaseQuickAdapter<String, SelectableStringAdapter.TextViewHolder> {

    class TextViewHolder extends BindingViewHolder<String, IconCaptionBinding> {

        public TextViewHolder(IconCaptionBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(String data) {
            super.bindData(data);
            binding.captionText.setText(data);
            if (getAdapterPosition() == selectedPosition) {
                binding.iconView.setVisibility(View.VISIBLE);
            } else {
                binding.iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts at 0, so the first row shows the icon by default. setSelectedPosition does not
     * refresh rows, so callers must notify the adapter for the change to show.
     */
    private int selectedPosition;

    public SelectableStringAdapter() {
        super(null);
    }

    @Override
    protected void convert(TextViewHolder holder, String item) {
        holder.bindData(item);
    }

    @Override
    protected TextViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(IconCaptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
