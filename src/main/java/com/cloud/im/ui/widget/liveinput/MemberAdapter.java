/*
 * Binds seat members into list cells that show a round avatar and either a check mark or the seat
 * number, and reports taps to an OnMemberClickListener. setMembers copies the given list and
 * refresh forces every cell to rebind; both also set showAvatars to true. Each bind reads the
 * member for its position, then loads or resets the avatar. Last, it sets the check and number
 * views from the member's isOpen and isEnabled flags.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.live.LiveSeatInfo;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<LiveSeatInfo> members;
    private boolean showAvatars = true;
    private OnMemberClickListener listener;

    public MemberAdapter(Context context) {
        this.context = context;
        this.members = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what is shown
     * without any notify call.
     */
    public List<LiveSeatInfo> getMembers() {
        return members;
    }

    public LiveSeatInfo getMember(int index) {
        // Returns null past the end of the list, and onBindViewHolder then leaves the cell
        // untouched.
        if (members != null && index < members.size()) {
            return members.get(index);
        }
        return null;
    }

    public void setMembers(List<LiveSeatInfo> list) {
        this.members.clear();
        if (list != null && list.size() > 0) {
            members.addAll(list);
        }
        showAvatars = true;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all cells with avatars enabled.
     */
    public void refresh(boolean resetAnim) {
        this.showAvatars = true;
        notifyDataSetChanged();
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MemberViewHolder viewHolder = (MemberViewHolder) holder;
        final LiveSeatInfo member = getMember(position);
        if (member == null) {
            return;
        }

        // When userInfo is present but showAvatars is false, neither branch runs, so the avatar
        // view keeps whatever it last showed.
        if (member.userInfo != null && showAvatars) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(member.userInfo.getAvatar())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(null)
                            .dontAnimate()
                            .transform(new CircleTransform(viewHolder.itemView.getContext()))
                    )
                    .into(viewHolder.avatar);
        } else if (member.userInfo == null) {
            // Clearing first cancels any Glide load still pending for this recycled view, so that
            // load cannot later overwrite the default head.
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.im_default_head);
        }

        // Both visibilities are set in every branch so a recycled cell drops the state of its
        // previous member. An open or enabled seat shows the check; otherwise the seat number
        // shows. For example, isOpen false, isEnabled false and seatId 3 shows "3".
        if (member.isOpen) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.numText.setVisibility(View.GONE);
        } else {
            if (member.isEnabled) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.numText.setVisibility(View.GONE);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
                viewHolder.numText.setVisibility(View.VISIBLE);
                viewHolder.numText.setText(String.valueOf(member.seatId));
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // member and position are captured at this bind, so the callback reports the
                    // seat and index the cell was bound with.
                    listener.onMemberClick(view, "ACTION_CLICK_ITEM", member, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_live_input_gift_members_item, parent, false);
        return new MemberViewHolder(view);
    }

    private static class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView numText;
        public ImageView checkIcon;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.im_input_gift_members_avatar);
            numText = itemView.findViewById(R.id.im_input_gift_members_num);
            checkIcon = itemView.findViewById(R.id.im_input_gift_members_check);
        }
    }
}
