/*
 * Shows each tag model as a single text view holding a localized tag name. DetailsSectionAdapter
 * creates this adapter for each section and fills it with setNewData.
 */
package com.sysaza.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemTagBinding;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.utils.SystemUtils;

public class DetailsTagAdapter extends BaseQuickAdapter<DetailsResponse.TagModel, DetailsTagAdapter.TagHolder> {

    public DetailsTagAdapter() {
        super(null);
    }

    @Override
    protected void convert(TagHolder helper, DetailsResponse.TagModel item) {
        helper.setData(item);
    }

    @Override
    protected TagHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(ItemTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class TagHolder extends BindingViewHolder<DetailsResponse.TagModel, ItemTagBinding> {

        public TagHolder(ItemTagBinding binding) {
            super(binding);
        }

        @Override
        public void setData(DetailsResponse.TagModel item) {
            super.setData(item);
            // The resource name is tag_ plus the id, so id 14 gives tag_14. An empty or null
            // lookup falls back to the tag name from the model.
            String label = SystemUtils.getStringByName("tag_" + item.getId());
            if (TextUtils.isEmpty(label)) {
                label = item.getTagName();
            }
            binding.tvTag.setText(label);
        }
    }


}
