package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend, which can't be had: the API server of
 * {@code com.sysaza.live.network.interception.ServerService}, the event server of {@code EventService},
 * the IM HTTP calls of {@code com.cloud.im.http.service.IMApiService} and the file server (uploads of
 * {@code IMFileService}, the upload client and the OBS client; downloads of what was uploaded, and the
 * gifts' images).
 * HTTP on 127.0.0.1 over an in-memory {@link Store}. Requests are read as the app sends them: form,
 * query, multipart or JSON fields, the body that DataEncryptInterceptor encrypts and signs (headers
 * {@code sign}, {@code signature}, field {@code data}) and the headers of HeaderInterceptor
 * ({@code token}, {@code uid}, {@code timestamp}, {@code nonce}). Every answer is the JSON of the app's
 * {@code BaseResponse}: {@code status}, {@code code}, {@code message}, {@code result}.
 */
public class BackendServer {

    /** Status codes the app checks. */
    public static final int OK = 200;
    public static final int BAD_REQUEST = 1001;
    public static final int SHORT_BALANCE = 1003;
    public static final int NOT_FOUND = 1004;
    /** seat/operation: already on a seat (with the seat), seat changed, taken, locked */
    public static final int SEAT_ALREADY_ON = 1006;
    public static final int SEAT_CHANGED = 1007;
    public static final int SEAT_TAKEN = 1008;
    public static final int SEAT_LOCKED = 1010;
    public static final int SHORT_COINS = 1011;
    public static final int UNKNOWN_ACCOUNT = 2000;
    public static final int UNDER_AGE = 2001;
    public static final int SESSION_INVALID = 10002;
    public static final int BLOCKED = 40020;

    /** Something that happened in a voice room, for the IM server to tell the room's members (EXIT: to drop the actor from them). */
    public static class RoomEvent {
        public static final int SEAT = 1, GIFT = 2, RENEW = 3, EXIT = 4, SWITCH = 5;

        public int kind;
        public long roomId;
        public int roomType;
        public long hostId;
        /** the room's members, the actor among them */
        public List<Long> members;
        public Store.User actor;
        /** SEAT: the action as seat/operation numbers it, and the seat after it */
        public int seatAction;
        public int seatId;
        public int seatStatus;
        public int supportMic;
        public long startTime;
        public long endTime;
        public Store.User seatUser;
        /** GIFT */
        public Store.Gift gift;
        public int num;
        public Store.User receiver;
        /** RENEW */
        public long expire;
        /** SWITCH: the room's game, 1 on, 0 off */
        public int gameStatus;
    }

    public interface RoomEvents {
        void on(RoomEvent event);
    }

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** A refusal: answered as BaseResponse with this status and no result, or the result given. */
    static class Fail extends Exception {
        final int status;
        final Object result;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, Object result) {
            super(message);
            this.status = status;
            this.result = result;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final GiftApi gifts;
    private HttpServer http;
    private ExecutorService executor;
    private int port;
    private String imServer = "127.0.0.1:18090";
    private java.util.function.LongPredicate presence = uid -> false;
    private RoomEvents roomEvents;

    public BackendServer() {
        new AccountApi(this).register();
        new ConfigApi(this).register();
        new ImApi(this).register();
        new FileApi(this).register();
        new SocialApi(this).register();
        new FeedApi(this).register();
        gifts = new GiftApi(this);
        gifts.register();
        new RoomApi(this, gifts).register();
        new PayApi(this).register();
        new TaskApi(this).register();
    }

    /** Starts on 127.0.0.1; port 0 takes an ephemeral one. Returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
        store.baseUrl = baseUrl();
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return port;
    }

    /** The base URL the app's settings name, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** host:port of the IM socket server that the server list names. */
    public void setImServer(String hostPort) {
        this.imServer = hostPort;
    }

    String imServer() {
        return imServer;
    }

    /** Who is connected to the IM server; a user is online when connected or marked online in the store. */
    public void setPresence(java.util.function.LongPredicate connected) {
        this.presence = connected;
    }

    public void setRoomEvents(RoomEvents events) {
        this.roomEvents = events;
    }

    RoomEvents roomEvents() {
        return roomEvents;
    }

    boolean online(Store.User u) {
        return u.online || presence.test(u.id);
    }

    /**
     * A chat gift that the IM server is paid for (the IM gift message of a user who is not an anchor),
     * paid and recorded as gift/send does it. Answers OK, or the status it is refused with
     * (SHORT_BALANCE, BLOCKED, NOT_FOUND).
     */
    public int sendChatGift(long fromId, long toId, String giftId, int num, int scene) {
        synchronized (store) {
            Store.User from = store.user(fromId);
            Store.User to = store.user(toId);
            if (from == null || to == null) {
                return NOT_FOUND;
            }
            try {
                gifts.send(from, to, gifts.gift(giftId), num, scene, 0);
                return OK;
            } catch (Fail f) {
                return f.status;
            }
        }
    }

    /** A say-hi message the IM server took: the sender's views of that user answer isSayHi 1. */
    public void sayHi(long fromId, long toId) {
        synchronized (store) {
            Store.User from = store.user(fromId);
            if (from != null) {
                from.saidHi.add(toId);
            }
        }
    }

    /** The store, for a test's own calls (coins, VIP, paying an order, users of its own). */
    public Store store() {
        return store;
    }

    void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    void routePrefix(String path, Handler handler) {
        prefixRoutes.put(normalize(path), handler);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            byte[] body = readAll(ex.getRequestBody());
            if (FileApi.serves(ex.getRequestMethod(), path)) {
                FileApi.Reply reply;
                synchronized (store) {
                    reply = FileApi.file(store, ex.getRequestMethod(), normalize(ex.getRequestURI().getPath()), body,
                            ex.getRequestHeaders().getFirst("Content-Type"));
                }
                send(ex, reply.code, reply.type, reply.bytes);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey() + "/")) {
                        handler = e.getValue();
                        break;
                    }
                }
            }
            if (handler == null) {
                send(ex, 404, "application/json; charset=utf-8", envelope(NOT_FOUND, "no such endpoint: " + path, null));
                return;
            }
            byte[] answer;
            try {
                Req req = Req.read(this, ex, path, body);
                Object result;
                synchronized (store) {
                    result = handler.handle(req);
                }
                answer = envelope(OK, "success", result);
            } catch (Fail f) {
                answer = envelope(f.status, f.getMessage(), f.result);
            }
            send(ex, 200, "application/json; charset=utf-8", answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] envelope(int status, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("code", status);
        m.put("message", message);
        m.put("result", result);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
