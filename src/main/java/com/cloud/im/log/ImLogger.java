package com.cloud.im.log;

import com.cloud.im.util.Logger;

/**
 * The IM log under the name the game views use; the same output as {@link Logger}.
 */
public class ImLogger extends Logger {

    public static void print(String tag, String msg) {
        d(tag, msg);
    }
}
