/*
 * Tests XmlStreamUtil converting a Note tree to XML text and files and back, with the tag map
 * naming the class for each element. Here the escaped text attribute uses ordinary XML escaping
 * rather than Base64.
 */
package com.rentetia.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.XmlParseException;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlStreamUtilTest {
    @TempDir
    File dir;

    @Test
    void saveThenLoad() {
        Map<String, Class<?>> tags = new HashMap<String, Class<?>>();
        tags.put("note", Note.class);
        Note note = new Note("n1", "a<b");
        note.getAttributes().put("k", "v");
        note.getItems().add(new Note("n2", "child"));

        String context = XmlStreamUtil.getContext(note, tags, true);
        // The declaration is followed by "\n", and "a<b" is written as "a&lt;b".
        assertTrue(context.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<note id=\"n1\" text=\"a&lt;b\">"), context);
        // A null object yields an empty string.
        assertEquals("", XmlStreamUtil.getContext(null, tags, true));
        assertEquals(note, XmlStreamUtil.getObject(context, tags));
        // XStreamUtil lists Note's attribute-bound fields, id and text.
        assertEquals(Arrays.asList("id", "text"), XStreamUtil.getXmlAttributes(Note.class));

        String path = new File(dir, "note.xml").getPath();
        XmlStreamUtil.saveObject(path, note, tags, false);
        Note loaded = (Note) XmlStreamUtil.loadObject(path, tags);
        assertEquals(note, loaded);
        assertEquals("child", loaded.getItems().get(0).getText());

        // Blank input yields null, while an unknown root tag and a missing file throw
        // XmlParseException.
        assertNull(XmlStreamUtil.getObject(" ", tags));
        assertThrows(XmlParseException.class, () -> XmlStreamUtil.getObject("<other/>", tags));
        assertThrows(XmlParseException.class, () -> XmlStreamUtil.loadObject(new File(dir, "none.xml").getPath(), tags));
    }
}
