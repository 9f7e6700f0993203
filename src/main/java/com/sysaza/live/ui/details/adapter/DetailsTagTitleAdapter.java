/*
 * Shows each tag model as one line of the form "title: name"; DetailsSectionAdapter uses it for
 * tag type 7 sections. Both parts are looked up as string resources first and fall back to the
 * model's own text.
 */
package com.sysaza.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.LabelBinding;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.utils.SystemUtils;

public class DetailsTagTitleAdapter extends BaseQuickAdapter<DetailsResponse.TagModel, DetailsTagTitleAdapter.TagTitleHolder> {

    public DetailsTagTitleAdapter() {
        super(null);
    }

    @Override
    protected void convert(TagTitleHolder helper, DetailsResponse.TagModel item) {
        helper.setData(item);
    }

    @Override
    protected TagTitleHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TagTitleHolder(LabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class TagTitleHolder extends BindingViewHolder<DetailsResponse.TagModel, LabelBinding> {

        public TagTitleHolder(LabelBinding binding) {
            super(binding);
        }

        @Override
        public void setData(DetailsResponse.TagModel item) {
            super.setData(item);

            // The title resource name uses the item's tag type, so type 7 gives tag_title_7. An
            // empty or null result falls back to getTagTitle.
            String title = SystemUtils.getStringByName("tag_title_" + item.getTagType());
            if (TextUtils.isEmpty(title)){
                title = item.getTagTitle();
            }

            String label = SystemUtils.getStringByName("tag_" + item.getId());
            if (TextUtils.isEmpty(label)) {
                label = item.getTagName();
            }
            // Title Hobby and label Music give "Hobby: Music".
            binding.tvLabel.setText(title + ": " + label);
        }
    }


}
