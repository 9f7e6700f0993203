/*
 * Holds SDK-wide settings as mutable public static fields: timeouts in milliseconds, retry and
 * reconnect counts, page sizes, base URLs and the socket factory. ConfigBuilder writes straight
 * into these statics, so each setter takes effect globally at once. newBuilder returns a builder
 * that holds no state of its own.
 */
package com.cloud.im;

import com.cloud.im.socket.ImDefaultListener;
import com.cloud.im.socket.api.ClientContext;

public class ImConfig {

    // 默认超时，毫秒
    public static int defaultTimeoutMs = 10000;
    // 默认重试次数
    public static int maxRetryCount = 2;
    // 默认重试间隔，毫秒
    public static int retryDelayMs = 3000;
    /**
     * Reconnect attempt limit; like every field here, it can be reassigned at runtime by any code.
     */
    public static int maxReconnectCount = 2;
    // 连接超时
    public static int connectTimeoutMs = 5000;
    // 心跳超时
    public static int heartbeatTimeoutMs = 10000;
    // 普通请求超时
    public static int requestTimeoutMs = 1 * 1000 * 10;
    public static String apiBaseUrl = "http://testapi.example/";
    public static String uploadBaseUrl = "http://testupload.example/";
    // 图片地址的BASE_URL
    public static String imageBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-image/";
    // 头像地址的BASE_URL
    public static String avatarBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-image/";
    // 贴纸地址的BASE_URL
    public static String stickerBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-image/";
    // 音频地址的BASE_URL
    public static String audioBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-audio/";
    // 应用名
    public static String appName = "DemoApp";
    /**
     * Default page size, 20, equal to maxPageSize below.
     */
    public static int defaultPageSize = 20;
    public static int maxPageSize = 20;
    // 发送超时
    public static int sendTimeoutMs = 1 * 1000 * 10;
    // 呼叫等待超时时间
    public static int callTimeoutMs = 1 * 1000 * 20;
    /**
     * 1 × 1000 × 20 = 20000 ms, the same value as callTimeoutMs.
     */
    public static int mediaTimeoutMs = 1 * 1000 * 20;
    /**
     * Socket factory used unless setSocketFactory replaces it; an ImDefaultListener instance is
     * created when the class loads.
     */
    public static ClientContext defaultSocketFactory = new ImDefaultListener();

    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    /**
     * Every setter returns this so calls can be chained, and each one changes the ImConfig statics
     * directly rather than fields of the builder.
     */
    public static class ConfigBuilder {

        public ConfigBuilder setApiBaseUrl(String apiBaseUrl) {
            ImConfig.apiBaseUrl = apiBaseUrl;
            return this;
        }

        public ConfigBuilder setSocketFactory(ClientContext clientContext) {
            ImConfig.defaultSocketFactory = clientContext;
            return this;
        }
    }

}
