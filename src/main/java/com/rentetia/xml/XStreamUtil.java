/*
 * Converts objects to and from XML with XStream and builds a new XStream for each call from a map
 * of tags to classes. Each mapped class gets its tag as an alias, and its Attribute-annotated
 * fields, inherited ones included, are written as XML attributes. All mapped classes are also
 * added to XStream's allowed types for reading.
 */
package com.rentetia.xml;

import com.rentetia.utils.ClassUtil;
import com.rentetia.xml.annotation.Attribute;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.XStream;

/**
 * <p>类说明:XStream的对象与xml转换</p>
 *
 */
public class XStreamUtil {

	/**
	 * 获取类(含父类)中带Attribute标签的属性名
	 * @param clazz
	 * @return
	 */
	public static List<String> getXmlAttributes(Class<?> clazz) {
		return XmlBeanUtil.getBeanAnnotationFields(clazz, Attribute.class);
	}

	/**
	 * 对象转为xml文本(不带xml头)
	 * @param object
	 * @param tags 标签和类的映射
	 * @return
	 */
	public static String object2xmlJava(Object object, Map<String, Class<?>> tags) {
		return createXStream(tags).toXML(object);
	}

	/**
	 * xml转为对象
	 * @param is
	 * @param tags 标签和类的映射
	 * @return
	 */
	public static Object xml2ObjectSun(InputStream is, Map<String, Class<?>> tags) {
		return createXStream(tags).fromXML(is);
	}

	/**
	 * 按标签映射创建XStream,Attribute属性写为xml属性,并允许映射的类
	 */
	private static XStream createXStream(Map<String, Class<?>> tags) {
		XStream xstream = new XStream();
		for (Map.Entry<String, Class<?>> tag : tags.entrySet()) {
			xstream.alias(tag.getKey(), tag.getValue());
			for (String name : getXmlAttributes(tag.getValue())) {
				// The field's declaring class, rather than the mapped class, is passed so that the
				// attribute registration matches the class where the field is declared.
				xstream.useAttributeFor(ClassUtil.getDeclaredField(tag.getValue(), name).getDeclaringClass(), name);
			}
		}
		xstream.allowTypes(tags.values().toArray(new Class[0]));
		return xstream;
	}
}
