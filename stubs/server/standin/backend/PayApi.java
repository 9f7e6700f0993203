package standin.backend;

import static standin.backend.Views.m;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, money: payment channels, gem and VIP products, orders (created unpaid; only a
 * test's own {@link Store#payOrder} pays one), redeem exchanges between diamonds and silver coins,
 * VIP for diamonds, bills, the anchor wallet and pricing, translation.
 */
class PayApi {

    /** Gem packages: id, store product id, diamonds, price, hot, bonus diamonds. */
    static final Object[][] GEMS = {
            {1, "gems_100", 100, 0.99, 0, 0}, {2, "gems_550", 550, 4.99, 1, 50}, {3, "gems_1200", 1200, 9.99, 0, 150},
            {4, "gems_2500", 2500, 19.99, 0, 400},
    };
    /** VIP products: id, store product id, days, price, hot, price in diamonds. */
    static final Object[][] VIP = {
            {11, "vip_week", 7, 4.99, 0, 500}, {12, "vip_month", 30, 14.99, 1, 1500}, {13, "vip_quarter", 90, 34.99, 0, 3500},
    };
    /** Redeem products: id, type (1 diamonds to coins, 2 coins to diamonds), diamonds, coins. */
    static final Object[][] REDEEM = {
            {21, 1, 100, 100}, {22, 1, 500, 520}, {23, 2, 100, 110}, {24, 2, 500, 550},
    };
    /** Payment channels: type, name. 1 is the store's billing, 2 PayPal. */
    static final Object[][] CHANNELS = {{1, "Google Play"}, {2, "PayPal"}};
    /** gems that buy the translation service */
    static final int TRANSLATION_PRICE = 50;

    private final BackendServer server;
    private final Store store;

    PayApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("api/v1/payment/config", r -> m("config", channels()));
        server.route("api/v1/product/inBuy/list", r -> gems(r.i("type", 1)));
        // the offer for the channel asked (type), listed first; the app takes the first channel and its products
        server.route("api/v1/product/timeLimit/inBuy/list2", r -> {
            int type = r.i("type", 0);
            List<Object> pay = channels();
            pay.sort(java.util.Comparator.comparing(c -> !((Map<?, ?>) c).get("channelType").equals(type)));
            List<Object> list = new ArrayList<>();
            for (Object[] g : GEMS) {
                Map<String, Object> p = gem(g, (int) ((Map<?, ?>) pay.get(0)).get("channelType"));
                p.put("label", 1);
                p.put("sold", 0);
                list.add(p);
            }
            return m("payConfigList", pay, "productList", list);
        });
        server.route("api/v1/product/subscription/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object[] v : VIP) {
                int days = (int) v[2];
                double price = (double) v[3];
                // the share saved on the first (weekly) plan's price a day, as the plan screen shows it ("0": none)
                int save = (int) (100 - 100 * (price / days) / ((double) VIP[0][3] / (int) VIP[0][2]));
                out.add(m("platformProductId", v[1], "price", String.format("$%.2f", price), "isHot", v[4],
                        "save", save > 0 ? save + "%" : "0",
                        "cycle", days, "avgPrice", String.format("$%.2f", price / days), "id", v[0], "supportFreetry", 0,
                        "freetryDay", 0, "originalPrice", String.format("$%.2f", price), "giveAwayDiamond", 0,
                        "defaultSelect", v[4], "channelType", r.i("type", 1)));
            }
            return out;
        });
        server.route("api/v1/payment/android/createOrder", this::storeOrder);
        server.route("api/v1/payment/paypal/createOrder", r -> {
            Store.User me = r.user();
            Store.Order o = newOrder(me, r.s("productId", ""), r.i("id", 0), 2, r.s("source", ""));
            return m("browserType", 1, "payLink", server.baseUrl() + "pay/" + o.id);
        });
        server.route("api/v1/payment/repay", r -> {
            Store.User me = r.user();
            Store.Order o = store.order(r.i("orderId", 0));
            if (o == null || o.userId != me.id) {
                throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no such order");
            }
            return m("payLink", server.baseUrl() + "pay/" + o.id, "payMethodMsg", channelName(o.payMethod), "browserType", 1);
        });
        server.route("api/v1/order/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Order o : store.orders(r.user().id)) {
                out.add(m("amount", o.amount, "currency", o.currency, "id", o.id, "orderStatus", o.status,
                        "payMethod", o.payMethod, "payMethodMsg", channelName(o.payMethod), "payType", o.vipDays > 0 ? 2 : 1,
                        "userId", o.userId, "utime", o.utime));
            }
            return r.page(out);
        });
        // com.cloud.im.model.notify.PaymentNotice: one for each paid order until it is deleted
        server.route("api/v1/log/pay_notify", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Order o : store.orders(me.id)) {
                if (o.status == Store.Order.PAID && !o.noticeDeleted) {
                    out.add(m("fromUin", me.id, "payChannel", o.payMethod, "productId", o.productId,
                            "productType", o.vipDays > 0 ? 2 : 1, "productCurrency", o.currency,
                            "orderId", String.valueOf(o.id), "amount", o.amount, "timeLimit", o.vipDays));
                }
            }
            return out;
        });
        server.routePrefix("api/v1/log/pay_notify/del/order_id", r -> {
            Store.User me = r.user();
            Store.Order o;
            try {
                o = store.order(Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1)));
            } catch (NumberFormatException e) {
                o = null;
            }
            if (o == null || o.userId != me.id) {
                throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no such order");
            }
            o.noticeDeleted = true;
            return null;
        });
        server.route("api/v1/reedem/product/list", r -> {
            List<Object> gem2silver = new ArrayList<>();
            List<Object> silver2gem = new ArrayList<>();
            for (Object[] p : REDEEM) {
                Map<String, Object> w = m("id", p[0], "name", "", "diamond", p[2], "silverCoin", p[3], "isHot", 0,
                        "status", 1, "reedemType", p[1]);
                ((int) p[1] == 1 ? gem2silver : silver2gem).add(w);
            }
            return m("gem2silver", gem2silver, "silver2gem", silver2gem);
        });
        server.route("api/v1/reedem/exchange", r -> {
            Store.User me = r.user();
            Object[] p = find(REDEEM, r.i("productId", 0));
            int diamonds = (int) p[2];
            int coins = (int) p[3];
            if ((int) p[1] == 1) {
                if (!store.spend(me, diamonds, Store.BIZ_EXCHANGE, 0)) {
                    throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
                }
                store.earn(me, Store.COIN, coins, Store.BIZ_EXCHANGE, 0);
            } else {
                if (me.silverCoin < coins) {
                    throw new BackendServer.Fail(BackendServer.SHORT_COINS, "not enough coins");
                }
                me.silverCoin -= coins;
                store.earn(me, Store.DIAMOND, diamonds, Store.BIZ_EXCHANGE, 0);
            }
            return "success";
        });
        server.route("api/v1/account/exchange/vip", r -> {
            Store.User me = r.user();
            Object[] v = find(VIP, r.i("productId", 0));
            if (!store.spend(me, (int) v[5], Store.BIZ_VIP, 0)) {
                throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
            }
            me.membership = 1;
            return "success";
        });
        server.route("api/v1/ad/exchange/vip", r -> {
            r.user();
            List<Object> ids = new ArrayList<>();
            for (Object[] v : VIP) {
                ids.add(v[1]);
            }
            return ids;
        });
        server.route("api/v1/account/bill", r -> bills(r, r.user(), 0, 0));
        server.route("api/v1/users/anchor/wallet/bill", r -> bills(r, r.user(), day(r.s("day", "")), Store.COIN));
        // the pie of one day's income: the day is a criterion's type
        server.route("api/v1/users/anchor/wallet/info", r -> {
            Store.User me = r.user();
            long day = day(r.s("type", ""));
            Map<Integer, Integer> byBiz = new java.util.TreeMap<>();
            int total = 0;
            for (Store.Bill b : store.bills) {
                if (b.userId == me.id && b.currencyType == Store.COIN && b.intoutType == 1
                        && (day == 0 || b.time >= day && b.time < day + GiftApi.DAY)) {
                    byBiz.merge(b.bizType, b.amount, Integer::sum);
                    total += b.amount;
                }
            }
            List<Object> slices = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : byBiz.entrySet()) {
                slices.add(m("bizType", e.getKey(), "coin", e.getValue(), "color", "", "description", ""));
            }
            return m("totalCoin", total, "pieData", slices);
        });
        // the days of the income charts, today and yesterday: type and desc are the date
        server.route("api/v1/users/anchor/wallet/criteria", r -> {
            r.user();
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                String date = format.format(new java.util.Date(System.currentTimeMillis() - i * GiftApi.DAY));
                days.add(m("type", date, "desc", date));
            }
            return days;
        });
        server.route("api/v1/anchor/chatPrice/list", r -> m("prices", List.of("60", "100", "200", "300"),
                "chatPrice", r.user().chatPrice));
        server.route("api/v1/anchor/chatPrice/update", r -> {
            Store.User me = r.user();
            if (!List.of(60, 100, 200, 300).contains(r.i("price", 0))) {
                throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "no such price");
            }
            me.chatPrice = r.i("price", 0);
            return String.valueOf(me.chatPrice);
        });
        server.route("api/v1/anchorUpgradeTask/info", r -> {
            Store.User me = r.user();
            int coins = 0;
            for (Store.Bill b : store.bills) {
                coins += b.userId == me.id && b.currencyType == Store.COIN && b.intoutType == 1 ? b.amount : 0;
            }
            List<Object> tasks = new ArrayList<>();
            int level = 0;
            for (int i = 1; i <= 3; i++) {
                int target = 1000 * i * i;
                level += coins >= target ? 1 : 0;
                tasks.add(m("id", i, "level", i, "frontCoins", 1000 * (i - 1) * (i - 1), "targetCoins", target,
                        "avtiveDays", 3 * i, "duration", 30 * i, "noDowngradePrivileges", 0, "callTimes", 10 * i));
            }
            me.anchorLevel = level;
            return m("currentLevel", level, "currentTargetCoins", 1000 * (level + 1) * (level + 1), "currentActiveDays",
                    store.activeDays(me), "currentAvgDuration", 0, "currentCumulativeCoins", coins, "currentCallTimes", 0,
                    "headPic", Views.headPic(me), "anchorUpgradeTaskList", tasks);
        });
        // A stand-in of the translation service: the text comes back as sent. gems 0 = translated;
        // otherwise the gems translation costs (translation/buy), which the app offers to spend.
        server.route("api/v1/translation/translate", r -> {
            Store.User me = r.user();
            return me.translation ? m("gems", 0, "text", r.s("text", "")) : m("gems", TRANSLATION_PRICE, "text", "");
        });
        server.route("api/v1/translation/buy", r -> {
            Store.User me = r.user();
            if (!store.spend(me, TRANSLATION_PRICE, Store.BIZ_TRANSLATE, 0)) {
                throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
            }
            me.translation = true;
            return true;
        });
    }

    /** The start of a day named yyyy-MM-dd; 0 (all days) for anything else. */
    private static long day(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (Exception noDay) {
            return 0;
        }
    }

    private Object[] find(Object[][] table, int id) throws BackendServer.Fail {
        for (Object[] row : table) {
            if ((int) row[0] == id) {
                return row;
            }
        }
        throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no such product");
    }

    private List<Object> channels() {
        List<Object> out = new ArrayList<>();
        for (Object[] c : CHANNELS) {
            // interfaceType 1 is a channel paid through a pay SDK the app has registered; these two are not
            out.add(m("id", c[0], "channelName", c[1], "channelType", c[0], "channelIcon", "", "interfaceType", 0,
                    "subChannelType", 0, "backgroundColor", "", "platform", 1, "country", "", "position", c[0],
                    "ctime", store.started, "browserType", 1, "isHot", 0));
        }
        return out;
    }

    private static String channelName(int type) {
        for (Object[] c : CHANNELS) {
            if ((int) c[0] == type) {
                return (String) c[1];
            }
        }
        return "";
    }

    private Map<String, Object> gem(Object[] g, int channel) {
        return m("id", g[0], "platformProductId", g[1], "diamond", g[2], "price", String.format("$%.2f", (double) g[3]),
                "isHot", g[4], "save", (int) g[5] > 0 ? String.valueOf(100 * (int) g[5] / (int) g[2]) : "0",
                "rate", "", "svgImg", "", "giveAwayDiamond", g[5], "channelType", channel);
    }

    private List<Object> gems(int channel) {
        List<Object> out = new ArrayList<>();
        for (Object[] g : GEMS) {
            out.add(gem(g, channel));
        }
        return out;
    }

    private Store.Order newOrder(Store.User me, String productId, int id, int payMethod, String source) throws BackendServer.Fail {
        Store.Order o = new Store.Order();
        o.id = store.orders.size() + 1;
        o.userId = me.id;
        o.payMethod = payMethod;
        o.source = source;
        // the product named by productId; only when none is, the one whose id is id
        for (int pass = 0; pass < 2 && o.productId == null; pass++) {
            for (Object[] g : GEMS) {
                if (pass == 0 ? g[1].equals(productId) : (int) g[0] == id) {
                    o.productId = (String) g[1];
                    o.diamond = (int) g[2] + (int) g[5];
                    o.amount = (double) g[3];
                }
            }
            for (Object[] v : VIP) {
                if (pass == 0 ? v[1].equals(productId) : (int) v[0] == id) {
                    o.productId = (String) v[1];
                    o.vipDays = (int) v[2];
                    o.amount = (double) v[3];
                }
            }
        }
        if (o.productId == null) {
            throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no such product");
        }
        store.orders.add(o);
        return o;
    }

    /**
     * A store purchase reported for validation. The stand-in cannot check it with the store, so the
     * order is recorded unpaid; only a test's own payOrder pays it.
     */
    private Object storeOrder(Req r) throws BackendServer.Fail {
        Store.User me = r.user();
        String productId = "";
        try {
            JsonObject purchase = JsonParser.parseString(r.s("signtureData", "")).getAsJsonObject();
            productId = purchase.has("productId") ? purchase.get("productId").getAsString()
                    : purchase.getAsJsonArray("productIds").get(0).getAsString();
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "unreadable purchase");
        }
        Store.Order o = newOrder(me, productId, 0, 1, r.s("source", ""));
        return m("orderId", o.id, "orderStatus", o.status);
    }

    /**
     * ui.adsgetcoin.bean.BillBean (currency 0: what the user gained, in either currency) /
     * ui.me.bean.CoinRecord (the bills in one currency), newest first.
     */
    private Object bills(Req r, Store.User me, long day, int currency) {
        List<Object> out = new ArrayList<>();
        for (int i = store.bills.size() - 1; i >= 0; i--) {
            Store.Bill b = store.bills.get(i);
            if (b.userId != me.id || (currency == 0 ? b.intoutType != 1 : b.currencyType != currency)
                    || day > 0 && (b.time < day || b.time >= day + GiftApi.DAY)) {
                continue;
            }
            Store.User other = store.user(b.fromUid);
            out.add(m("id", i + 1, "ctime", b.time, "intoutType", b.intoutType, "currencyType", b.currencyType,
                    "fromUid", b.fromUid, "headPic", other == null ? "" : Views.headPic(other),
                    "userName", other == null ? "" : other.name, "age", other == null ? 0 : other.age,
                    "bizType", b.bizType, "userId", b.userId, "diamond", b.amount));
        }
        return r.page(out);
    }
}
