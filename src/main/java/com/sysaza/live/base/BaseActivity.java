/*
 * Base for data-binding activities. onCreate inflates the getLayoutId layout into binding, joins
 * the default EventBus when useEventBus allows, and registers a connectivity receiver. It then
 * locks portrait unless isLandscape, calls initViews and then initData, and adds FLAG_SECURE last
 * when isSecureEnabled asks for it. onDestroy undoes both registrations. Subclasses tune behaviour
 * through the boolean hooks and get connectivity changes through onNetworkConnected and
 * onNetworkDisconnected, which NetworkReceiver reaches via handleNetworkChange; touches pass a
 * rapid-click filter first, and each resume is tracked and may ask the IM client to reconnect.
 */
package com.sysaza.live.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.IMClient;

import lib.app.resume.ResumeTracker;
import lib.locale.core.context.wrapper.LocaleHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the generated binding class for the layout named by getLayoutId; binding stays null until
 * onCreate inflates it.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends SupportActivity {

    /**
     * Evaluated per instance, so it holds the runtime subclass name rather than this base class's.
     */
    protected String className = getClass().getSimpleName();
    /**
     * Set to this in onCreate, so it is null for any code that runs before that.
     */
    protected Activity activity;
    protected T binding;
    /**
     * Static and shared by every instance; requestMediaPermissions always asks for both entries
     * together.
     */
    private static String[] mediaPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * One receiver per activity, registered in onCreate and unregistered in onDestroy, so each
     * activity hears connectivity broadcasts only while it exists.
     */
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    private IntentFilter networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    /**
     * Maps the receiver's boolean onto the two overridable hooks; it is called once per broadcast
     * and does not drop repeats of the same state.
     */
    private void handleNetworkChange(boolean isConnected) {
        if (isConnected) {
            onNetworkConnected();
        } else {
            onNetworkDisconnected();
        }
    }

    /**
     * EventBus delivers every posted String to each registered activity on the main thread, so one
     * post of this exact text finishes every activity subscribed at that moment; other strings are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (TextUtils.equals(event, "EVENT_FINISH_ALL_ACTIVITY")) {
            finish();
        }
    }

    /**
     * Returns true when the permission is already granted or the device is below API 23, where
     * install-time grants apply. False means a request has been started, and the answer comes
     * later through onRequestPermissionsResult with requestCode.
     */
    public boolean requestRecordPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks for both permissions whenever either is missing. For example, with camera granted and
     * the microphone denied, both are requested again and the method returns false.
     */
    public boolean requestMediaPermissions(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(mediaPermissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts at 0, so the first check compares against the epoch and never counts as rapid.
     */
    private long lastClickTime;

    // A touch within 300 ms of the previous one counts as a rapid click.
    public synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime < 300;
        // The timestamp is updated even for rapid touches, so taps 200 ms apart stay blocked after
        // the first: at 1000 the tap passes, at 1200 it is rapid (200 < 300), and at 1400 it is
        // rapid again.
        lastClickTime = currentTime;
        return isFastClick;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        // Reads the decor view's current flags so that only the light-status-bar bit changes, and
        // the layout flags set by setTransparentStatusBar are kept.
        int uiFlags = this.getWindow().getDecorView().getSystemUiVisibility();;
        if (lightStatusBar) {
            uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        this.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    protected void setFullScreen() {
        // The same value is passed as flag and mask, so only the fullscreen bit changes and the
        // other window flags keep their state.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Gives a transparent status bar with setLightStatusBar(false).
     */
    protected void initStatusBar() {
        setTransparentStatusBar(false);
    }

    /**
     * Below API 21 only the translucent flag is set. From API 21 that flag is cleared again and
     * replaced by layout-fullscreen flags, a transparent status bar and a black navigation bar, so
     * content draws under the status bar.
     */
    protected void setTransparentStatusBar(boolean lightStatusBar) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // setSystemUiVisibility replaces the whole flag set, so the light-status-bar bit must
            // be applied after this, as the call at the end of the method does.
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
        setLightStatusBar(lightStatusBar);
    }


    /**
     * Copies the base context's configuration into the override and restores only its uiMode. The
     * override therefore differs from the base configuration only in uiMode, and the locale set up
     * by attachBaseContext is kept.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before the activity reads any resources, so every string and layout
        // lookup sees the LocaleHelper context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered, and the short-circuit means isRapidClick runs only for
        // down events, so moves never reset its timer. A swallowed down returns true without
        // reaching the views, while the rest of that gesture still goes to super.
        if (isTouchFilterEnabled() && ev.getAction() == MotionEvent.ACTION_DOWN && isRapidClick()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Layout resource inflated into binding by onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * Called once from onCreate after binding is set, and before initData.
     */
    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Returning false turns off the rapid-click filter in dispatchTouchEvent for this screen.
     */
    protected boolean isTouchFilterEnabled() {
        return true;
    }

    /**
     * When true, onCreate adds FLAG_SECURE, which blocks screenshots and capture of the window.
     */
    protected boolean isSecureEnabled() {
        return false;
    }

    // Returning false locks the activity to portrait.
    protected boolean isLandscape() {
        return false;
    }

    /**
     * When true, every onResume asks the IM client to reconnect if needed.
     */
    protected boolean isImSyncEnabled() {
        return true;
    }

    // Screens returning false stay off the EventBus (and miss its broadcasts, such as finish-all).
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and initData run further down.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        activity = this;
        // useEventBus is evaluated again in onDestroy, so an override must return the same value
        // both times or registration and unregistration will not match.
        if (useEventBus()) EventBus.getDefault().register(this);
        registerReceiver(networkReceiver, networkFilter);
        // The listener is set just after registering; onReceive runs on the main thread, which is
        // still busy in onCreate, so it cannot arrive before the listener exists.
        networkReceiver.setListener((isConnected) -> {
            handleNetworkChange(isConnected);
        });
        if (!isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initViews();
        initData();
        // The flag is added after initViews and initData, so those run before the window is marked
        // secure.
        if (isSecureEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered; the two calls are paired one to one.
        unregisterReceiver(networkReceiver);
        if (useEventBus()) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        ResumeTracker.track(getApplicationContext());
        if (isImSyncEnabled()) {
            IMClient.getInstance().reconnectIfNeeded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called on the main thread for each connectivity broadcast that reports connected, including
     * repeats.
     */
    protected void onNetworkConnected() {

    }

    /**
     * Called for each broadcast in which neither mobile nor Wi-Fi is connected.
     */
    protected void onNetworkDisconnected() {

    }

    /**
     * Reports connected when either mobile or Wi-Fi is connected. getNetworkInfo returns null for
     * an unsupported type, and such a type counts as not connected.
     */
    static class NetworkReceiver extends BroadcastReceiver {

        /**
         * Callback through which the receiver hands its connected or disconnected verdict to the
         * activity.
         */
        public interface ConnectionListener {
            public void onNetworkStateChanged(boolean isConnected);
        }

        /**
         * Holds the single callback set by setListener; a new call replaces the previous one.
         */
        private ConnectionListener listener;

        public void setListener(ConnectionListener listener) {
            this.listener = listener;
        }

        /**
         * Any exception from the lookup or the listener is printed and dropped, so it never
         * reaches the broadcast dispatcher.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Disconnected only when both types are missing or down. For example, no mobile
                // info plus connected Wi-Fi reports true.
                if ((mobNetInfo == null || !mobNetInfo.isConnected())
                        && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                    listener.onNetworkStateChanged(false);
                } else {
                    listener.onNetworkStateChanged(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
