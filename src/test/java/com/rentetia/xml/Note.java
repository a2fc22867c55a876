/*
 * Test bean mapped to XML through annotations: id and text become attributes, the map takes any
 * other attributes, and nested note elements fill items. Equality over all four fields lets tests
 * compare a whole tree before and after a round trip.
 */
package com.rentetia.xml;

import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;
import com.rentetia.xml.annotation.Elements;
import com.rentetia.xml.bean.IXmlGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A bean of the tests' own with an escaped attribute and child notes. */
public class Note implements IXmlGroup {
    @Attribute
    private String id;
    /**
     * With escape set, the XmlBeanUtil and XmlPullUtil tests expect this value written as Base64
     * of its UTF-8 bytes; XmlStreamUtilTest instead expects ordinary XML escaping.
     */
    @Attribute(escape = true)
    private String text;
    @Attributes
    private Map<String, String> attributes = new HashMap<String, String>();
    /**
     * Child note elements are built as Note and collected here, which makes the bean a recursive
     * tree.
     */
    @Elements(tags = {"note"}, classes = {Note.class})
    private List<Note> items = new ArrayList<Note>();

    public Note() {
    }

    public Note(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public List<Note> getItems() {
        return items;
    }

    public void setItems(List<Note> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object obj) {
        Note other = (Note) obj;
        // String.valueOf turns null into "null", so two notes with null ids or texts compare equal
        // without a null check.
        return String.valueOf(id).equals(String.valueOf(other.id)) && String.valueOf(text).equals(String.valueOf(other.text))
                && attributes.equals(other.attributes) && items.equals(other.items);
    }

    @Override
    public int hashCode() {
        // Hashes only id, which stays consistent with equals because equal notes have equal ids.
        return String.valueOf(id).hashCode();
    }
}
