package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SystemUtilTest {

    @Test
    void systemValues() {
        assertEquals(System.getProperty("user.dir"), SystemUtil.getSystemRoot());
        assertEquals(System.getenv("PATH"), SystemUtil.getSystemProperty("PATH"));
        assertEquals('/', SystemUtil.getPathSeparator());
        assertEquals("\r\n", SystemUtil.getSystemLine());
    }
}
