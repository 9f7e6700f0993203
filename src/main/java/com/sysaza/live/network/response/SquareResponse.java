package com.sysaza.live.network.response;

/**
 * The square feed user (com.sysaza.live.response.SquareResponse) under the package that
 * MessageBeanConverter imports.
 */
public class SquareResponse extends com.sysaza.live.response.SquareResponse {
}
