package com.sysaza.live.base.net.response;

import com.sysaza.live.base.guard.CommonUtils;

/**
 * CommonUtils' answer checks under the name some screens import.
 */
public class ResponseUtils extends CommonUtils {
}
