/*
 * Robolectric tests of the Me tab and of the screens and presenters its entries reach, run against
 * a local backend started by StandIns. signUp starts the servers, points AppSettings at them and
 * registers a user through the app's own API. It keeps the token and profile in AppSettings and
 * the backend's Store.User in me. Tests can therefore shape server answers by writing that record
 * and check effects by reading its balances. Helpers poll the main looper with a deadline, lay out
 * lists to reach a row, find fragments and nested views by type, and tap an entry then build the
 * activity it started. closeHome destroys any shell kept in home and disconnects the IM client.
 */
package com.sysaza.live.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.IMClient;
import com.sysaza.live.cache.GemsPrefHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.sysaza.live.ads.AdRevenueReporter;
import com.teltevel.stats.tracking.EventDatabase;
import com.sysaza.live.databinding.ActivityCoinDateBinding;
import com.sysaza.live.databinding.DialogTwoButtonBinding;
import com.sysaza.live.ui.me.activity.CoinDateActivity;
import com.sysaza.live.ui.order.OrderRecordsActivity;
import com.sysaza.live.ui.wallets.WalletsActivity;
import com.sysaza.live.ui.wallets.WalletsExchangeFragment;
import com.sysaza.live.ui.dialog.TwoButtonDialog;
import com.sysaza.live.ui.dialog.PurchaseExitDialog;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.ui.adsgetcoin.NineLuckyPanelActivity;
import com.sysaza.live.ui.adsgetcoin.RewardDialogFragment;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdProvider;
import com.sysaza.live.ui.me.record.RecordActivity;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.pay.fragment.GemPayFragment;
import com.sysaza.live.databinding.LiveRoomFragmentBinding;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.home.fragment.HomeFragment;
import com.sysaza.live.ui.register.activity.RegisterEmailActivity;
import com.sysaza.live.ui.register.activity.RegisterPhotosActivity;
import com.sysaza.live.ui.shortvideo.activity.ShortVideoActivity;
import com.sysaza.live.zego.ui.FUBeautyActivity;
import com.sysaza.live.ui.limited.LimitedGemsActivity;
import com.sysaza.live.ui.limited.PaymentMethodDialog;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.overlay.ConfigRepository;
import com.sysaza.live.ui.signin.fragment.DailyTaskFragment;
import com.sysaza.live.widget.LimitedTimeView;

import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DetailHeaderBase;
import com.sysaza.live.databinding.MeEditextBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.adsgetcoin.ADGetCoinActivity;
import com.sysaza.live.ui.boost.BoostActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.me.activity.LivePricingActivity;
import com.sysaza.live.ui.me.activity.MeEditextActivity;
import com.sysaza.live.ui.me.activity.MeEditorActivity;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.signin.DailySignInActivity;
import com.sysaza.live.ui.vip.contract.VipView;
import com.sysaza.live.ui.vip.presenter.VipPresenterImpl;
import com.sysaza.live.ui.wallets.contract.WalletView;
import com.sysaza.live.ui.wallets.presenter.WalletPresenterImpl;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.response.WalletsData;
import com.sysaza.live.response.WalletsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.backend.Store;

