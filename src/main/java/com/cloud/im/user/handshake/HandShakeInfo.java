/*
 * Collects the values a client sends in a connection handshake: token, random value and timestamp,
 * device and app identity, language, locale and time zone, a digest, and device and vendor tokens.
 * The Builder starts from defaults and offers chained setters. build() assigns every builder field
 * into the public fields of a new instance, so reassigning a builder field afterwards leaves an
 * instance that was already built unchanged. toString prints every field.
 */
package com.cloud.im.user.handshake;

import com.cloud.im.util.DisplayUtils;

import java.util.Arrays;

/** 用于处理握手相关信息 */
public class HandShakeInfo {

    public String token;
    public int random;
    public long timestamp;

    public String deviceId;
    public String os;
    public String appVersion;
    public String lang;
    public byte[] digest;
    public String deviceToken;

    public String locale;
    public int tz;

    public long versionCode;
    public String imcc;
    public String xiaomiToken;
    public String huaweiToken;

    /**
     * Reads the builder once. digest is the same array the builder holds, not a copy.
     */
    public HandShakeInfo(Builder b) {
        this.token = b.token;
        this.random = b.random;
        this.timestamp = b.timestamp;
        this.deviceId = b.deviceId;
        this.os = b.os;
        this.appVersion = b.appVersion;
        this.lang = b.lang;
        this.digest = b.digest;
        this.deviceToken = b.deviceToken;
        this.locale = b.locale;
        this.tz = b.tz;
        this.versionCode = b.versionCode;
        this.imcc = b.imcc;
        this.xiaomiToken = b.xiaomiToken;
        this.huaweiToken = b.huaweiToken;
    }

    /**
     * Fields are public, and random and digest have no setter, so callers assign them directly
     * before build(). Left alone, they stay 0 and null.
     */
    public static class Builder {
        public String token = "";
        public int random = 0;
        public long timestamp = 0L;

        public String deviceId = "";
        public String os = "";
        public String deviceToken = "";
        public String appVersion = "";
        public long versionCode = 0L;
        /**
         * Evaluated when each Builder is created, so the language code is read at newBuilder()
         * time, not at build().
         */
        public String lang = DisplayUtils.getLanguageCode();
        /**
         * Has no default, so it stays null unless setImcc is called, and toString then prints
         * imcc='null'.
         */
        public String imcc;
        public byte[] digest = null;
        public String locale = "en";
        /**
         * Stays 0 unless setTz is called.
         */
        public int tz;
        public String xiaomiToken = "";
        public String huaweiToken = "";

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDeviceId(String s) {
            this.deviceId = s;
            return this;
        }

        public Builder setOs(String s) {
            this.os = s;
            return this;
        }

        public Builder setAppVersion(String s) {
            this.appVersion = s;
            return this;
        }

        public Builder setXiaomiToken(String xiaomiToken) {
            this.xiaomiToken = xiaomiToken;
            return this;
        }

        public Builder setHuaweiToken(String token) {
            this.huaweiToken = token;
            return this;
        }

        public Builder setDeviceToken(String s) {
            this.deviceToken = s;
            return this;
        }

        public Builder setImcc(String s) {
            this.imcc = s;
            return this;
        }

        public Builder setLang(String s) {
            this.lang = s;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setTz(int timeZone) {
            this.tz = timeZone;
            return this;
        }

        public Builder setVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public HandShakeInfo build() {
            return new HandShakeInfo(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Arrays.toString prints the digest as a bracketed list of signed bytes, or null when it is
     * unset.
     */
    @Override
    public String toString() {
        return "HandShakeInfo{" +
                "token='" + token + '\'' +
                ", random=" + random +
                ", timestamp=" + timestamp +
                ", deviceId='" + deviceId + '\'' +
                ", os='" + os + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", lang='" + lang + '\'' +
                ", digest=" + Arrays.toString(digest) +
                ", deviceToken='" + deviceToken + '\'' +
                ", locale='" + locale + '\'' +
                ", tz=" + tz +
                ", versionCode=" + versionCode +
                ", imcc='" + imcc + '\'' +
                ", xiaomiToken='" + xiaomiToken + '\'' +
                ", huaweiToken='" + huaweiToken + '\'' +
                '}';
    }
}
