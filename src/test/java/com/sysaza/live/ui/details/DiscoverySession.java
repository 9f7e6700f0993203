package com.sysaza.live.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.ui.StandInSession;
import com.sysaza.live.ads.NativeAdRecyclerAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.ContainerActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.LiveRoomFragmentBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.home.fragment.MeFragment;
import com.sysaza.live.ui.register.bean.RegisterBean;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandIns;
import standin.backend.Store;

/**
 * For the discovery tests: the stand-in servers, the app's user signed in as the app does it (device
 * login, token and user in AppSettings), anchors the backend holds, and the screens' lists.
 */
public class DiscoverySession extends SessionRule {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public StandIns servers;
    public Store store;
    public long me;

    public DiscoverySession start() throws Exception {
        StandInSession.signOut();
        servers = StandIns.startForTest();
        store = servers.backend.store();
        AppSettings settings = AppSettings.getInstance();
        RegisterBean bean = register("Me", "1");
        settings.setToken(bean.getToken());
        settings.setUserInfo(bean.getUser());
        me = bean.getUser().getUserId();
        return this;
    }

    /** A new account, as the quick login of LoginPresenter makes it for a new device. */
    public static RegisterBean register(String name, String sex) {
        return ApiServiceFactory.getServerService().requestRegister("device-" + UUID.randomUUID(), 3,
                null, null, null, null, name, "25", sex, null, null, UUID.randomUUID().toString(),
                System.currentTimeMillis()).blockingFirst().getData();
    }

    /** Anchors of a country, named prefix + number, online. */
    public List<Store.User> anchors(String prefix, int count, String countryCode) {
        List<Store.User> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Store.User u = store.addUser(prefix + i, Store.TYPE_ANCHOR, 2, 20 + i % 10, countryCode);
            u.headPic = "http://127.0.0.1/" + u.id + ".png";
            out.add(u);
        }
        return out;
    }

    /** What another account does through the app's API, with that account's session. */
    public static void as(String token, Runnable action) {
        String mine = AppSettings.getInstance().getToken();
        AppSettings.getInstance().setToken(token);
        try {
            action.run();
        } finally {
            AppSettings.getInstance().setToken(mine);
        }
    }

    /** The user's account as the server has it now (after a change of type or VIP). */
    public static void refreshMe() {
        AppSettings.getInstance().setUserInfo(ApiServiceFactory.getServerService()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
    }

    /** A fragment in the app's one-fragment screen, as the app opens its short-video page. */
    public static <T extends Activity> T host(Class<T> screen, Class<?> fragment) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra("fragment", fragment.getName());
        return open(screen, intent);
    }

    /** Starts the screen; close() destroys it, so its fragments leave the event bus for the next test. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * The signed-in shell, as the app opens it after the splash: HomeActivity, whose start logs the
     * user in to IM; waits for that login, so that close() ends a connection that is there.
     */
    public HomeActivity openHome() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class));
        await("IM login", () -> servers.im.isOnline(me));
        return home;
    }

    public static ContainerActivity host(Class<?> fragment) {
        return host(ContainerActivity.class, fragment);
    }

    /** Home's Me tab, opened as the user does (its last tab), and the binding of its page. */
    public static LiveRoomFragmentBinding meTab(HomeActivity home) throws InterruptedException {
        ViewGroup tabs = home.findViewById(R.id.home_tabs);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        return DataBindingUtil.getBinding(awaitFragmentView(home, MeFragment.class));
    }

    /** Waits for a fragment of that class (at any depth) to have its view, and returns its view. */
    public static View awaitFragmentView(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        return awaitFragment(activity, type).getView();
    }

    /** Waits for a fragment of that class (at any depth) to be added with its view. */
    public static <T extends Fragment> T awaitFragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = fragment(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment fragment(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving() && f.getView() != null) {
                return f;
            }
            Fragment inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    public void close() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        StandInSession.signOut();
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // the main looper is paused: its clock moves on so that posted frames (layout, binding of list rows) run
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The list's feed adapter: its own, or the one the native-ad adapter wraps (the hot feed). */
    public static BaseQuickAdapter<?, ?> feed(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        if (a instanceof NativeAdRecyclerAdapter) {
            try {
                java.lang.reflect.Field inner = NativeAdRecyclerAdapter.class.getDeclaredField("adapter");
                inner.setAccessible(true);
                a = (RecyclerView.Adapter<?>) inner.get(a);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return a instanceof BaseQuickAdapter ? (BaseQuickAdapter<?, ?>) a : null;
    }

    /** The items of the first list (BRVAH adapter) under root that match. */
    public static List<?> items(View root, Predicate<List<?>> match) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        for (RecyclerView rv : lists) {
            if (feed(rv) != null) {
                List<?> data = feed(rv).getData();
                if (match.test(data)) {
                    return data;
                }
            }
        }
        return null;
    }

    /** Waits for a list under root that matches, and returns its items. */
    public static List<?> awaitItems(String what, View root, Predicate<List<?>> match) throws InterruptedException {
        Object[] found = new Object[1];
        await(what, () -> (found[0] = items(root, match)) != null);
        return (List<?>) found[0];
    }

    /**
     * Waits for the page after the first (of pageSize rows) to be appended to rows, the adapter's own
     * list, scrolling the lists under root to their end on each poll, where the adapter asks for it.
     */
    public static void awaitNextPage(String what, View root, List<?> rows, int pageSize) throws InterruptedException {
        await(what, () -> {
            scrollToEnd(root);
            return rows.size() > pageSize;
        });
    }

    /** Scrolls every list under root to its end (where the adapter asks for the next page). */
    public static void scrollToEnd(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        for (RecyclerView rv : lists) {
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            }
        }
    }

    public static RecyclerView listOf(View root, List<?> items) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        for (RecyclerView rv : lists) {
            if (feed(rv) != null && feed(rv).getData() == items) {
                return rv;
            }
        }
        return null;
    }

    private static void collect(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The screen started last (from an activity or the application's context), or null; taken off the list. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start the screen, and returns its intent. */
    public static Intent awaitStarted(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The view of the list's item at position (after the header rows and ad rows), laid out first. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        int inFeed = position + feed(list).getHeaderLayoutCount();
        int row = list.getAdapter() instanceof NativeAdRecyclerAdapter
                ? ((NativeAdRecyclerAdapter) list.getAdapter()).getAdjustedPosition(inFeed) : inFeed;
        list.scrollToPosition(row);
        await("row " + position, () -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Taps the list's item at position. */
    public static void tapRow(RecyclerView list, int position) throws InterruptedException {
        row(list, position).performClick();
    }

    /** Text of a list item, whatever its bean: its toString has the user's fields. */
    public static boolean anyNamed(List<?> items, String prefix) {
        for (Object o : items) {
            if (String.valueOf(userName(o)).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The item's getUserName(), which every feed bean of the app has. */
    public static String userName(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getUserName").invoke(item));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
