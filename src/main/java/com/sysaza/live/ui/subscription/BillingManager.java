/*
 * Connects to Play Billing as a single shared instance, queries subscription SKUs and owned
 * subscriptions, launches the purchase flow and handles purchase updates. Work that needs the
 * service goes through executeWhenConnected, which runs it at once or after startServiceConnection
 * reports success. Owned subscriptions found by queryPurchases are replayed through
 * onPurchasesUpdated, so new and existing purchases share one path: state filter, signature check
 * against publicKey, acknowledgement, then listener callback, stored VIP SKU and EventBus events.
 * The purchaseFlowStarted flag decides whether already-acknowledged purchases also raise success
 * events.
 */
package com.sysaza.live.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.pay.PurchaseUtils;
import com.sysaza.live.ui.pay.SubscriptionPrefs;
import com.sysaza.live.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the billing client: connection handling, subscription queries, the purchase flow,
 * acknowledgement and signature checks of purchases.
 * Public methods (re)connect the BillingClient first when it is not connected.
 */
public class BillingManager implements PurchasesUpdatedListener {


    private BillingClient billingClient;
    private PurchaseListener listener = null;

    /**
     * PurchaseReporter reads this list first when looking up the price of a purchased SKU, before
     * falling back to its cache.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();

    public static String encryptedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv8gNrrwiVxBJDg9FlcrzFk4FKrng1dKti1oc15zWjb5wm1WM/3Jl4OtLsajqve9CHHp2Uv87hVI47P06l8tjOc+Ph0JdueEind0FOoyVplGV7ZrL+oeS7JtCTsfcUZ85ojVLc8z/hKhwPvb5OFj8sXFdg9Rg2ddhm5OarNT8xU9nRja3c9yIEySHem/ZH31GdtyeLm9/WydF9wioWQLYDRor27xyp2/QRLWQ9LVn/QU0yy2WWc2OIO3HrAedK9rDZMIALwxy9sqj27yr8kgobQzZ4yKEfYWbULEC3ekYQ4WYk6cVuTbrPHZ10ACc1fOgrrUKJHebHm9vepNsPgxrIwIDAQAB";
    /**
     * Built once at class load by passing each part through AesDecryptor.decrypt, which returns
     * its input when decryption fails. verifySignature uses the result as the Base64 RSA key.
     */
    public static String publicKey = AesDecryptor.decrypt("") + AesDecryptor.decrypt(encryptedPublicKey);

    /**
     * Set once the user starts a purchase flow.
     */
    private boolean purchaseFlowStarted = false;
    /**
     * True after a successful setup and false again after the service disconnects.
     * executeWhenConnected reads it to choose between running now and reconnecting first.
     */
    private boolean serviceConnected;

    private int responseCode;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * manager. SKU results are posted through it to that thread.
     */
    private Handler handler = new Handler();

    /**
     * Private, so instances come only from getInstance(); this object is passed to the builder as
     * its PurchasesUpdatedListener.
     */
    private BillingManager(Context context) {
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        // The billing library requires enablePendingPurchases to be called before build will
        // create the client.
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
    }

    /**
     * The double-checked lock makes concurrent first calls build only one manager. Only the
     * application context is kept, so an Activity passed in is not held.
     */
    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static BillingManager instance;


    public void setPurchaseListener(PurchaseListener listener) {
        // Registering a listener also starts a connection. On success it tells the listener to
        // refresh and re-runs the owned-subscription query, so current purchases reach the
        // listener through onPurchasesUpdated.
        this.listener = listener;
        this.startServiceConnection(new Runnable() {
            @Override
            public void run() {
                refreshPurchases();
            }
        });
    }

    public interface PurchaseListener {

        void onBillingRefreshNeeded();

        void onPurchaseVerified(Purchase purchase);
    }

    public boolean isServiceConnected() {
        return serviceConnected;
    }


