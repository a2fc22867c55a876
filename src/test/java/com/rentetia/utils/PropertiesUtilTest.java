/*
 * Writes and reads properties files in a temp folder through PropertiesUtil, both by path and from
 * a loaded Properties object.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesUtilTest {
    @TempDir
    File dir;

    @Test
    void saveThenRead() {
        String path = new File(dir, "a.properties").getPath();
        Properties prop = new Properties();
        // The colons and "=" are escaped when the file is saved, and the round trip shows they
        // come back unchanged.
        prop.setProperty("url", "http://host:80/x?a=b");
        PropertiesUtil.saveContext(path, prop);
        assertEquals("http://host:80/x?a=b", PropertiesUtil.readContext(path, "url"));
        assertNull(PropertiesUtil.readContext(path, "none"));
        Properties loaded = PropertiesUtil.loadProperties(path);
        assertTrue(PropertiesUtil.exist("url", loaded));
        assertEquals("http://host:80/x?a=b", PropertiesUtil.readContext("url", loaded));
    }

    @Test
    void rawUtf8FileAndMissingFile() throws Exception {
        File file = new File(dir, "zh.properties");
        FileUtil.write(file, "city=上海\n", "UTF-8");
        assertEquals("上海", PropertiesUtil.readContext(file.getPath(), "city"));

        File missing = new File(dir, "missing.properties");
        assertNull(PropertiesUtil.readContext(missing.getPath(), "k"));
        // Reading a missing file gives null and is expected to leave the file created.
        assertTrue(missing.exists());
        // The parent folders do not exist, so loading fails with CxswBaseException.
        assertThrows(CxswBaseException.class, () -> PropertiesUtil.loadProperties(new File(dir, "no/dir/x.properties").getPath()));
    }
}
