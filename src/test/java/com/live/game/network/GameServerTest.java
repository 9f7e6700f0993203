/*
 * Runs each game against a real IM socket: setUp starts ImServer on a free port with GameServer
 * handling its game frames, serves the IM SDK's server list from a local HTTP server pointing at
 * that port, logs IMClient in as ME and waits until both ends see the connection. Each test then
 * enters a game through GameHost with the last flag false, unlike the in-process runs. Balances
 * the host reads back are compared with what GameServer holds for ME. tearDown stops the host
 * before it disconnects the client and stops the servers.
 */
package com.live.game.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.user.IMUser;
import com.live.game.GameHost;
import com.live.game.dto.GameUserInfo;
import com.live.game.games.sicbo.ChipLayer;
import com.live.game.games.sicbo.ChipView;
import com.live.game.games.sicbo.HighestBidderNode;
import com.live.game.games.sicbo.SeatPanel;
import com.live.game.model.bean.g1000.AwardBean;
import com.live.game.model.bean.g1000.DiceResultBean;
import com.live.game.model.bean.g1000.TopUserBean;
import com.live.game.model.bean.g1000.WaitAwardBean;
import com.live.joystick.core.Node;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.ui.JoystickView;
import game.action.TimedAction;
import standin.game.GameServer;
import standin.im.ImServer;

