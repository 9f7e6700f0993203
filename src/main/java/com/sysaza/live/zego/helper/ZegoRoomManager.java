/*
 * Holds the current stream view holders of the call. Each update replaces the whole list, and
 * every holder then binds its view again.
 */
package com.sysaza.live.zego.helper;

import com.sysaza.live.media.StreamViewHolder;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stream views of the call on screen: each holder's view shows its stream.
 */
public class ZegoRoomManager {
    private static final ZegoRoomManager INSTANCE = new ZegoRoomManager();
    private final List<StreamViewHolder> holders = new ArrayList<>();

    public static ZegoRoomManager getInstance() {
        return INSTANCE;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return ZGBaseHelper.getInstance().getLiveRoom();
    }

    public void onItemsUpdated(List<StreamViewHolder> items) {
        // Clearing before addAll leaves only the given items, so holders missing from an update
        // are dropped. Every holder rebinds, not only the new ones.
        holders.clear();
        holders.addAll(items);
        for (StreamViewHolder holder : holders) {
            holder.bindView();
        }
    }
}
