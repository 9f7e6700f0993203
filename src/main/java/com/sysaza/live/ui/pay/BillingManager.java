/*
 * Wraps a single Play Billing client for one-time in-app products: it connects to the billing
 * service, loads product details, starts purchase flows and routes every purchase update through
 * onPurchasesUpdated. Work that needs the service goes through runWhenConnected. That method runs
 * the work at once while the connected flag is set, or else starts a connection and runs it after
 * a successful setup. Owned purchases found by queryPurchases are replayed into onPurchasesUpdated
 * with a synthesized OK result, so restored and new purchases share one path. Outcomes go out as
 * PurchaseEvent or PurchaseFailedEvent on EventBus and to the optional BillingListener.
 */
package com.sysaza.live.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.subscription.AesDecryptor;
import com.sysaza.live.ui.subscription.PurchaseFailedEvent;
import com.sysaza.live.ui.subscription.SignatureVerifier;
import com.sysaza.live.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Created lazily by getInstance and shared for the rest of the process.
     */
    private static BillingManager instance;
    public static String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Key handed to SignatureVerifier, built once when the class loads by joining the two
     * decrypted parts in order.
     */
    public static String licenseKey = AesDecryptor.decrypt("") + AesDecryptor.decrypt(PUBLIC_KEY);
    /**
     * Optional receiver of consume, acknowledge and retry callbacks, set by connectWithListener.
     */
    private BillingListener listener = null;
    private BillingClient billingClient;
    private int responseCode;
    /**
     * True only between a successful setup and a disconnect callback; read by runWhenConnected and
     * isReady.
     */
    private boolean connected;
    // purchase tokens already handed to consumeAsync
    private Set<String> consumedSkus;
    /**
     * Read by PurchaseReporter to look up price and currency for a purchased SKU.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Bound to the Looper of the thread that constructs the manager; postResult uses it so SKU
     * detail callbacks run on that thread.
     */
    private Handler handler = new Handler();


    private BillingManager(Context context) {
        // getInstance passes the application context, so the singleton keeps no Activity alive;
        // enablePendingPurchases lets pending purchases reach onPurchasesUpdated, and
        // setListener(this) makes this class receive every purchase update.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Tells the listener a retry is happening, then asks for owned purchases again.
     */
    private void retryQueryPurchases() {
        if (listener != null) {
            listener.onBillingRetry();
        }
        queryPurchases();

    }

    /**
     * Sends queried purchases through the same handling as live updates by calling
     * onPurchasesUpdated with response code 0 (OK); null or empty lists return early so the
     * handler never sees them.
     */
    private void reprocessPurchases(List<Purchase> purchases) {

        if (billingClient == null || purchases == null || purchases.size() == 0) {
            return;
        }
        BillingResult result = BillingResult.newBuilder().setResponseCode(0).build();
        onPurchasesUpdated(result, purchases);
    }

    /**
     * An IOException from SignatureVerifier yields false, so an unreadable key counts as an
     * invalid signature; a key containing the marker text throws a RuntimeException instead of
     * returning.
     */
    private boolean verifySignature(String purchaseData, String signature) {
        if (licenseKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: PUBLIC_KEY");
        }
        try {
            return SignatureVerifier.verifyPurchase(licenseKey, purchaseData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each call made while disconnected starts its own connection attempt; if setup fails, the
     * runnable is dropped rather than queued.
     */
    private void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    public interface BillingListener {
        void onConsumeFinished(String token, int responseCode);

        void onPurchaseAcknowledged(Purchase purchase);

        void onBillingRetry();
    }

    /**
     * The first caller's context builds the client; later calls ignore their argument.
     */
    public static BillingManager getInstance(Context context) {
        if (null == instance) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void notifyConsumeResult(BillingResult result, String token) {
        listener.onConsumeFinished(token, result.getResponseCode());
    }

    private void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener);
    }

    /**
     * The account id is the current user id as a string, e.g. user id 42 becomes "42", so the
     * purchase is tied to that account.
     */
    private void launchBillingFlow(SkuDetails details, Activity activity) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details)
                .setObfuscatedAccountId(AppSettings.getInstance().getUserInfo().getUserId() + "")
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Reached after a PURCHASED but unacknowledged purchase is consumed. Nothing happens without a
     * listener. Success goes to both the listener and EventBus only when the consume returned OK
     * and the signature verifies.
     */
    private void handleAcknowledgeResult(Purchase purchase, BillingResult billingResult, String outToken) {
        if (listener == null) {
            return;
        }
        if (billingResult.getResponseCode() == 0 && verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            if (listener != null) {
                listener.onPurchaseAcknowledged(purchase);
            }
            LogUtils.d("BillingManager1", "  acknowledgePurchase success ");
            LogUtils.d("BillingManager1", " verifyValidSignature ok11 ");
            EventBus.getDefault().post(new PurchaseEvent(true, purchase));
        }
    }

    /**
     * Non-OK query results are dropped without any callback.
     */
    private void handleQueryResult(BillingResult billingResult, List purchasesList) {
        if (billingResult.getResponseCode() == 0) {
            reprocessPurchases(purchasesList);
        }
    }

    private void queryPurchasesAsync(PurchasesResponseListener listener) {
        billingClient.queryPurchasesAsync("inapp", listener);
    }

    /**
     * Re-posts the SKU details callback through handler, so it runs later on the handler's thread
     * and not inside the billing client's callback.
     */
    private void postResult(SkuDetailsResponseListener listener, BillingResult result, List skuDetailList) {
        handler.post(() -> {
            listener.onSkuDetailsResponse(result, skuDetailList);
        });
    }

    private void querySkuDetails(List<String> moreSkus, String skuType, SkuDetailsResponseListener listener) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setSkusList(moreSkus)
                .setType(skuType);
        billingClient.querySkuDetailsAsync(params.build(),
                (is, list) -> postResult(listener, is, list));
    }


    /**
     * Asks for owned in-app purchases once connected; OK results are replayed through
     * onPurchasesUpdated.
     */
    public void queryPurchases() {
        LogUtils.d("BillingManager1", "queryPurchases start");
        PurchasesResponseListener listener = (billingResult, purchasesList) -> {
            handleQueryResult(billingResult, purchasesList);
        };
        runWhenConnected(() -> {
            queryPurchasesAsync(listener);
        });
    }

    public void querySkuDetailsAsync(final String skuType,
                                     final List<String> moreSkus, SkuDetailsResponseListener listener) {
        LogUtils.i("BillingManager1", "querySkuDetailsAsync");
        runWhenConnected(() -> querySkuDetails(moreSkus, skuType, listener));
    }


    /**
     * Registers the listener, then, after a successful connection, queries owned purchases so
     * unfinished ones are processed.
     */
    public void connectWithListener(BillingListener listener) {
        this.listener = listener;
        startServiceConnection(() -> {
            retryQueryPurchases();
        });
    }

    /**
     * On success the callback runs right after connected is set. On failure the listener gets
     * onBillingRetry and the callback is not run. A later disconnect only clears the flag, so the
     * next runWhenConnected call reconnects.
     */
    public void startServiceConnection(Runnable callback) {
        LogUtils.d("BillingManager1", "startServiceConnection");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    LogUtils.d("BillingManager1", "onBillingSetupFinished");
                    connected = true;
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    if (listener != null) {
                        listener.onBillingRetry();
                    }
                    LogUtils.d("BillingManager1", "onBillingSetupFinished222 " + billingResult.getResponseCode());
                }
                responseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                LogUtils.d("BillingManager1", "onBillingServiceDisconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        LogUtils.d("BillingManager1", "onPurchasesUpdated 1111");
        // Code 0 is OK and code 1 is USER_CANCELED; every other code counts as an error, and both
        // non-OK branches post PurchaseFailedEvent.
        if (billingResult.getResponseCode() == 0) {
            LogUtils.d("BillingManager1", "onPurchasesUpdated " + purchases.size());
            for (Purchase purchase : purchases) {
                // Purchases not in the PURCHASED state, such as pending ones, are consumed by
                // token and posted as PurchaseEvent when the signature verifies.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    consumePurchase(purchase.getPurchaseToken());
                    if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        EventBus.getDefault().post(new PurchaseEvent(true, purchase));
                    }
                } else {
                    // An unacknowledged PURCHASED purchase is consumed, which also acknowledges
                    // it; handleAcknowledgeResult deals with the outcome.
                    if (!purchase.isAcknowledged()) {
                        LogUtils.d("BillingManager1", " not isAcknowledged");
                        ConsumeParams.Builder acknowledgePurchaseParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken());
                        billingClient.consumeAsync(acknowledgePurchaseParams.build(), (response, outToken) -> {
                            handleAcknowledgeResult(purchase, response, outToken);
                        });
                    } else {
                        // An already acknowledged purchase only notifies the listener after
                        // verification; no EventBus event is posted here.
                        if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                            if (null != listener) {
                                LogUtils.d("BillingManager1", "  purchase Consume ALREADY--");
                                listener.onPurchaseAcknowledged(purchase);
                            }
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            LogUtils.d("BillingManager1", "onPurchasesUpdated USER_CANCELED");
            EventBus.getDefault().post(new PurchaseFailedEvent());
        } else {
            LogUtils.d("BillingManager1", "onPurchasesUpdated error");
            EventBus.getDefault().post(new PurchaseFailedEvent());
        }
    }

    /**
     * Starts a consume at most once per token for the manager's lifetime. The token is recorded
     * before the request, so calling consumePurchase("t1") twice returns early on the second call,
     * even if the first consume failed.
     */
    public void consumePurchase(String purchaseToken) {
        if (consumedSkus == null) {
            consumedSkus = new HashSet<>();
        } else if (consumedSkus.contains(purchaseToken)) {
            return;
        }
        consumedSkus.add(purchaseToken);
        ConsumeResponseListener listener = (response, outToken) -> {
            notifyConsumeResult(response, outToken);
        };
        // The result reaches notifyConsumeResult, which passes the token and response code to the
        // listener's onConsumeFinished.
        runWhenConnected(() -> consumeAsync(purchaseToken, listener));
    }

    /**
     * Opens the Play purchase screen for skuDetails from activity once connected; the result
     * arrives later in onPurchasesUpdated.
     */
    public void launchPurchaseFlow(Activity activity, final SkuDetails skuDetails, final String entrance) {
        LogUtils.i("BillingManager1", " initiatePurchaseFlow ");
        Runnable purchaseFlowRequest = () -> {
            launchBillingFlow(skuDetails, activity);
        };
        runWhenConnected(purchaseFlowRequest);
    }

    /**
     * Returns the cached connection flag, not a live check of the client.
     */
    public boolean isReady() {
        return connected;
    }

}
