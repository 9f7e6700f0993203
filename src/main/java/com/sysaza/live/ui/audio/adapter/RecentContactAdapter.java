/*
 * Lists recent IM conversations to pick share targets from, showing avatar, name and a selected
 * state read from ShareSelectUsersDialog by conversation id. Each bind records the id's adapter
 * position so that refreshItem can redraw a single row after its selection changes elsewhere.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.user.IMUser;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ShareUserItemBinding;
import com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecentContactAdapter extends BaseQuickAdapter<ImConversation, RecentContactAdapter.RecentContactViewHolder> {

    /**
     * Static, so ids gathered by any instance stay for the life of the process and each new
     * adapter adds to them; the set holds one copy of each uid.
     */
    private static Set<Long> selectedIds=new HashSet<>();

    /**
     * Filled only on bind, so it holds the position each id had when last drawn; ids never bound
     * are absent.
     */
    private Map<Long, Integer> positionById = new HashMap<>();

    public RecentContactAdapter() {
        super(null);
        // Seeds the static set with the uid of every user SessionManager returns for type 2.
        List<IMUser> selectList = SessionManager.getInstance().queryByType(2);
        for (IMUser user : selectList) {
            selectedIds.add(user.getUid());
        }
    }

    @Override
    protected void convert(RecentContactViewHolder holder, ImConversation item) {
        holder.bindData(item);
    }

    @Override
    protected RecentContactViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RecentContactViewHolder(ShareUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class RecentContactViewHolder extends BindingViewHolder<ImConversation, ShareUserItemBinding> {

        RecentContactViewHolder(ShareUserItemBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(ImConversation data) {
            super.bindData(data);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            Glide.with(binding.avatar)
                    .load(data.avatar)
                    .apply(options)
                    .into(binding.avatar);
            binding.nameText.setText(data.convName);

            // Selection is read from the dialog by convId, not from this adapter's set.
            binding.selectView.setSelected(ShareSelectUsersDialog.isUserSelected(data.convId));

            // 记录用户的 Id 和当前位置的映射关系
            int pos = getAdapterPosition();
            if (pos >= 0) {
                positionById.put(data.convId, pos);
            }
        }
    }

    /**
     * Skips ids with no recorded position and positions at or past the current item count; any
     * other id gets a single-row change, which rebinds it and rereads its selection.
     */
    public void refreshItem(long userId) {
        Integer position = positionById.get(userId);
        // 检查索引有效性
        if (position != null && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }
}
