package com.cloud.im;

/**
 * Registered through IMClient.addUnreadCountListener, and receives the total unread count.
 */
public interface UnreadCountListener {

    void onUnreadCountChanged(int count);

}
