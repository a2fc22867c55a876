/*
 * Turns loosely typed values into primitives, booleans, strings and chars, using Commons Lang
 * NumberUtils and BooleanUtils, and also sums float ranges and copies byte arrays. The numeric
 * converters share one rule: null becomes empty text, text that NumberUtils.isNumber rejects gives
 * 0, and only accepted text is parsed.
 */
package com.rentetia.utils;

import com.rentetia.model.CxMACROI;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 值转换
 */
public class ValueUtil {

    /**
     * 转为Integer
     *
     * @param text
     * @return
     */
    public static int intValue(Object text) {
        int value = 0;
        if (text == null) {
            text = "";
        }
        if (text != null) {
            if (isNumber(text.toString().trim())) {
                // A decimal point takes the float route and the cast truncates toward zero, so
                // "3.9" gives 3 and "-2.7" gives -2; whole numbers go through toInt, which falls
                // back to 0 when the text does not parse as an int.
                if (text.toString().contains(".")) {
                    value = (int) NumberUtils.toFloat(text.toString().trim());
                } else {
                    value = NumberUtils.toInt(text.toString().trim());
                }
            }
        }
        return value;
    }

    /**
     * 转为byte
     *
     * @param text
     * @return
     */
    public static byte byteValue(Object text) {
        byte value = 0;
        if (text == null) {
            text = "";
        }
        if (text != null) {
            if (isNumber(text.toString().trim())) {
                // toByte also yields 0 for text outside the byte range, such as "300".
                value = NumberUtils.toByte(text.toString().trim());
            }
        }
        return value;
    }

    /**
     * 转为float
     *
     * @param text
     * @return
     */
    public static float floatValue(Object text) {
        float value = 0;
        if (text == null) {
            text = "";
        }
        if (text != null) {
            if (isNumber(text.toString().trim())) {
                value = NumberUtils.toFloat(text.toString().trim());
            }
        }
        return value;
    }

    /**
     * 转为Long
     *
     * @return
     */
    public static long numberValue(final String sVal) {
        // No default here: null or non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(sVal);
    }

    /**
     * 转为Long
     *
     * @param text
     * @return
     */
    public static long longValue(Object text) {
        long value = 0;
        if (text == null) {
            text = "";
        }
        if (text != null) {
            // Unlike intValue, the text is not trimmed, so padded input such as " 5" fails
            // isNumber and gives 0.
            if (isNumber(text.toString())) {
                value = NumberUtils.toLong(text.toString());
            }
        }
        return value;
    }

    /**
     * 是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        return NumberUtils.isNumber(str);
    }

    /**
     * 转为Double
     *
     * @param text
     * @return
     */
    public static double doubleValue(Object text) {
        double value = 0.0;
        if (text == null) {
            text = "";
        }
        if (text != null) {
            if (isNumber(text.toString())) {
                value = NumberUtils.toDouble(text.toString());
            }
        }
        return value;
    }

    /**
     * 转为Boolean
     *
     * @param text
     * @return
     */
    public static boolean boolValue(Object text) {
        if (text == null) {
            text = "";
        }
        // True only for words BooleanUtils accepts, such as "true", "yes" or "on" in any case;
        // empty and other text give false.
        return BooleanUtils.toBoolean(text.toString());
    }

    /**
     * 转为Boolean，"1"也视为true
     *
     * @param text
     * @return
     */
    public static boolean boolValueC(Object text) {
        if (boolValue(text)) {
            return true;
        }
        // A second chance after boolValue fails: the object itself is compared with CxMACROI.YES
        // through equals.
        if (text != null && text.equals(CxMACROI.YES)) {
            return true;
        }
        return false;
    }

    /**
     * 指定范围内的float的和
     *
     * @param index
     * @param length
     * @param tData
     * @return
     */
    public static Float addFloat(int index, int length, float[] tData) {
        Float value = 0.0f;
        // Sums elements index to index+length-1, e.g. index 1, length 2 over {1,2,3,4} gives 5.0;
        // a length of 0 or less gives 0, and a range past the end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = index; i < index + length; i++) {
            value += tData[i];
        }
        return value;
    }

    /**
     * 指定范围内的float的和
     *
     * @param index
     * @param length
     * @param fInput
     * @return
     */
    public static Float addFloat(int index, int length, Float[] fInput) {
        Float value = 0.0f;
        for (int i = index; i < index + length; i++) {
            // A null element throws NullPointerException when unboxed for the addition.
            value += fInput[i];
        }
        return value;
    }

    /**
     * 转为String
     *
     * @param oInput
     * @return
     */
    public static String stringValue(Object oInput) {
        if (oInput == null) {
            return "";
        }
        if (oInput instanceof String) {
            return (String) oInput;
        }
        return oInput.toString();
    }

    /**
     * 数据拷贝值
     *
     * @return
     */
    public static byte[] newByteArray(byte[] tData) {
        if (tData == null) {
            return null;
        }
        // Empty input is treated like null and returns null, not an empty array; otherwise the
        // result is a separate copy the caller can change freely.
        if (tData.length == 0) {
            return null;
        }
        byte[] tRet = new byte[tData.length];
        System.arraycopy(tData, 0, tRet, 0, tRet.length);
        return tRet;
    }

    /**
     * 转为char
     *
     * @param value
     * @return
     */
    public static char charValue(Object value) {
        if (value == null) {
            // Null or empty text gives the char with code 0; otherwise only the first character of
            // toString is kept.
            return 0;
        }
        if (value.toString().length() == 0) {
            return 0;
        }
        return value.toString().charAt(0);
    }

}
