/*
 * Checks FormatUtil's date parsing and formatting, its number and file-size formatting, and
 * ValueUtil's lenient conversions together with their fallbacks for missing or bad input.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class FormatValueTest {

    @Test
    void datesStrictAndLenient() {
        assertThrows(CxswBaseException.class, () -> FormatUtil.getDate("2020-13-01", "yyyy-MM-dd"));
        // getDate is strict and rejects month 13. dateParse is lenient, so "2020-13-01" rolls over
        // to 2021-01-01.
        assertEquals("2021-01-01", FormatUtil.dataFormat(FormatUtil.dateParse("2020-13-01", "yyyy-MM-dd"), "yyyy-MM-dd"));
        // The strict parser accepts a real leap day.
        assertEquals("2020-02-29", FormatUtil.dataFormat(FormatUtil.getDate("2020-02-29", "yyyy-MM-dd"), "yyyy-MM-dd"));
        assertThrows(CxswBaseException.class, () -> FormatUtil.dateParse("x", "yyyy-MM-dd"));
        long time = FormatUtil.getDate("20200102030405", "yyyyMMddHHmmss").getTime();
        // Both formatters are expected to use the same default time zone as the parse, so the
        // round trip gives back the same wall-clock digits.
        assertEquals("2020-01-02 03:04:05", FormatUtil.fileTimeFormat(time));
        assertEquals("20200102030405", FormatUtil.folderTimeFormat(time));
    }

    @Test
    void numbers() {
        // Grouping commas and the stated decimals are applied. From the examples, 1234.56 with 0
        // decimals gives 1,235 and 1234.567 with 2 gives 1,234.57, and a small negative keeps its
        // sign.
        assertEquals("-0.01", FormatUtil.numberFormat("-0.01", 2));
        assertEquals("1,234.50", FormatUtil.numberFormat("1234.5", 2));
        assertEquals("1,235", FormatUtil.numberFormat("1234.56", 0));
        assertEquals("002", FormatUtil.numberFormat("2", "000"));
        assertEquals("1,234.57", FormatUtil.format(new BigDecimal("1234.567"), 2));
        assertEquals("0.5", FormatUtil.format(new BigDecimal("0.5"), 1));
        assertEquals("007", FormatUtil.format(7, "000"));
    }

    @Test
    void fileSizes() {
        // Sizes below 1024 print as bytes. Larger sizes are divided into KB, MB or GB with two
        // decimals, so 1536 / 1024 = 1.5 gives "1.50KB". A terabyte is past the largest unit and
        // gives "size: error".
        assertEquals("512B", FormatUtil.getFileSize(512));
        assertEquals("1.50KB", FormatUtil.getFileSize(1536));
        assertEquals("2.00MB", FormatUtil.getFileSize(2L * 1024 * 1024));
        assertEquals("3.00GB", FormatUtil.getFileSize(3L * 1024 * 1024 * 1024));
        assertEquals("size: error", FormatUtil.getFileSize(1024L * 1024 * 1024 * 1024));
    }

    @Test
    void values() {
        // intValue truncates "12.7" to 12, and null gives 0. An unparsable "x" likewise gives 0L
        // for longValue.
        assertEquals(12, ValueUtil.intValue("12.7"));
        assertEquals(0, ValueUtil.intValue(null));
        assertEquals(0L, ValueUtil.longValue("x"));
        assertEquals(9L, ValueUtil.longValue("9"));
        // boolValueC treats "1" as true. boolValue treats "yes" as true.
        assertTrue(ValueUtil.boolValueC("1"));
        assertFalse(ValueUtil.boolValueC("no"));
        assertTrue(ValueUtil.boolValue("yes"));
        assertEquals(2.5d, ValueUtil.doubleValue("2.5"));
        // The surrounding spaces are trimmed before parsing.
        assertEquals((byte) 7, ValueUtil.byteValue(" 7 "));
        // charValue takes the first character, and an empty string gives 0.
        assertEquals('a', ValueUtil.charValue("ab"));
        assertEquals(0, ValueUtil.charValue(""));
        assertEquals("", ValueUtil.stringValue(null));
        // The expected 5 equals the elements at indexes 1 and 2 (2 + 3).
        assertEquals(Float.valueOf(5f), ValueUtil.addFloat(1, 2, new float[] {1f, 2f, 3f}));
        // An empty array gives null rather than a new empty array.
        assertNull(ValueUtil.newByteArray(new byte[0]));
        // Unlike intValue, numberValue rejects decimal text by throwing NumberFormatException.
        assertThrows(NumberFormatException.class, () -> ValueUtil.numberValue("1.5"));
    }
}
