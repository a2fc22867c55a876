/*
 * Checks how ArrayUtils converts numbers to and from big-endian byte arrays, reads offset and
 * length windows, reads bytes as unsigned values and formats arrays as text.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArrayUtilsTest {

    @Test
    void numbersRoundTripBigEndian() {
        // Big-endian: the most significant byte comes first.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, ArrayUtils.intArray(0x01020304));
        assertEquals(-123456, ArrayUtils.arrayInt(ArrayUtils.intArray(-123456)));
        assertEquals(-9876543210L, ArrayUtils.arrayLong(ArrayUtils.longArray(-9876543210L)));
        byte[] framed = new byte[12];
        System.arraycopy(ArrayUtils.longArray(-5L), 0, framed, 2, 8);
        assertEquals(-5L, ArrayUtils.arrayLong(framed, 2, 8));
        // The long -5 written at offset 2 fills bytes 2 to 9. Its last four bytes, 6 to 9, are FF
        // FF FF FB, which read as the int -5.
        assertEquals(-5, ArrayUtils.arrayInt(framed, 6, 4));
        // byteInt reads the byte as unsigned, so -1 gives 255.
        assertEquals(255, ArrayUtils.byteInt((byte) -1));
        assertEquals(127, ArrayUtils.byteInt((byte) 127));
        // intByte keeps only the low 8 bits, so 0x1234 gives 0x34.
        assertEquals((byte) 0x34, ArrayUtils.intByte(0x1234));
    }

    @Test
    void shortCountsReadAsTheirValue() {
        assertEquals(1, ArrayUtils.arrayInt(new byte[] {0x01}, 0, 1));
        // A shorter window reads just those bytes as the value, so {01, 02} at offset 1 gives
        // 0x0102, which is 258.
        assertEquals(0x0102, ArrayUtils.arrayInt(new byte[] {9, 0x01, 0x02}, 1, 2));
        assertEquals(0x0102L, ArrayUtils.arrayLong(new byte[] {0x01, 0x02}, 0, 2));
        // A length of 5 is more than an int holds. The expected 0x01020304 shows that only the
        // first four bytes count.
        assertEquals(0x01020304, ArrayUtils.arrayInt(new byte[] {1, 2, 3, 4, 5}, 0, 5));
    }

    @Test
    void arraysAsText() {
        // A null element prints as NULL, and a null array prints as "[]".
        assertEquals("[a,NULL,3]", ArrayUtils.toString(new Object[] {"a", null, 3}));
        assertEquals("[]", ArrayUtils.toString((String[]) null));
        assertEquals("[1,2]", ArrayUtils.toString(new int[] {1, 2}));
        assertEquals("[true]", ArrayUtils.toString(new boolean[] {true}));
    }
}
