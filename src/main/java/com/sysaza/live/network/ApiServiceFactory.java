/*
 * Builds and caches the Retrofit service clients for the app's servers, and reports on the
 * device's network connection. getServerService and getServerServiceWithInterceptor each build
 * their OkHttp client on the first call and keep it in a static field. getEventService does the
 * same through the singleton instance. The first two clients share CacheInterceptor, which
 * rewrites requests while offline and rewrites the response cache headers afterwards. All services
 * use the RxJava2 call adapter, so their calls return reactive streams.
 */
package com.sysaza.live.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.info.AppInfo;
import com.sysaza.live.crypto.RandomUtil;
import com.sysaza.live.network.interception.DataEncryptInterceptor;
import com.sysaza.live.network.interception.EventService;
import com.sysaza.live.network.interception.HeaderInterceptor;
import com.sysaza.live.network.interception.ServerService;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.request.RequestSign;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    /**
     * Set up by getServerService with 15-second timeouts, an encrypting interceptor and the
     * status-checking JSON converter.
     */
    private static ServerService serverService;

    /**
     * Set up by getServerServiceWithInterceptor with 30-second timeouts and plain Gson conversion.
     */
    private static ServerService longTimeoutServerService;

    /**
     * Held by the instance rather than statically, so it is reached only through getInstance().
     */
    private EventService eventService;

    /**
     * The class loader creates INSTANCE once, the first time getInstance touches SingletonHolder.
     */
    private static class SingletonHolder {
        private static final ApiServiceFactory INSTANCE = new ApiServiceFactory();
    }

    private ApiServiceFactory() {
    }

    public static ApiServiceFactory getInstance() {
        return ApiServiceFactory.SingletonHolder.INSTANCE;
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * what NetworkInfo.isAvailable reports.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Builds the client only while serverService is null and returns the stored service after
     * that. Interceptors run in the order they are added: encryption, then caching, then logging
     * at level NONE, which logs nothing. Redirects are not followed and connection failures are
     * retried. The base URL comes from AppInfo.getDeviceToken().
     */
    public static ServerService getServerService() {
        RequestSign sign = new RequestSign(RandomUtil.randomHex(16));

        Context context = SocialApplication.getContext();

        if (serverService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new DataEncryptInterceptor(sign))
                    .addInterceptor(new CacheInterceptor(context))
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .followRedirects(false)
                    .retryOnConnectionFailure(true)
                    .build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.addConverterFactory(StatusGsonConverterFactory.createDefault());
            retrofitBuilder.baseUrl(AppInfo.getDeviceToken());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.client(okHttpClient);
            serverService = retrofitBuilder.build().create(ServerService.class);
        }
        return serverService;
    }

    /**
     * Same pattern as getServerService, but with 30-second timeouts and a HeaderInterceptor ahead
     * of the cache interceptor. It uses the standard Gson converter, so
     * StatusGsonConverterFactory's status events are never posted for these calls. The base URL
     * comes from AppInfo.getAppVersion().
     */
    public static ServerService getServerServiceWithInterceptor(RequestHeader requestHeader) {
        Context context = SocialApplication.getContext();

        if (longTimeoutServerService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor(requestHeader))
                    .addInterceptor(new CacheInterceptor(context))
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .followRedirects(false)
                    .retryOnConnectionFailure(true)
                    .build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl(AppInfo.getAppVersion());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.client(okHttpClient);
            longTimeoutServerService = retrofitBuilder.build().create(ServerService.class);
        }
        return longTimeoutServerService;
    }

    /**
     * Has neither the cache interceptor nor a header interceptor, only logging, which is switched
     * off. The base URL comes from AppInfo.getChannelId().
     */
    public EventService getEventService() {
        if (eventService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .followRedirects(false)
                    .retryOnConnectionFailure(true)
                    .build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl(AppInfo.getChannelId());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.client(okHttpClient);
            eventService = retrofitBuilder.build().create(EventService.class);
        }
        return eventService;
    }

    /**
     * Classifies the active connection. No active network gives no_network, and ethernet and Wi-Fi
     * each get their own label. A mobile connection gives network_mobile only for the fifteen
     * listed subtypes. Any other subtype, such as NETWORK_TYPE_NR, and any other connection type,
     * such as Bluetooth, give network_unknown.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) SocialApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ani = cm.getActiveNetworkInfo();

        if (ani == null) {
            return "no_network";
        }

        if (ani.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "network_ethernet";
        }

        if (ani.getType() == ConnectivityManager.TYPE_WIFI) {
            return "network_wifi";
        }

        if (ani.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = ani.getSubtype();
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "network_mobile";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "network_unknown";
                default:
                    return "network_unknown";
            }
        }

        return "network_unknown";
    }

    /**
     * Used by both ServerService clients. While offline it limits requests to cached answers.
     * While online it leaves the request as it is and gives the response a one-minute cache
     * lifetime.
     */
    private static class CacheInterceptor implements Interceptor {

        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            // The first rebuild sets FORCE_CACHE. The second rebuild replaces it with
            // only-if-cached and a max-stale of 60*60*24*7 = 604800 seconds, which is one week,
            // and only this second setting is passed on.
            if (!isNetworkAvailable(context)) {

                Request newRequest = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();

                CacheControl noCache = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(60 * 60 * 24 * 7, TimeUnit.SECONDS)
                        .build();

                request = newRequest.newBuilder()
                        .cacheControl(noCache)
                        .build();
            }
            Response response = chain.proceed(request);

            // The branch below depends on the request's cache control, not the response's. An
            // online request with no Cache-Control header gives an empty string here.
            String cache = request.cacheControl().toString();

            if (TextUtils.isEmpty(cache)) {
                cache = "public, max-age=60";
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cache)
                        .build();
            } else {
                // Reached for offline requests and for online requests that carried their own
                // Cache-Control. addHeader appends the request's directives to the response's
                // existing Cache-Control instead of replacing it.
                return response.newBuilder()
                        .addHeader("Cache-Control", cache)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    }
}
