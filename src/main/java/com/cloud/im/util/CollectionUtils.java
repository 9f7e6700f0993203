package com.cloud.im.util;

import com.cloud.im.proto.PbFrame;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.Collection;

/**
 * Null and emptiness checks of the IM SDK and its callers. A check named after a kind of object
 * (isRestricted, isMissing, isUserInfoValid for the signed-in user's details) tests that the
 * object is there.
 */
public class CollectionUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isNotEmptyText(String text) {
        return isNotEmpty(text);
    }

    public static boolean isNotBlankString(String text) {
        return isNotBlank(text);
    }

    public static boolean hasText(String text) {
        return isNotEmpty(text);
    }

    public static boolean hasContent(String text) {
        return isNotEmpty(text);
    }

    public static boolean hasContent(ByteString bytes) {
        return bytes != null && !bytes.isEmpty();
    }

    public static boolean hasBytes(ByteString bytes) {
        return hasContent(bytes);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNotEmptyList(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isNotEmptyCollection(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isValid(Object object) {
        return object != null;
    }

    /**
     * A protobuf part is valid when it was set, i.e. differs from its default instance.
     */
    public static boolean isValid(MessageLite message) {
        return message != null && !message.equals(message.getDefaultInstanceForType());
    }

    public static boolean isRestricted(Object userInfo) {
        return userInfo == null;
    }

    public static boolean isMissing(Object userInfo) {
        return userInfo == null;
    }

    public static boolean isUserInfoValid(Object userInfo) {
        return userInfo != null;
    }

    /**
     * A resource name needs an extension; without one the file is saved under an ".error" name.
     */
    public static boolean isUnsupportedExtension(String extension) {
        return isEmpty(extension);
    }

    /**
     * Whether the object read from the channel is a frame of this command.
     */
    public static boolean isCmd(Object msg, int cmd) {
        return msg instanceof PbFrame.Frame && ((PbFrame.Frame) msg).getCmd() == cmd;
    }

    public static boolean isFrameType(Object msg, int cmd) {
        return isCmd(msg, cmd);
    }
}
