package com.cloud.im.util;

/**
 * The IM log under the name the game code uses; the same output as {@link Logger}.
 */
public class ImLogger extends Logger {
}
