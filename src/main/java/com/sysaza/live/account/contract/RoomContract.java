/*
 * Presenter contract for joining a live room, and for exiting one by room id.
 */
package com.sysaza.live.account.contract;

import com.sysaza.live.base.Presenter;

public interface RoomContract extends Presenter<RoomView> {
    void joinLive(long uid, String roomId);

    void exitLive(long roomId);
}
