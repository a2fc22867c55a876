/*
 * Converts between XmlElement trees and XML text or files. On the way out, parse copies a tree
 * into dom4j elements, which pack serializes to a string and write saves through XmlDomUtil. On
 * the way in, unpack feeds a namespace-unaware pull parser to parseElement, which rebuilds the
 * tree with a stack of open elements. listXmlChild walks a finished tree and reports each
 * attribute and each parent-child pair to an XmlElementService callback.
 */
package com.rentetia.xml;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.logger.CXLogger;
import com.rentetia.utils.CloseUtil;
import com.rentetia.utils.FileUtil;
import com.rentetia.utils.FilenameUtil;
import com.rentetia.xml.bean.XmlElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * @ClassName: XmlElementUtil
 * @Description: Xml元素解析类
 */
public class XmlElementUtil {

    /**
     * packge(组装)
     * @param xmlElement
     * @return
     */
    public static String pack(XmlElement xmlElement) {
        return pack(xmlElement, "UTF-8");
    }

    /**
     * The caller has already created element with xmlElement's name; this adds the attributes and
     * then either the text or the children. Non-blank text takes priority, so any children are
     * dropped. Text that is only whitespace counts as absent, so the children are written.
     */
    private static void parse(XmlElement xmlElement, Element element) {
        if(xmlElement.getAttributes() != null){
            Iterator<String> iter = xmlElement.getAttributes().keySet().iterator();
            while(iter.hasNext()) {
                String key = iter.next();
                String val = xmlElement.getAttributes().get(key);
                element.addAttribute(key, val);
            }
        }
        if(xmlElement.getText() != null && xmlElement.getText().trim().length() > 0){
            element.setText(xmlElement.getText());
        }
        else{
            if(xmlElement.getElements() != null){
                for(XmlElement child : xmlElement.getElements()){
                    Element elemChild = element.addElement(child.getName());
                    parse(child,	elemChild);
                }
            }
        }
    }

    /**
     * 写xml文件
     * @param path
     * @param xmlElement
     */
    public static void write(String path, XmlElement xmlElement){
        write(path, xmlElement, "UTF-8");
    }

    /**
     * 写xml文件
     * @param path
     * @param xmlElement
     * @param encoding
     */
    public static void write(String path, XmlElement xmlElement, String encoding){
        // Missing parent directories are created before the file is written.
        String parent = FilenameUtil.getParentPath(path);
        if(!FileUtil.exist(parent)) {
            FileUtil.makeDirs(parent);
        }
        Document document = DocumentHelper.createDocument();
        // 加入根元素
        Element root = document.addElement(xmlElement.getName());
        // 处理子元素及属性
        parse(xmlElement, root);
        try {
            // The file is pretty-printed in the given encoding, and an IOException is rethrown
            // unchecked.
            XmlDomUtil.writeXmlFile(path, document, encoding);
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }
    }

    /**
     * 生成xml字符串
     * @param xmlElement
     * @param encoding
     * @return
     */
    public static String pack(XmlElement xmlElement, String encoding){
        // Defaults to no XML declaration and pretty-printed output.
        return pack(xmlElement, encoding, false, true);
    }

