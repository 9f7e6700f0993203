/*
 * Turns in-app link strings into Intents and opens them. resolveDeepLink tests a URL against a
 * fixed set of routes under one shared header. It returns an Intent for the matching screen, or
 * null when nothing matches. When a link's work is done in place, such as posting an event or
 * entering a room, it returns a marker Intent with action "no_activity". handleLink is the opening
 * entry point: it first tries to hand certain messaging web links to an installed app, then falls
 * back to resolveDeepLink and starts the result unless it is the marker. The parse helpers yield 0
 * on bad input, and callers treat 0 as no target.
 */
package com.sysaza.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.user.IMUser;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ui.adsgetcoin.NineLuckyPanelActivity;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.room.manager.RoomEntryManager;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.me.activity.MeEditorActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.rank.RankActivity;
import com.sysaza.live.ui.register.activity.RegisterPhotosActivity;
import com.sysaza.live.ui.signin.DailySignInActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.wallets.WalletsActivity;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.lifecycle.ActivityStack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkRouter {
    /**
     * Delegates with fromBanner set to false, so the diamond route logs its stats event.
     */
    public static Intent resolveIntent(Context context, String url) {
        return resolveDeepLink(context, url, false);
    }

    /**
     * The route strings are rebuilt on every call. Only URLs that begin with the shared header can
     * produce an Intent.
     */
    public static Intent resolveDeepLink(Context context, String url, boolean fromBanner) {
        String DEEP_LINK_HEADER = "app://link.example/";
        String DEEP_LINK_HEADER_EXTERNAL = DEEP_LINK_HEADER + "external/browser?url=";
        String DEEP_LINK_HEADER_INTERNAL = DEEP_LINK_HEADER + "internal/browser?url=";
        String DEEP_LINK_PROFILE = DEEP_LINK_HEADER + "profile?uid=";
        String DEEP_LINK_IM = DEEP_LINK_HEADER + "im";
        String DEEP_LINK_IM_LIKE = DEEP_LINK_HEADER + "im/like";
        String DEEP_LINK_IM_chat = DEEP_LINK_HEADER + "im/chat?uid=";
        String DEEP_LINK_ME_EDIT = DEEP_LINK_HEADER + "me/edit";
        String DEEP_LINK_ME_ALBUM = DEEP_LINK_HEADER + "me/album";
        String DEEP_LINK_NEAR = DEEP_LINK_HEADER + "nearby";
        String DEEP_LINK_LUCKY = DEEP_LINK_HEADER + "luckyspin";
        String DEEP_LINK_CHECKIN = DEEP_LINK_HEADER + "checkin";
        String DEEP_LINK_DAILYTASK = DEEP_LINK_HEADER + "dailytask";
        String DEEP_LINK_RANK = DEEP_LINK_HEADER + "rank";
        String DEEP_LINK_VIP = DEEP_LINK_HEADER + "vip";
        String DEEP_LINK_DIAMOND = DEEP_LINK_HEADER + "diamond";
        String DEEP_LINK_WALLET = DEEP_LINK_HEADER + "wallet";
        String DEEP_LINK_UPDATE = DEEP_LINK_HEADER + "update_account";
        String DEEP_LINK_SILVER_COIN = DEEP_LINK_HEADER + "silvercoin";
        String DEEP_LINK_CREATE_ROOM = DEEP_LINK_HEADER + "createroom";
        String DEEP_LINK_JOIN_ROOM = DEEP_LINK_HEADER + "joinroom?";
        Intent intent = null;
        // Because routes are tested in order, a URL goes to the first branch whose prefix it
        // starts with. The bare "im" route uses equals, so "im/like" and "im/chat?uid=" still
        // reach their own branches further down.
        if (url.startsWith(DEEP_LINK_HEADER)) {
            if (url.startsWith(DEEP_LINK_HEADER_EXTERNAL)) {
                // If nothing follows "url=", no Intent is made and null is returned. Otherwise
                // everything after "url=" is passed on exactly as written, with no decoding.
                if (url.length() > DEEP_LINK_HEADER_EXTERNAL.length()) {
                    String webUrl = url.substring(DEEP_LINK_HEADER_EXTERNAL.length());
                    intent = WebViewManager.createExternalIntent(context, webUrl);
                }
            } else if (url.startsWith(DEEP_LINK_HEADER_INTERNAL)) {
                if (url.length() > DEEP_LINK_HEADER_INTERNAL.length()) {
                    String webUrl = url.substring(DEEP_LINK_HEADER_INTERNAL.length());
                    intent = WebViewManager.createWebIntent(context, webUrl, "");
                }
            } else if (url.startsWith(DEEP_LINK_ME_EDIT)) {
                intent = MeEditorActivity.getStartIntent(context);
            } else if (url.startsWith(DEEP_LINK_ME_ALBUM)) {
                intent = RegisterPhotosActivity.createIntent(context, 1);
            } else if (url.startsWith(DEEP_LINK_NEAR)) {
                intent = HomeActivity.createStartIntent(context, 1);
            } else if (url.startsWith(DEEP_LINK_LUCKY)) {
                intent = NineLuckyPanelActivity.start(context);
            } else if (url.startsWith(DEEP_LINK_CHECKIN)) {
                intent = DailySignInActivity.createIntent(context);
            } else if (url.startsWith(DEEP_LINK_DAILYTASK)) {
                intent = DailySignInActivity.createIntentWithDailyTask(context, true);
            } else if (url.startsWith(DEEP_LINK_RANK)) {
                intent = RankActivity.getIntent(context);
            } else if (url.startsWith(DEEP_LINK_VIP)) {
                intent = SubscriptionActivity.createIntent(context);
            } else if (url.startsWith(DEEP_LINK_DIAMOND)) {
                // The stats event is logged only when fromBanner is false.
                if (!fromBanner) {
                    StatsTracker.getInstance().logEvent("gems_banner");
                }
                intent = PayActivity.createIntent(context);
            } else if (url.contains(DEEP_LINK_PROFILE)) {
                long uid = parseUid(url);
                if (uid > 0) {
                    intent = DetailsActivity.createIntent(context, uid, 1005);
                }
            } else if (url.equals(DEEP_LINK_IM)) {
                intent = HomeActivity.createTypeIntent(context, "chat");
            } else if (url.startsWith(DEEP_LINK_IM_LIKE)) {
                intent = HomeActivity.createTypeIntent(context, "like");
            } else if (url.startsWith(DEEP_LINK_IM_chat)) {
                long uid = parseUid(url);
                if (uid > 0) {
                    // Uses the IMUser cached in SessionManager if one exists. Otherwise it builds
                    // a minimal user holding only the uid, so the chat screen always receives a
                    // user object.
                    IMUser user = SessionManager.getInstance().load(uid);
                    if (user == null) {
                        user = new IMUser();
                        user.setUid(uid);
                    }
                    intent = IMChatActivity.createIntent(context, uid, user);
                }
            } else if (url.equals(DEEP_LINK_WALLET)) {
                // Posts the user-info refresh event before building the wallet Intent. The Intent
                // is built from the application context rather than the caller's context.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                intent = WalletsActivity.createIntent(SocialApplication.getAppContext());
            } else if (url.equals(DEEP_LINK_UPDATE)) {
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                // This marker tells handleLink that the link was handled even though no screen
                // should be started.
                return new Intent("no_activity");
            } else if (url.equals(DEEP_LINK_SILVER_COIN)) {
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                intent = WalletsActivity.createIntentWithType(SocialApplication.getAppContext(), true);
            } else if (url.equals(DEEP_LINK_CREATE_ROOM)) {
                // Entering one's own room needs a FragmentManager from the top activity. If that
                // activity is not an AppCompatActivity nothing happens, but the marker is still
                // returned, so the link still counts as handled.
                Activity currentAct = ActivityStack.getInstance().getTopActivity();
                if (currentAct instanceof AppCompatActivity) {
                    RoomEntryManager.getInstance()
                                    .enterOwnRoom(((AppCompatActivity) currentAct).getSupportFragmentManager());
                }
                return new Intent("no_activity");
            } else if (url.startsWith(DEEP_LINK_JOIN_ROOM)) {
                // For example, "joinroom?roomid=12&roomtype=2" gives roomId 12 and roomType 2. A
                // missing or non-numeric value becomes 0, which fails the check below and leaves
                // the Intent null.
                Map<String, String> param = parseQueryParams(url);
                long roomId = parseLongSafe(param.get("roomid"));
                int roomType = parseIntSafe(param.get("roomtype"));
                if (roomId > 0 && roomType > 0) {
                    // Leaves the current room, if any, and clears the in-room flag before building
                    // the Intent for the new room.
                    if (FloatRoomState.getInstance().isInRoom()) {
                        RoomEventHelper.leaveRoom(FloatRoomState.getInstance().getUserIds());
                    }
                    FloatRoomState.getInstance().setInRoom(false);
                    intent = AudioRoomActivity.buildRoomIntent(context, roomId, roomType);
                }
            } else if (url.startsWith(DEEP_LINK_HEADER + "whatsapp")) {
                // Builds a VIEW Intent restricted to one fixed external package. NEW_TASK is added
                // when the context is not an Activity, because starting an activity from a
                // non-Activity context requires it.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }

        return intent;
    }

    public static boolean openLink(Context context, String url) {
        return handleLink(context, url, false);
    }

    /**
     * Returns true when the URL was opened or handled in place, and false for empty or
     * unrecognised URLs.
     */
    public static boolean handleLink(Context context, String url, boolean fromBanner) {
        if (TextUtils.isEmpty(url)) return false;
        // FINISH_LIVE is posted for every non-empty URL, before it is known whether the URL can be
        // opened.
        EventBus.getDefault().post("FINISH_LIVE");
        if (url.startsWith("https://t.me/") || url.startsWith("https://telegram.me/")) {
            // Rewrites the short host to the long host, so both forms of the link produce the same
            // target URL.
            final String toUrl = url.replace("https://t.me/", "https://telegram.me/");
            // Tries the first named package, then the second, then any app that can handle the
            // URL. startActivity throws when no matching activity exists, and that moves control
            // to the next attempt. If all three fail, the URL goes on to resolveDeepLink, which
            // returns null because the URL lacks the header, so the method returns false.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl)).setPackage("org.thunderdog.challegram");

                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl)).setPackage("org.telegram.messenger");

                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                } catch (Exception ex2) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl));

                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        return true;
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        }
        Intent intent = resolveDeepLink(context, url, fromBanner);
        if (intent != null) {
            // The marker Intent is never started, but the link still reports as handled.
            if (!"no_activity".equals(intent.getAction()))
                context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input; for example, "3000000000" exceeds int
     * and gives 0.
     */
    private static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns 0 for null or malformed input, and callers requiring a positive value treat 0 as
     * absent.
     */
    private static long parseLongSafe(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits the text after the first '?' on '&' and then on '='. A pair with no '=' is skipped, a
     * later duplicate key overwrites an earlier one, and nothing is decoded. For example,
     * "a?x=1&y&z=2" gives {x=1, z=2}. The map is empty when there is no '?' or when '?' is the
     * last character.
     */
    private static Map<String, String> parseQueryParams(@NonNull final String url) {
        Map<String, String> result = new HashMap<>();
        int start = url.indexOf("?") + 1;
        if (start > 0 && start < url.length()) {
            String params = url.substring(start);
            String[] paramArray = params.split("&");
            for (String param : paramArray) {
                String[] kv = param.split("=");
                if (kv.length >= 2) {
                    result.put(kv[0], kv[1]);
                }
            }
        }
        return result;
    }

    /**
     * Takes the text after the first '?', or the whole URL when there is no '?', since indexOf
     * returns -1 and adding 1 gives 0. It splits that text on '=' and parses the second part only
     * when the first part is "uid". So "profile?uid=42" gives 42, while "profile?uid=42&x=1"
     * splits into "uid", "42&x" and "1", the parse fails, and the result is 0.
     */
    private static long parseUid(@NonNull final String url) {
        String uidParam = url.substring(url.indexOf("?") + 1);
        if (TextUtils.isEmpty(uidParam)) return 0;
        String[] keyValue = uidParam.split("=");

        // A parameter string shorter than two characters returns 0.
        if (uidParam.length() < 2) {
            return 0;
        }
        if ("uid".equals(keyValue[0])) {
            try {
                return Long.parseLong(keyValue[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return 0;
    }
}