    private boolean verifySignature(String signedData, String signature) {
        // Throws a RuntimeException while the key still holds the marker text rather than
        // rejecting every purchase without notice. A key that fails to parse gives false through
        // the caught IOException.
        if (this.publicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "PUBLIC_KEY");
        }
        boolean verify;
        try {
            verify = SignatureVerifier.verifyPurchase(
                    this.publicKey, signedData, signature);
        } catch (IOException e) {
            return false;
        }
        return verify;
    }


    /**
     * Client and instance are cleared only when the client is ready. Pending handler posts are always
     * dropped, so queued SKU results never arrive.
     */
    public void release() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
            instance = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void queryPurchases() {
        // The query is asynchronous: results arrive in onQueryPurchasesResponse, and only an OK
        // result with at least one purchase reaches onPurchasesUpdated.
        LogUtils.debug("BillingManager", "queryPurchases start");
        PurchasesResponseListener queryListener =
                (res, listResult) -> onQueryPurchasesResponse(res, listResult);
        executeWhenConnected(() -> queryPurchasesAsync(queryListener));

    }

    private void executeWhenConnected(final Runnable executeWhenConnected) {
        // When a reconnect is needed, the runnable runs only if setup returns OK. Otherwise it is
        // dropped and the listener is asked to refresh.
        if (this.serviceConnected) {
            executeWhenConnected.run();
        } else {
            // Reconnect and then execute
            startServiceConnection(executeWhenConnected);
        }
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        LogUtils.info("BillingManager", "querySkuDetailsAsync" );

        final Runnable querySkuDetailsAsyncRequest = () -> querySkuDetails(skuList, itemType, listener);
        executeWhenConnected(querySkuDetailsAsyncRequest);

    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String productId) {
        // This is set before connecting and stays set for the life of this instance. After a first
        // purchase attempt, already-acknowledged purchases that are replayed also post success
        // events and record the purchase.
        this.purchaseFlowStarted = true;
        LogUtils.info("BillingManager", " initiatePurchaseFlow ");
        executeWhenConnected(() -> launchBillingFlow(skuDetails, activity));
    }


    /**
     * Start a purchase flow
     */
    private void launchBillingFlow(SkuDetails skuDetails, Activity activity) {

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        builder.setObfuscatedAccountId(AppSettings.getInstance().getUserInfo().getUserId() + "");
        BillingFlowParams purchaseParams = builder.build();
        billingClient.launchBillingFlow(activity, purchaseParams);
    }



    public void startServiceConnection(final Runnable executeOnSuccess) {
        LogUtils.debug("BillingManager", "startServiceConnection");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 0 is the billing library's OK code. Only then is the service marked connected
                // and the pending work run.
                if (billingResult.getResponseCode() == 0) {

                    LogUtils.debug("BillingManager", "onBillingSetupFinished");
                    serviceConnected = true;

                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    // For any other setup code the queued work is dropped and the listener is
                    // asked to refresh.
                    if (listener != null) {
                        listener.onBillingRefreshNeeded();
                    }
                    LogUtils.debug("BillingManager", "onBillingSetupFinished222 " + billingResult.getResponseCode());
                }
                responseCode = billingResult.getResponseCode();

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is cleared here. Reconnection waits until the next call goes
                // through executeWhenConnected.
                serviceConnected = false;
                LogUtils.debug("BillingManager", "onBillingServiceDisconnected");
            }
        });
    }


    private void refreshPurchases() {
        if (listener != null) {
            listener.onBillingRefreshNeeded();
        }

        queryPurchases();
    }

    private void querySkuDetails(List skuList, String skuType, SkuDetailsResponseListener listener) {

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(skuType);

        // The result is re-posted through the handler rather than delivered directly on the
        // library's callback.
        billingClient.querySkuDetailsAsync(params.build(), (res, skuDetails) -> postSkuDetailsResult(listener, res, skuDetails));
    }

    private void queryPurchasesAsync(PurchasesResponseListener listener) {

        // Only the subscription product type "subs" is queried, so one-time products never appear
        // in the replay.
        billingClient.queryPurchasesAsync("subs", listener);
    }

    private void postSkuDetailsResult(final SkuDetailsResponseListener listener, final BillingResult billingResult, List skuDetails) {
        handler.post(() -> listener.onSkuDetailsResponse(billingResult, skuDetails));
    }


    private void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
        // check bilingResult
        if (billingResult.getResponseCode() == 0) {
            // Non-OK results are ignored, so a failed query changes no stored VIP state.
            replayPurchases(purchasesList);
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        LogUtils.debug("BillingManager", "onPurchasesUpdated 1111");
        // 0 (OK) covers both fresh purchases and replays from replayPurchases, and 1 is the user
        // cancelling. Both non-OK branches clear the stored VIP SKU and post PurchaseFailedEvent.
        if (billingResult.getResponseCode() == 0) {
            LogUtils.debug("BillingManager", "onPurchasesUpdated " + purchases.size());
            // handle purchase update
            if (purchases.isEmpty()) {
                // An empty list counts as the user holding no subscription. When the stored
                // profile still marks the user VIP (status 1), the SKU is cleared and a failed
                // PurchaseEvent is posted; otherwise nothing changes.
                if (AppSettings.getInstance().getUserInfo().getVipStatus() ==1) {
                    AppSettings.getInstance().setVipSku("");
                    EventBus.getDefault().post(new PurchaseEvent(false, null));
                }
                return;
            }
            // The same handling applies when items exist but none is in the purchased state 1, for
            // example a list holding only one pending purchase.
            if (noPurchasedItems(purchases)) {
                if (AppSettings.getInstance().getUserInfo().getVipStatus() == 1) {
                    AppSettings.getInstance().setVipSku("");
                    EventBus.getDefault().post(new PurchaseEvent(false, null));
                }
                return;
            }

            for (Purchase purchase : purchases) {
                // Only purchased items (state 1) are handled. Every item, in both branches, must pass
                // the signature check.
                if (purchase.getPurchaseState() != 1) {
                    continue;
                }
                // When not yet acknowledged, the SKU is stored before acknowledgePurchase completes, and onAcknowledged
                // reports the result afterwards.
                if (!purchase.isAcknowledged()) {
                    LogUtils.debug("BillingManager", " not isAcknowledged");
                    if (!this.verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        continue;
                    }
                    AppSettings.getInstance().setVipSku(PurchaseUtils.getFirstSku(purchase));
                    AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            result -> onAcknowledged(purchase, result));
                } else {
                    // Already-acknowledged purchases notify the listener on every pass. They post
                    // a success event, store the SKU and call
                    // SubscriptionPrefs.onPurchaseCompleted only once a purchase flow has been
                    // started on this instance.
                    if (this.verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        if (this.listener != null) {
                            this.listener.onPurchaseVerified(purchase);
                        }
                        if (purchaseFlowStarted) {
                            AppSettings.getInstance().setVipSku(PurchaseUtils.getFirstSku(purchase));
                            EventBus.getDefault().post(new PurchaseEvent(true, purchase));
                            SubscriptionPrefs.onPurchaseCompleted(purchase);
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            AppSettings.getInstance().setVipSku("");
            LogUtils.debug("BillingManager", "onPurchasesUpdated USER_CANCELED");
            EventBus.getDefault().post(new PurchaseFailedEvent());
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            AppSettings.getInstance().setVipSku("");
            LogUtils.debug("BillingManager", "onPurchasesUpdated error");
            EventBus.getDefault().post(new PurchaseFailedEvent());
            // Handle any other error codes.
        }
    }

    // Feeds the owned purchases through the purchase update callback with an OK result
    private void replayPurchases(List<Purchase> purchasesResult) {
        // A cleared client, a null list or an empty list ends here. So an empty query never clears
        // VIP state the way an empty update from the library does.
        if (billingClient == null || purchasesResult == null || purchasesResult.size() == 0) {
            return;
        }
        int responseCode = 0;
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        onPurchasesUpdated(builder.build(), purchasesResult);
    }


    /**
     * True when no item has state 1 (purchased). For example, a list holding one pending purchase
     * gives true, and so does an empty list.
     */
    private boolean noPurchasedItems(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == 1) {
                return false;
            }
        }
        return true;
    }


    private void onAcknowledged(Purchase purchase, BillingResult billingResult) {
        // The signature is checked again before the listener is told. When the stored profile
        // already marks the user VIP (status 1), neither the success event nor
        // SubscriptionPrefs.onPurchaseCompleted runs.
        if (this.verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            if (this.listener != null) {
                this.listener.onPurchaseVerified(purchase);
            }
            LogUtils.debug("BillingManager", "  acknowledgePurchase success ");
            if (AppSettings.getInstance().getUserInfo().getVipStatus() == 1) {
                return;
            }
            if (purchaseFlowStarted) {
                LogUtils.debug("BillingManager", " verifyValidSignature ok11 ");
                EventBus.getDefault().post(new PurchaseEvent(true, purchase));
                SubscriptionPrefs.onPurchaseCompleted(purchase);
            }
        }
    }

}
