package com.sysaza.live.net.response;

import java.io.Serializable;

/**
 * The answer to the app-open report (system/config/openApp); nothing reads its content.
 */
public class OpenAppResponse implements Serializable {
}
