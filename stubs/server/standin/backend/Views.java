package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON shapes of the backend stand-in: maps named as the fields of the app's response classes
 * ({@code com.sysaza.live.response.*}, {@code ui.me.bean.UserDetail} …), built from store records.
 */
final class Views {

    private Views() {
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<Object> list(Iterable<?> items) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            out.add(o);
        }
        return out;
    }

    static String countryName(String code) {
        Object[] c = Countries.byCode(code);
        return c == null ? code : (String) c[2];
    }

    static String flag(String code) {
        Object[] c = Countries.byCode(code);
        return c == null ? "" : (String) c[3];
    }

    static String headPic(Store.User u) {
        return !u.headPic.isEmpty() ? u.headPic : u.album.isEmpty() ? "" : u.album.get(0);
    }

    /** ui.me.bean.UserDetail: the signed-in user's own record. */
    static Map<String, Object> userDetail(Store.User u) {
        return m("userId", u.id, "status", 1, "headPic", headPic(u), "nationalFlag", flag(u.countryCode),
                "country", countryName(u.countryCode), "countryCode", u.countryCode, "sex", u.sex, "age", u.age,
                "userName", u.name, "email", u.email, "roomType", 0, "organic", "0".equals(u.organic) ? 0 : 1,
                "roomId", u.roomId, "description", u.description, "voiceUrl", u.voiceUrl, "coin", u.silverCoin,
                "membership", u.membership, "vip", u.membership, "diamond", u.diamond, "balance", u.diamond,
                "anchorLevel", u.anchorLevel, "type", u.type, "chatPrice", u.chatPrice, "isOpenDiscount", 0,
                "autoMessage", 0, "supportBoost", u.supportBoost, "silverCoin", u.silverCoin, "tagIds", u.tagIds,
                "album", u.album, "carouselList", new ArrayList<>(), "uid", u.id, "roomPermission", u.membership,
                "limitedGemsFlag", u.limitedGemsFlag, "syncResSwitch", u.syncResSwitch, "rankSwitch", u.rankSwitch);
    }

    /**
     * A user as one of the app's list classes holds it: {@code spec} names the class's fields, each
     * with its Java type where the classes differ (":b" boolean, ":i" int, ":d" double), as Gson reads
     * a field only in its own type.
     */
    static Map<String, Object> card(Store.User u, Store.User viewer, String spec) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : spec.trim().split("\\s+")) {
            int colon = f.indexOf(':');
            String name = colon < 0 ? f : f.substring(0, colon);
            Object v = value(u, viewer, name);
            if (colon >= 0) {
                v = as(v, f.charAt(colon + 1));
            }
            out.put(name, v);
        }
        return out;
    }

    private static Object as(Object v, char type) {
        double d = v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v instanceof Number ? ((Number) v).doubleValue() : 0;
        switch (type) {
            case 'b':
                return d != 0;
            case 'i':
                return (int) d;
            case 'd':
                return d;
            default:
                return String.valueOf(v);
        }
    }

    private static Object value(Store.User u, Store.User viewer, String name) {
        switch (name) {
            case "userId":
            case "uid":
                return u.id;
            case "headPic":
            case "realPic":
            case "avatar":
                return headPic(u);
            case "userName":
            case "nickname":
                return u.name;
            case "age":
                return u.age;
            case "sex":
            case "gender":
                return u.sex;
            case "isOnLine":
            case "isOnline":
            case "online":
                return u.online;
            case "country":
                return countryName(u.countryCode);
            case "countryCode":
                return u.countryCode;
            case "nationalFlag":
            case "countryIcon":
                return flag(u.countryCode);
            case "type":
            case "userType":
                return u.type;
            case "membership":
                return u.membership;
            case "videoUrl":
                return u.videoUrl;
            case "voiceUrl":
                return u.voiceUrl;
            case "album":
                return u.album;
            case "isLiked":
            case "liked":
                return viewer != null && viewer.follows.contains(u.id);
            case "isSayHi":
                return viewer != null && viewer.saidHi.contains(u.id) ? 1 : 0;
            case "supportBoost":
                return u.supportBoost;
            case "price":
                return u.chatPrice;
            case "diamond":
                return u.diamond;
            case "coin":
            case "Coin":
                return u.silverCoin;
            case "distance":
                return viewer == null ? 0.0 : distanceKm(viewer, u);
            case "description":
                return u.description;
            case "status":
                return 1;
            case "organic":
                return "0".equals(u.organic) ? 0 : 1;
            case "anchorLevel":
            case "level":
                return u.anchorLevel;
            case "email":
                return u.email;
            case "roomId":
                return u.roomId;
            default:
                return null;
        }
    }

    static double distanceKm(Store.User a, Store.User b) {
        double r = Math.toRadians(1);
        double dLat = (b.lat - a.lat) * r;
        double dLng = (b.lng - a.lng) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(12742 * Math.asin(Math.min(1, Math.sqrt(h))) * 10) / 10.0;
    }
}
