/*
 * Checks the backend's money rules through ServerService. Each test signs in a new user with an
 * empty balance, then adds diamonds or pays orders straight through the server's store. Balances,
 * ranks, lists and bills are read back through the API, so each test traces a value from before an
 * action to after it.
 */
package com.sysaza.live.network;

import static com.sysaza.live.network.ApiTestSupport.anchor;
import static com.sysaza.live.network.ApiTestSupport.api;
import static com.sysaza.live.network.ApiTestSupport.nonce;
import static com.sysaza.live.network.ApiTestSupport.now;
import static com.sysaza.live.network.ApiTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.response.TaskListResponse;
import com.sysaza.live.ui.me.bean.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.backend.Store;

/** The backend's money: gifts and ranks, orders, redeem and VIP exchange, bills, sign-in and tasks. */
@RunWith(RobolectricTestRunner.class)
public class MoneyServiceTest {

    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = ApiTestSupport.servers();
    }

    @Test
    public void giftNeedsDiamondsAndRanksTheAnchor() {
        UserDetail me = signIn();
        Store.User a = anchor(servers, "Eva");
        // With no diamonds the gift answers 1003. After 1000 are added, the same gift goes through
        // and userInfo shows a balance of 0.
        assertEquals(1003, api().sendGift(nonce(), now(), me.getUserId(), a.id, "5", 1, 0).blockingFirst().getCode());

        servers.backend.store().addDiamonds(me.getUserId(), 1000);
        assertEquals(200, api().sendGift(nonce(), now(), me.getUserId(), a.id, "5", 1, 0).blockingFirst().getCode());
        assertEquals(0, api().userInfo(nonce(), now()).blockingFirst().getData().getDiamond());
        // The anchor then heads the daily charm rank. The gift counts once in the anchor's RECEIVE
        // list and once in the sender's SEND list.
        assertEquals(a.id, api().getCharmersDaily(1, 20, nonce(), now()).blockingFirst().getData().getRankList().get(0).getUserId());
        assertEquals(1, api().giftTabList(String.valueOf(a.id), "RECEIVE", nonce(), now()).blockingFirst().getData().get(0).getNum());
        assertEquals(1, api().giftTabList(String.valueOf(me.getUserId()), "SEND", nonce(), now()).blockingFirst().getData().get(0).getNum());
    }

    @Test
    public void orderStaysUnpaidUntilTheTestPaysIt() {
        UserDetail me = signIn();
        // Creating an order credits nothing: it is listed with status 1 and the balance stays 0
        // until the store's payOrder runs.
        api().pCreateOrder(nonce(), now(), "gems_100", 1, "pay", 0).blockingFirst();
        OrderResponse order = api().getOrder(nonce(), now(), 1, 20).blockingFirst().getData().get(0);
        assertEquals(1, order.getOrderStatus());
        assertEquals(0, api().userInfo(nonce(), now()).blockingFirst().getData().getDiamond());

        // Paying turns the status to 0 and credits 100 diamonds for gems_100. The order then shows
        // in the pay notices under its id as a string, and as one bill entry.
        servers.backend.store().payOrder(order.getId());
        assertEquals(0, api().getOrder(nonce(), now(), 1, 20).blockingFirst().getData().get(0).getOrderStatus());
        assertEquals(100, api().userInfo(nonce(), now()).blockingFirst().getData().getDiamond());
        assertEquals(String.valueOf(order.getId()), api().getPayNotify(nonce(), now()).blockingFirst().getData().get(0).orderId);
        assertEquals(1, api().getAccountBill(1, 20, nonce(), now()).blockingFirst().getData().size());
    }

    @Test
    public void redeemAndVipExchangeSpendWhatTheUserHas() {
        UserDetail me = signIn();
        // With an empty balance, exchange 21 answers 1003 and exchange 23 answers 1011.
        assertEquals(1003, api().exchange(nonce(), now(), 21).blockingFirst().getCode());
        assertEquals(1011, api().exchange(nonce(), now(), 23).blockingFirst().getCode());
        // 600 diamonds cover exchange 21 and exchangeVIP 11 together. Afterwards the user has
        // membership 1, 0 diamonds and 100 silver coins.
        servers.backend.store().addDiamonds(me.getUserId(), 600);
        assertEquals(200, api().exchange(nonce(), now(), 21).blockingFirst().getCode());
        assertEquals(200, api().exchangeVIP(nonce(), now(), 11).blockingFirst().getCode());
        UserDetail after = api().userInfo(nonce(), now()).blockingFirst().getData();
        assertEquals(1, after.getMembership());
        assertEquals(0, after.getDiamond());
        assertEquals(100, after.getSilverCoin());
    }

    @Test
    public void signInOnceADayRewardsAndCompletesItsTask() {
        signIn();
        // The first check-in is day 1 and rewards 10. A second claim on the same day answers 1004.
        assertEquals(1, api().requestCheckInFinish(nonce(), now()).blockingFirst().getData().getNday());
        assertEquals(10, api().requestCheckInReward(nonce(), now()).blockingFirst().getData().getCheckinReward().getReward());
        assertEquals(1004, api().requestCheckInReward(nonce(), now()).blockingFirst().getCode());

        TaskListResponse tasks = api().taskList(nonce(), now()).blockingFirst().getData();
        assertEquals(2, tasks.getTasks().get(0).getStatus());
        // Once the user has checked in, the task at index 0 has status 2. Claiming it adds another
        // 10, so silver coins reach 10 + 10 = 20.
        assertEquals(10, api().taskClaim(nonce(), now(), 1).blockingFirst().getData().getAward());
        assertEquals(20, api().userInfo(nonce(), now()).blockingFirst().getData().getSilverCoin());
    }

    @Test
    public void rewardedAdsAndTheLuckyPanelStopAtTheDailyLimit() {
        signIn();
        // The panel answers 200 three times and 1004 on the fourth call. Afterwards the video
        // reward gives 5 and counts one play.
        for (int i = 0; i < 3; i++) {
            assertEquals(200, api().requestNineLuckyPanelReward(nonce(), now()).blockingFirst().getCode());
        }
        assertEquals(1004, api().requestNineLuckyPanelReward(nonce(), now()).blockingFirst().getCode());
        assertEquals(5, api().videoReward(nonce(), now()).blockingFirst().getData().getAward());
        assertEquals(1, api().videoStatus(nonce(), now()).blockingFirst().getData().getPlayCount());
    }
}
