package com.sysaza.live.base.common.utils;

import com.sysaza.live.base.guard.CommonUtils;

/**
 * CommonUtils' null checks under the name some screens import.
 */
public class ObjectUtils extends CommonUtils {
}
