/*
 * Lists followed users as share targets, one FollowResponse per row with avatar, name and a
 * selected state looked up in ShareSelectUsersDialog by user id. Binds record each user id's
 * adapter position, and refreshItem uses it to rebind just that row after the selection changes.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ShareUserItemBinding;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog;

import java.util.HashMap;
import java.util.Map;

public class ShareUserAdapter extends BaseQuickAdapter<FollowResponse, ShareUserAdapter.ShareUserViewHolder> {

    /**
     * Updated only on bind, so an entry is the position from the id's last bind and ids not yet
     * shown are missing.
     */
    private Map<Long, Integer> positionById = new HashMap<>();
    public ShareUserAdapter() {
        super(null);
    }

    @Override
    protected void convert(ShareUserViewHolder holder, FollowResponse item) {
        holder.bindData(item);
    }

    @Override
    protected ShareUserViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Parent is passed for layout params only; RecyclerView attaches the view itself.
        return new ShareUserViewHolder(ShareUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class ShareUserViewHolder extends BindingViewHolder<FollowResponse, ShareUserItemBinding> {

        ShareUserViewHolder(ShareUserItemBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(FollowResponse data) {
            super.bindData(data);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            Glide.with(binding.avatar)
                    .load(data.getHeadPic())
                    .apply(options)
                    .into(binding.avatar);
            binding.nameText.setText(data.getUserName());

            // Selection is never stored here; it is reread from the dialog on every bind.
            binding.selectView.setSelected(ShareSelectUsersDialog.isUserSelected(data.getUserId()));
            // 记录用户的 Id 和当前位置的映射关系
            int pos = getAdapterPosition();
            // Skipped when the holder has no adapter position, which is reported as -1.
            if (pos >= 0) {
                positionById.put(data.getUserId(), pos);
            }
        }
    }

    /**
     * Does nothing for an id with no entry or a stored position at or past getItemCount; otherwise
     * it notifies that single row.
     */
    public void refreshItem(long userId) {
        Integer position = positionById.get(userId);
        // 检查索引有效性
        if (position != null && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }
}
