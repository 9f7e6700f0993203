/*
 * Renders each tag title model as a titled section that holds its own nested list of tags.
 * SectionHolder.setData sets the title, then picks a child adapter and layout manager by tag type:
 * DetailsTagAdapter in a wrapping flexbox for most types, and DetailsTagTitleAdapter in a
 * CustomLinearLayoutManager for type 7. A new child adapter and layout manager are created on
 * every bind, so a recycled row never keeps another section's tags.
 */
package com.sysaza.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.RecyclerTextBindingBase;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;

public class DetailsSectionAdapter extends BaseQuickAdapter<DetailsResponse.TagTitleModel, DetailsSectionAdapter.SectionHolder> {

    public DetailsSectionAdapter() {
        super(null);
    }

    @Override
    protected void convert(SectionHolder helper, DetailsResponse.TagTitleModel item) {
        helper.setData(item);
    }

    @Override
    protected SectionHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(RecyclerTextBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class SectionHolder extends BindingViewHolder<DetailsResponse.TagTitleModel, RecyclerTextBindingBase> {

        public SectionHolder(RecyclerTextBindingBase binding) {
            super(binding);
        }

        @Override
        public void setData(DetailsResponse.TagTitleModel item) {
            super.setData(item);
            // The resource name is tag_title_ plus the tag type, so type 2 gives tag_title_2. An
            // empty or null result falls back to the title from the model.
            String title = SystemUtils.getStringByName("tag_title_" + item.getTagType());
            if (TextUtils.isEmpty(title)) {
                title = item.getTagTitle();
            }

            binding.tvTitle.setText(title);

            // Tag type 7 is listed as "title: tag" rows, every other type as wrapped tags
            if (item.getTagType() != 7) {
                DetailsTagAdapter tagAdapter = new DetailsTagAdapter();
                // The child adapter is attached to the nested RecyclerView before its layout
                // manager is set and its data is filled in.
                tagAdapter.bindToRecyclerView(binding.recyclerView);
                // Flexbox lays the tags out in rows that wrap. Vertical scrolling is turned off,
                // so the nested list does not scroll on its own.
                binding.recyclerView.setLayoutManager(new FlexboxLayoutManager(SocialApplication.getInstance(), FlexDirection.ROW, FlexWrap.WRAP) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                tagAdapter.setNewData(item.getTagList());
            }else {
                // Type 7 rows go through DetailsTagTitleAdapter, which prints each tag as a title
                // and a name.
                DetailsTagTitleAdapter tagAdapter = new DetailsTagTitleAdapter();
                tagAdapter.bindToRecyclerView(binding.recyclerView);
                binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getInstance()));
                tagAdapter.setNewData(item.getTagList());
            }
        }
    }


}
