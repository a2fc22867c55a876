/*
 * Maps XML to beans and back through an alias map from tag name to class. unpack pull-parses the
 * text and builds one object per start tag. Listed attributes are set on the object as properties,
 * other attributes go into an attributes Map field, and each child is added to its parent's items
 * List. pack inverts the map to find each class's tag and writes the tree recursively as
 * tab-indented text. Text content between tags is not read.
 */
package com.rentetia.xml;

import com.rentetia.exceptions.XmlCoreException;
import com.rentetia.utils.Base64Util;
import com.rentetia.utils.ClassUtil;
import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.bean.IXmlBean;
import com.rentetia.xml.bean.IXmlField;
import com.rentetia.xml.bean.IXmlGroup;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * @ClassName: XmlPullUtil
 * @Description: 按别名在xml与对象之间转换
 *
 */
public class XmlPullUtil {

	/**
	 * unpack
	 * @param context
	 * @param alias
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object unpack(String context, Map<String, Class<?>> alias) {
		Object xmlRoot = null;
		Object xmlParent = null;
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);  // 取消命名空间
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(context.getBytes("UTF-8")), "UTF-8"); // 字符集

			BeanUtilsBean beanUtils = null;
			List<Object> stackQuence = new ArrayList<Object>();
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if(xpp.getName() == null){
						throw new  XmlCoreException("解析定义文件出错，标签不能为空，路径为:[%s]", stackQuence);
					}
					// The tag's alias class is instantiated; a null result raises XmlCoreException
					// naming the tag and the alias map.
					Object group = ClassUtil.invokeConstructor(alias.get(xpp.getName()));
					if(group == null){
						throw new  XmlCoreException("构造函数出错:[%s]:{%s}", xpp.getName(), alias);
					}
					// beanUtils is set only when a class lists attributes. It is used only for a
					// name found in that list, so it is never null when used.
					List<String> attributes = XStreamUtil.getXmlAttributes(group.getClass());
                    if(attributes.size() > 0){
                        beanUtils = BeanUtilsBean.getInstance();
                    }
					
					// 元素属性
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						String attri	 = xpp.getAttributeName(i);
						String value = xpp.getAttributeValue(i);
						if(attri == null){
							continue;
						}
						if(attributes.contains(attri)){
		                    try {
		                    	Field field = ClassUtil.getDeclaredField(group.getClass(), attri);
		                    	if(field.getAnnotation(Attribute.class) != null){
		                    		Attribute anno = field.getAnnotation(Attribute.class);
		                    		// With escape set, the attribute value is Base64 text, decoded
		                    		// as UTF-8; pack encodes it the same way.
		                    		if(anno.escape()){
		                    			value = Base64Util.decodeAsUTF8(value);
		                    		}
			                    }
		                    	beanUtils.setProperty(group, attri, value);
		                    } catch (Exception e) {
		                    	throw new XmlCoreException(e);
		                    }
						}
						else{
							// Attributes not listed for the class are kept in an attributes Map
							// field when the class has one, and are dropped otherwise.
							String field = "attributes";
							boolean exist = ClassUtil.existField(group.getClass(), field, Map.class);
							if(exist){
								Map map = (Map)ClassUtil.getValue(group, field);
								if(map == null){
									map = new HashMap();
									ClassUtil.setValue(group, field, map);
								}
								map.put(attri, value);
							}
						}
					}
					
					// A non-root element is appended to its parent's items List, if the parent has
					// one, in document order.
					if(stackQuence.size() > 0){
						xmlParent = stackQuence.get(stackQuence.size() - 1);

						String field = "items";
						boolean exist = ClassUtil.existField(xmlParent.getClass(), field, List.class);
						if(exist){
							List list = (List)ClassUtil.getValue(xmlParent, field);
							if(list == null){
								list = new ArrayList();
								ClassUtil.setValue(xmlParent, field, list);
								// The field is read back after setting, so the element goes into
								// whatever list the parent now holds.
								list = (List)ClassUtil.getValue(xmlParent, field);
							}
							list.add(group);
						}
					}
					stackQuence.add(group);
				} else if (eventType == XmlPullParser.END_TAG) {
					Object object = stackQuence.remove(stackQuence.size() - 1);
					// An empty stack means the root has closed; reading stops there and anything
					// after the root is ignored.
					if(stackQuence.size() == 0){
						xmlRoot = object;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Every failure, including the XmlCoreExceptions raised above, is wrapped in a new
			// XmlCoreException.
			throw new XmlCoreException(e);
		}
		return xmlRoot;
	}
	
	/**
	 * pack
	 * @param xmlRoot
	 * @param alias
	 * @param head
	 * @return
	 */
	public static String pack(IXmlGroup xmlRoot, Map<String, Class<?>> alias, boolean head){
		// Tag-to-class becomes class-to-tag. If two tags share a class, the key iterated last
		// wins.
		Map<Class<?>, String> mapTags = new HashMap<Class<?>, String>();
		Iterator<String> iter = alias.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			mapTags.put(alias.get(key), key);
		}
		
