package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Backend stand-in, rewards: daily sign-in, daily tasks, the lucky panel, rewarded ads, the anchors'
 * bonus tasks with VIP friends, and the system notices.
 */
class TaskApi {

    static final int MAX_DRAWS = 3;
    static final int MAX_ADS = 5;
    /** Lucky panel, one prize for each of the 8 cells around its start button: id, currency, amount. */
    static final int[][] PANEL = {{1, 2, 5}, {2, 2, 10}, {3, 1, 1}, {4, 2, 20}, {5, 2, 5}, {6, 1, 2}, {7, 2, 10}, {8, 2, 50}};

    private final BackendServer server;
    private final Store store;
    private final Random random = new Random();

    TaskApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("api/v1/checkin/config", r -> {
            Store.User me = r.user();
            List<Object> days = new ArrayList<>();
            for (int d = 1; d <= 7; d++) {
                days.add(m("id", d, "currencyType", Store.COIN, "award", reward(d)));
            }
            return m("remind", me.checkinRemind, "isSign", signedToday(me),
                    "checkinConfig", days, "nday", me.checkinDays);
        });
        server.route("api/v1/checkin/status", r -> {
            Store.User me = r.user();
            return m("checkinStatus", m("userId", me.id, "nday", me.checkinDays, "card1", 0, "card2", 0, "card3", 0,
                    "card4", 0, "status", signedToday(me) ? 1 : 0, "utime", me.lastCheckin, "isSign", signedToday(me)));
        });
        server.route("api/v1/checkin/finish", r -> {
            Store.User me = r.user();
            if (!signedToday(me)) {
                long today = Store.day(System.currentTimeMillis());
                boolean streak = me.lastCheckin > 0 && Store.day(me.lastCheckin) == today - 1;
                me.checkinDays = streak && me.checkinDays < 7 ? me.checkinDays + 1 : 1;
                me.lastCheckin = System.currentTimeMillis();
                store.progress(me, Store.TASK_SIGNIN);
            }
            boolean claimable = store.count(me.id, "checkinReward", 0) == 0;
            return m("nday", me.checkinDays, "enableCheckinReward", claimable ? 1 : 0,
                    "enableDrawReward", me.checkinDays == 7 ? 1 : 0);
        });
        server.route("api/v1/checkin/reward", r -> {
            Store.User me = r.user();
            if (!signedToday(me) || store.count(me.id, "checkinReward", 0) > 0) {
                throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no reward to claim");
            }
            store.count(me.id, "checkinReward", 1);
            int award = reward(me.checkinDays);
            store.earn(me, Store.COIN, award, Store.BIZ_REWARD, 0);
            return m("checkinReward", m("id", me.checkinDays, "currencyType", Store.COIN, "reward", award));
        });
        server.route("api/v1/checkin/remind", r -> {
            Store.User me = r.user();
            me.checkinRemind = r.i("status", 0) == 1 ? 1 : 0;
            return null;
        });
        server.route("api/v1/task/list", r -> {
            Store.User me = r.user();
            List<Object> tasks = new ArrayList<>();
            int open = 0;
            for (Object[] t : Store.TASKS) {
                int status = store.taskStatus(me, (int) t[0]);
                open += status == 1 ? (int) t[3] : 0;
                tasks.add(m("award", t[3], "id", t[0], "status", status + 1, "title", t[1], "type", t[2], "position", t[0]));
            }
            return m("award", open, "tasks", tasks);
        });
        server.route("api/v1/task/claim/award", r -> {
            Store.User me = r.user();
            int id = r.i("taskId", 0);
            if (store.taskStatus(me, id) != 1) {
                throw new BackendServer.Fail(BackendServer.NOT_FOUND, "task not done or already claimed");
            }
            int award = 0;
            for (Object[] t : Store.TASKS) {
                award = (int) t[0] == id ? (int) t[3] : award;
            }
            store.setCount(me.id, "task" + id, 2);
            store.earn(me, Store.COIN, award, Store.BIZ_REWARD, 0);
            return m("award", award);
        });
        server.route("api/v1/lottery/info", r -> {
            Store.User me = r.user();
            List<Object> items = new ArrayList<>();
            for (int[] p : PANEL) {
                items.add(m("id", p[0], "type", p[1], "reward", p[2]));
            }
            int played = store.count(me.id, "draw", 0);
            return m("item", items, "isEnableDraw", played < MAX_DRAWS, "playCount", played, "maxPlayCount", MAX_DRAWS);
        });
        server.route("api/v1/lottery/draw", r -> {
            Store.User me = r.user();
            if (store.count(me.id, "draw", 0) >= MAX_DRAWS) {
                throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no draws left today");
            }
            int played = store.count(me.id, "draw", 1);
            int[] p = PANEL[random.nextInt(PANEL.length)];
            store.earn(me, p[1], p[2], Store.BIZ_REWARD, 0);
            return m("isEnableDraw", played < MAX_DRAWS, "id", p[0], "playCount", played, "maxPlayCount", MAX_DRAWS);
        });
        server.route("api/v1/ad/incentive/video/status", r -> {
            Store.User me = r.user();
            int played = store.count(me.id, "ad", 0);
            return m("enableAd", played < MAX_ADS ? 1 : 0, "playCount", played, "watchLimit", MAX_ADS);
        });
        server.route("api/v1/ad/incentive/video/reward", r -> {
            Store.User me = r.user();
            int award = adReward(me);
            int played = store.count(me.id, "ad", 0);
            return m("award", award, "enableAd", played < MAX_ADS ? 1 : 0, "leftCount", MAX_ADS - played);
        });
        server.route("api/v1/ad/video/status", r -> {
            Store.User me = r.user();
            int played = store.count(me.id, "ad", 0);
            return m("enableAd", played < MAX_ADS ? 1 : 0, "playCount", String.valueOf(played), "maxCount", MAX_ADS,
                    "watchLimit", MAX_ADS, "updateTime", (Store.day(System.currentTimeMillis()) + 1) * 24L * 3600 * 1000);
        });
        server.route("api/v1/ad/video/reward", r -> {
            Store.User me = r.user();
            int award = adReward(me);
            return m("enableAd", store.count(me.id, "ad", 0) < MAX_ADS ? 1 : 0, "award", award,
                    "updateTime", (Store.day(System.currentTimeMillis()) + 1) * 24L * 3600 * 1000);
        });
        server.route("api/v1/bonusTask/start", r -> {
            Store.User me = r.user();
            Store.User vip = r.other("vipId");
            store.bonusStarted.put(me.id + ":" + vip.id, System.currentTimeMillis());
            return "success";
        });
        server.route("api/v1/bonusTask/complete", r -> {
            Store.User me = r.user();
            Store.User vip = r.other("vipId");
            if (store.bonusStarted.remove(me.id + ":" + vip.id) == null) {
                throw new BackendServer.Fail(BackendServer.NOT_FOUND, "task not started");
            }
            store.count(me.id, "bonusWeek" + Store.day(System.currentTimeMillis()) / 7, 1);
            store.earn(me, Store.COIN, 100, Store.BIZ_REWARD, vip.id);
            return m("award", 100);
        });
        server.route("api/v1/bonusTask/status", r -> {
            Store.User me = r.user();
            Store.User vip = r.other("vipId");
            int weekly = store.count(me.id, "bonusWeek" + Store.day(System.currentTimeMillis()) / 7, 0);
            return m("enableBonusTask", vip.membership == 1 && me.type == Store.TYPE_ANCHOR ? 1 : 0, "weekly", weekly);
        });
        server.route("api/v1/bonusTask/friends", r -> {
            Store.User me = r.user();
            List<Object> friends = new ArrayList<>();
            for (Store.User u : store.all()) {
                if (u.membership == 1 && u.follows.contains(me.id)) {
                    Map<String, Object> c = Views.card(u, me, "userId userName age country headPic sex type organic status");
                    c.put("ctime", u.ctime);
                    friends.add(c);
                }
            }
            return m("friends", r.page(friends));
        });
        server.route("api/v1/message/list", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (int i = store.notices.size() - 1; i >= 0; i--) {
                out.add(store.notices.get(i));
            }
            return r.page(out);
        });
        server.route("api/v1/message/status", r -> {
            r.user();
            return m("messageVersion", store.notices.size());
        });
    }

    private boolean signedToday(Store.User me) {
        return me.lastCheckin > 0 && Store.day(me.lastCheckin) == Store.day(System.currentTimeMillis());
    }

    private static int reward(int day) {
        return day == 7 ? 100 : 10 * day;
    }

    private int adReward(Store.User me) throws BackendServer.Fail {
        if (store.count(me.id, "ad", 0) >= MAX_ADS) {
            throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no more rewarded ads today");
        }
        store.count(me.id, "ad", 1);
        int award = (int) store.config.get("videoReward");
        store.earn(me, Store.COIN, award, Store.BIZ_REWARD, 0);
        store.progress(me, Store.TASK_AD);
        return award;
    }
}
