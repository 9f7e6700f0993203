package standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory store of the backend stand-in: users and sessions and what the API keeps about them.
 * New users start unpaid: no VIP, no gems, no coins. Only a test's own call ({@link #addDiamonds},
 * {@link #setVip}, {@link #payOrder}) changes that. The server calls it under its lock; a test calls
 * it between requests.
 */
public class Store {

    public static final int TYPE_USER = 1;
    public static final int TYPE_ANCHOR = 5;

    public static class User {
        public long id;
        public String openId;
        public int source;
        public String name = "";
        public int age;
        public int sex = 1;
        public String countryCode = "US";
        public String email = "";
        public String headPic = "";
        public List<String> album = new ArrayList<>();
        public String voiceUrl = "";
        public String videoUrl = "";
        public String description = "";
        public List<String> tagIds = new ArrayList<>();
        public int type = TYPE_USER;
        public int membership;
        public int diamond;
        public int silverCoin;
        public int chatPrice = 60;
        public int anchorLevel;
        public int supportBoost;
        /** 1: the time-limited gem offer is open to this user. */
        public int limitedGemsFlag;
        public boolean online;
        public String organic = "";
        public String channel = "";
        public String fcmToken = "";
        public String huaweiToken = "";
        public String xiaomiToken = "";
        public int syncResSwitch;
        /** 1: the ranks are open to this user (anchors see theirs whatever it is) */
        public int rankSwitch = 1;
        /** the kind of call voucher the user holds (account/info), 0 none */
        public int voucherType;
        public long ctime = System.currentTimeMillis();
        public long roomId;
        /** latitude/longitude for the nearby feed */
        public double lat;
        public double lng;
        public final Set<Long> follows = new LinkedHashSet<>();
        /** the users this one said hi to (the IM server's say-hi messages) */
        public final Set<Long> saidHi = new LinkedHashSet<>();
        public final Set<Long> blocked = new LinkedHashSet<>();
        public final Set<String> unlocked = new LinkedHashSet<>();
        public int checkinDays;
        public long lastCheckin;
        /** 1: reminded of the daily sign-in (checkin/remind) */
        public int checkinRemind;
        /** bought the translation service (translation/buy) */
        public boolean translation;
    }

    /** Banner positions: the splash screen, and those the app asks banner/list for. */
    public static final int SPLASH = 0;

    /** Profile tags: id, name, type. */
    static final Object[][] TAGS = {
            {1, "Music", 1}, {2, "Travel", 1}, {3, "Movies", 1}, {4, "Sports", 1},
            {5, "Friendship", 2}, {6, "Chat", 2}, {7, "Dating", 2},
    };

    /**
     * Bill kinds (bizType): what moved a balance. Those the app's wallet records name (ui.me.adapter.
     * WalletRecordAdapter: 1 video call, 2 gift, 5 private picture, 6 recharge) keep its numbers.
     */
    static final int BIZ_CALL = 1, BIZ_GIFT = 2, BIZ_UNLOCK = 5, BIZ_RECHARGE = 6, BIZ_EXCHANGE = 7, BIZ_REWARD = 8,
            BIZ_ROOM = 9, BIZ_TRANSLATE = 10, BIZ_VIP = 11;
    /** Currencies: diamonds (gems, bought) and silver coins (earned). */
    static final int DIAMOND = 1, COIN = 2;
    /** Gift types, as the app's IMLiveGiftType numbers them: a normal gift, and an animated one (it has an effect). */
    public static final int GIFT_NORMAL = 1, GIFT_ANIM = 2;

    public static class Gift {
        public int id;
        public String name;
        public String image = "";
        public String effect = "";
        public int diamond;
        public int giftType = GIFT_NORMAL;
        public int global;
        /** offered in voice rooms (live gift list) as well as in chat */
        public boolean live;
    }

    public static class GiftRecord {
        public long from;
        public long to;
        public int giftId;
        public int num;
        public int diamond;
        public int scene;
        public long roomId;
        public long time = System.currentTimeMillis();
    }

    public static class Bill {
        public long userId;
        /** 1 in, 2 out */
        public int intoutType;
        public int currencyType;
        public int bizType;
        public int amount;
        public long fromUid;
        public long time = System.currentTimeMillis();
    }

    public static class Order {
        public int id;
        public long userId;
        public String productId;
        /** what paying it gives: diamonds, or VIP days */
        public int diamond;
        public int vipDays;
        public double amount;
        public String currency = "USD";
        public int payMethod;
        public String source = "";
        /** orderStatus as the app reads it: 1 waiting for payment, 2 terminated, 3 and 4 failed */
        public static final int WAITING = 1;
        /** paid: a status the app shows without a state to act on (no pay button) */
        public static final int PAID = 0;
        public int status = WAITING;
        /** the payment notice of the paid order was deleted (log/pay_notify/del) */
        public boolean noticeDeleted;
        public long utime = System.currentTimeMillis();
    }

    private final SecureRandom random = new SecureRandom();
    final long started = System.currentTimeMillis();
    final String uploadKeyId = newToken().substring(0, 20);
    final String uploadSecret = newToken();
    /** The server's settings, as response.ConfigInfoResponse names them; a test may change them. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    /** Reports and feedback the app sent (users, orders, questions, call ratings, push clicks, app opens). */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** The last call status sync of each user. */
    public final Map<Long, Map<String, Object>> callStates = new HashMap<>();
    /** The stats events received, as JSON. */
    public final List<String> events = new ArrayList<>();
    /** The device data (user id, country, ...) of each stats batch received, as JSON. */
    public final List<String> eventData = new ArrayList<>();
    /** Uploaded files by path: content type and bytes. */
    final Map<String, Object[]> files = new HashMap<>();

    private long nextId = 10001;
    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Long> accounts = new HashMap<>();

    public Store() {
        Object[] kv = {"viewPrivacyImageExpire", 15000, "viewPrivacyImagePrice", 100, "viewPrivacyImageCoinPrice", 50,
                "price", 0, "isGameUser", 0, "isOpenCatGame", 0, "catGameUrl", "", "catGameBannerUrl", "",
                "shieldStatus", 2, "isOpenAudioRoom", 1, "audioRoomValid", 5, "audioRoomSitdownFee", 100,
                "audioRoomRenewFee", 80, "audioRoomGrabSeatFee", 200, "isOpenDiscount", 0, "isOpenCdn", 0,
                "gemsLimit", 100, "anchorLevel", 0, "levelUpStatus", 0, "currencyType", 0, "isOpenStory", 1,
                "storyAbTest", 0, "uploadLog", 0, "videoReward", 5, "reward", 0L, "proxyRechargeUrl", "",
                "adSwitch", 0, "coins", 5, "extraBannerMode", 0, "extraBannerSwitch", 0,
                "limitedGemsSwitch", 0, "matchMode", 1, "matchPrice", 0, "networkType", 0, "payProxyMode", 0,
                "payProxyType", 0, "publishMode", 0, "videoRewardCount", TaskApi.MAX_ADS};
        for (int i = 0; i < kv.length; i += 2) {
            config.put((String) kv[i], kv[i + 1]);
        }
        // the gift catalogue: id, name, diamonds, offered in voice rooms, animated
        Object[][] catalogue = {{1, "Rose", 10, true, false}, {2, "Heart", 50, true, false}, {3, "Kiss", 100, false, false},
                {4, "Crown", 500, true, true}, {5, "Car", 1000, false, true}};
        for (Object[] g : catalogue) {
            addGift((int) g[0], (String) g[1], (int) g[2], (boolean) g[3]).giftType = (boolean) g[4] ? GIFT_ANIM : GIFT_NORMAL;
        }
    }

    /** Adds a banner (position SPLASH for the splash screen) as response.HomeBanner/PromotionBanner hold it. */
    public synchronized void addBanner(int position, String title, String image, String url, String button, int seconds) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", banners.size() + 1);
        b.put("title", title);
        b.put("url", url);
        b.put("image", image);
        b.put("button", button);
        b.put("description", "");
        b.put("ctime", System.currentTimeMillis());
        b.put("status", 1);
        b.put("country", "");
        b.put("platform", 1);
        b.put("type", 1);
        b.put("organic", 0);
        b.put("position", position);
        b.put("expressionTime", seconds);
        banners.add(b);
    }

    /** Removes the banners of a position (a test's own, when it is done). */
    public synchronized void removeBanners(int position) {
        banners.removeIf(b -> (int) b.get("position") == position);
    }

    long nextId() {
        return nextId++;
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 255));
        }
        return sb.toString();
    }

    public User user(long id) {
        return users.get(id);
    }

    User session(String token) {
        Long id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** The account signed in with this source (1 Facebook, 2 Google, 3 device id) and open id. */
    User account(int source, String openId) {
        Long id = accounts.get(source + ":" + openId);
        return id == null ? null : users.get(id);
    }

    User register(int source, String openId) {
        User u = new User();
        u.id = nextId();
        u.source = source;
        u.openId = openId;
        users.put(u.id, u);
        accounts.put(source + ":" + openId, u.id);
        return u;
    }

    String openSession(User u) {
        String token = newToken();
        sessions.put(token, u.id);
        u.online = true;
        return token;
    }

    void revoke(User u) {
        sessions.values().removeIf(id -> id == u.id);
        accounts.values().removeIf(id -> id == u.id);
        users.remove(u.id);
        for (User other : users.values()) {
            other.follows.remove(u.id);
            other.blocked.remove(u.id);
        }
    }

    /** Adds a user of the test's own (an anchor when type is 5), with no gems and no VIP. */
    public synchronized User addUser(String name, int type, int sex, int age, String countryCode) {
        User u = register(0, "standin:" + (nextId + 1));
        u.name = name;
        u.type = type;
        u.sex = sex;
        u.age = age;
        u.countryCode = countryCode;
        u.online = true;
        return u;
    }

    /** A test's own payment: gives a user gems. */
    public synchronized void addDiamonds(long userId, int amount) {
        users.get(userId).diamond += amount;
    }

    /** A test's own subscription: makes a user VIP or takes it away. */
    public synchronized void setVip(long userId, boolean vip) {
        users.get(userId).membership = vip ? 1 : 0;
    }

    /** A test's own voucher: gives a user a kind of call voucher (0 takes it away). */
    public synchronized void setVoucherType(long userId, int voucherType) {
        users.get(userId).voucherType = voucherType;
    }

    final List<Gift> gifts = new ArrayList<>();
    /** Where the stand-in listens (set when it starts): the gifts' images are served there. */
    String baseUrl = "";
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();

    public Gift gift(int id) {
        for (Gift g : gifts) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** A gift's image: its own, else the plain square the stand-in serves for it (FileApi). */
    public String image(Gift g) {
        return g.image.isEmpty() ? baseUrl + "gift/" + g.id + ".png" : g.image;
    }

    /** A gift's effect: its own, else an animated gift's is the animation the stand-in serves for it (FileApi). */
    public String effect(Gift g) {
        return g.effect.isEmpty() && g.giftType == GIFT_ANIM ? baseUrl + "gift/" + g.id + ".svga" : g.effect;
    }

    /** Adds a gift to the catalogue. */
    public synchronized Gift addGift(int id, String name, int diamond, boolean live) {
        Gift g = new Gift();
        g.id = id;
        g.name = name;
        g.diamond = diamond;
        g.live = live;
        gifts.add(g);
        return g;
    }

    /** Takes diamonds from a user for bizType; false (nothing taken) when the balance is short. */
    boolean spend(User u, int diamonds, int bizType, long to) {
        if (diamonds < 0 || u.diamond < diamonds) {
            return false;
        }
        u.diamond -= diamonds;
        bill(u.id, 2, DIAMOND, bizType, diamonds, to);
        return true;
    }

    /** Credits a user in a currency for bizType. */
    void earn(User u, int currency, int amount, int bizType, long from) {
        if (currency == DIAMOND) {
            u.diamond += amount;
        } else {
            u.silverCoin += amount;
        }
        bill(u.id, 1, currency, bizType, amount, from);
    }

    private void bill(long userId, int inout, int currency, int bizType, int amount, long other) {
        Bill b = new Bill();
        b.userId = userId;
        b.intoutType = inout;
        b.currencyType = currency;
        b.bizType = bizType;
        b.amount = amount;
        b.fromUid = other;
        bills.add(b);
    }

    Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** A test's own payment of an order: marks it paid and gives what it buys. */
    public synchronized void payOrder(int orderId) {
        Order o = order(orderId);
        if (o == null || o.status == Order.PAID) {
            return;
        }
        o.status = Order.PAID;
        o.utime = System.currentTimeMillis();
        User u = users.get(o.userId);
        if (o.diamond > 0) {
            earn(u, DIAMOND, o.diamond, BIZ_RECHARGE, 0);
        }
        if (o.vipDays > 0) {
            u.membership = 1;
        }
    }

    /** The orders a user created, newest first. */
    public synchronized List<Order> orders(long userId) {
        List<Order> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == userId) {
                out.add(orders.get(i));
            }
        }
        return out;
    }

    /** Daily tasks: id, title, type, award (coins). */
    static final int TASK_SIGNIN = 1, TASK_FOLLOW = 2, TASK_GIFT = 3, TASK_AD = 4;
    static final Object[][] TASKS = {
            {TASK_SIGNIN, "Sign in", 1, 10}, {TASK_FOLLOW, "Follow someone", 2, 10},
            {TASK_GIFT, "Send a gift", 3, 20}, {TASK_AD, "Watch a video", 4, 10},
    };

    final Map<String, Long> followedAt = new HashMap<>();
    /** visits: viewer, viewed, time */
    final List<long[]> visits = new ArrayList<>();
    /** call rating labels: "userId:labelId" to count */
    final Map<String, Integer> labels = new HashMap<>();
    private final Map<String, Long> seen = new HashMap<>();
    private final Map<String, Integer> daily = new HashMap<>();
    final Map<String, Long> bonusStarted = new HashMap<>();
    /** live streams: stream id to anchor */
    final Map<Long, Long> streams = new LinkedHashMap<>();
    final List<Map<String, Object>> notices = new ArrayList<>();

    static long day(long time) {
        return time / (24L * 3600 * 1000);
    }

    /** Adds delta to a user's counter of today and returns it. */
    int count(long userId, String key, int delta) {
        return daily.merge(userId + ":" + day(System.currentTimeMillis()) + ":" + key, delta, Integer::sum);
    }

    void setCount(long userId, String key, int value) {
        daily.put(userId + ":" + day(System.currentTimeMillis()) + ":" + key, value);
    }

    /** 0 to do, 1 done (award claimable), 2 claimed. */
    int taskStatus(User u, int taskId) {
        return count(u.id, "task" + taskId, 0);
    }

    void progress(User u, int taskId) {
        if (taskStatus(u, taskId) == 0) {
            setCount(u.id, "task" + taskId, 1);
        }
    }

    long seen(long userId, String what) {
        return seen.getOrDefault(userId + ":" + what, 0L);
    }

    void markSeen(long userId, String what) {
        seen.put(userId + ":" + what, System.currentTimeMillis());
    }

    /** Diamonds of gifts a user received since a time. */
    long received(long userId, long since) {
        long sum = 0;
        for (GiftRecord g : giftRecords) {
            sum += g.to == userId && g.time >= since ? g.diamond : 0;
        }
        return sum;
    }

    /** Free short-video unlocks left today. */
    int unlockTimes(User u) {
        return Math.max(0, 3 - count(u.id, "videoUnlock", 0));
    }

    /** Days on which the user earned coins. */
    int activeDays(User u) {
        Set<Long> days = new LinkedHashSet<>();
        for (Bill b : bills) {
            if (b.userId == u.id && b.intoutType == 1) {
                days.add(day(b.time));
            }
        }
        return days.size();
    }

    /** Adds a system notice (response.NotificationMessage) for every user. */
    public synchronized void addNotice(String title, String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", notices.size() + 1);
        n.put("fromType", 1);
        n.put("status", 1);
        n.put("messageType", 1);
        n.put("platform", 1);
        n.put("userType", 0);
        n.put("title", title);
        n.put("content", content);
        n.put("banner", "");
        n.put("jumpLink", "");
        n.put("userId", 0L);
        n.put("fromUid", 0L);
        n.put("ctime", System.currentTimeMillis());
        notices.add(n);
    }

    List<User> all() {
        return new ArrayList<>(users.values());
    }
}