		StringBuffer sbText = new StringBuffer("");
		List<IXmlGroup> xmlpaths = new ArrayList<IXmlGroup>();
        // The declaration is fixed to UTF-8 and is followed by a newline.
        if(head){
        	sbText.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        }
		pack(xmlRoot, mapTags, sbText, xmlpaths);
		return sbText.toString();
	}
	
	/**
     * 
     * @方法名：pack
     * @功能描述：xml内容转换
     * @param xmlBean
     * @param alias
     * @param sbText
     * @param xmlpaths
     */
    @SuppressWarnings("unchecked")
	private static void pack(IXmlBean xmlBean, Map<Class<?>, String> alias, StringBuffer sbText, List<IXmlGroup> xmlpaths){
        // Indentation equals the depth, which is the number of groups currently open in xmlpaths.
        sbText.append(getTabString(xmlpaths.size()));
        String tag = alias.get(xmlBean.getClass());
        sbText.append("<").append(tag);
        BeanUtilsBean beanUtils = BeanUtilsBean.getInstance();
        List<String> attributes = XStreamUtil.getXmlAttributes(xmlBean.getClass());
        for(String name : attributes){
            try {
            	String value = beanUtils.getProperty(xmlBean, name);
            	// Null property values are skipped. Escaped values are Base64-encoded before XML
            	// escaping.
            	if(name == null || name.trim().equals("") || value == null){
                    continue;
                }
            	Field field =  ClassUtil.getDeclaredField(xmlBean.getClass(), name);
        		if (field.getAnnotation(Attribute.class) != null) {
        			Attribute anno = field.getAnnotation(Attribute.class);
        			if (anno.escape()) {
        				value = Base64Util.encode(value);
        			}
        		}
            	
                sbText.append(" ").append(name).append("=");
                sbText.append("\"").append(XmlStringUtil.escapeAttribute(value)).append("\"");
            } catch (Exception e) {
                throw new XmlCoreException(e);
            }
        }
        // Extra attributes from the bean's own map follow the listed ones, with null values
        // skipped.
        if(xmlBean.getAttributes() != null){
        	Iterator<String> iter = xmlBean.getAttributes().keySet().iterator();
        	while(iter.hasNext()){
        		String name = iter.next();
        		String value = xmlBean.getAttributes().get(name);
        		if(name == null || name.trim().equals("") || value == null){
                    continue;
                }
        		sbText.append(" ").append(name).append("=");
                sbText.append("\"").append(XmlStringUtil.escapeAttribute(value)).append("\"");
        	}
        }

        // An IXmlField always closes with "/>". A group with items writes ">", its children one
        // level deeper, and a closing tag at its own depth; a group with null or empty items
        // self-closes. So a root group holding one field writes "<root>", then a tab and "<f/>",
        // then "</root>", each ending with \r\n.
        if(xmlBean != null && !(xmlBean instanceof IXmlField)){
        	if(xmlBean instanceof IXmlGroup){
	        	IXmlGroup xmlGroup = (IXmlGroup)xmlBean;
	            if((xmlGroup != null && xmlGroup.getItems() != null) && (xmlGroup.getItems() != null && xmlGroup.getItems().size() != 0)){
	                sbText.append(">\r\n");
	                xmlpaths.add(xmlGroup);
	                for(int i=0; i<xmlGroup.getItems().size(); i++){
	                    pack((IXmlBean)xmlGroup.getItems().get(i), alias, sbText, xmlpaths);
	                }
	                xmlpaths.remove(xmlGroup);
	                sbText.append(getTabString(xmlpaths.size()));
	                sbText.append("</").append(tag).append(">\r\n");
	            }
	            else{
	            	sbText.append("/>\r\n");
	            }
        	}
        }
        else {
            sbText.append("/>\r\n");
        }
    }
	
    /***
     * 
     * @方法名：getTabString
     * @功能描述：缩进空白符的空字符串
     * @param count
     * @return
     */
    public static String getTabString(int count){
    	// Builds count tabs recursively, so 3 gives three tabs, and 0 or less gives an empty
    	// string.
    	if(count <= 0){
    		return "";
    	}
    	return getTabString(--count) + "\t";
    }
}
