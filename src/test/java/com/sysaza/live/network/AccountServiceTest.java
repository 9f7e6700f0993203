/*
 * Calls the app's ServerService against servers started before each test and reads each answer
 * synchronously with blockingFirst. Every call passes a fresh nonce and the current time. The
 * session lives in AppSettings: signIn stores the new user's token there, so later calls in the
 * same test act as that user. Some tests also reach into the server's store directly, to seed
 * banners, notices and users or to read reports.
 */
package com.sysaza.live.network;

import static com.sysaza.live.network.ApiTestSupport.api;
import static com.sysaza.live.network.ApiTestSupport.nonce;
import static com.sysaza.live.network.ApiTestSupport.now;
import static com.sysaza.live.network.ApiTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.register.bean.RegisterBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.StandIns;

/** The network layer with the backend's auth, profile, config, notices, reports and files. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        // Kept in a field so tests can reach servers.backend.store() to add data or inspect what a
        // call left behind.
        servers = ApiTestSupport.servers();
    }

    @Test
    public void quickLoginOfUnknownDeviceAsksToRegisterThenSignsInUnpaid() {
        String device = UUID.randomUUID().toString();
        // A random device id is unknown to the server, so the first quick login answers 2000
        // instead of a session. The same id is then registered.
        assertEquals(2000, api().requestLogin(device, 3, nonce(), now()).blockingFirst().getCode());

        // Registering under the same device id lets the next quick login find this account, as the
        // matching user ids show.
        BaseResponse<RegisterBean> registered = api().requestRegister(device, 3, "", "1", "", "", "Peach", "25", "1", "",
                "GOOGLE", nonce(), now()).blockingFirst();
        assertEquals(200, registered.getCode());
        assertEquals(0, registered.getData().getUser().getDiamond());
        assertEquals(0, registered.getData().getUser().getMembership());

        BaseResponse<RegisterBean> login = api().requestLogin(device, 3, nonce(), now()).blockingFirst();
        assertEquals(registered.getData().getUser().getUserId(), login.getData().getUser().getUserId());
    }

    @Test
    public void profileEditsShowInUserInfoAndUnderAgeIsRefused() {
        signIn();
        assertEquals(200, api().updateInfo(null, null, "Plum", null, "30", nonce(), now()).blockingFirst().getCode());
        // An age of 16 is answered with 2001 while 30 was accepted. User info still shows Plum and
        // 30, so the refused edit changed nothing.
        assertEquals(2001, api().updateInfo(null, null, null, null, "16", nonce(), now()).blockingFirst().getCode());

        UserDetail me = api().userInfo(nonce(), now()).blockingFirst().getData();
        assertEquals("Plum", me.getUserName());
        assertEquals(30, me.getAge());
    }

    @Test
    public void splashBannerAndConfigComeFromTheServer() {
        assertEquals(200, api().configInfo(nonce(), now()).blockingFirst().getCode());
        // The banner's last argument, 3, is what requestSplash returns as its expression time.
        servers.backend.store().addBanner(0, "Promo", "http://127.0.0.1/promo.png", "http://127.0.0.1/promo", "Go", 3);
        assertEquals(3, api().requestSplash(nonce(), now()).blockingFirst().getData().getExpressionTime());
    }

    @Test
    public void noticesAndTheirVersion() {
        signIn();
        // The version is read first and checked relative to that value, so notices already in the
        // store don't affect the result.
        int version = api().messageStatus(1, nonce(), now()).blockingFirst().getData().getMessageVersion();
        servers.backend.store().addNotice("Welcome", "Hello");
        assertEquals(version + 1, api().messageStatus(1, nonce(), now()).blockingFirst().getData().getMessageVersion());
        assertEquals("Welcome", api().messageList(1, 1, 20, nonce(), now()).blockingFirst().getData().get(0).getTitle());
    }

    @Test
    public void reportReachesTheServer() {
        UserDetail me = signIn();
        long reported = servers.backend.store().addUser("Spam", 1, 1, 30, "US").id;
        assertEquals(200, api().addReport(reported, "spam", 2, nonce(), now()).blockingFirst().getCode());
        // The report this call added is the last entry in the store's list. The reporter is kept
        // as the user id, and the reported user as a string.
        Map<String, Object> last = servers.backend.store().reports.get(servers.backend.store().reports.size() - 1);
        assertEquals(me.getUserId(), last.get("from"));
        assertEquals(String.valueOf(reported), last.get("userId"));
    }

    @Test
    public void uploadedImageIsServedAtTheUrlAnswered() throws Exception {
        signIn();
        // The upload uses a service built with this header, and uploadImage is passed that
        // header's own timestamp and nonce.
        RequestHeader header = RequestHeader.create(AppSettings.getInstance().getToken());
        byte[] bytes = {1, 2, 3, 4};
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        String url = ApiServiceFactory.getServerServiceWithInterceptor(header)
                .uploadImage(header.timestamp, header.nonce, part).blockingFirst().getData();
        // The answered URL is fetched directly, and getting four bytes back shows the upload is
        // served as it was sent.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
    }

    @Test
    public void revokedSessionAnswers10002AndPostsTheOneLineDialogEvent() {
        signIn();
        // After the account is deleted, the token kept in AppSettings no longer matches a session,
        // so the next call answers 10002.
        api().deleteAccount(nonce(), now()).blockingFirst();
        Events subscriber = new Events();
        // The subscriber is registered before the failing call, so it receives the event posted
        // while 10002 is handled. The finally block removes it from the default bus even when the
        // assertion fails.
        EventBus.getDefault().register(subscriber);
        try {
            assertEquals(10002, api().userInfo(nonce(), now()).blockingFirst().getCode());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertTrue(subscriber.events.contains("EVENT_SHOW_ONE_LINE_DIALOG"));
    }

    /** EventBus calls subscribers by reflection: a public class. */
    public static class Events {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            // Every String posted on the bus lands here, so the test checks with contains rather
            // than by position.
            events.add(event);
        }
    }
}