    /**
     * 生成xml字符串
     * @param xmlElement
     * @param encoding
     * @param bHead
     * @param bFormat
     * @return
     */
    public static String pack(XmlElement xmlElement, String encoding, boolean bHead, boolean bFormat){
        // The root is created detached; it is attached to a Document only when a declaration is
        // wanted.
        Element root = DocumentHelper.createElement(xmlElement.getName());
        parse(xmlElement, root);
        XMLWriter writer = null;
        OutputStreamWriter osw = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String context;
        try {
            osw = new OutputStreamWriter(bos, encoding);
            if(bFormat){
                OutputFormat format = OutputFormat.createPrettyPrint(); // 美化格式
                format.setEncoding(encoding);
                writer = new XMLWriter(osw, format); // 输出格式
            }
            else{
                writer = new XMLWriter(osw);
            }
            // Writing a Document makes XMLWriter emit the declaration, while writing the bare
            // element leaves it out.
            if(bHead){
                Document document = DocumentHelper.createDocument(root);
                writer.write(document);
            }
            else {
                writer.write(root);
            }
            // The writer, the stream writer and the byte buffer are flushed in that order so every
            // buffered character reaches bos before it is decoded with the same encoding.
            writer.flush();
            osw.flush();
            bos.flush();
            context = bos.toString(encoding);
        } catch (Exception e) {
            throw new CxswBaseException(e);
        }finally{
            // Close failures are printed rather than thrown, so a string that was already built is
            // still returned.
            try {
                if(writer != null){
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if(osw != null){
                    osw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            CloseUtil.close(bos);
        }
        return context;
    }

    /**
     * unpack(解包)
     *
     * @param context
     */
    public static XmlElement unpack(String context) {
        return unpack(context, "UTF-8");
    }

    /**
     * unpack(解包)
     * @param is
     * @param encoding
     * @return
     */
    public static XmlElement unpack(InputStream is, String encoding) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace processing is off, so a prefixed tag such as ns:item keeps that full name.
            factory.setNamespaceAware(false);  // 取消命名空间
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(is, encoding); // 字符集

            return parseElement(xpp);
        } catch (Exception e) {
            throw new CxswBaseException(e);
        }
    }

    /**
     * unpack(解包)
     * @param context
     * @param encoding
     * @return
     */
    public static XmlElement unpack(String context, String encoding) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);  // 取消命名空间
            XmlPullParser xpp = factory.newPullParser();
            // The text is encoded and decoded with the same encoding, so the parser sees the
            // characters as given.
            xpp.setInput(new ByteArrayInputStream(context.getBytes(encoding)), encoding); // 字符集

            return parseElement(xpp);
        } catch (Exception e) {
            throw new CxswBaseException(e);
        }
    }

    /**
     * The stack holds the open elements. For <a><b/></a>: START a makes a the root with stack [a].
     * START b adds b to a's children, giving [a, b]. END b pops b, END a pops a, and a is
     * returned. After the root closes, mxmlElement holds the last popped element, which is the
     * root.
     */
    private static XmlElement parseElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        List<XmlElement> stackQuence = new ArrayList<XmlElement>();
        XmlElement mxmlElement = null;

        int eventType;
        while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                XmlElement mxmlChild = new XmlElement();
                mxmlChild.setName(xpp.getName());
                if(mxmlElement == null){
                    mxmlElement = mxmlChild;
                }
                else{
                    // The new element's parent is the top of the stack. mxmlElement is only
                    // temporary storage until the final END_TAG.
                    mxmlElement = stackQuence.get(stackQuence.size() - 1);
                    mxmlElement.getElements().add(mxmlChild);
                }

                // 元素属性
                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                    mxmlChild.getAttributes().put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
                }
                stackQuence.add(mxmlChild);
            } else if (eventType == XmlPullParser.END_TAG) {
                mxmlElement = stackQuence.remove(stackQuence.size() - 1);
            } else if (eventType == XmlPullParser.TEXT) {
                // Each TEXT event overwrites the open element's text. In <a>x<b/>y</a>, a ends
                // with text y, and whitespace between child tags can become an element's text.
                // pack treats such blank text as absent.
                stackQuence.get(stackQuence.size() - 1).setText(xpp.getText());
            }
        }
        return mxmlElement;
    }

    /**
     * 根据行节点读取元素
     * @param context
     * @return
     */
    public static List<XmlElement> readLineElements(String context){
        // Wrapping in a synthetic root lets a fragment with several top-level elements parse. For
        // "<a/><b/>" the result is the list [a, b].
        context = "<root>" + context + "</root>";
        CXLogger.detial("context:[%s]", context);
        return unpack(context).getElements();
    }

    /**
     * 列表属性及元素
     * @param xmlElem
     * @param service
     */
    public static void listXmlChild(XmlElement xmlElem, XmlElementService service) {
        // Pre-order walk: an element's attributes are reported first. Then each child is reported
        // and fully descended before its next sibling.
        if(xmlElem.getAttributes() != null){
            Iterator<String> iter = xmlElem.getAttributes().keySet().iterator();
            while(iter.hasNext()) {
                String key = iter.next();
                String val = xmlElem.getAttributes().get(key);
                service.display(xmlElem, key, val);
            }
        }
        if(xmlElem.getElements() != null){
            for(XmlElement xmlChild : xmlElem.getElements()){
                service.display(xmlElem, xmlChild);
                listXmlChild(xmlChild, service);
            }
        }
    }

}
