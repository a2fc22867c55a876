/*
 * Checks SystemUtil against JVM properties; the separator and line-ending assertions fix '/' and
 * "\r\n" whatever the host platform.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SystemUtilTest {

    @Test
    void systemValues() {
        assertEquals(System.getProperty("user.dir"), SystemUtil.getSystemRoot());
        assertEquals(System.getProperty("java.version"), SystemUtil.getSystemProperty("java.version"));
        assertEquals('/', SystemUtil.getPathSeparator());
        assertEquals("\r\n", SystemUtil.getSystemLine());
    }
}
