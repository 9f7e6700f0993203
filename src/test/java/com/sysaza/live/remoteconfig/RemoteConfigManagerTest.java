package com.sysaza.live.remoteconfig;

import static org.junit.Assert.assertEquals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sysaza.live.cache.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import standin.StandIns;

/**
 * The remote config fetched at start is copied into the app's settings; the server URLs come
 * from it (served values over the defaults resource), and a value that is no URL leaves the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    private StandIns servers;

    /** What StandIns serves: the backend's URL under the four URL keys. */
    private Map<String, String> backendUrls() {
        Map<String, String> urls = new HashMap<>();
        for (String key : new String[]{"pp_url_api", "pp_url_sso", "pp_url_report", "pp_url_upload"}) {
            urls.put(key, servers.backend.baseUrl());
        }
        return urls;
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfig.setServerValues(backendUrls());
    }

    @Test
    public void fetchedValuesReachTheSettingsAndBadUrlsAreIgnored() throws Exception {
        servers = StandIns.startForTest();
        RemoteConfigManager.getInstance().fetchAndActivate();
        ShadowLooper.idleMainLooper();

        AppSettings settings = AppSettings.getInstance();
        assertEquals(servers.backend.baseUrl(), settings.getUrlApi());
        assertEquals(servers.backend.baseUrl(), settings.getUrlEvent());
        // not served: res/xml/remote_config_defaults
        assertEquals("rtmp://127.0.0.1:18085/stream/", settings.getUrlZego());

        Map<String, String> served = backendUrls();
        served.put("pp_url_api", "ftp://127.0.0.1/");
        served.put("pp_call_video_price", "300");
        FirebaseRemoteConfig.setServerValues(served);
        RemoteConfigManager.getInstance().fetchAndActivate();
        ShadowLooper.idleMainLooper();

        assertEquals(300L, settings.getCallVideoPrice());
        assertEquals(servers.backend.baseUrl(), settings.getUrlApi());
    }
}
