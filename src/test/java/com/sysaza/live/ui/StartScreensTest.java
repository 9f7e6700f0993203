package com.sysaza.live.ui;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.util.FileUtils;
import com.facebook.internal.FacebookInitProvider;
import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityLocationBinding;
import com.sysaza.live.databinding.ActivityWebViewBinding;
import com.sysaza.live.databinding.ItemTextBase;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.dialog.ThreeButtonDialog;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.location.LocationActivity;
import com.sysaza.live.ui.login.activity.LoginActivity;
import com.sysaza.live.ui.me.activity.SettingActivity;
import com.sysaza.live.ui.shortvideo.activity.TestActivity;
import com.sysaza.live.ui.signin.DailySignInActivity;
import com.sysaza.live.widget.WebViewManager;
import com.sysaza.live.widget.blur.RealtimeBlurView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import standin.backend.Store;

/**
 * The screens between the start and Home (the splash ad, the splash banner,
 * the location request), the in-app web page a banner opens, leaving the account and uploading the logs
 * from the settings, and the debug screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private final DiscoverySession session = new DiscoverySession();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // the splash banner outlives the test in the shared backend and in the app's settings
        session.store.removeBanners(Store.SPLASH);
        AppSettings.getInstance().setSplashBannerInfo(null);
        session.close();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Splash (a stored token) opens Home, whose first start opens the next screen. */
    private Intent afterSplashAndHome(Class<?> next) throws Exception {
        open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        open(HomeActivity.class, awaitStarted(HomeActivity.class));
        return awaitStarted(next);
    }

    private static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** With no splash banner, the first Home shows the splash ad, whose countdown then opens Home. */
    @Test
    public void splashAdCountsDownToHome() throws Exception {
        session.store.removeBanners(Store.SPLASH);
        AppSettings.getInstance().setSplashBannerInfo(null);
        Activity ad = open(SplashAdActivity.class, afterSplashAndHome(SplashAdActivity.class));
        assertEquals("5s", ((TextView) ad.findViewById(R.id.time)).getText().toString());
        // five ticks of 1.2 s
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    /**
     * The backend's splash banner is shown after the first Home; tapping it opens its
     * link in the in-app web page, which loads the page and hands the app's own links to their screens.
     */
    @Test
    public void splashBannerOpensItsPageInTheApp() throws Exception {
        String page = session.servers.backend.baseUrl() + "promo.html";
        session.store.addBanner(Store.SPLASH, "Promo", "http://127.0.0.1/promo.png",
                "app://link.example/internal/browser?url=" + page, "Go", 3);
        Activity banner = open(SplashBannerActivity.class, afterSplashAndHome(SplashBannerActivity.class));
        ItemTextBase shown = binding(banner);
        assertEquals("Go", shown.bannerButton.getText().toString());
        shown.bannerImage.performClick();
        Intent web = shadowOf(banner).getNextStartedActivity();
        assertEquals(WebViewManager.class.getName(), web.getComponent().getClassName());
        assertTrue(banner.isFinishing());

        Activity screen = open(WebViewManager.class, web);
        ActivityWebViewBinding shownPage = binding(screen);
        WebView view = shownPage.webView;
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // a link of the app inside the page opens the app's screen, not a page
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "app://link.example/checkin"));
        assertEquals(DailySignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The location screen: declining still lets the user on to Home, but only a grant closes the screen. */
    @Test
    public void locationDeclinedGoesHomeAndStays() throws Exception {
        Activity location = open(LocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class));
        ActivityLocationBinding shown = binding(location);
        shown.btnCancel.performClick();
        Intent home = awaitStarted(HomeActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(location.isFinishing());
    }

    /** Deleting the account in the settings (from the Me tab): the backend drops it, the app signs out and opens Login. */
    @Test
    public void deletingTheAccountSignsOutToLogin() throws Exception {
        // what the Facebook SDK's init provider does on a device (Robolectric starts no providers)
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.sysaza.live.FacebookInitProvider");
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        DiscoverySession.meTab(home).e.performClick();
        SettingActivity settings = open(SettingActivity.class, awaitStarted(SettingActivity.class));
        settings.findViewById(R.id.deleteAccount).performClick();
        DiscoverySession.awaitFragmentView(settings, ThreeButtonDialog.class).findViewById(R.id.right_button).performClick();
        awaitStarted(LoginActivity.class);
        assertNull(session.store.user(session.me));
        assertTrue(TextUtils.isEmpty(AppSettings.getInstance().getToken()));
    }

    /** Logging out in the settings opens Login, and no new Facebook sign-in starts on the way. */
    @Test
    public void loggingOutOpensLoginWithoutASignIn() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.sysaza.live.FacebookInitProvider");
        session.openHome();
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        while (DiscoverySession.nextStarted() != null) {
            // the screens opened so far
        }
        settings.findViewById(R.id.setting_logout_btn).performClick();
        DiscoverySession.awaitFragmentView(settings, MessageDialogFragment.class).findViewById(R.id.btn_ok).performClick();
        List<String> started = new ArrayList<>();
        await("Login", () -> {
            Intent next;
            while ((next = DiscoverySession.nextStarted()) != null) {
                started.add(next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName());
            }
            return started.contains(LoginActivity.class.getName());
        });
        assertEquals(started.toString(), 1, started.size());
        assertTrue(TextUtils.isEmpty(AppSettings.getInstance().getToken()));
    }

    /** "Upload logs" in the settings uploads the zipped log, which holds the IM SDK's lines. */
    @Test
    public void uploadedLogsHoldTheImLogin() throws Exception {
        session.openHome();
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.tv_upload_log).performClick();
        await("the upload", () -> settings.getString(R.string.user_report_dialog_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder log = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(FileUtils.getZipDir() + "tmp.zip"))) {
            while (zip.getNextEntry() != null) {
                log.append(new String(zip.readAllBytes()));
            }
        }
        // IMClient.login's line of the signed-in user
        assertTrue(log.toString(), log.toString().contains("uid: " + session.me + " "));
    }

    /** The debug screen shows its live blur view. */
    @Test
    public void debugScreenShowsItsBlurView() {
        Activity debug = open(TestActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        assertTrue(debug.findViewById(R.id.fg) instanceof RealtimeBlurView);
    }
}
