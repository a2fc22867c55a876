/*
 * Tests XmlDomUtil's dom4j-based reading, writing, map conversion and XSD/DTD validation, plus
 * XmlStringUtil's header and filtering helpers. The file helper writes schemas, DTDs and inputs
 * into a JUnit temp directory, and in wraps text as a UTF-8 stream.
 */
package com.rentetia.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlDomUtilTest {
    /**
     * Schema for a root a that holds exactly one integer child b.
     */
    static final String XSD = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"a\">"
            + "<xs:complexType><xs:sequence><xs:element name=\"b\" type=\"xs:int\"/></xs:sequence></xs:complexType>"
            + "</xs:element></xs:schema>";
    /**
     * DTD requiring a to contain one b with text.
     */
    static final String DTD = "<!ELEMENT a (b)><!ELEMENT b (#PCDATA)>";

    @TempDir
    File dir;

    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the text as UTF-8 and returns the path, since several XmlDomUtil methods take file
     * paths.
     */
    private String file(String name, String text) throws Exception {
        File file = new File(dir, name);
        FileUtil.write(file, text, "UTF-8");
        return file.getPath();
    }

    @Test
    void readWriteDocuments() throws Exception {
        Document document = XmlDomUtil.readXmlByString("<a><b x=\"1\">中</b></a>", "UTF-8");
        String path = new File(dir, "d.xml").getPath();
        // The Chinese text survives writing to and reading from the file.
        XmlDomUtil.writeXmlFile(path, document);
        assertEquals("中", XmlDomUtil.getXmlByFile(path).getRootElement().element("b").getText());
        assertEquals("1", XmlDomUtil.readXmlByFile(path).getRootElement().element("b").attributeValue("x"));
        // The String overload replaces the file's content with the given markup.
        XmlDomUtil.writeXmlFile(path, "<c/>");
        assertEquals("c", XmlDomUtil.readXmlByFile(path).getRootElement().getName());
        assertThrows(CxswBaseException.class, () -> XmlDomUtil.readXmlByString("<a>", "UTF-8"));
        assertThrows(CxswBaseException.class, () -> XmlDomUtil.getXmlByFile(new File(dir, "none.xml").getPath()));

        // Elements with children become nested maps keyed by child name, leaf elements become
        // their text, and the root sits under its own name.
        Map<?, ?> map = XmlDomUtil.xml2Map("<r><a>1</a><g><b>2</b></g></r>");
        Map<String, Object> g = new HashMap<String, Object>();
        g.put("b", "2");
        Map<String, Object> r = new HashMap<String, Object>();
        r.put("a", "1");
        r.put("g", g);
        assertEquals(r, map.get("r"));
        // The external entity names a local file, yet the element's value comes back empty, so the
        // file's content does not appear.
        assertEquals("", XmlDomUtil.xml2Map("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + file("e.txt", "secret") + "\">]><r>&e;</r>").get("r"));
        assertThrows(CxswBaseException.class, () -> XmlDomUtil.xml2Map("<r>"));
    }

    @Test
    void xsdValidation() throws Exception {
        String xsd = file("a.xsd", XSD);
        assertTrue(XmlDomUtil.validateXmlByXsd(in("<a><b>1</b></a>"), xsd));
        // The path form returns false for invalid content ("x" is not an int) instead of throwing.
        assertFalse(XmlDomUtil.validateXmlByXsd(in("<a><b>x</b></a>"), xsd));
        assertTrue(XmlDomUtil.validateXmlByXsd(in("<a><b>1</b></a>"), in(XSD), xsd));
        assertFalse(XmlDomUtil.validateXmlByXsd(in("<a><c/></a>"), in(XSD), xsd));
        String ref = "<a xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"a.xsd\">";
        // The two-stream form returns normally for valid input but throws DocumentException for
        // invalid input (next line) instead of returning a boolean.
        XmlDomUtil.validateXmlByXsd(in(ref + "<b>1</b></a>"), in(XSD));
        assertThrows(DocumentException.class, () -> XmlDomUtil.validateXmlByXsd(in(ref + "<b>x</b></a>"), in(XSD)));
    }

    @Test
    void dtdValidation() throws Exception {
        String dtd = file("a.dtd", DTD);
        // The DOCTYPE uses the DTD's file URI so the parser can locate it.
        String doctype = "<!DOCTYPE a SYSTEM \"" + new File(dtd).toURI() + "\">";
        assertTrue(XmlDomUtil.validateXmlByDtd(file("ok.xml", doctype + "<a><b>1</b></a>"), dtd));
        // For invalid content the file-path DTD form throws CxswBaseException rather than
        // returning false.
        assertThrows(CxswBaseException.class, () -> XmlDomUtil.validateXmlByDtd(file("bad.xml", doctype + "<a><c/></a>"), dtd));
        // A DOCTYPE naming a DTD that does not exist still validates true when a DTD path is
        // supplied.
        assertTrue(XmlDomUtil.validateXmlByDtd(file("other.xml", "<!DOCTYPE a SYSTEM \"missing.dtd\"><a><b>1</b></a>"), dtd));
        XmlDomUtil.validateXmlByDtd(in("<!DOCTYPE a SYSTEM \"a.dtd\"><a><b>1</b></a>"), in(DTD));
        // With streams, invalid content surfaces as DocumentException.
        assertThrows(DocumentException.class, () -> XmlDomUtil.validateXmlByDtd(in("<!DOCTYPE a SYSTEM \"a.dtd\"><a/>"), in(DTD)));
    }

    @Test
    void stringHelpers() throws Exception {
        String withHead = XmlStringUtil.addXmlHeader("<a/>");
        // The header is joined with "\r\n". Removing it keeps that line break, leaves header-less
        // text unchanged and returns null for null.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<a/>", withHead);
        assertEquals("\r\n<a/>", XmlStringUtil.delXmlHeader(withHead));
        assertEquals("<a/>", XmlStringUtil.delXmlHeader("<a/>"));
        assertNull(XmlStringUtil.delXmlHeader(null));

        Map<String, Class<?>> keep = new HashMap<String, Class<?>>();
        keep.put("b", Object.class);
        keep.put("c", Object.class);
        String path = file("u.xml", "<a><b><c/><x/></b><y/><b/><z><c/></z></a>");
        // Keeps the root plus elements whose tag is in keep and whose parent was kept. So x and y
        // go, and z goes along with its c child, leaving <a><b><c/></b><b/></a>.
        String useful = XmlStringUtil.readUserfulXml(path, keep);
        assertEquals("<a><b><c/></b><b/></a>", XmlStringUtil.delXmlHeader(useful).trim());
    }
}
