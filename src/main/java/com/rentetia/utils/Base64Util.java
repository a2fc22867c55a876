/*
 * Converts strings to and from Base64 text, always by way of UTF-8 bytes, so encode and
 * decodeAsUTF8 round-trip any string.
 */
package com.rentetia.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64编码(用于转义的xml属性)
 */
public class Base64Util {

    /**
     * 字符串的UTF-8字节编码为Base64文本
     */
    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Base64文本解码为UTF-8字符串
     */
    public static String decodeAsUTF8(String text) {
        // For input that is not valid Base64, the JDK decoder throws IllegalArgumentException.
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
