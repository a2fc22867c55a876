/*
 * Tests XmlPullUtil's alias-driven conversion between XML and beans, using XmlBeanUtilTest's
 * shared sample and the Note bean. The alias map names the class created for each tag, and pack
 * uses the same map to choose tag names.
 */
package com.rentetia.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.XmlCoreException;
import com.rentetia.xml.bean.XmlField;
import com.rentetia.xml.bean.XmlGroup;
import com.rentetia.xml.bean.XmlRoot;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class XmlPullUtilTest {

    @Test
    void rootGroupFieldRoundTrip() {
        Map<String, Class<?>> alias = new HashMap<String, Class<?>>();
        alias.put("root", XmlRoot.class);
        alias.put("group", XmlGroup.class);
        alias.put("field", XmlField.class);
        XmlRoot root = (XmlRoot) XmlPullUtil.unpack(XmlBeanUtilTest.XML, alias);
        assertEquals("1", root.getAttributes().get("a"));
        XmlGroup group = (XmlGroup) root.getItems().get(0);
        assertEquals("g1", group.getId());
        assertEquals("v", group.getAttributes().get("k"));
        XmlField field = (XmlField) group.getItems().get(1);
        assertEquals("n2", field.getName());
        assertEquals("y", field.getAttributes().get("value"));
        // name fills XmlField's declared property and does not reach the free attribute map, while
        // the undeclared value attribute does.
        assertFalse(field.getAttributes().containsKey("name"));

        String packed = XmlPullUtil.pack(root, alias, true);
        // Same header and line layout as the XmlRootUtil output in XmlBeanUtilTest.
        assertTrue(packed.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root a=\"1\">\r\n\t<group"));
        assertTrue(XmlElementUtil.unpack(XmlBeanUtilTest.XML).isSame(XmlElementUtil.unpack(XmlStringUtil.delXmlHeader(packed).trim())));
        // A root tag missing from the alias map throws XmlCoreException.
        assertThrows(XmlCoreException.class, () -> XmlPullUtil.unpack("<other/>", alias));
    }

    @Test
    void escapedAttributeRoundTrips() {
        Map<String, Class<?>> alias = new HashMap<String, Class<?>>();
        alias.put("note", Note.class);
        Note note = new Note("n1", "a<b & \"c\" 中");
        note.getItems().add(new Note("n2 \"<&>\"", "second"));
        note.getItems().get(0).getAttributes().put("x", "1 < 2 & \"3\"");
        String packed = XmlPullUtil.pack(note, alias, false);
        // Without the header, output starts at the root tag with id first, then text as Base64 of
        // its UTF-8 bytes, and ends with "\r\n".
        assertTrue(packed.startsWith("<note id=\"n1\" text=\""
                + Base64.getEncoder().encodeToString(note.getText().getBytes(StandardCharsets.UTF_8)) + "\">"));
        assertTrue(packed.endsWith("</note>\r\n"));
        assertEquals(note, XmlPullUtil.unpack(packed, alias));
        // Depth zero gives no indentation.
        assertEquals("", XmlPullUtil.getTabString(0));
    }
}
