package com.sysaza.live.media;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * One stream of a call and the view it is shown in: the local preview, or a played stream (keyed
 * by its stream id, the owner's uid).
 */
public class StreamViewHolder {
    public String streamId;
    private final boolean local;
    private View view;
    private ZegoLiveRoom room;

    public StreamViewHolder(View view, boolean local, String streamId) {
        this.view = view;
        this.local = local;
        this.streamId = streamId;
    }

    public void setRoom(ZegoLiveRoom room) {
        this.room = room;
    }

    /** Exchanges the two holders' views (big and small picture) and shows each stream in its new view. */
    public void swapViews(StreamViewHolder other) {
        View mine = view;
        view = other.view;
        other.view = mine;
        bindView();
        other.bindView();
    }

    public void bindView() {
        if (room == null) {
            return;
        }
        if (local) {
            room.setPreviewView(view);
        } else {
            room.updatePlayView(streamId, view);
        }
    }
}
