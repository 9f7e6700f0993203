/*
 * Converts between JSON text and Java objects with fastjson, returning null instead of throwing
 * when parsing fails. A static SerializeConfig registers DateCodec for both java.util.Date and
 * java.sql.Date.
 */
package com.cloud.im.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.DateCodec;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.Date;
import java.util.List;

public class JsonUtils {
    private static final SerializeConfig serializer;

    static {
        serializer = new SerializeConfig();
        serializer.put(Date.class, new DateCodec());//使用通用的方式序列化日期
        serializer.put(java.sql.Date.class, new DateCodec());//使用统一的方式序列化日期

        /**
         * Serialization rule
         */
        SerializerFeature feature =
                SerializerFeature.WriteMapNullValue;
        SerializerFeature listFeature =
                SerializerFeature.WriteNullListAsEmpty;
        SerializerFeature intFeature =
                SerializerFeature.WriteNullNumberAsZero;
        SerializerFeature booleanFeature =
                SerializerFeature.WriteNullBooleanAsFalse;
        SerializerFeature stringFeature =
                SerializerFeature.WriteNullStringAsEmpty;
    }


    /**
     * json string to T
     */
    public static <T> T parseObject(String jsonObj, Class<T> clazz) {
        // Any parse or mapping exception is printed and null is returned, so callers must check
        // for null.
        try {
            return JSON.parseObject(jsonObj, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * json string to list
     */
    public static <T> List<T> parseArray(String jsonArr, Class clazz) {
        try {
            // clazz is a raw Class, so the element type is not checked against T at compile time.
            // Failure returns null, as in parseObject.
            return JSON.parseArray(jsonArr, clazz);
        } catch (Exception x) {
            x.printStackTrace();
        }
        return null;
    }


    /**
     * obj to json string
     */
    public static String toJson(Object object) {
        // The true flag turns on fastjson pretty formatting, so the output is indented over
        // several lines.
        return JSON.toJSONString(object, true);
    }

}
