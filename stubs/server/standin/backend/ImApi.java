package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Backend stand-in, the IM HTTP calls of com.cloud.im.http.service.IMApiService: the socket server
 * list (naming the IM stand-in), online state, the call status syncs and the question reports.
 */
class ImApi {

    private final BackendServer server;

    ImApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store();
        server.route("api/v1/sso/iplist", r -> m("server", new ArrayList<>(Arrays.asList(server.imServer()))));
        server.route("api/v1/user/isOnline", r -> m("isOnline", server.online(r.other("userId")), "userId", r.l("userId", 0)));
        server.route("api/v1/live/status/sync", r -> sync(r, "live"));
        server.route("api/v1/mediacall/status/sync", r -> sync(r, "mediacall"));
        server.route("api/v1/metrics/report", r -> {
            store.reports.add(m("kind", "question", "userId", r.l("userId", 0), "toUserId", r.l("toUserId", 0),
                    "questionId", r.s("questionId", ""), "answer", r.s("answer", ""),
                    "scriptMessageId", r.s("scriptMessageId", ""), "time", System.currentTimeMillis()));
            return m();
        });
    }

    /** Records that a user is in a call (media call or live) with a room/peer, as the timers report it. */
    private Object sync(Req r, String kind) throws BackendServer.Fail {
        Store.User u = r.other("userId");
        Map<String, Object> state = m("kind", kind, "userType", r.i("userType", 0), "roomId", r.s("roomId", ""),
                "time", System.currentTimeMillis());
        server.store().callStates.put(u.id, state);
        return "success";
    }
}
