/*
 * A voice-room gift's catalogue fields, read-only through getters; unlike IMGiftBean it has no
 * type, global flag, use counts or picker choice.
 */
package com.cloud.im.http.model;

/**
 * A gift of the voice-room catalogue.
 */
public class IMLiveGiftBean {
    private String id;
    private String name;
    private String image;
    private String effect;
    private String effectMd5;
    private int diamond;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEffect() {
        return effect;
    }

    public String getEffectMd5() {
        return effectMd5;
    }

    public int getDiamond() {
        return diamond;
    }
}
