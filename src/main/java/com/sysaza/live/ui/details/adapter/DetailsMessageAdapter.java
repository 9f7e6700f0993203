/*
 * Shows each label model as one line made of a localized label and its count; convert forwards
 * each row's item to MessageHolder.setData.
 */
package com.sysaza.live.ui.details.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.TextItemBinding;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.utils.SystemUtils;

public class DetailsMessageAdapter extends BaseQuickAdapter<DetailsResponse.LabelModel, DetailsMessageAdapter.MessageHolder> {

    public DetailsMessageAdapter() {
        super(null);
    }

    @Override
    protected void convert(MessageHolder helper, DetailsResponse.LabelModel item) {
        helper.setData(item);
    }

    @Override
    protected MessageHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class MessageHolder extends BindingViewHolder<DetailsResponse.LabelModel, TextItemBinding> {

        public MessageHolder(TextItemBinding binding) {
            super(binding);
        }

        @Override
        public void setData(DetailsResponse.LabelModel item) {
            super.setData(item);
            // Looks up a string resource named from the id, so id 3 gives message_3. An empty or
            // null result falls back to the model's own label.
            String label = SystemUtils.getStringByName("message_" + item.getId());
            if (TextUtils.isEmpty(label)) {
                label = item.getLabel();
            }
            // Joins the label and the count with a space, so label Likes with count 12 gives
            // "Likes 12".
            binding.tvMessage.setText(String.format("%s %s", label, item.getCount()));
        }
    }


}
