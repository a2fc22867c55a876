/*
 * Lets subclasses supply the alias and mapping tables that are passed to XmlBeanUtil.pack and
 * unpack to turn an object into a string and a string back into an object. Each pack or unpack
 * call builds fresh empty maps and calls load to fill them, so load runs on every call and no
 * table is shared between calls.
 */
package com.rentetia.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：Xml实体加载
 */
public abstract class XmlBeanParseAbstract {

    /**
     * 加载XmlBean
     */
    protected abstract void load(Map<String, Class<?>> mapAlias,
                                 Map<String, String> mapMappeds);

    /**
     * 对象打包
     *
     * @param object
     * @param head
     * @return
     */
    public String packObject(Object object, boolean head) {
        Map<String, Class<?>> mapAlias = new HashMap<String, Class<?>>();
        Map<String, String> mapMappeds = new HashMap<String, String>();
        load(mapAlias, mapMappeds);
        return XmlBeanUtil.pack(object, mapAlias, mapMappeds, head);
    }

    /**
     * 对象解开
     *
     * @param context
     * @return
     */
    public Object unpackObject(String context) {
        Map<String, Class<?>> mapAlias = new HashMap<String, Class<?>>();
        Map<String, String> mapMappeds = new HashMap<String, String>();
        load(mapAlias, mapMappeds);
        return XmlBeanUtil.unpack(context, mapAlias, mapMappeds);
    }

    /**
     * 单独处理(子类重写)
     *
     * @param object
     * @param head
     * @param xmlContext
     * @return
     */
    public String packObject(final Object object, final boolean head,
                             final String xmlContext) {
        // Ignores xmlContext and delegates to the two-argument form; subclasses override it when
        // they need the extra text.
        return packObject(object, head);
    }

}
