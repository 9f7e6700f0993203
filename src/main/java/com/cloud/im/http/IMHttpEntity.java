package com.cloud.im.http;

/**
 * A successful IM HTTP result: bean is the response's data read as the requested class.
 */
public class IMHttpEntity<T> {
    public T bean;
}
