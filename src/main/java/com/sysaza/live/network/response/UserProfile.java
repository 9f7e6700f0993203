package com.sysaza.live.network.response;

/**
 * The feed user profile (com.sysaza.live.response.UserProfile) under the package that
 * MessageBeanConverter imports.
 */
public class UserProfile extends com.sysaza.live.response.UserProfile {
}
