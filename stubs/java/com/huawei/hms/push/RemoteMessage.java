// Stand-in for Huawei HMS Push (com.huawei.hms:push, not served): a push message.
package com.huawei.hms.push;

public class RemoteMessage {
}
