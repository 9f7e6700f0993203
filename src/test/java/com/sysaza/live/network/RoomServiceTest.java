/*
 * Exercises voice rooms and live start, switching users through the token in AppSettings. Each
 * signIn replaces the token, so calls after the second signIn act as the guest. That lasts until
 * the owner's token is put back.
 */
package com.sysaza.live.network;

import static com.sysaza.live.network.ApiTestSupport.api;
import static com.sysaza.live.network.ApiTestSupport.nonce;
import static com.sysaza.live.network.ApiTestSupport.now;
import static com.sysaza.live.network.ApiTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.RoomSeatActionResponse;
import com.sysaza.live.ui.me.bean.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The backend's voice rooms (time packages, seats, room gifts and ranks) and live streams. */
@RunWith(RobolectricTestRunner.class)
public class RoomServiceTest {

    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = ApiTestSupport.servers();
    }

    @Test
    public void roomCostsItsPackageThenGuestsSitAndGiveGifts() {
        UserDetail owner = signIn();
        // Saved so the owner can act again after the guest's signIn overwrites the token.
        String ownerToken = AppSettings.getInstance().getToken();
        // Without diamonds, creating a room answers 1003. With 100 added, the same request creates
        // a room with 8 seats.
        assertEquals(1003, api().createRoom(nonce(), now(), 1, 1, 0, "Chat", 1).blockingFirst().getCode());
        servers.backend.store().addDiamonds(owner.getUserId(), 100);
        long roomId = api().createRoom(nonce(), now(), 1, 1, 0, "Chat", 1).blockingFirst().getData().getRoomId();
        assertEquals(8, api().seatInfo(nonce(), now(), roomId).blockingFirst().getData().getSeatList().size());

        UserDetail guest = signIn();
        api().roomInfo(nonce(), now(), roomId).blockingFirst();
        // The guest gets the seat with these arguments. The same call with 4 in place of 3 then
        // answers 1006.
        RoomSeatActionResponse sat = api().seatOperation(nonce(), now(), roomId, 3, 6).blockingFirst().getData();
        assertEquals(guest.getUserId(), sat.getSeatInfo().getUserId());
        assertEquals(1006, api().seatOperation(nonce(), now(), roomId, 4, 6).blockingFirst().getCode());
        // The guest's room gift to the owner answers 1003 until 10 diamonds are added. After that,
        // the guest tops the room's daily rank.
        assertEquals(1003, api().sendLiveGift(nonce(), now(), roomId, "1", String.valueOf(owner.getUserId()), 1)
                .blockingFirst().getCode());
        servers.backend.store().addDiamonds(guest.getUserId(), 10);
        api().sendLiveGift(nonce(), now(), roomId, "1", String.valueOf(owner.getUserId()), 1).blockingFirst();
        assertEquals(guest.getUserId(), api().daily(nonce(), now(), roomId, 1, 20).blockingFirst().getData().get(0).getUserId());

        AppSettings.getInstance().setToken(ownerToken);
        // Back as owner, seatOperation(roomId, 3, 3) returns a seat whose status is 0.
        assertEquals(0, api().seatOperation(nonce(), now(), roomId, 3, 3).blockingFirst().getData().getSeatInfo().getStatus());
    }

    @Test
    public void onlyAnchorsGoLive() {
        signIn();
        // A newly registered user is not an anchor, so live start answers 1001.
        assertEquals(1001, api().requestLiveStart(nonce(), now()).blockingFirst().getCode());
    }
}
