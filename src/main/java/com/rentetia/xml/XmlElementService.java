package com.rentetia.xml;

import com.rentetia.xml.bean.XmlElement;

/**
 *
 * @ClassName: XmlElementService
 * @Description: xml元素解析回调类
 */
public class XmlElementService {

    /**
     * 节点属性解析
     * @param xmlElem
     * @param name
     * @param value
     */
    public void display(XmlElement xmlElem, String name, String value) {
    }

    /**
     * 子节点解析
     * @param xmlParent
     * @param xmlChild
     */
    public void display(XmlElement xmlParent, XmlElement xmlChild) {
    }
}
