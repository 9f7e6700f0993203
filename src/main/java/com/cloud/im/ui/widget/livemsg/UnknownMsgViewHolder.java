/*
 * Fallback row for message types the adapter does not map to type 1: it inflates the
 * unknown-message layout and, on bind, hides its inner layout while keeping the row's click
 * handling from the base class.
 */
package com.cloud.im.ui.widget.livemsg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.ui.R;

public class UnknownMsgViewHolder extends BaseMsgViewHolder {
    public ViewGroup unknownLayout;

    public UnknownMsgViewHolder(@NonNull View itemView, @NonNull LiveMsgAdapter adapter) {
        super(itemView, adapter);
        TextView textView = contentLayout.findViewById(R.id.im_msg_unknown);
        unknownLayout = contentLayout.findViewById(R.id.im_msg_unknown_layout);
    }

    @Override
    public void bind(LiveMessage msg, int position) {
        super.bind(msg, position);
        unknownLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_live_msg_item_unknown;
    }
}
