package com.sysaza.live.base.guard.utils;

/**
 * The same check as base.guard.NetworkUtils, under the package some callers import.
 */
public class NetworkUtils extends com.sysaza.live.base.guard.NetworkUtils {
}
