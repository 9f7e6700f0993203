/*
 * Mutable bean with thirty-six private fields, each exposed by a plain getter and setter and set
 * together by one all-field constructor. It does no validation or conversion, so whatever a caller
 * stores is what it reads back. The no-arg constructor leaves every number at 0, every boolean
 * false and every String null, so a caller that fills it through setters sees those defaults for
 * any field it skips.
 */
package com.cloud.im.database.entity;

/**
 * A chat message as stored (table "message"); extension holds the content entity as JSON.
 */
public class ChatMessageEntity {

    /**
     * The message id is a String while convId and fromId are long, so ids of the two kinds cannot
     * be mixed without converting them.
     */
    private String msgId;
    private long convId;
    private long fromId;
    private String content;
    private int status;
    private int relationType;
    private int talkType;
    private String fromNick;
    private String avatar;
    private long seq;
    private long timestamp;
    private int ttl;
    private int msgType;
    private int subType;
    private int direction;
    /**
     * Coordinates are float, so only about seven significant digits survive; a double passed in
     * must be narrowed by the caller.
     */
    private float latitude;
    private float longitude;
    private int level;
    private int gender;
    /**
     * Age is held as text, not a number, so comparisons on it are textual: "9" sorts after "10".
     */
    private String age;
    private String country;
    private String countryIcon;
    private String extension;
    private int fromUserType;
    private int toUserType;
    /**
     * typing and typingTime are independent fields; nothing here keeps typingTime in step with the
     * flag.
     */
    private boolean typing;
    private int typingTime;
    private String lang;
    /**
     * Spelled tranlateState in the field, getter and setter alike, so any code that maps by
     * property name must use this spelling.
     */
    private int tranlateState;
    private String tranlatedContent;
    private int localId;
    private long cookie;
    /**
     * flag and flagValue are set separately; a true flag with flagValue 0, or the reverse, is
     * stored as given.
     */
    private boolean flag;
    private int flagValue;
    private int sendState;
    private String sendExtra;

    public ChatMessageEntity() {
    }

    /**
     * Arguments follow the field declaration order exactly. Several neighbours share a type (seq
     * and timestamp, latitude and longitude, fromUserType and toUserType), so swapping two of them
     * still compiles and silently stores wrong values.
     */
    public ChatMessageEntity(String msgId, long convId, long fromId, String content, int status, int relationType, int talkType, String fromNick, String avatar, long seq, long timestamp, int ttl, int msgType, int subType, int direction, float latitude, float longitude, int level, int gender, String age, String country, String countryIcon, String extension, int fromUserType, int toUserType, boolean typing, int typingTime, String lang, int tranlateState, String tranlatedContent, int localId, long cookie, boolean flag, int flagValue, int sendState, String sendExtra) {
        this.msgId = msgId;
        this.convId = convId;
        this.fromId = fromId;
        this.content = content;
        this.status = status;
        this.relationType = relationType;
        this.talkType = talkType;
        this.fromNick = fromNick;
        this.avatar = avatar;
        this.seq = seq;
        this.timestamp = timestamp;
        this.ttl = ttl;
        this.msgType = msgType;
        this.subType = subType;
        this.direction = direction;
        this.latitude = latitude;
        this.longitude = longitude;
        this.level = level;
        this.gender = gender;
        this.age = age;
        this.country = country;
        this.countryIcon = countryIcon;
        this.extension = extension;
        this.fromUserType = fromUserType;
        this.toUserType = toUserType;
        this.typing = typing;
        this.typingTime = typingTime;
        this.lang = lang;
        this.tranlateState = tranlateState;
        this.tranlatedContent = tranlatedContent;
        this.localId = localId;
        this.cookie = cookie;
        this.flag = flag;
        this.flagValue = flagValue;
        this.sendState = sendState;
        this.sendExtra = sendExtra;
    }

    /**
     * Getters return the stored value as is; setters overwrite it without checks, and every String
     * field accepts null.
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public int getToUserType() {
        return toUserType;
    }

    public void setToUserType(int toUserType) {
        this.toUserType = toUserType;
    }

    /**
     * Boolean getters use the is prefix, so bean tools see these properties as typing and flag.
     */
    public boolean isTyping() {
        return typing;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    public int getTypingTime() {
        return typingTime;
    }

    public void setTypingTime(int typingTime) {
        this.typingTime = typingTime;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getTranlateState() {
        return tranlateState;
    }

    public void setTranlateState(int tranlateState) {
        this.tranlateState = tranlateState;
    }

    public String getTranlatedContent() {
        return tranlatedContent;
    }

    public void setTranlatedContent(String tranlatedContent) {
        this.tranlatedContent = tranlatedContent;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public long getCookie() {
        return cookie;
    }

    public void setCookie(long cookie) {
        this.cookie = cookie;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getFlagValue() {
        return flagValue;
    }

    public void setFlagValue(int flagValue) {
        this.flagValue = flagValue;
    }

    public int getSendState() {
        return sendState;
    }

    /**
     * sendState and sendExtra come last in both the fields and the constructor. A field added
     * after them must also be appended to the constructor's argument list to keep the two orders
     * the same.
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getSendExtra() {
        return sendExtra;
    }

    public void setSendExtra(String sendExtra) {
        this.sendExtra = sendExtra;
    }
}
