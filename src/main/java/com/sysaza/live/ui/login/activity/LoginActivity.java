/*
 * Login screen that signs a user in by device id, Facebook or Google, and each path is gated by an
 * agreement toggle that starts selected. Each click handler stores a login type on the shared
 * RegisterInfo: 1 for Facebook, 2 for Google and 3 for quick login. An open id follows, and both
 * values go to the presenter's showTip. Google runs through a sign-in intent under request code
 * 1001 and a Firebase credential, while Facebook runs through the SDK callback and a Graph me
 * request. showData routes a login response by code, and requestRegister posts RegisterInfo
 * directly, with handleRegisterResult routing that reply. Surface callbacks and lifecycle
 * overrides pause and release an optional MediaPlayer.
 */
package com.sysaza.live.ui.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.config.UrlConstants;
import com.sysaza.live.databinding.BaseLiveBinding;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.content.ContentDataView;
import com.sysaza.live.ui.content.ContentView;
import com.sysaza.live.ui.login.presenter.LoginPresenter;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.register.activity.RegisterFirstNameActivity;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.sysaza.live.utils.CountryUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatusBarUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.sysaza.live.widget.WebViewManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LoginActivity extends BaseMvpActivity<BaseLiveBinding, ContentView, ContentDataView>
        implements ContentDataView {

    /**
     * Created fresh on each Facebook attempt and null before the first one, so onActivityResult
     * forwards results to it only after Facebook login has been started.
     */
    CallbackManager callbackManager;
    /**
     * Shared instance from RegisterInfo.getInstance, reset in initData, that gathers login type,
     * open id, email and attribution fields across the login and register steps.
     */
    RegisterInfo registerInfo;

    /**
     * Created in initData; login starts show it, and the result and error branches dismiss it with
     * dismissAllowingStateLoss so a late callback after state save does not throw.
     */
    LoadingDialogFragment loadingDialog;
    MediaPlayer mediaPlayer;
    /**
     * Position captured from the player when the surface is destroyed while playing.
     */
    int playbackPosition;
    SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; onRestart re-registers the surface
     * callback only while this is false.
     */
    boolean surfaceReady;
    /**
     * Rebuilt on every startGoogleLogin call with that call's options.
     */
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Subscription to the register request, disposed in both the success and error handlers once
     * the single reply arrives.
     */
    private Disposable registerDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isImSyncEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        // Listeners are attached before registerInfo and firebaseAuth are assigned, which is fine
        // because clicks cannot be delivered until initData returns on the main thread.
        StatusBarUtils.setFullScreen(this);
        loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager());
        findViewById(R.id.tv_terms_privacy).setOnClickListener(view -> onPrivacyPolicyClick(view));
        findViewById(R.id.tv_user_license).setOnClickListener(view -> onTermsOfServiceClick(view));
        findViewById(R.id.tv_login_agreement).setOnClickListener(view -> onUserAgreementClick(view));
        binding.facebookLogin.setOnClickListener(this::onFaceBookClick);

        binding.googleLogin.setOnClickListener(this::onGoogleClick);
        binding.loginOptions.setOnClickListener(view -> showLoginOptions(view));
        binding.quickLogin.setOnClickListener(view -> onQuickLoginClick(view));
        registerInfo = RegisterInfo.getInstance();
        // Clears values a previous login attempt left on the shared instance, so defaults in
        // requestRegister and the login type start from an empty state.
        registerInfo.reset();
        firebaseAuth = FirebaseAuth.getInstance();
        // The agreement starts accepted; onAgreementToggleClick flips the selected flag and
        // isAgreementUnchecked reads it before any login.
        binding.agreementLayout.agreementCheck.setSelected(true);
        binding.agreementLayout.agreementCheck.setOnClickListener(view -> onAgreementToggleClick(view));
    }

    @Override
    public void showLoading() {
        DialogUtils.show(false, getString(R.string.warn_fix), R.drawable.icon_toast_error);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void showData(BaseResponse<RegisterBean> response) {
        // Dismissed first, so the dialog is gone whichever of the three branches below runs.
        loadingDialog.dismissAllowingStateLoss();
        // Code 200 logs in, code 2000 opens registration, and any other code shows the generic
        // warning dialog.
        if (response.getCode() == 200) {
            AppSettings.getInstance().setLoginError(false);
            if (response.getData() != null) {
                // Token and user are stored only when data is present; a 200 with null data still
                // goes home with the previous stored values.
                AppSettings.getInstance().setToken(response.getData().getToken());
                AppSettings.getInstance().setUserInfo(response.getData().getUser());
            }

            // NEW_TASK with CLEAR_TASK empties the task stack, so Back from home cannot return to
            // this screen.
            startActivity(
                    new Intent(
                            LoginActivity.this, HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else if (response.getCode() == 2000) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            // An unknown account registers through the profile steps, name first.
            RegisterFirstNameActivity.start(this, 0);
        } else {
            DialogUtils.show(
                    false, getString(R.string.warn_fix),
                    R.drawable.icon_toast_error);
        }
    }

    /**
     * Quick login needs no provider: the device id from the application context serves as the open
     * id, under login type 3.
     */
    private void onQuickLoginClick(View view) {
        if (isAgreementUnchecked()) {
            return;
        }
        loadingDialog.showAsDialog();
        registerInfo.loginType = 3;
        registerInfo.openId = SystemUtils.getDeviceId(SocialApplication.getAppContext());
        presenter.showTip(SystemUtils.getDeviceId(SocialApplication.getAppContext()),
                registerInfo.loginType
        );
    }

    private void showLoginOptions(View view) {
        // Hides the options button and reveals the Google button, then records a login_options
        // event.
        binding.loginOptions.setVisibility(View.GONE);
        binding.googleLogin.setVisibility(View.VISIBLE);
        // 登录点击Login
        MobclickAgent.onEvent(this, "login_options");
    }

    /**
     * Copies attribution values from AppSettings, fills defaults for empty profile fields, then
     * posts every RegisterInfo field on the io scheduler and handles the reply on the main thread.
     */
    private void requestRegister() {
        registerInfo.afOrganic = AppSettings.getInstance().getStatusValue();
        registerInfo.mediaSource = AppSettings.getInstance().getMediaSource();
        registerInfo.campaign = AppSettings.getInstance().getCampaign();
        // TextUtils.isEmpty treats null and "" alike, so a null nickname becomes Peach, an empty
        // age becomes 25 and an empty gender becomes 1, while any set value is kept.
        if (TextUtils.isEmpty(registerInfo.nickname)) {
            registerInfo.nickname = "Peach";
        }
        if (TextUtils.isEmpty(registerInfo.age)) {
            registerInfo.age = "25";
        }
        if (TextUtils.isEmpty(registerInfo.gender)) {
            registerInfo.gender = "1";
        }

        // The channel falls back to GOOGLE when SystemUtils returns an empty one, and every call
        // sends a fresh random UUID plus the current time in milliseconds.
        registerDisposable = ApiServiceFactory.getServerService().requestRegister(registerInfo.openId,
                registerInfo.loginType,
                registerInfo.email,
                registerInfo.afOrganic,
                registerInfo.mediaSource,
                registerInfo.campaign,
                registerInfo.nickname,
                registerInfo.age,
                registerInfo.gender,
                registerInfo.inviteCode,
                TextUtils.isEmpty(SystemUtils.getChannel(getApplicationContext())) ? "GOOGLE" : SystemUtils.getChannel(getApplicationContext()),
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onRegisterResponse(response)
                        , error -> onRegisterError(error));
    }

    /**
     * Any network or parsing error ends here: the dialog closes, the generic warning shows and the
     * subscription is released.
     */
    private void onRegisterError(final Throwable error) throws Exception {
        loadingDialog.dismissAllowingStateLoss();
        DialogUtils.show(
                false, getString(R.string.warn_fix),
                R.drawable.icon_toast_error);
        RxUtils.dispose(registerDisposable);
    }

    /**
     * A null response counts as a failure and logs register_failed, plus login_quick_reg_error for
     * login type 3; a non-null one is routed by code in handleRegisterResult. The af_organic and
     * head_country events fire in both cases.
     */
    private void onRegisterResponse(final BaseResponse<RegisterBean> response) throws Exception {
        loadingDialog.dismissAllowingStateLoss();
        HashMap<String, String> map = new HashMap<>();
        map.put("af_organic", registerInfo.afOrganic);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "register_af_organic", map);
        if (response != null) {
            handleRegisterResult(response);
        } else {
            AppsFlyerTracker.getInstance().logSimpleEvent("register_failed");
            DialogUtils.show(false, getString(R.string.register_failed),
                    R.drawable.icon_toast_error);
            if (registerInfo.loginType == 3) {
                // 快捷登录失败的次数
                MobclickAgent.onEvent(this, "login_quick_reg_error");
            }
        }
        Map<String, String> countryParams = new HashMap<>();
        countryParams.put("head_country", CountryUtils.getCountry(LoginActivity.this));
        MobclickAgent.onEvent(LoginActivity.this, "register_head_country", countryParams);
        RxUtils.dispose(registerDisposable);
    }

    private void handleRegisterResult(final BaseResponse<RegisterBean> response) {
        // Code 2001 shows the under-age message with an error icon, and other non-200 codes show
        // the generic register-failed message with a warning icon.
        if (response.getCode() == 200) {
            final Map<String, String> map = new HashMap<>();
            map.put("head_country", CountryUtils.getCountry(LoginActivity.this));
            MobclickAgent.onEvent(this, "register_head_country", map);
            if (registerInfo.loginType == 3) {

                // 快捷登录的总数
                MobclickAgent.onEvent(this, "login_quick_reg_success");
            }
            AppsFlyerTracker.getInstance().logSimpleEvent("register_succ");
            // For code 200, data and its user are read without a null check, so such a response
            // must carry both; the user id becomes the AppsFlyer customer id.
            AppsFlyerLib.getInstance()
                    .setCustomerUserId(String.valueOf(response.getData().getUser().getUserId()));
            AppSettings.getInstance().setToken(response.getData().getToken());
            AppSettings.getInstance().setUserInfo(response.getData().getUser());

            FirebaseAnalytics.getInstance(SocialApplication.getInstance()).setUserProperty("user_new", "1");
            // Home is started before the status and login-error flags are written and before
            // finish, all in the same main-thread pass.
            HomeActivity.start(LoginActivity.this);
            AppSettings.getInstance().setUserStatus(0);
            AppSettings.getInstance()
                    .setLoginError(false);
            finish();
        } else if (response.getCode() == 2001) {
            AppsFlyerTracker.getInstance().logSimpleEvent("register_failed");
            DialogUtils.show(
                    false, getString(R.string.register_failed_under_age),
                    R.drawable.icon_toast_error);
        } else {
            AppsFlyerTracker.getInstance().logSimpleEvent("register_failed");
            DialogUtils.show(
                    false, getString(R.string.register_failed),
                    R.drawable.icon_toast_warning);
        }
    }

    public void startThirdPartyLogin() {
        // Only type 1 goes to Facebook and anything else to Google. Google shows the loading
        // dialog up front, while Facebook shows it only once the SDK reports success.
        if (registerInfo.loginType == 1) {
            MobclickAgent.onEvent(this, "login_facebook");
            startFacebookLogin();
        } else {
            MobclickAgent.onEvent(this, "login_gmail");
            loadingDialog.showAsDialog();
            startGoogleLogin();
        }
    }

    public static void start(Context context) {
        // Plain launch with no flags, so existing activities stay below the login screen.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void setupVideoSurface() {
        // Registers callbacks that attach the player when a surface appears and, on destroy, save
        // the position and stop a playing player.
        surfaceHolder = binding.videoSurface.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (mediaPlayer != null) {
                    // With no player yet, only surfaceReady is updated, which still lets onRestart
                    // skip re-registration.
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(
                    SurfaceHolder holder, int format, int width,
                    int height
            ) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                // isPlaying throws IllegalStateException on a player in an invalid state; it is
                // caught and printed so surface teardown continues.
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static so it works without a LoginActivity instance: signs out of Firebase, then builds a
     * Google client from the given client id and signs out of it. The Google signOut task is not
     * awaited, so it may finish after this method returns.
     */
    public static void signOutOfSocialLogins(String clientId) {
        // Log out of Firebase
        FirebaseAuth.getInstance().signOut();

        // Build GoogleSignInOptions with the given client id
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestIdToken(clientId);
        optionsBuilder.requestEmail();
        GoogleSignInOptions googleSignInOptions = optionsBuilder.build();

        // Sign out of Google
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(SocialApplication.getAppContext(), googleSignInOptions);
        googleSignInClient.signOut();
    }


    private void pauseVideo() {
        // Pauses only a playing player, and the catch absorbs IllegalStateException from a player
        // in an invalid state.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void releaseVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field after release makes later pause, surface and destroy calls see no
            // player and do nothing.
            mediaPlayer = null;
        }
    }

    /**
     * Returns true after showing the user_read toast when the agreement is deselected; each login
     * click handler returns early on true.
     */
    private boolean isAgreementUnchecked() {
        if (!binding.agreementLayout.agreementCheck.isSelected()) {
            ToastUtils.makeText(SocialApplication.getAppContext(), getString(R.string.user_read), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        if (acct == null) {
            DialogUtils.show(false, getString(R.string.warn_fix),
                    R.drawable.icon_toast_error);
            return;
        }
        // Exchanges the Google id token for a Firebase credential; binding the listener to this
        // activity drops it if the activity stops before completion.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> onFirebaseSignInComplete(task));
    }

    @SuppressLint("CheckResult")
    private void submitOpenId(final String openid) {
        // Facebook path: stores the Graph id as the open id and passes it with the current login
        // type to the presenter.
        registerInfo.openId = openid;
        presenter.showTip(openid,
                registerInfo.loginType
        );
    }

    @SuppressLint("CheckResult")
    private void handleFirebaseUser(FirebaseUser user) {
        // A null user stops the flow without a dialog; the caller still dismisses the loading
        // dialog.
        if (user == null) {
            return;
        }
        Uri photoUrl = user.getPhotoUrl();
        String url = null;
        if (photoUrl != null) {
            url = photoUrl.toString();
        }
        LogUtils.log("googleinfo openid = " + user.getUid());
        LogUtils.log("googleinfo name = " + user.getDisplayName());
        LogUtils.log("googleinfo headPic = " + url);
        // The Firebase uid, not the Google account id, becomes the open id, and the email is kept
        // for registration; the photo URL is only logged.
        registerInfo.openId = user.getUid();
        registerInfo.email = user.getEmail();
        presenter.showTip(
                registerInfo.openId,
                registerInfo.loginType
        );
    }

    private void onFirebaseSignInComplete(Task task) {
        if (task.isSuccessful()) {
            // After a successful credential sign-in the current user is read back from
            // firebaseAuth rather than from the task.
            FirebaseUser user = firebaseAuth.getCurrentUser();
            handleFirebaseUser(user);
            loadingDialog.dismissAllowingStateLoss();
        } else {

            // Failure records login_gmail_firbase_error, closes the dialog and shows the generic
            // warning.
            MobclickAgent.onEvent(this, "login_gmail_firbase_error");
            loadingDialog.dismissAllowingStateLoss();
            DialogUtils.show(false,
                    getString(R.string.warn_fix),
                    R.drawable.icon_toast_error);
        }
    }

    private void onPrivacyPolicyClick(View view) {
        // Opens the privacy policy URL in the in-app web view, titled with the privacy_policy
        // string.
        WebViewManager.launch(this,
                UrlConstants.PRIVACY_POLICY_URL,
                getString(R.string.privacy_policy)
        );
    }

    private void onTermsOfServiceClick(View view) {
        WebViewManager.launch(this,
                UrlConstants.TERMS_OF_SERVICE_URL,
                getString(R.string.service_terms)
        );
    }

    private void onUserAgreementClick(View view) {
        // Opens the same terms URL and title as onTermsOfServiceClick.
        WebViewManager.launch(this, UrlConstants.TERMS_OF_SERVICE_URL, getString(R.string.service_terms));
    }

    private void onAgreementToggleClick(View view) {
        // Flipping the selected flag is the whole toggle; no separate accepted field exists.
        boolean selected = binding.agreementLayout.agreementCheck.isSelected();
        binding.agreementLayout.agreementCheck.setSelected(!selected);
    }

    /**
     * 开始google 登录流程
     */
    public void startGoogleLogin() {
        GoogleSignInOptions.Builder optionsBuilder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Requests an id token for the default web client id, plus email and two extra scopes, and
        // firebaseAuthWithGoogle needs that token.
        optionsBuilder.requestIdToken(getString(R.string.default_web_client_id));
        optionsBuilder.requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"));
        optionsBuilder.requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"));
        optionsBuilder.requestEmail();
        GoogleSignInOptions googleSignInOptions = optionsBuilder.build();
        googleSignInClient = GoogleSignIn.getClient(SocialApplication.getAppContext(), googleSignInOptions);
        // Signs out of Firebase and Google before building the intent, so the chooser asks for an
        // account instead of reusing the cached one.
        FirebaseAuth.getInstance().signOut();
        googleSignInClient.signOut();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 1001 is what onActivityResult checks to recognise the Google result.
        startActivityForResult(signInIntent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // getResult throws ApiException for a failed or cancelled sign-in; its status code is
            // sent as error_code before the dialog closes and the warning shows.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(googleSignInAccount);
            } catch (ApiException e) {
                e.printStackTrace();
                HashMap<String, String> map = new HashMap<>();
                map.put("error_code", String.valueOf(e.getStatusCode()));
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "login_gmail_error_code", map);
                loadingDialog.dismissAllowingStateLoss();
                DialogUtils.show(false,
                        getString(R.string.warn_fix),
                        R.drawable.icon_toast_error);
            }
        }
        // Every result, including 1001, is also offered to the Facebook callback manager once one
        // exists.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 开始facebook 登录流程
     */
    public void startFacebookLogin() {
        // A new manager per attempt; onActivityResult forwards results to whichever one is
        // current.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LogUtils.log("facebook id = " + loginResult.getAccessToken().getUserId());
                        // Shows the loading dialog only after the SDK succeeds, then fetches the
                        // profile with the returned access token.
                        loadingDialog.showAsDialog();
                        requestFacebookProfile(loginResult.getAccessToken());

                        // -Facebook 登录的总数
                        MobclickAgent.onEvent(LoginActivity.this, "login_facebook_reg");
                    }

                    @Override
                    public void onCancel() {
                        loadingDialog.dismissAllowingStateLoss();
                        LogUtils.logTag("facebook", "onCancel");

                        // -Facebook 取消登录的总数
                        MobclickAgent.onEvent(LoginActivity.this, "login_facebook_cancle_log");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        loadingDialog.dismissAllowingStateLoss();
                        Map<String, String> map = new HashMap<>();
                        map.put("error_message", exception.getMessage());
                        MobclickAgent.onEvent(
                                LoginActivity.this,
                                "login_facebook_error_message", map);
                        // An authorization error with a cached token logs out, so the next attempt
                        // starts without that token; other errors add a login_facebook_error
                        // event.
                        if (exception instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        } else { // Facebook Error
                            MobclickAgent.onEvent(LoginActivity.this, "login_facebook_error");

                        }
                    }
                });
        // Logs out before logging in, which clears any current access token so this attempt asks
        // for authorization again.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile,email"));
    }

    public void requestFacebookProfile(AccessToken accessToken) {
        // Requests the me object with the fields listed below; only a non-null object continues
        // the flow.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            // optString returns an empty string, not null, when id or email is
                            // missing, and that value is still stored and submitted.
                            String openid = object.optString("id");
                            String name = object.optString("name");
                            String gender = object.optString("gender");
                            String email = object.optString("email");
                            registerInfo.email = email;
                            String headPic = object.optJSONObject("picture")
                                    .optJSONObject("data")
                                    .optString("url");
                            String language = object.optString("locale");
                            submitOpenId(openid);
                            LogUtils.log("fb login info = " + object.toString());
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields",
                "id,name,link,gender,birthday,email,picture," +
                        "locale,updated_time,timezone," +
                        "age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back on key down and finishes, so base back handling never runs for this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses after super, so playback stops whenever the screen leaves the foreground.
        pauseVideo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-adds surface callbacks only when no surface is live, which happens after
        // surfaceDestroyed has cleared the flag.
        if (!surfaceReady) {
            setupVideoSurface();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after super so nothing keeps playing once the activity is gone.
        releaseVideo();
    }

    @Override
    protected ContentView createPresenter() {
        // Supplies the LoginPresenter whose showTip every login path calls with an open id and
        // login type.
        return new LoginPresenter();
    }

    public void onFaceBookClick(View view) {
        if (isAgreementUnchecked()) {
            return;
        }
        // Type 1 is set before dispatch because startThirdPartyLogin reads it to pick Facebook.
        registerInfo.loginType = 1;
        startThirdPartyLogin();
    }

    public void onGoogleClick(View view) {
        if (isAgreementUnchecked()) {
            return;
        }
        // Type 2 makes startThirdPartyLogin take the Google branch, since any value other than 1
        // means Google.
        registerInfo.loginType = 2;
        startThirdPartyLogin();
    }
}
