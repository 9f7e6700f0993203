/*
 * Carries thirteen device, app and user string fields that describe the context shared by a batch
 * of events; each field has one setter that stores the value as given, and toString prints every
 * field in declaration order.
 */
package com.sysaza.live.analytics.event;

import java.io.Serializable;

public class EventModelCommon implements Serializable {
    /**
     * Field names keep their snake_case spelling while the setters use camelCase; renaming a field
     * changes the toString output and the default Java serialized form, including the computed
     * serialVersionUID.
     */
    private String pkg;
    private String sys_version;
    private String app_version;
    private String did;
    private String channel;
    private String network;
    private String locale;
    private String mcc;
    private String uid;
    private String country;
    private String afid;
    private String timezone;
    private String idfa;// 广告标识符

    public void setAfid(String afid) {
        this.afid = afid;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSysVersion(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // A field never set prints as the word null inside the quotes, for example pkg='null',
        // because string concatenation turns a null reference into that text.
        return "EventModelCommon{" +
                "pkg='" + pkg + '\'' +
                ", sys_version='" + sys_version + '\'' +
                ", app_version='" + app_version + '\'' +
                ", did='" + did + '\'' +
                ", channel='" + channel + '\'' +
                ", network='" + network + '\'' +
                ", locale='" + locale + '\'' +
                ", mcc='" + mcc + '\'' +
                ", uid='" + uid + '\'' +
                ", country='" + country + '\'' +
                ", afid='" + afid + '\'' +
                ", timezone='" + timezone + '\'' +
                ", idfa='" + idfa + '\'' +
                '}';
    }
}
