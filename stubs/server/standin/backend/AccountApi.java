package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, auth and account: login and register by device id or by the Facebook/Google
 * token as given, the own profile, email, push tokens, account removal.
 */
class AccountApi {

    private final BackendServer server;

    AccountApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("api/v1/users/socialmedia/login", this::login);
        server.route("api/v1/users/socialmedia/new/register", this::signUp);
        server.route("api/v1/users/me/userInfo", r -> Views.userDetail(r.user()));
        server.route("api/v1/users/me/updateInfo", this::updateInfo);
        server.route("api/v1/users/me/profile", r -> {
            r.user().description = r.s("description", "");
            return "success";
        });
        server.route("api/v1/users/me/bindEmail", r -> {
            String email = r.s("email", "");
            if (!email.contains("@")) {
                throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "invalid email");
            }
            r.user().email = email;
            return "success";
        });
        server.route("api/v1/users/me/revoke", r -> {
            server.store().revoke(r.user());
            return null;
        });
        server.route("api/v1/users/bind/token", r -> {
            Store.User u = r.user();
            u.fcmToken = r.s("fcmToken", u.fcmToken);
            u.huaweiToken = r.s("huaweiToken", u.huaweiToken);
            u.xiaomiToken = r.s("xiaomiToken", u.xiaomiToken);
            return "success";
        });
        server.route("api/v1/users/me/updateBoost", r -> {
            r.user().supportBoost = r.i("supportBoost", 0);
            return "success";
        });
        server.route("api/v1/tag/add", r -> {
            Store.User u = r.user();
            u.tagIds = split(r.s("tagIds", ""));
            return "success";
        });
    }

    /** source 1 Facebook, 2 Google, 3 device id (quick login). 2000 when no account has that id. */
    private Object login(Req r) throws BackendServer.Fail {
        String openId = r.s("openId", "");
        if (openId.isEmpty()) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "openId missing");
        }
        Store.User u = server.store().account(r.i("source", 0), openId);
        if (u == null) {
            throw new BackendServer.Fail(BackendServer.UNKNOWN_ACCOUNT, "account not registered");
        }
        return session(u, false);
    }

    private Object signUp(Req r) throws BackendServer.Fail {
        String openId = r.s("openId", "");
        int source = r.i("source", 0);
        if (openId.isEmpty()) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "openId missing");
        }
        Store.User u = server.store().account(source, openId);
        if (u != null) {
            return session(u, false);
        }
        int age = r.i("age", 0);
        if (age > 0 && age < 18) {
            throw new BackendServer.Fail(BackendServer.UNDER_AGE, "under age");
        }
        u = server.store().register(source, openId);
        u.name = r.s("userName", "User" + u.id);
        u.age = age;
        u.sex = r.i("sex", 1);
        u.email = r.s("email", "");
        u.organic = r.s("organic", "");
        u.channel = r.s("channel", "");
        for (String url : split(r.s("imgList", ""))) {
            if (url.startsWith("http")) {
                u.album.add(url);
            }
        }
        return session(u, true);
    }

    /** ui.register.bean.RegisterBean */
    private Map<String, Object> session(Store.User u, boolean isNew) {
        return m("balance", (double) u.diamond, "terms", "", "privacy", "", "isNewUser", isNew,
                "user", Views.userDetail(u), "token", server.store().openSession(u));
    }

    private Object updateInfo(Req r) throws BackendServer.Fail {
        Store.User u = r.user();
        if (r.s("userName") != null) {
            u.name = r.s("userName");
        }
        if (r.s("email") != null) {
            u.email = r.s("email");
        }
        if (r.s("voiceUrl") != null) {
            u.voiceUrl = r.s("voiceUrl");
        }
        if (r.s("age") != null) {
            int age = r.i("age", u.age);
            if (age < 18) {
                throw new BackendServer.Fail(BackendServer.UNDER_AGE, "under age");
            }
            u.age = age;
        }
        if (r.s("imgList") != null) {
            u.album = split(r.s("imgList"));
            u.headPic = u.album.isEmpty() ? "" : u.album.get(0);
        }
        return "success";
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(list.split(","))) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }
}
