package com.chad.library.a.a.e;

/**
 * Implementations supply one int value; no other method is required.
 */
public interface a {

    int a();
}
