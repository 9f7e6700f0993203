/*
 * Serializable base for the payload held in LiveMessage.extData; T names the matching protobuf
 * type.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public abstract class LiveExtData<T> implements Serializable {
    protected LiveExtData() {
    }
}
