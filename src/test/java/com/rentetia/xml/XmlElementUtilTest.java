/*
 * Tests XmlElement trees and XmlElementUtil: packing to text and back, writing files, splitting
 * sibling elements, callback traversal, attribute lookup and structural comparison. tree() builds
 * a fresh sample on each call so changes in one check cannot leak into another.
 */
package com.rentetia.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.utils.FileUtil;
import com.rentetia.xml.bean.XmlElement;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlElementUtilTest {
    @TempDir
    File dir;

    /**
     * Root with v=1 holding item a, which has a type and text with an ampersand, and item b with
     * only an id.
     */
    private static XmlElement tree() {
        XmlElement root = new XmlElement("root");
        root.getAttributes().put("v", "1");
        XmlElement item = new XmlElement("item");
        item.getAttributes().put("id", "a");
        item.getAttributes().put("type", "t");
        item.setText("text & more");
        root.getElements().add(item);
        XmlElement other = new XmlElement("item");
        other.getAttributes().put("id", "b");
        root.getElements().add(other);
        return root;
    }

    @Test
    void packUnpackAndWrite() throws Exception {
        String packed = XmlElementUtil.pack(tree());
        XmlElement back = XmlElementUtil.unpack(packed);
        assertTrue(tree().isSame(back));
        assertEquals("text & more", back.getElements().get(0).getText());
        // With both flags false, the output has no header or indentation, & becomes &amp;, and the
        // empty item is self-closed.
        assertEquals("<root v=\"1\"><item id=\"a\" type=\"t\">text &amp; more</item><item id=\"b\"/></root>",
                XmlElementUtil.pack(tree(), "UTF-8", false, false));
        assertTrue(XmlElementUtil.pack(tree(), "UTF-8", true, false).startsWith("<?xml"));

        String path = new File(dir, "new/out.xml").getPath();
        // The "new" parent directory does not exist yet, so writing creates it; the file begins
        // with the UTF-8 declaration.
        XmlElementUtil.write(path, tree());
        try (FileInputStream fis = new FileInputStream(path)) {
            assertTrue(tree().isSame(XmlElementUtil.unpack(fis, "UTF-8")));
        }
        assertTrue(FileUtil.readFileToString(new File(path), "UTF-8").startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        // Using the written file as a directory fails, reported as CxswBaseException.
        assertThrows(CxswBaseException.class, () -> XmlElementUtil.write(new File(path, "under-a-file.xml").getPath(), tree()));
        assertThrows(CxswBaseException.class, () -> XmlElementUtil.unpack("<a>"));
    }

    @Test
    void lineElementsAndListing() {
        // Parses concatenated top-level elements that share no common root.
        List<XmlElement> lines = XmlElementUtil.readLineElements("<a x=\"1\"/><b/>");
        assertEquals(2, lines.size());
        assertEquals("1", lines.get(0).getAttributes().get("x"));
        final List<String> seen = new ArrayList<String>();
        // Callbacks run depth first: an element's attributes first, then for each child a
        // parent/child call followed by that child's attributes, as the expected string traces.
        XmlElementUtil.listXmlChild(tree(), new XmlElementService() {
            @Override
            public void display(XmlElement xmlElem, String name, String value) {
                seen.add(xmlElem.getName() + "." + name + "=" + value);
            }

            @Override
            public void display(XmlElement xmlParent, XmlElement xmlChild) {
                seen.add(xmlParent.getName() + ">" + xmlChild.getAttributes().get("id"));
            }
        });
        assertEquals("[root.v=1, root>a, item.id=a, item.type=t, root>b, item.id=b]", seen.toString());
    }

    @Test
    void findAndCompare() {
        XmlElement root = tree();
        assertSame(root.getElements().get(1), root.findChildElement("id", "b"));
        assertSame(root.getElements().get(0), root.findChildElement("id", "a", "type", null));
        // A mismatched value gives null, and so does an odd-length argument list (next line).
        assertNull(root.findChildElement("id", "a", "type", "x"));
        assertNull(root.findChildElement("id"));
        // The element itself is returned when its own attributes match.
        assertSame(root, root.findChildElement("v", "1"));

        XmlElement changed = tree();
        assertTrue(root.isSame(changed));
        changed.getElements().get(1).getAttributes().put("id", "c");
        assertFalse(root.isSame(changed));
        assertFalse(root.isSame(new XmlElement("other")));
        assertFalse(root.isSame(null));
        assertThrows(CxswBaseException.class, () -> root.isSame(new XmlElement()));
    }
}
