/*
 * Base type for per-message payloads; the entity constructor rejects a null row with
 * IllegalArgumentException, and toJson supplies the extension string that ChatMessage.toPo stores.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;

import java.io.Serializable;

public abstract class ExtensionData implements Serializable {

    public ExtensionData() {

    }

    public ExtensionData(ChatMessageEntity po) {
        if (po == null) {
            throw new IllegalArgumentException("初始化MsgExtensionData时，messagePO不能为null");
        }
    }

    public abstract String toJson();
}
