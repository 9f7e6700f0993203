package com.sysaza.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.huaweipush.AppHmsMessageService;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.login.activity.LoginActivity;
import com.sysaza.live.ui.me.activity.LanguageClickActivity;
import com.sysaza.live.ui.register.activity.RegisterBirthdayActivity;
import com.sysaza.live.ui.register.activity.RegisterEmailActivity;
import com.sysaza.live.ui.register.activity.RegisterFirstNameActivity;
import com.sysaza.live.ui.register.activity.RegisterGenderActivity;
import com.sysaza.live.ui.register.activity.RegisterPhotosActivity;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.widget.DeepLinkRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandIns;
import standin.backend.Store;

/** From the start, against the backend stand-in: the first screen, signing up, the push token, deep links, the language. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignUpTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.startForTest();
        String url = standIns.backend.baseUrl();
        AppSettings settings = AppSettings.getInstance();
        settings.setUrlApi(url);
        settings.setUrlIm(url);
        settings.setUrlUpload(url);
        settings.setUrlEvent(url);
    }

    /** The next screen the activity starts, waiting (main looper and real time) for its server calls. */
    private static Intent next(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return intent;
    }

    /** No token → Login; a token → Home. */
    @Test
    public void splashRoutesByToken() {
        AppSettings.getInstance().setToken("");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());

        AppSettings.getInstance().setToken("t1");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    /** Quick login of an unknown device registers through name, email, gender, birthday, photos. */
    @Test
    public void quickLoginRegistersThroughTheProfileSteps() throws Exception {
        AppSettings.getInstance().setToken("");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.quick_login).performClick();
        assertEquals(RegisterFirstNameActivity.class.getName(), next(login).getComponent().getClassName());

        Activity name = Robolectric.buildActivity(RegisterFirstNameActivity.class).setup().get();
        TextView cont = name.findViewById(R.id.tv_continue);
        // an empty name is refused: continue stays disabled
        assertFalse(cont.isEnabled());
        ((EditText) name.findViewById(R.id.et_name)).setText("Nora");
        assertTrue(cont.isEnabled());
        cont.performClick();
        Intent afterName = next(name);
        assertNotNull(afterName);

        Activity gender = Robolectric.buildActivity(RegisterGenderActivity.class).setup().get();
        gender.findViewById(R.id.fl_female).performClick();
        gender.findViewById(R.id.tv_continue).performClick();
        assertEquals(RegisterBirthdayActivity.class.getName(), next(gender).getComponent().getClassName());

        Activity birthday = Robolectric.buildActivity(RegisterBirthdayActivity.class).setup().get();
        // the age wheel is left where it opens (25)
        birthday.findViewById(R.id.next_button).performClick();
        assertEquals(RegisterPhotosActivity.class.getName(), next(birthday).getComponent().getClassName());

        Activity photos = Robolectric.buildActivity(RegisterPhotosActivity.class).setup().get();
        // the step drops a tap within 2 s of the last guarded one (the earlier steps' taps)
        Thread.sleep(2100);
        photos.findViewById(R.id.rl_reflect).performClick();
        assertEquals(HomeActivity.class.getName(), next(photos).getComponent().getClassName());
        assertFalse(AppSettings.getInstance().getToken().isEmpty());
        assertEquals("Nora", AppSettings.getInstance().getUserInfo().getUserName());
        assertEquals(25, AppSettings.getInstance().getUserInfo().getAge());
    }

    /** A name of spaces is refused like an empty one: continue stays disabled. */
    @Test
    public void aNameOfSpacesIsRefused() {
        Activity name = Robolectric.buildActivity(RegisterFirstNameActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("   ");
        assertFalse(name.findViewById(R.id.tv_continue).isEnabled());
    }

    /** The email step takes only a valid address, keeps it for the registration and goes on to gender. */
    @Test
    public void emailStepTakesOnlyAValidAddress() {
        Activity email = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        EditText input = email.findViewById(R.id.email_input);
        View nextButton = email.findViewById(R.id.next_button);
        input.setText("nora@");
        assertFalse(nextButton.isEnabled());
        input.setText("nora@example.com");
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        assertEquals(RegisterGenderActivity.class.getName(), next(email).getComponent().getClassName());
        assertEquals("nora@example.com", RegisterInfo.load().email);
    }

    /** A new push token (Huawei's) is bound to the signed-in account on the backend. */
    @Test
    public void aNewPushTokenIsBoundToTheAccount() throws Exception {
        RegisterBean me = DiscoverySession.register("Pia", "2");
        AppSettings.getInstance().setToken(me.getToken());
        Robolectric.setupService(AppHmsMessageService.class).onNewToken("hms-token-1");
        Store.User user = standIns.backend.store().user(me.getUser().getUserId());
        DiscoverySession.await("the token bound", () -> "hms-token-1".equals(user.huaweiToken));
    }

    /** A deep link opens its screen. */
    @Test
    public void deepLinkOpensTheLikePage() {
        Intent intent = DeepLinkRouter.resolveIntent(RuntimeEnvironment.getApplication(), "app://link.example/im/like");
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("like", intent.getStringExtra("type"));
    }

    /** Picking a language stores it and restarts Home in it. */
    @Test
    public void languageChoiceRestartsHomeInThatLanguage() {
        Activity language = Robolectric.buildActivity(LanguageClickActivity.class).setup().get();
        // the pick is kept by LocaleUtils, a singleton that outlives the test: put back afterwards
        int pickBefore = LocaleUtils.getInstance(language).getLanguageSelect();
        String codeBefore = LocaleUtils.getInstance(language).getLanguageCode();
        try {
            pickArabic(language);
        } finally {
            LocaleUtils.getInstance(language).setLanguageSelect(pickBefore);
            LocaleUtils.getInstance(language).setLanguageCode(codeBefore);
        }
    }

    private static void pickArabic(Activity language) {
        // "العربية" (index 3) in the list, then Save
        androidx.recyclerview.widget.RecyclerView list = language.findViewById(R.id.c);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        language.findViewById(R.id.tvSave).performClick();
        Intent home = next(language);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, LocaleUtils.getInstance(language).getLanguageSelect());
        assertEquals("ar", LocaleUtils.getInstance(language).getLanguage());
    }

    /** Offline, Splash opens Home at once, and its 2 s timer opens no second screen. */
    @Test
    public void offlineSplashOpensHomeOnce() {
        AppSettings.getInstance().setToken("t1");
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
