// Stand-in for Xiaomi MiPush (vendor SDK, not served): a push message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
