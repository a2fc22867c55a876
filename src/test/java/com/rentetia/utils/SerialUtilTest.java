/*
 * Tests SerialUtil round trips of Java serialization through files, output streams and byte
 * arrays. Files are placed under a JUnit temporary directory.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerialUtilTest {
    @TempDir
    File dir;

    @Test
    void serialToFileAndBack() {
        Person person = new Person("li", 3);
        person.getTags().add("t");
        // The new/folder parents do not exist yet, so a true result shows serialObject creating
        // missing directories.
        String path = new File(dir, "new/folder/p.ser").getPath();
        assertTrue(SerialUtil.serialObject(person, path));
        Person back = (Person) SerialUtil.unSerialObject(path);
        assertEquals("li", back.getName());
        // Comparing the tags list shows collection contents survive the round trip.
        assertEquals(person.getTags(), back.getTags());
        // A missing file and a non-serializable Object both surface as CxswBaseException.
        assertThrows(CxswBaseException.class, () -> SerialUtil.unSerialObject(new File(dir, "none").getPath()));
        assertThrows(CxswBaseException.class, () -> SerialUtil.serialObject(new Object(), new File(dir, "o.ser").getPath()));
    }

    @Test
    void serialInMemory() throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        assertTrue(SerialUtil.serialObject("text", bos));
        assertEquals("text", SerialUtil.unSerialObject(bos.toByteArray()));
        // getObjecInputStream(7) gives a stream of 7's serialized form, which reads back as an
        // equal Integer.
        assertEquals(7, SerialUtil.unSerialObject(IOUtils.toByteArray(SerialUtil.getObjecInputStream(7))));
        // Two arbitrary bytes are not a valid serialization stream, so reading fails with
        // CxswBaseException.
        assertThrows(CxswBaseException.class, () -> SerialUtil.unSerialObject(new byte[] {1, 2}));
    }
}
