/*
 * Single shared ChatListener, reachable only through instance, that adds no behaviour of its own.
 */
package com.sysaza.live.ui.audio;

import com.cloud.im.ChatListener;

/**
 * Empty IM callback
 */

public final class EmptyImCallback implements ChatListener {


    private EmptyImCallback() {
    }

    public static final EmptyImCallback instance = new EmptyImCallback();

}