/**
 * The Me tab and the screens its entries open, against the
 * backend stand-in, with a user signed up through the app's own register call.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private StandIns servers;
    /**
     * This is the backend's own record of the account. Tests write fields such as type, chatPrice
     * or flags to change what the server answers, and read diamond, silverCoin and similar fields
     * to see what the app's calls did.
     */
    private Store.User me;
    /**
     * It is set only by tests that keep their shell here, so closeHome can tear it down. Tests
     * that build Home into a local variable clean up themselves.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void signUp() throws Exception {
        servers = StandIns.startForTest();
        // The API base URL is set before any call, so the registration below and every later
        // request go to the local backend.
        AppSettings.getInstance().setUrlApi(servers.backend.baseUrl());
        // blockingFirst waits for the registration answer, so the token and user exist before any
        // screen is built.
        BaseResponse<RegisterBean> reg = ApiServiceFactory.getServerService()
                .requestRegister("dev-" + UUID.randomUUID(), 3, "", "", null, null, "Mia", "24", "2", "", "",
                        UUID.randomUUID().toString(), System.currentTimeMillis())
                .blockingFirst();
        // The token makes the app's later requests signed in. The stored profile is what screens
        // read before they fetch their own.
        AppSettings.getInstance().setToken(reg.getData().getToken());
        AppSettings.getInstance().setUserInfo(reg.getData().getUser());
        // The backend record is looked up by the id from the registration answer, so me and the
        // app's session are the same account.
        me = servers.backend.store().user(reg.getData().getUser().getUserId());
    }

    @After
    public void closeHome() {
        // Only a shell kept in home is torn down here. Building the shell connects the shared IM
        // client, which is disconnected so its connection does not carry into the next test.
        if (home != null) {
            home.pause().stop().destroy();
            IMClient.getInstance().disconnect();
        }
    }

    /** The signed-in shell's Me tab, as the user opens it, once it shows the user. */
    private LiveRoomFragmentBinding meTab() throws InterruptedException {
        // The shell is kept in the home field so closeHome destroys it after the test.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        LiveRoomFragmentBinding bound = DiscoverySession.meTab(home.get());
        // The tab counts as ready only once bound.G shows the name given at registration, which
        // means the profile has loaded.
        await("user shown", () -> "Mia".contentEquals(bound.G.getText()));
        return bound;
    }

    /** Taps the entry and opens the screen it starts. */
    private static <A extends Activity> A tap(View entry, Class<A> screen) throws InterruptedException {
        entry.performClick();
        // awaitStarted yields the intent the tap queued, and setup runs the new activity through
        // create, start and resume.
        return Robolectric.buildActivity(screen, DiscoverySession.awaitStarted(screen)).setup().get();
    }

    /**
     * Polling checks the condition about every 70 ms and gives up after 10 s with an
     * AssertionError naming what was awaited.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idleFor moves the main looper's clock 50 ms, so posted and delayed tasks run. The
            // sleep gives background threads, such as network calls, real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The list's row at the position, the list laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The wait needs more items than the position. For example, row(cells, 8) waits for at
        // least 9 items.
        await("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is laid out on a 1080 by 1920 area so its layout manager creates row views. A
        // row outside that height would still come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The search covers only the activity's top-level support fragments, returns the first of the
     * type or null, and needs a FragmentActivity host or the cast fails.
     */
    private static <F> F fragment(Activity host, Class<F> type) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The Me tab of the signed-in shell shows the user as the backend has it, and its entries open their
     * screens (the other entries are tapped by their own tests); an ordinary user has no call price.
     */
    @Test
    public void meTabShowsTheUserAndOpensItsEntries() throws Exception {
        LiveRoomFragmentBinding bound = meTab();
        // The registered account has no membership, so the VIP line must show the non-VIP text.
        assertEquals(home.get().getString(R.string.me_non_vip), bound.J.getText().toString());
        assertEquals("the call price is an anchor's", View.GONE, bound.y.getVisibility());
        // Each pair is an entry view and the screen its tap must start. The loop taps them in
        // order and waits for each start before the next tap.
        Object[][] entries = {{bound.f, MeEditorActivity.class}, {bound.h, RegisterPhotosActivity.class},
                {bound.i, DetailsActivity.class}, {bound.o, RegisterEmailActivity.class},
                {bound.p, ShortVideoActivity.class}, {bound.r, SubscriptionActivity.class}};
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            DiscoverySession.awaitStarted((Class<?>) entry[1]);
        }
        // customer service: a Messenger chat
        bound.s.performClick();
        // Customer service leaves the app through an ACTION_VIEW intent rather than one of the
        // app's activities.
        assertEquals(Intent.ACTION_VIEW, DiscoverySession.nextStarted().getAction());
        // beauty: once its resources are there (the first tap fetches them)
        bound.l.performClick();
        // Running the main looper lets the first tap's resource fetch finish, so the second tap
        // finds the resources and starts the beauty screen.
        shadowOf(Looper.getMainLooper()).idle();
        bound.l.performClick();
        DiscoverySession.awaitStarted(FUBeautyActivity.class);
    }

    /** The reward of a done task (today's check-in) is claimed from the task list. */
    @Test
    public void doneTaskRewardIsClaimed() throws Exception {
        // Today's check-in is marked done on the backend before the screen loads, so the first
        // task row has a reward ready to claim.
        ApiServiceFactory.getServerService().requestCheckInFinish(UUID.randomUUID().toString(),
                System.currentTimeMillis()).blockingFirst();
        Activity signIn = Robolectric.buildActivity(DailySignInActivity.class,
                DailySignInActivity.createIntentWithDailyTask(RuntimeEnvironment.getApplication(), true)).setup().get();
        RecyclerView list = fragment(signIn, DailyTaskFragment.class).getView().findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.tv_award).performClick();
        // The new account starts with no coins, so a balance of 10 is exactly the claimed reward.
        await("claimed", () -> me.silverCoin == 10);
    }

    /** Offline, a reward tap takes its loading spinner off again and claims nothing. */
    @Test
    public void offlineRewardTapEndsItsLoading() throws Exception {
        ApiServiceFactory.getServerService().requestCheckInFinish(UUID.randomUUID().toString(),
                System.currentTimeMillis()).blockingFirst();
        Activity signIn = Robolectric.buildActivity(DailySignInActivity.class,
                DailySignInActivity.createIntentWithDailyTask(RuntimeEnvironment.getApplication(), true)).setup().get();
        DailyTaskFragment tasks = fragment(signIn, DailyTaskFragment.class);
        View award = row(tasks.getView().findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_award);
        // Setting the mobile network info to null makes the app see no connection before the tap.
        shadowOf((ConnectivityManager) signIn.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        award.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty child fragment list means any loading dialog the tap added has been taken off
        // again.
        assertTrue(tasks.getChildFragmentManager().getFragments().isEmpty());
        // The balance stays 0, so nothing was claimed offline.
        assertEquals(0, me.silverCoin);
    }

    /** The server config as the app loads it at start. */
    private static void loadConfig() throws InterruptedException {
        // A one-element array lets the callback set a flag that the wait reads. onError does
        // nothing, so a failed fetch ends as the 10 s timeout.
        boolean[] loaded = new boolean[1];
        ConfigRepository.getInstance().fetchConfig(new ConfigRepository.ConfigCallback() {
            public void onConfigLoaded(ConfigInfoResponse config) { loaded[0] = true; }
            public void onError() { }
        });
        await("config", () -> loaded[0]);
    }

    /**
     * With the offer open to the user, the shell starts its countdown, the offer bar opens the offer, and the
     * countdown pauses in the background; the offer follows the payment method chosen.
     */
    @Test
    public void limitedOfferCountsDownFromTheShell() throws Exception {
        // The offer needs both the config switch and the user's flag. The limited time is 60000
        // ms, which is 60 s, so the countdown has a known start.
        servers.backend.store().config.put("limitedGemsSwitch", 1);
        me.limitedGemsFlag = 1;
        GemsPrefHelper.getInstance().setLimitedTime(60000);
        org.robolectric.android.controller.ActivityController<LimitedGemsActivity> offerScreen = null;
        try {
            // The config and a fresh profile are loaded before the shell is built, because the
            // shell decides at start whether to count down.
            loadConfig();
            AppSettings.getInstance().setUserInfo(ApiServiceFactory.getServerService()
                    .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());

            // This shell is a local variable, not the home field, so closeHome does not handle it
            // and the finally block disconnects IM itself.
            org.robolectric.android.controller.ActivityController<HomeActivity> shell =
                    Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = shell.get();
            // Counting has begun once the stored in-statistics time drops below the 60000 ms it
            // was given.
            await("counting down", () -> GemsPrefHelper.getInstance().getInStatisticsTime() < 60000);
            // A new LimitedTimeView with the shell as its context is tapped, so the offer is
            // started from the shell and its next started activity can be read.
            new LimitedTimeView(home).performClick();
            Intent offer = shadowOf(home).getNextStartedActivity();
            assertEquals(LimitedGemsActivity.class.getName(), offer.getComponent().getClassName());
            // the countdown pauses while the app is in the background and goes on in front
            shell.pause().stop();
            assertFalse(LimitedGemsHelper.getInstance().isRunning());
            shell.start().resume();
            assertTrue(LimitedGemsHelper.getInstance().isRunning());
            // the offer shows the first payment method; choosing PayPal asks the offer for PayPal again
            offerScreen = Robolectric.buildActivity(LimitedGemsActivity.class, offer).setup();
            TextView method = offerScreen.get().findViewById(R.id.tv_payment_name);
            await("Google Play's offer", () -> "Google Play".contentEquals(method.getText()));
            offerScreen.get().findViewById(R.id.layout_payment_method).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Row 1 of the payment method dialog is the second method. The wait below expects the
            // screen to switch to that method's name.
            DiscoverySession.tapRow(fragment(offerScreen.get(), PaymentMethodDialog.class).getView().findViewById(R.id.recycler_view), 1);
            await("PayPal's offer", () -> "PayPal".contentEquals(method.getText()));
        } finally {
            // Cleanup ends the offer screen and the singleton timer, then resets the switch.
            // Reloading the config stops later tests in the same process from seeing the offer
            // switched on.
            if (offerScreen != null) {
                offerScreen.pause().stop().destroy();
            }
            LimitedGemsHelper.getInstance().stopTimer();
            servers.backend.store().config.put("limitedGemsSwitch", 0);
            loadConfig();
            IMClient.getInstance().disconnect();
        }
    }

    /** A recorded voice intro is uploaded and set on the profile. */
    @Test
    public void voiceIntroIsUploadedToTheProfile() throws Exception {
        // Granting the permission up front keeps the recorder from asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity recorder = tap(meTab().j, RecordActivity.class);
        View record = recorder.findViewById(R.id.speak_state_iv);
        // The first tap starts recording and the second tap, after the wait, stops it.
        record.performClick();
        // the microphone's clip, where the recorder writes it
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(),
                "user_record.amr").toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        // 4500 ms gives a clip longer than the 3 s the wait's label names. The wait serves as a
        // pause that keeps the main looper running.
        long end = System.currentTimeMillis() + 4500;
        await("over 3 s", () -> System.currentTimeMillis() > end);
        record.performClick();
        recorder.findViewById(R.id.btn_send).performClick();
        // A non-empty voiceUrl on the backend shows the clip was uploaded and set on the profile.
        await("voice on the profile", () -> !me.voiceUrl.isEmpty());
        await("recorder closed", recorder::isFinishing);
    }

    /**
     * The lucky panel shows the backend's nine cells; without a reward video nothing is drawn; once a video
     * is watched, each of the day's spins ends on its prize and shows it.
     */
    @Test
    public void luckyPanelWaitsForTheVideo() throws Exception {
        Activity panel = tap(meTab().w, NineLuckyPanelActivity.class);
        RecyclerView cells = panel.findViewById(R.id.recycler_view);
        // Waiting for index 8 makes sure all nine cells are bound.
        row(cells, 8);
        // Index 4 is the middle cell of a 3 by 3 grid. Tapping it with no video available must
        // draw nothing.
        row(cells, 4).performClick();
        // Three seconds of looper time cover any spin. Both balances must still be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, me.diamond);
        assertEquals(0, me.silverCoin);

        // the ad SDK (not served here) as one with a video loaded, whose watching it rewards
        java.util.Map<Object, AdManager2.AdCallback> watchers = new java.util.HashMap<>();
        // The dynamic proxy stands in for the ad provider. setAdCallback records the callback, and
        // showAd calls onReward(false) at once when a callback is registered for that key. Methods
        // returning boolean get true and all others get null.
        AdProvider ads = (AdProvider) java.lang.reflect.Proxy.newProxyInstance(AdProvider.class.getClassLoader(),
                new Class[]{AdProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setAdCallback")) {
                        watchers.put(args[0], (AdManager2.AdCallback) args[1]);
                    } else if (method.getName().equals("showAd") && watchers.get(args[0]) != null) {
                        watchers.get(args[0]).onReward(false);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // Reflection swaps AdManager2's static instance for the proxy. The previous value is kept
        // and put back in the finally block, so later tests see the real provider.
        java.lang.reflect.Field instance = AdManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object before = instance.get(null);
        instance.set(null, ads);
        try {
            for (int spin = 1; spin <= 3; spin++) {
                // The balance before each spin lets the prize be read as a difference. For
                // example, a total of 10 that becomes 30 must show as +20.
                int balance = me.diamond + me.silverCoin;
                row(cells, 4).performClick();
                RewardDialogFragment[] shown = new RewardDialogFragment[1];
                await("the reward of spin " + spin, () -> {
                    shown[0] = fragment(panel, RewardDialogFragment.class);
                    return shown[0] != null && shown[0].getView() != null;
                });
                TextView reward = shown[0].getView().findViewById(R.id.tv_reward);
                assertEquals("+" + (me.diamond + me.silverCoin - balance), reward.getText().toString());
                // Confirming and idling removes this dialog, so the next spin's lookup finds its
                // own dialog and not a stale one.
                shown[0].getView().findViewById(R.id.btn_confirm).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            instance.set(null, before);
        }
    }

    /**
     * A PayPal gem opens the backend's pay page for an unpaid order; no gems before it is paid. Leaving
     * with the keep window on asks first.
     */
    @Test
    public void gemsByPayPalWaitForThePayment() throws Exception {
        Activity pay = Robolectric.buildActivity(PayActivity.class,
                PayActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        GemPayFragment[] paypal = new GemPayFragment[1];
        // The fragments are rescanned on each poll until the tab whose from_type is 2 has its
        // view.
        await("PayPal tab", () -> {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) pay).getSupportFragmentManager().getFragments()) {
                if (f instanceof GemPayFragment && f.getArguments().getInt("from_type") == 2 && f.getView() != null) {
                    paypal[0] = (GemPayFragment) f;
                }
            }
            return paypal[0] != null;
        });
        RecyclerView gems = paypal[0].getView().findViewById(R.id.recycler_view);
        row(gems, 0).performClick();
        // peek leaves the intent queued, so the next line can take it and check its class.
        await("pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the order is for the row tapped ($0.99), waiting for payment
        Store.Order order = servers.backend.store().orders(me.id).get(0);
        assertEquals(1, servers.backend.store().orders(me.id).size());
        assertEquals("gems_100", order.productId);
        assertEquals(1, order.status);
        assertEquals(0, me.diamond);
        // with the keep window switched on, leaving asks first, and its Exit leaves
        AppSettings.getInstance().setBuyVipCloseWindowsSwitch(1);
        try {
            // With the switch on, back must show the dialog instead of finishing the screen.
            pay.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(pay.isFinishing());
            fragment(pay, PurchaseExitDialog.class).getDialog().findViewById(R.id.cancel_button).performClick();
            assertTrue(pay.isFinishing());
        } finally {
            AppSettings.getInstance().setBuyVipCloseWindowsSwitch(0);
        }
    }

    /** The anchor's level screen shows the backend's income and one chart page per wallet criterion. */
    @Test
    public void anchorLevelScreenShowsIncomeAndCharts() throws Exception {
        // The type is set in the store before the screen loads, so the backend answers as it does
        // for an anchor.
        me.type = Store.TYPE_ANCHOR;
        Activity level = Robolectric.buildActivity(CoinDateActivity.class).setup().get();
        ActivityCoinDateBinding bound = DataBindingUtil.getBinding(
                ((ViewGroup) level.findViewById(android.R.id.content)).getChildAt(0));
        // The wait checks for two chart pages and for income text of 0, which is a new account's
        // income.
        await("charts", () -> bound.o.getAdapter() != null && bound.o.getAdapter().getCount() == 2);
        await("income", () -> "0".contentEquals(bound.n.getText()));
    }

    /** An unpaid PayPal order is paid again from the orders list through the backend's pay page. */
    @Test
    public void unpaidOrderIsRepaidFromTheList() throws Exception {
        // The order is created through the app's API, so it is unpaid on the backend before the
        // list loads.
        ApiServiceFactory.getServerService().pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(),
                "gems_100", 1, "test", 0).blockingFirst();
        int order = servers.backend.store().orders(me.id).get(0).id;
        Activity orders = tap(meTab().F, OrderRecordsActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        View pay = row(list, 0).findViewById(R.id.tv_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        await("pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The pay page's extras must name this order, for example pay/1 for order id 1. Printing
        // the extras as the assert message shows what was sent when it fails.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("pay/" + order));
    }

    /** With the non-member window switched on, the shell's first tab opens the subscription at 10000. */
    @Test
    public void nonMemberGetsTheVipWindow() throws Exception {
        AppSettings.getInstance().setBuyVipNonMembersWindowsSwitch(1);
        // the Hot tab now offers the window at every start of Home, also in the tests before this one
        com.sysaza.live.cache.PopupSettings.getInstance().setLastShownTime(0L);
        try {
            Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // back to the first tab (Hot), which offers the window when it shows
            ViewGroup tabs = home.findViewById(R.id.home_tabs);
            // Switching away from the first tab and back makes the Hot tab show again, which is
            // when it offers the window.
            tabs.getChildAt(1).performClick();
            tabs.getChildAt(0).performClick();
            Intent vip = null;
            // The loop drains every started intent and keeps the last one for
            // SubscriptionActivity, so other screens the shell started don't hide it.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                vip = SubscriptionActivity.class.getName().equals(i.getComponent().getClassName()) ? i : vip;
            }
            assertNotNull(vip);
            assertEquals(10000, vip.getIntExtra("POSITION", 0));
        } finally {
            // The switch is reset and the IM connection the local shell opened is closed, since
            // this shell isn't kept in home.
            AppSettings.getInstance().setBuyVipNonMembersWindowsSwitch(0);
            IMClient.getInstance().disconnect();
        }
    }

    /** With proxy recharge on, leaving the wallet offers the recharge page. */
    @Test
    public void leavingTheWalletOffersProxyRecharge() throws Exception {
        String page = servers.backend.baseUrl() + "recharge";
        servers.backend.store().config.put("proxyRechargeUrl", page);
        AppSettings.getInstance().setPayProxyWitch(1);
        // The config URL, the app switch and the user's organic field are set before the config
        // and profile are reloaded, so the wallet sees them all on its first load.
        me.organic = "0";
        try {
            loadConfig();
            AppSettings.getInstance().setUserInfo(ApiServiceFactory.getServerService()
                    .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
            androidx.fragment.app.FragmentActivity wallet = Robolectric.buildActivity(WalletsActivity.class,
                    WalletsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            // Leaving the wallet must show the offer dialog and keep the screen open.
            wallet.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            TwoButtonDialog offer = fragment(wallet, TwoButtonDialog.class);
            assertFalse(wallet.isFinishing());
            DialogTwoButtonBinding bound = DataBindingUtil.getBinding(offer.getView());
            // The right button must start the web page with the configured recharge URL in its
            // extras.
            bound.rightButton.performClick();
            Intent web = shadowOf(wallet).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getExtras().toString().contains(page));
        } finally {
            // The switch and URL are reset and the config reloaded, so later tests get no offer.
            AppSettings.getInstance().setPayProxyWitch(0);
            servers.backend.store().config.put("proxyRechargeUrl", "");
            loadConfig();
        }
    }

    /** An ad's revenue reaches the stats events as "max_ilrd". */
    @Test
    public void adRevenueIsKeptAsAStatsEvent() throws Exception {
        long before = EventDatabase.getInstance().getEventCount();
        // The proxied ad reports revenue 0.002 in the rewarded format, "max" for every string
        // getter and null for everything else.
        MaxAd ad = (MaxAd) java.lang.reflect.Proxy.newProxyInstance(MaxAd.class.getClassLoader(), new Class[]{MaxAd.class},
                (proxy, method, args) -> method.getName().equals("getRevenue") ? 0.002
                        : method.getName().equals("getFormat") ? MaxAdFormat.REWARDED
                        : method.getReturnType() == String.class ? "max" : null);
        AdRevenueReporter.getInstance().reportRevenue(ad);
        // The report must add exactly one event to the stats database.
        assertEquals(before + 1, EventDatabase.getInstance().getEventCount());
    }

    /** The profile editor opens the about text; an empty one can't be sent; a text is saved on the backend. */
    @Test
    public void aboutMeIsRefusedEmptyAndSavedOtherwise() throws Exception {
        // The config is loaded before the editor opens, since the editor screen reads it.
        loadConfig();
        Activity profile = Robolectric.buildActivity(MeEditorActivity.class).setup().get();
        profile.findViewById(R.id.me_item_userName).performClick();
        Activity editor = Robolectric.buildActivity(MeEditextActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        MeEditextBinding bound = DataBindingUtil.getBinding(
                ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
        // With empty text the submit button must be disabled, so nothing can be sent.
        bound.b.setText("");
        assertFalse(bound.meEditextSubmit.isEnabled());

        bound.b.setText("Loves hiking");
        bound.meEditextSubmit.performClick();
        // The saved text must reach the backend's description, and then the editor closes.
        await("about saved", () -> "Loves hiking".equals(me.description));
        await("editor closed", editor::isFinishing);
    }

    /** Check-in marks the day on the backend. */
    @Test
    public void checkInCountsTheDay() throws Exception {
        Activity signIn = Robolectric.buildActivity(DailySignInActivity.class).setup().get();
        // The button exists only after the check-in config loads, so the wait precedes the tap.
        await("check-in config", () -> signIn.findViewById(R.id.tv_check_in) != null);
        signIn.findViewById(R.id.tv_check_in).performClick();
        await("checked in", () -> me.checkinDays == 1);
        // the checked-in button's white text reads on its background
        TextView button = signIn.findViewById(R.id.tv_check_in);
        // The contrast ratio between the text color and the background's top-left pixel must be at
        // least 4.5, the WCAG level for normal text. The background must be a bitmap for the pixel
        // to be read.
        await("button reads", () -> button.getBackground() instanceof BitmapDrawable && ColorUtils.calculateContrast(button.getCurrentTextColor(),
                ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0)) >= 4.5);
    }

    /** The Me tab's VIP entry opens the subscription, a plan showing its saving; VIP bought with gems; without enough gems it is refused and nothing changes. */
    @Test
    public void vipForGemsNeedsTheBalance() throws Exception {
        Activity plans = tap(meTab().A, SubscriptionActivity.class);
        RecyclerView list = null;
        // The loop keeps the last SubscriptionFragment whose getFromType is 2. If there is none,
        // list stays null and row fails.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) plans).getSupportFragmentManager().getFragments()) {
            // the PayPal tab's plans show the server's saving as it is
            list = f instanceof com.sysaza.live.ui.subscription.fragment.SubscriptionFragment
                    && ((com.sysaza.live.ui.subscription.fragment.SubscriptionFragment) f).getFromType() == 2
                    ? f.getView().findViewById(R.id.recycler_view) : list;
        }
        TextView save = row(list, 1).findViewById(R.id.save_text);
        // The saving text must be visible and read exactly as the server sends it.
        await("the month plan's saving", () -> save.isShown() && "Save 29%".contentEquals(save.getText()));
        BaseResponse<String>[] result = new BaseResponse[1];
        // The presenter is attached to a view that records only the exchange answer, so the test
        // can await that result.
        VipPresenterImpl presenter = new VipPresenterImpl();
        presenter.attachView(new VipView() {
            public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
            public void updateEmptyState() { }
            public void hideLoading() { }
            public void showLoadError() { }
            public void showLoading() { }
            public void onExchangeVipResult(BaseResponse<String> response) { result[0] = response; }
            public void onCreateOrderResult(BaseResponse<PayPalResponse> response) { }
            public void onPaymentConfigResult(BaseResponse<PaymentConfigResponse> response) { }
        }, null);

        // With 0 gems the exchange must be refused, with a status other than 200, and membership
        // must stay 0.
        presenter.exchangeVip(11);
        await("refused", () -> result[0] != null);
        assertTrue(result[0].getStatus() != 200);
        assertEquals(0, me.membership);

        servers.backend.store().addDiamonds(me.id, 600);
        // The result is cleared so the wait below ends only on the second answer.
        result[0] = null;
        presenter.exchangeVip(11);
        await("bought", () -> result[0] != null);
        assertEquals(200, result[0].getStatus());
        assertEquals(1, me.membership);
        // 600 gems were added and 100 remain, so the same exchange cost 500.
        assertEquals(100, me.diamond);
    }

    /** With every tab's plans at hand, subscribing on the PayPal tab orders the plan through PayPal. */
    @Test
    public void subscribePaysThroughTheTabOnScreen() throws Exception {
        // a first visit keeps the channels and each tab's plans, so the next one has them all at once
        Activity first = Robolectric.buildActivity(SubscriptionActivity.class,
                SubscriptionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The first visit waits until channels 1 and 2 both have product ids, so the second visit
        // can have them at once.
        await("both tabs' plans", () -> hasPlans(first, 1) && hasPlans(first, 2));
        first.finish();
        Activity plans = Robolectric.buildActivity(SubscriptionActivity.class,
                SubscriptionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        androidx.viewpager.widget.ViewPager pager = plans.findViewById(R.id.pager);
        await("both tabs' plans again", () -> hasPlans(plans, 1) && hasPlans(plans, 2));
        pager.setCurrentItem(1);
        plans.findViewById(R.id.header).performClick();
        await("an order", () -> !servers.backend.store().orders(me.id).isEmpty());
        // The order's payMethod must be 2, the channel hasPlans checked for the tab on screen.
        assertEquals(2, servers.backend.store().orders(me.id).get(0).payMethod);
    }

    /**
     * The check passes when any top-level SubscriptionFragment of the channel has at least one
     * product id.
     */
    private static boolean hasPlans(Activity plans, int channel) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) plans).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sysaza.live.ui.subscription.fragment.SubscriptionFragment
                    && ((com.sysaza.live.ui.subscription.fragment.SubscriptionFragment) f).getFromType() == channel
                    && !((com.sysaza.live.ui.subscription.fragment.SubscriptionFragment) f).getProductIds().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The wallet exchanges gems for coins; its exchange page's switch shows and reaches the other list. */
    @Test
    public void walletExchangesGemsForCoins() throws Exception {
        Activity wallet = Robolectric.buildActivity(WalletsActivity.class,
                WalletsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View page = fragment(wallet, WalletsExchangeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waiting for the first row ensures the exchange list is bound and the page is laid out
        // before its header is measured.
        row(list, 0);
        assertTrue(page.findViewById(R.id.top_layout).getHeight() > 0);
        page.findViewById(R.id.top_layout).performClick();
        // After the switch, the list's first item must have redeem type 2, which shows the other
        // list is in place.
        assertEquals(2, ((WalletsData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getReedemType());
        servers.backend.store().addDiamonds(me.id, 100);
        BaseResponse<String>[] result = new BaseResponse[1];
        WalletPresenterImpl presenter = new WalletPresenterImpl();
        presenter.attachView(new WalletView() {
            public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
            public void onDiamondDataLoaded(BaseResponse<WalletsResponse> payload) { }
            public void onExchangeResult(BaseResponse<String> payload) { result[0] = payload; }
        }, null);
        // 100 gems exchanged with id 21 must leave 0 gems and 100 coins.
        presenter.exchange(21);
        await("exchanged", () -> result[0] != null);
        assertEquals(0, me.diamond);
        assertEquals(100, me.silverCoin);
        assertNotNull(result[0].getData());
    }

    /** A VIP anchor's Me tab opens the chat price, read from the backend; a price picked on the wheel is saved. */
    @Test
    public void anchorPicksAChatPrice() throws Exception {
        me.type = Store.TYPE_ANCHOR;
        servers.backend.store().setVip(me.id, true);
        Activity pricing = tap(meTab().y, LivePricingActivity.class);
        DetailHeaderBase bound = DataBindingUtil.getBinding(
                ((ViewGroup) pricing.findViewById(android.R.id.content)).getChildAt(0));
        await("price list", () -> bound.f.getText().length() > 0);
        // 60 is the price the account has before any change.
        assertEquals("60", bound.g.getText().toString());
        bound.c.performClick();
        NumberPicker wheel = find((ViewGroup) bound.b, NumberPicker.class);
        // setValue does not fire the change listener, so the listener is called by hand with the
        // move from 0 to 2, as a user's scroll would.
        wheel.setValue(2);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        pricing.findViewById(R.id.guard_btn_submit).performClick();
        // Picking value 2 must save a price of 200 on the backend and show it on the screen.
        await("saved", () -> me.chatPrice == 200);
        await("shown", () -> "200".contentEquals(bound.g.getText()));
    }

    /** The wheel opens on the anchor's price, and submitting it unmoved saves that price, not the first one. */
    @Test
    public void anchorSubmitsTheWheelUnmoved() throws Exception {
        me.type = Store.TYPE_ANCHOR;
        me.chatPrice = 200;
        servers.backend.store().setVip(me.id, true);
        Activity pricing = tap(meTab().y, LivePricingActivity.class);
        DetailHeaderBase bound = DataBindingUtil.getBinding(
                ((ViewGroup) pricing.findViewById(android.R.id.content)).getChildAt(0));
        await("price list", () -> bound.f.getText().length() > 0);
        assertEquals("200", bound.g.getText().toString());
        // The stored price is cleared after the screen has shown 200. A later non-zero value then
        // comes only from the submit, and it must equal the wheel's starting 200.
        me.chatPrice = 0;
        bound.c.performClick();
        pricing.findViewById(R.id.guard_btn_submit).performClick();
        await("saved", () -> me.chatPrice != 0);
        assertEquals(200, me.chatPrice);
    }

    /** Home's boost opens the intro, paged by its arrows; a non-member's boost goes to the subscription; a member's boost is switched on. */
    @Test
    public void boostNeedsVipThenSwitchesOn() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        View hot = DiscoverySession.awaitFragmentView(home.get(), HomeFragment.class);
        Activity boost = tap(hot.findViewById(R.id.boost_button), BoostActivity.class);
        boost.findViewById(R.id.iv_next).performClick();
        // The next arrow moves the intro from page 0 to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) boost.findViewById(R.id.view_pager)).getCurrentItem());
        boost.findViewById(R.id.tv_boost).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(boost).getNextStartedActivity().getComponent().getClassName());

        // VIP is set on the backend and the cached profile is refreshed, so the same boost button
        // now sees a member.
        servers.backend.store().setVip(me.id, true);
        AppSettings.getInstance().setUserInfo(ApiServiceFactory.getServerService()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
        boost.findViewById(R.id.tv_boost).performClick();
        // The boost is on when the backend's supportBoost is 1 and the screen is closing.
        await("boosted", () -> me.supportBoost == 1 && boost.isFinishing());
    }

    /**
     * The search is depth-first in child order, returns the first match or null, and never tests
     * the group itself.
     */
    private static <V> V find(ViewGroup group, Class<V> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                V inner = find((ViewGroup) child, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * The free-gems screen's history names each gain (a sign-in reward, an exchange's coins) and lists
     * no spend (the exchange's gems); it asks for the reward video, which loads nothing here: no gems.
     */
    @Test
    public void freeGemsRunUpToTheAd() throws Exception {
        // The account gets 100 gems, then a finished and rewarded check-in adds 10 coins, then
        // exchange 21 turns the 100 gems into 100 coins.
        servers.backend.store().addDiamonds(me.id, 100);
        ApiServiceFactory.getServerService().requestCheckInFinish(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        ApiServiceFactory.getServerService().requestCheckInReward(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        ApiServiceFactory.getServerService().exchange(UUID.randomUUID().toString(), System.currentTimeMillis(), 21).blockingFirst();
        Activity free = tap(meTab().v, ADGetCoinActivity.class);
        // Three seconds of looper time let the screen load its history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView bills = free.findViewById(R.id.g);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) bills.getAdapter();
        await("the history", () -> !((BaseQuickAdapter<?, ?>) rows).getData().isEmpty());
        StringBuilder history = new StringBuilder();
        // Each item is bound into a fresh ViewHolder instead of laid-out rows, so every entry is
        // read whatever the list's height.
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) rows).getData().size(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(bills, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            history.append(((TextView) row.itemView.findViewById(R.id.type_text)).getText()).append(' ')
                    .append(((TextView) row.itemView.findViewById(R.id.diamond_text)).getText()).append(';');
        }
        // Only the two gains appear. The exchange's gem spend isn't listed.
        assertEquals("Exchange + 100;Reward + 10;", history.toString());
        free.findViewById(R.id.btnAds).performClick();
        // The ad request loads nothing, so after 5 s of looper time the screen stays open and no
        // gems are added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(free.isFinishing());
        assertEquals(0, me.diamond);
    }
}
