package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, app configuration: server settings, splash and home banners, countries, the
 * upload configuration, the version check with the profile tags.
 */
class ConfigApi {

    private final BackendServer server;

    ConfigApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store();
        // with the signed-in user's own gender as registered (sex 1 male, 2 female), in the values that
        // MeEditorActivity reads: 2 female, 3 any other
        server.route("api/v1/config/info", r -> {
            Map<String, Object> config = new java.util.LinkedHashMap<>(store.config);
            Store.User me = r.userOrNull();
            config.put("gender", me == null ? 0 : me.sex == 2 ? 2 : 3);
            return config;
        });
        server.route("api/v1/splash/list", r -> {
            for (Map<String, Object> b : store.banners) {
                if ((int) b.get("position") == Store.SPLASH) {
                    return b;
                }
            }
            throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no splash");
        });
        server.route("api/v1/banner/list", r -> {
            List<Object> out = new ArrayList<>();
            int position = r.i("position", 0);
            for (Map<String, Object> b : store.banners) {
                if ((int) b.get("position") == position) {
                    out.add(b);
                }
            }
            return out;
        });
        server.route("api/v1/country/list", r -> countries());
        server.route("api/v1/file/info", r -> m("bucket", "app-image", "videoBucket", "app-video",
                "AWS_ACCESS_KEY_ID", store.uploadKeyId, "AWS_SECRET_ACCESS_KEY", store.uploadSecret,
                "accessKey", store.uploadKeyId, "secretKey", store.uploadSecret, "bucketName", "app-image",
                "domain", server.baseUrl() + "app-image/", "videoDomain", server.baseUrl() + "app-video/",
                "uploadType", "obs", "region", "local", "endPoint", server.baseUrl(), "endpoint", server.baseUrl()));
        server.route("api/v1/system/version/info", r -> {
            String code = r.s("versionCode", "1");
            Map<String, Object> version = m("checkVersionCode", code, "content", "", "ctime", store.started,
                    "force", 0, "id", 1, "lowCheckVersionCode", code, "packageName", "com.sysaza.live", "platform", 1,
                    "url", "", "versionCode", code);
            List<Object> tags = new ArrayList<>();
            for (Object[] t : Store.TAGS) {
                tags.add(m("id", t[0], "tagName", t[1], "tagType", t[2]));
            }
            return m("appVersion", version, "checkSwitch", false, "tagList", tags);
        });
        // the app-open report: kept with the other reports; its answer carries nothing
        server.route("api/v1/system/config/openApp", r -> {
            store.reports.add(m("kind", "open", "from", r.other("userId").id, "time", System.currentTimeMillis()));
            return m();
        });
        // EventService: the stats SDK's batches, {"data": device data, "events": [...]}
        server.route("api/v1/event/report", r -> {
            com.google.gson.JsonObject body = r.jsonObject();
            if (!body.has("events") || !body.get("events").isJsonArray()) {
                throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "no events");
            }
            store.eventData.add(String.valueOf(body.get("data")));
            for (com.google.gson.JsonElement e : body.getAsJsonArray("events")) {
                store.events.add(e.toString());
            }
            return m("count", body.getAsJsonArray("events").size());
        });
    }

    /** response.CountryResponse, in the countries' order. */
    static List<Object> countries() {
        List<Object> out = new ArrayList<>();
        for (Object[] c : Countries.ALL) {
            out.add(m("countryId", c[0], "countryName", c[2], "countryCode", c[1], "status", 1, "englishName", c[2],
                    "nationalFlag", c[3], "open", true, "free", c[4]));
        }
        return out;
    }
}
