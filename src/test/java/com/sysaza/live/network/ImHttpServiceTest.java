/*
 * Signs an IM user in and reads that user's online flag through IMApiService before and after.
 * ImConfig.apiBaseUrl is pointed at the backend first, so the IM client's HTTP calls reach it. The
 * session is signed out before the test and again in tearDown. Answers arrive through callbacks,
 * so each wait polls a condition while running the main looper.
 */
package com.sysaza.live.network;

import static org.junit.Assert.assertEquals;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.ui.StandInSession;
import com.cloud.im.user.IMUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.backend.Store;

/**
 * The IM HTTP calls on the backend: IM login asks the server list (api/v1/sso/iplist), which names the
 * IM server, and the user's online state (api/v1/user/isOnline) follows the IM connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ImHttpServiceTest {

    @After
    public void tearDown() {
        StandInSession.signOut();
    }

    @Test
    public void imLoginFindsTheImServerThroughTheServerListAndShowsOnline() throws Exception {
        // Signing out here as well as in tearDown means the login below starts with no session
        // carried over from another test.
        StandInSession.signOut();
        StandIns servers = StandIns.startForTest();
        ImConfig.apiBaseUrl = servers.backend.baseUrl();
        Store.User user = servers.backend.store().addUser("Ivy", Store.TYPE_USER, 2, 22, "US");
        // The user is marked offline in the store first, so the later TRUE can only come from the
        // IM connection.
        user.online = false;
        assertEquals(Boolean.FALSE, isOnline(user.id));

        boolean[] connected = {false};
        IMUser imUser = new IMUser();
        imUser.setUid(user.id);
        imUser.setNickname(user.name);
        imUser.setAvatar("");
        imUser.setCountry(user.countryCode);
        imUser.setCountryIcon("");
        imUser.setAge(String.valueOf(user.age));
        imUser.setToken("token");
        imUser.setUserType(user.type);
        IMClient.getInstance().login(imUser, new ConnectListener() {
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
        // The wait needs both the client's onConnected and the IM server seeing the uid, so the
        // isOnline request below is not racing the connection.
        await(() -> connected[0] && servers.im.isOnline(user.id));

        assertEquals(Boolean.TRUE, isOnline(user.id));
    }

    private static Boolean isOnline(long uid) throws InterruptedException {
        AtomicReference<Boolean> online = new AtomicReference<>();
        IMApiService.getInstance().requestIsOnline(uid, new IMHttpCallback<IMOnlineBean>() {
            @Override
            public void onSuccess(IMHttpEntity<IMOnlineBean> entity) {
                // onFailed leaves the reference null, so a failed request ends as a timeout in
                // await rather than as a wrong answer.
                online.set(entity.bean.isIsOnline());
            }

            @Override
            public void onFailed(int code, String message, String result) {
            }
        });
        await(() -> online.get() != null);
        return online.get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15000 ms. Idling the main looper on each pass runs callbacks
        // posted to it, which would otherwise not run while this thread waits.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