/**
 * Each game hosted through GameManager with a GameBridge, its requests sent as IM game
 * frames over the IM socket to the game server stand-in: enter, bet, result, balance.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    /**
     * The uid used for the login, the token, every enter call and every GameServer balance lookup.
     */
    private static final long ME = 3001;

    private final GameHost host = new GameHost();
    private final GameServer games = new GameServer();
    /**
     * im and serverList are created in setUp and stopped in tearDown, so each test gets fresh
     * ports.
     */
    private ImServer im;
    private HttpServer serverList;

    @Before
    public void setUp() throws Exception {
        im = new ImServer();
        // Port 0 lets the system pick a free port; the returned port is written into the server
        // list body, so ImServer must be started before that handler is built.
        int port = im.start(0);
        im.setGameHandler(games);
        // the IM SDK asks the server list (api/v1/sso/iplist) before it connects
        serverList = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under this path gets the same one-entry list, with status 200 and the IM
        // address as its only server.
        serverList.createContext("/api/v1/sso/iplist", exchange -> {
            byte[] body = ("{\"status\":200,\"result\":{\"server\":[\"127.0.0.1:" + port + "\"]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte length of the UTF-8 body, which is what the response
            // header needs.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; without it the SDK's request would not
            // complete.
            exchange.close();
        });
        serverList.start();
        // ImConfig.apiBaseUrl is static, so this address holds for every later login in the same
        // JVM until it is set again.
        ImConfig.apiBaseUrl = "http://127.0.0.1:" + serverList.getAddress().getPort() + "/";
        IMUser user = new IMUser();
        user.setUid(ME);
        user.setNickname("me");
        user.setAvatar("");
        user.setCountry("US");
        user.setCountryIcon("");
        user.setAge("20");
        user.setToken("token-" + ME);
        user.setUserType(1);
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // still read.
        boolean[] connected = {false};
        IMClient.getInstance().login(user, new ConnectListener() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed(String message) {
            }
        }, null);
        // Both must hold within 15000 ms: the client got onConnected and the server lists ME as
        // online.
        host.until(() -> connected[0] && im.isOnline(ME), 15000);
        // Every test starts from 100000 coins unless it sets another balance, as the recharge test
        // does.
        games.setBalance(ME, 100000);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        IMClient.getInstance().disconnect();
        games.stop();
        im.stop();
        serverList.stop(0);
    }

    @Test
    public void sicBoRoundOverTheImSocket() throws Exception {
        long entered = host.enter(1000, ME, false);
        assertEquals(100000, entered);
        // playSicBo returns the balance after the round, which must match both GameServer's record
        // and the host's own balance check.
        long balance = host.playSicBo();
        assertEquals(games.getBalance(ME), balance);
        host.checkBalance(balance);
    }

    @Test
    public void highestBidderMayOpenTheLid() throws Exception {
        host.enter(1000, ME, false);
        // The first panel found; the loop keeps the last button whose direct parent is that panel.
        HighestBidderNode panel = host.find(HighestBidderNode.class).get(0);
        JoystickView confirm = null;
        for (JoystickView button : host.find(JoystickView.class)) {
            if (button.getParent() == panel) {
                confirm = button;
            }
        }
        WaitAwardBean wait = new WaitAwardBean();
        wait.maxBetUsr = new GameUserInfo();
        wait.maxBetUsr.uid = ME;
        wait.maxBetUsr.userName = "me";
        wait.maxBetUsr.avatar = "";
        wait.betSum = 500;
        wait.waitTime = 3;
        // A copy that stays final, since confirm is reassigned in the loop and the lambda cannot
        // capture it.
        JoystickView lid = confirm;
        // The notify and the read run in one GL task, so no frame runs between them.
        assertTrue(host.onGlThread(() -> {
            panel.onWaitAwardNotify(wait);
            return lid.isTouchable();
        }));
    }

    @Test
    public void ownTopFiveWinIsPaidOutOnce() throws Exception {
        host.enter(1000, ME, false);
        GameUserInfo me = new GameUserInfo();
        me.uid = ME;
        me.userName = "me";
        me.avatar = "";
        AwardBean award = new AwardBean();
        award.result = new DiceResultBean();
        award.result.bonusArea = Collections.singletonList(1);
        award.myBonus = 100;
        TopUserBean top = new TopUserBean();
        top.uid = ME;
        top.totalBonus = 100;
        award.lastTopFive = Collections.singletonList(top);
        // Built on the GL thread because the layer is added to the running top scene; the
        // TimedAction passed does nothing.
        ChipLayer layer = host.onGlThread(() -> {
            ChipLayer chips = ChipLayer.create();
            SeatPanel seats = SeatPanel.create();
            seats.updateSeats(Collections.singletonList(me));
            host.manager.getRenderer().getTopScene().getScene().addChild(chips);
            chips.settleBonus(award, seats, new TimedAction() {
                @Override
                public void applyAction(Node target) {
                }
            });
            return chips;
        });
        // one chip of 100 for the player's bonus, none more for the player's own top-five seat
        int paid = 0;
        // Only chips that are direct children of this layer and still touchable count as paid.
        for (ChipView chip : host.find(ChipView.class)) {
            if (chip.getParent() == layer && chip.isTouchable()) {
                paid++;
            }
        }
        assertEquals(1, paid);
    }

    @Test
    public void fishShotOverTheImSocket() throws Exception {
        long entered = host.enter(1002, ME, false);
        long balance = host.playFish(entered);
        // Gives pending work 500 ms before the server's balance is read.
        host.idle(500);
        assertEquals(games.getBalance(ME), balance);
        host.checkBalance(balance);
    }

    @Test
    public void slotsSpinOverTheImSocket() throws Exception {
        long entered = host.enter(1003, ME, false);
        // the stand-in's bet levels start at multiplier 1
        long balance = host.playSlots(entered, 21);
        assertEquals(games.getBalance(ME), balance);
        host.checkBalance(balance);
    }

    @Test
    public void playerWithoutCoinsIsSentToRecharge() throws Exception {
        // Set before the game starts, so its first balance is already 0.
        games.setBalance(ME, 0);
        host.start(1003, ME, 42L, false);
        // Waits up to 10000 ms for an onMessage call whose third argument is 0.
        host.await("onMessage", c -> (int) c[2] == 0, 10000);
        host.idle(500);
        host.tap(637, 585);                                          // spin
        // the room opens the recharge page on MCStatusCode.NotEnoughCoin
        Object[] bet = host.await("onBet", 5000);
        // The fifth argument of the bet callback carries the status code; the balance stays 0, so
        // nothing was taken.
        assertEquals(MCStatusCode.NotEnoughCoin.code, (int) bet[4]);
        assertEquals(0, games.getBalance(ME));
    }
}
