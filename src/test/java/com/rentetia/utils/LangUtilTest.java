/*
 * Builds a nested cause chain to check LangUtil's cause lookups and its stack-trace helpers.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;

import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.Test;

class LangUtilTest {

    @Test
    void causes() {
        IllegalStateException root = new IllegalStateException("root");
        CxswBaseException inner = new CxswBaseException(new RuntimeException("user", root));
        // The chain runs wrapped, InvocationTargetException, inner, RuntimeException("user"),
        // root. The message pattern is formatted to "call x".
        CxswBaseException wrapped = new CxswBaseException(new InvocationTargetException(inner), "call %s", "x");
        assertEquals("call x", wrapped.getMessage());
        // The root cause is the deepest throwable, and a throwable with no cause is its own root.
        assertSame(root, LangUtil.getRootCause(wrapped));
        assertSame(root, LangUtil.getRootCause(root));
        // getUserCause returns the CxswBaseException that the InvocationTargetException wraps.
        assertSame(inner, LangUtil.getUserCause(wrapped));
        assertSame(inner, LangUtil.getIngroCause(new RuntimeException(wrapped)));
        // Five matches the number of throwables in the chain, from wrapped down to root.
        assertEquals(5, LangUtil.getStackTrace(wrapped).size());
    }

    @Test
    void stackText() {
        String text = LangUtil.getStackTraceString(new IllegalArgumentException("bad value"));
        assertTrue(text.startsWith("java.lang.IllegalArgumentException: bad value"));
        assertTrue(text.contains("LangUtilTest.stackText"));
        // Depth 1 is expected to name the calling test method, in the form
        // "LangUtilTest.stackText,line[n]".
        assertTrue(LangUtil.getStackClassString(1).matches("LangUtilTest\\.stackText,line\\[\\d+\\]"));
    }
}
