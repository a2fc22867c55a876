/*
 * Tests the annotation-driven bean layer. XmlRootUtil turns the shared XML sample into XmlRoot,
 * XmlGroup and XmlField objects and back. A small parser subclass does the same for Note, and
 * XmlBeanUtil's attribute get/set, copying, tree walks and reflection helpers run on the parsed
 * tree. XmlPullUtilTest reuses the XML constant.
 */
package com.rentetia.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.exceptions.XmlCoreException;
import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Elements;
import com.rentetia.xml.bean.XmlField;
import com.rentetia.xml.bean.XmlGroup;
import com.rentetia.xml.bean.XmlRoot;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class XmlBeanUtilTest {
    /**
     * One root holding one group with two fields; ids, names and values are all distinct, so each
     * lookup points at a single element.
     */
    static final String XML = "<root a=\"1\"><group id=\"g1\" k=\"v\"><field id=\"f1\" name=\"n1\" value=\"x\"/>"
            + "<field id=\"f2\" name=\"n2\" value=\"y\"/></group></root>";

    /**
     * The subclass only supplies mappings: tag "note" creates a Note, and a note child is stored
     * in the parent's "items" field.
     */
    static class NoteParser extends XmlBeanParseAbstract {
        @Override
        protected void load(Map<String, Class<?>> mapAlias, Map<String, String> mapMappeds) {
            mapAlias.put("note", Note.class);
            mapMappeds.put("note", "items");
        }
    }

    @Test
    void rootGroupFieldRoundTrip() {
        XmlRoot root = (XmlRoot) XmlRootUtil.unpackObject(XML);
        assertEquals("1", root.getAttributes().get("a"));
        assertEquals(1, root.getItems().size());
        XmlGroup group = (XmlGroup) root.getItems().get(0);
        assertEquals(2, group.getItems().size());
        XmlField field = group.getFieldByName("n2");
        assertEquals("f2", field.getId());
        assertEquals("y", field.getAttributes().get("value"));
        assertEquals(1, group.getFiledsByName("n1").size());

        Map<String, String> expected = new HashMap<String, String>();
        expected.put("id", "g1");
        expected.put("k", "v");
        expected.put("n1", "x");
        expected.put("n2", "y");
        // The group's merged map joins its own attributes with one name→value entry per child
        // field: id=g1, k=v, n1=x, n2=y.
        assertEquals(expected, XmlRootUtil.getAttributes(group));
        // The first key is "id", so the group's own attributes come before the field entries.
        assertEquals("id", XmlRootUtil.getAttributes(group).keySet().iterator().next());
        // A non-field child leaves the merged map unchanged; it is removed again so the pack below
        // sees the original tree.
        group.getItems().add(new XmlGroup());
        assertEquals(expected, XmlRootUtil.getAttributes(group));
        group.getItems().remove(2);

        String packed = XmlRootUtil.packObject(root, true);
        // The declaration is followed by "\n", while elements are separated by "\r\n" and indented
        // with tabs.
        assertTrue(packed.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root a=\"1\">\r\n\t<group"));
        // Both texts are parsed into element trees before comparing, so the added line breaks and
        // tabs do not affect the result.
        assertTrue(XmlElementUtil.unpack(XML).isSame(XmlElementUtil.unpack(XmlStringUtil.delXmlHeader(packed).trim())));
    }

    @Test
    void escapedAttributeRoundTripsThroughParser() {
        Note note = new Note("n1", "a<b & \"c\" 中");
        note.getAttributes().put("extra", "e");
        note.getItems().add(new Note("n2 \"<&>\"", null));
        note.getItems().get(0).getAttributes().put("x", "1 < 2 & \"3\"");
        NoteParser parser = new NoteParser();
        String packed = parser.packObject(note, false, "ignored");
        // The escaped text attribute appears as Base64 of its UTF-8 bytes, so the raw "a<b" never
        // reaches the output.
        assertTrue(packed.contains(Base64.getEncoder().encodeToString(note.getText().getBytes(StandardCharsets.UTF_8))));
        assertFalse(packed.contains("a<b"));
        // The child id and the map value hold quotes and markup characters, yet the whole tree
        // round-trips equal.
        assertEquals(note, parser.unpackObject(packed));
        assertTrue(parser.packObject(note, true).startsWith("<?xml"));
    }

    @Test
    void unpackErrors() {
        Map<String, Class<?>> alias = new HashMap<String, Class<?>>();
        alias.put("note", Note.class);
        // With the note alias but an empty tag-to-field map, unpacking fails and the message
        // quotes the nested "<note/>".
        XmlCoreException e = assertThrows(XmlCoreException.class,
                () -> XmlBeanUtil.unpack("<note>\n<note/>\n</note>", alias, new HashMap<String, String>()));
        assertTrue(e.getMessage().contains("<note/>"), e.getMessage());
        // An unmapped root tag and an unclosed tag also throw XmlCoreException.
        assertThrows(XmlCoreException.class, () -> XmlBeanUtil.unpack("<other/>", alias, new HashMap<String, String>()));
        assertThrows(XmlCoreException.class, () -> XmlBeanUtil.unpack("<note>", alias, new HashMap<String, String>()));
    }

    @Test
    void attributeHelpersAndWalks() {
        XmlRoot root = (XmlRoot) XmlRootUtil.unpackObject(XML);
        XmlGroup group = (XmlGroup) root.getItems().get(0);
        XmlField field = (XmlField) group.getItems().get(0);
        XmlBeanUtil.setValue(field, "type", "int");
        XmlBeanUtil.setValue(field, "unit", "kg");
        assertEquals("int", field.getType());
        assertEquals("kg", XmlBeanUtil.getValue(field, "unit"));
        // A non-String value for an undeclared name is rejected with CxswBaseException.
        assertThrows(CxswBaseException.class, () -> XmlBeanUtil.setValue(field, "size", 3));
        // The list holds alternating names and values.
        XmlBeanUtil.setAttributes(field, Arrays.<Object>asList("dictname", "d", "color", "red"));
        // The map mixes declared fields (dictname, id) with free attributes (color).
        Map<String, Object> all = XmlBeanUtil.getArraibutesAsMap(field);
        assertEquals("d", all.get("dictname"));
        assertEquals("red", all.get("color"));
        assertTrue(all.containsKey("id"));
        assertEquals("kg", XmlBeanUtil.getArraibutesAsMapString(field).get("unit"));
        XmlField copy = new XmlField();
        // Copying carries declared fields and free attributes alike.
        XmlBeanUtil.copyAttributes(field, copy);
        assertEquals("n1", copy.getName());
        assertEquals("red", copy.getAttributes().get("color"));

        List<Object> groups = new ArrayList<Object>();
        // Collects groups that carry attribute "k"; only g1 does.
        XmlBeanUtil.listXmlGroup(root, "k", groups);
        assertEquals(Arrays.asList(group), groups);
        List<Object> beans = new ArrayList<Object>();
        // The value " n2 " still finds the field named n2, so surrounding spaces are ignored.
        XmlBeanUtil.listXmlBean(root, "name", " n2 ", beans);
        assertEquals(Arrays.asList(group.getItems().get(1)), beans);
        List<Object> values = new ArrayList<Object>();
        // Every "value" attribute in the tree is gathered in document order.
        XmlBeanUtil.listAttributes(root, "value", values);
        assertEquals(Arrays.<Object>asList("x", "y"), values);
        assertThrows(CxswBaseException.class, () -> XmlBeanUtil.listXmlBean(null, "a", "b", beans));

        // The XmlField fields annotated with @Attribute, in the order id, name, type, dictname.
        assertEquals(Arrays.asList("id", "name", "type", "dictname"), XmlBeanUtil.getBeanAnnotationFields(XmlField.class, Attribute.class));
        // Gives the annotated field's name followed by its declared type.
        assertEquals(Arrays.asList("items", List.class), XmlBeanUtil.getXmlAnnotationFields(XmlGroup.class, Elements.class));
        // One tab per level.
        assertEquals("\t\t", XmlBeanUtil.getTabString(2));
        Map<String, String> plain = new LinkedHashMap<String, String>();
        plain.put("name", "m");
        // The Object cast selects the overload that takes a plain name→value map; it sets the
        // declared name property.
        XmlBeanUtil.setAttributes((Object) copy, plain);
        assertEquals("m", copy.getName());
    }
}
