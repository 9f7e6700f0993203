package com.cloud.im.mediacall;

/**
 * The call listener adapter under the name the call screens use; the same as
 * {@link MediaCallListenerAdapter}.
 */
public abstract class IMMediaCallCallback extends MediaCallListenerAdapter {
}
