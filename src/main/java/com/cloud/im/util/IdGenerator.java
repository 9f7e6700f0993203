/*
 * Random ids made of a random UUID's 32 hex digits with the dashes removed; generate, nextId and
 * newId each return generateId's result.
 */
package com.cloud.im.util;

import java.util.UUID;

/**
 * Unique ids for messages, frames and requests.
 */
public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generate() {
        return generateId();
    }

    public static String nextId() {
        return generateId();
    }

    public static String newId() {
        return generateId();
    }
}
