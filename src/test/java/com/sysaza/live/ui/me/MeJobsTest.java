package com.sysaza.live.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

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
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.signin.DailySignInActivity;
import com.sysaza.live.ui.vip.contract.VipView;
import com.sysaza.live.ui.vip.presenter.VipPresenterImpl;
import com.sysaza.live.ui.wallets.contract.WalletView;
import com.sysaza.live.ui.wallets.presenter.WalletPresenterImpl;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.response.WalletsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.backend.Store;

/**
 * Jobs 36, 42, 44, 88, 90, 91 against the
 * backend stand-in, with a user signed up through the app's own register call.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private StandIns servers;
    private Store.User me;

    @Before
    public void signUp() throws Exception {
        servers = StandIns.startForTest();
        AppSettings.getInstance().setUrlApi(servers.backend.baseUrl());
        BaseResponse<RegisterBean> reg = ApiServiceFactory.getServerService()
                .requestRegister("dev-" + UUID.randomUUID(), 3, "", "", null, null, "Mia", "24", "2", "", "",
                        UUID.randomUUID().toString(), System.currentTimeMillis())
                .blockingFirst();
        AppSettings.getInstance().setToken(reg.getData().getToken());
        AppSettings.getInstance().setUserInfo(reg.getData().getUser());
        me = servers.backend.store().user(reg.getData().getUser().getUserId());
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Job 36: an empty about text can't be sent; a text is saved on the backend. */
    @Test
    public void aboutMeIsRefusedEmptyAndSavedOtherwise() throws Exception {
        Activity editor = Robolectric.buildActivity(MeEditextActivity.class,
                new Intent().putExtra("startType", 0)).setup().get();
        MeEditextBinding bound = DataBindingUtil.getBinding(
                ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
        bound.b.setText("");
        assertFalse(bound.e.isEnabled());

        bound.b.setText("Loves hiking");
        bound.e.performClick();
        await("about saved", () -> "Loves hiking".equals(me.description));
        await("editor closed", editor::isFinishing);
    }

    /** Job 42: check-in marks the day on the backend. */
    @Test
    public void checkInCountsTheDay() throws Exception {
        Activity signIn = Robolectric.buildActivity(DailySignInActivity.class).setup().get();
        await("check-in config", () -> signIn.findViewById(R.id.tv_check_in) != null);
        signIn.findViewById(R.id.tv_check_in).performClick();
        await("checked in", () -> me.checkinDays == 1);
    }

    /** Job 88: VIP bought with gems; without enough gems it is refused and nothing changes. */
    @Test
    public void vipForGemsNeedsTheBalance() throws Exception {
        BaseResponse<String>[] result = new BaseResponse[1];
        VipPresenterImpl presenter = new VipPresenterImpl();
        presenter.attachView(new VipView() {
            public Context getContext3() { return RuntimeEnvironment.getApplication(); }
            public void updateEmptyState() { }
            public void hideLoading() { }
            public void showLoadError() { }
            public void showLoading() { }
            public void onExchangeVipResult(BaseResponse<String> response) { result[0] = response; }
            public void onCreateOrderResult(BaseResponse<PayPalResponse> response) { }
            public void onPaymentConfigResult(BaseResponse<PaymentConfigResponse> response) { }
        }, null);

        presenter.exchangeVip(11);
        await("refused", () -> result[0] != null);
        assertTrue(result[0].getStatus() != 200);
        assertEquals(0, me.membership);

        servers.backend.store().addDiamonds(me.id, 600);
        result[0] = null;
        presenter.exchangeVip(11);
        await("bought", () -> result[0] != null);
        assertEquals(200, result[0].getStatus());
        assertEquals(1, me.membership);
        assertEquals(100, me.diamond);
    }

    /** Job 90: the wallet exchanges gems for coins. */
    @Test
    public void walletExchangesGemsForCoins() throws Exception {
        servers.backend.store().addDiamonds(me.id, 100);
        BaseResponse<String>[] result = new BaseResponse[1];
        WalletPresenterImpl presenter = new WalletPresenterImpl();
        presenter.attachView(new WalletView() {
            public Context getContext3() { return RuntimeEnvironment.getApplication(); }
            public void onDiamondDataLoaded(BaseResponse<WalletsResponse> payload) { }
            public void onExchangeResult(BaseResponse<String> payload) { result[0] = payload; }
        }, null);
        presenter.exchange2(21);
        await("exchanged", () -> result[0] != null);
        assertEquals(0, me.diamond);
        assertEquals(100, me.silverCoin);
        assertNotNull(result[0].getData());
    }

    /** Job 44: an anchor's chat price is read from the backend and a price picked on the wheel is saved. */
    @Test
    public void anchorPicksAChatPrice() throws Exception {
        Activity pricing = Robolectric.buildActivity(LivePricingActivity.class).setup().get();
        DetailHeaderBase bound = DataBindingUtil.getBinding(
                ((ViewGroup) pricing.findViewById(android.R.id.content)).getChildAt(0));
        await("price list", () -> bound.f.getText().length() > 0);
        assertEquals("60", bound.g.getText().toString());
        bound.c.performClick();
        NumberPicker wheel = find((ViewGroup) bound.b, NumberPicker.class);
        wheel.setValue(2);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        pricing.findViewById(R.id.guard_btn_submit).performClick();
        await("saved", () -> me.chatPrice == 200);
        await("shown", () -> "200".contentEquals(bound.g.getText()));
    }

    /** Job 38: a non-member's boost goes to the subscription; a member's boost is switched on. */
    @Test
    public void boostNeedsVipThenSwitchesOn() throws Exception {
        Activity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        boost.findViewById(R.id.tv_boost).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(boost).getNextStartedActivity().getComponent().getClassName());

        servers.backend.store().setVip(me.id, true);
        AppSettings.getInstance().setUserInfo(ApiServiceFactory.getServerService()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
        boost.findViewById(R.id.tv_boost).performClick();
        await("boosted", () -> me.supportBoost == 1 && boost.isFinishing());
    }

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

    /** Job 91: the free-gems screen asks for the reward video, which loads nothing here: no gems. */
    @Test
    public void freeGemsRunUpToTheAd() throws Exception {
        Activity free = Robolectric.buildActivity(ADGetCoinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        free.findViewById(R.id.btnAds).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(free.isFinishing());
        assertEquals(0, me.diamond);
    }
}
