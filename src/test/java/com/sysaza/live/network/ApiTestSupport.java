package com.sysaza.live.network;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.interception.ServerService;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.register.bean.RegisterBean;

import java.util.UUID;

import standin.StandIns;
import standin.backend.Store;

/**
 * What the network tests share: the stand-in servers the app is pointed at, and a new user signed in
 * as LoginActivity does it (quick login by device id, the token kept in AppSettings).
 */
final class ApiTestSupport {

    private ApiTestSupport() {
    }

    static StandIns servers() throws Exception {
        return StandIns.startForTest();
    }

    static ServerService api() {
        return ApiServiceFactory.getServerService();
    }

    static String nonce() {
        return UUID.randomUUID().toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** Registers a new device and keeps its session; returns the user. */
    static UserDetail signIn() {
        BaseResponse<RegisterBean> response = api().requestRegister(UUID.randomUUID().toString(), 3, "", "1", "", "",
                "Peach", "25", "1", "", "GOOGLE", nonce(), now()).blockingFirst();
        AppSettings.getInstance().setToken(response.getData().getToken());
        return response.getData().getUser();
    }

    /** An anchor of the server's own, online. */
    static Store.User anchor(StandIns servers, String name) {
        return servers.backend.store().addUser(name, Store.TYPE_ANCHOR, 2, 23, "IN");
    }
}
