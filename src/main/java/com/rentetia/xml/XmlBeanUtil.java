/*
 * Maps between XML text and annotated bean objects, and offers helpers for reading, writing and
 * searching bean attributes. Both directions rely on getXmlAnnotationFields, which flattens a
 * class's annotated fields into a list of (annotation class, field name, field type) triples.
 * unpack walks pull-parser events, building beans from the tag-to-class alias map and attaching
 * each to its parent through those triples. pack inverts the alias map and recursively renders a
 * bean tree with tab indentation. The remaining methods read and write values either through a
 * declared field or, when no such field exists, through the bean's attributes map.
 */
package com.rentetia.xml;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.exceptions.XmlCoreException;
import com.rentetia.reflect.ReflectFilterI;
import com.rentetia.utils.Base64Util;
import com.rentetia.utils.ClassUtil;
import com.rentetia.utils.CloseUtil;
import com.rentetia.utils.StringUtil;
import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;
import com.rentetia.xml.annotation.Element;
import com.rentetia.xml.annotation.Elements;
import com.rentetia.xml.bean.IXmlBean;
import com.rentetia.xml.bean.IXmlGroup;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlBeanUtil {
	@SuppressWarnings("unchecked")
	public static Object unpack(String context, Map<String, Class<?>> alias, Map<String, String> mappeds) {
		Object xmlRoot = null;
		Object xmlPart = null;
		Map<String, String> attributes = null;
		List<Object> xmlStackQuence = new ArrayList<>();
		ByteArrayInputStream bis = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser xpp = factory.newPullParser();
			bis = new ByteArrayInputStream(context.getBytes("UTF-8"));
			xpp.setInput(bis, "UTF-8");
			for (int tagType = xpp.next(); tagType != XmlPullParser.END_DOCUMENT; tagType = xpp.next()) {
				if (tagType == XmlPullParser.START_TAG) {
					attributes = null;
					if (xpp.getName() == null) {
						throw new XmlCoreException("解析定义文件出错，标签不能为空，路径为:[%s]", xmlStackQuence);
					} else {
						String name = xpp.getName();
						Object xmlElement = null;
						List<Object> fields = null;
						// A tag with no entry in alias is rejected by the else branch rather than
						// skipped, so every tag in the input must be registered.
						if (name != null && alias.containsKey(name)) {
							xmlElement = ClassUtil.invokeConstructor(alias.get(name));
							if (xmlElement == null) {
								throw new XmlCoreException("构造函数出错:[%s]:{%s}", xpp.getName(), alias);
							}
							//元素
							fields = getXmlAnnotationFields(xmlElement.getClass());
							// 查找Attributes标签,设置Map<String,String>->Attributes
							int index = fields.indexOf(Attributes.class);
							if (index >= 0) {
								name = (String) fields.get(index + 1);
								attributes = (Map<String, String>) ClassUtil.getValue(xmlElement, name);
								if (attributes == null) {
									attributes = new HashMap<>();
									ClassUtil.setValue(xmlElement, name, attributes);
								}
							}
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								name = xpp.getAttributeName(i);
								Object value = xpp.getAttributeValue(i);
								if (name != null) {
									index = fields.indexOf(name);
									// A match must sit right after an Attribute marker, which
									// keeps a field name of a different kind from being treated as
									// an attribute. Names that fail this go to the Attributes map,
									// or are dropped if the bean has none.
									if (index > 0 && fields.get(index - 1) == Attribute.class) {
										Field field = ClassUtil.getDeclaredField(xmlElement.getClass(), name);
										if(field.getAnnotation(Attribute.class)!=null) {
											Attribute anno = field.getAnnotation(Attribute.class);
											// With escape set, the Base64 text that pack wrote is
											// decoded before it is stored.
											if(anno.escape()) {
												value = Base64Util.decodeAsUTF8((String)value);
											}
										}
										ClassUtil.setValue(xmlElement, name, value);
									} else {
										if(attributes!=null) {
											attributes.put(name, (String) value);
										}
									}
								}
							}
							//子元素绑定
							if (xmlStackQuence.size() > 0) {
								xmlPart = xmlStackQuence.get(xmlStackQuence.size() - 2);
								List<Object> pFields = (List<Object>) xmlStackQuence.get(xmlStackQuence.size() - 1);
								// First tries an Element field whose declared type is exactly the
								// child's class. In a triple that type sits at index, so the field
								// name is at index-1.
								index = pFields.indexOf(xmlElement.getClass());
								if (index < 0) {
									// Falling back, mappeds turns the tag name into a field name.
									// That field must be annotated Elements, and the child is
									// appended to its list, which is created on first use.
									String field = mappeds.get(xpp.getName());
									index = pFields.indexOf(field);
									if (index < 0) {
										throw new XmlCoreException(
												"\r\n标签:[%s]定义错误.在第[%s]行，列:[%s]:{\r\n%s\r\n}", 
												xpp.getName(),
												xpp.getLineNumber()-1,
												xpp.getColumnNumber(),
												StringUtil.readLineContext(context, xpp.getLineNumber()-1));
									}
									Class<?> type = (Class<?>) pFields.get(index - 1);
									if (type != null && type == Elements.class) {
										List list = (List) ClassUtil.getValue(xmlPart, field);
										if (list == null) {
											list = new ArrayList<>();
											ClassUtil.setValue(xmlPart, field, list);
										}
										list.add(xmlElement);
									} else {
										throw new XmlCoreException("标签:[%s]:[%s]找不到正确的映射属性错误!!!:{%s}", field, type, pFields);
									}
								} else {
									String field = (String) pFields.get(index - 1);
									ClassUtil.setValue(xmlPart, field, xmlElement);
								}
							}
							xmlStackQuence.add(xmlElement);
							xmlStackQuence.add(fields);
						} else {
							throw new XmlCoreException("标签未定义:[%s]:{%s}", name, alias);
						}
					}
				} else if (tagType == XmlPullParser.END_TAG) {
					// Pops the field list and then the bean. When the stack empties, the closing
					// tag belongs to the root, so parsing stops there.
					xmlStackQuence.remove(xmlStackQuence.size() - 1);
					Object object = xmlStackQuence.remove(xmlStackQuence.size() - 1);
					if (xmlStackQuence.size() == 0) {
						xmlRoot = object;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Every failure, including XmlCoreException raised above, is wrapped again, and the
			// stream is closed in all cases.
			throw new XmlCoreException(e);
		} finally {
			CloseUtil.close(bis);
		}
		return xmlRoot;
	}

	/**
	 * Serialises a bean tree to XML, optionally preceded by an XML declaration. alias is inverted
	 * into class-to-tag. If two tags share one class, the one iterated last wins, and HashMap
	 * iteration order is not defined.
	 */
	public static String pack(Object xmlRoot, 
			Map<String, Class<?>> alias, 
			Map<String, String> mappedList, 
			boolean head) {
		Map<Class<?>, String> mapTags = new HashMap<>();
		for (Iterator<String> iter = alias.keySet().iterator(); iter.hasNext();) {
			String key = iter.next();
			mapTags.put(alias.get(key), key);
		}
		StringBuffer sbText = new StringBuffer("");
		List<Object> xmlPath = new ArrayList<>();
		if (head) {
			sbText.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		}
		// xmlPath starts empty, so the root is written with no indentation.
		pack(xmlRoot, mapTags, mappedList, sbText, xmlPath);
		return sbText.toString();
	}

	/**
	 * 现在要找到class->标签名称.
	 */
	@SuppressWarnings("unchecked")
	private static void pack(Object xmlElement, Map<Class<?>, String> alias, Map<String, String> mappedList,
			StringBuffer sbText, List<Object> xmlPath) {
		// A null child, such as an unset Element field, writes nothing.
		if (xmlElement == null)
			return;
		// A class missing from the map gives a null tag, which is appended as the text "null".
		String tag = alias.get(xmlElement.getClass());
		StringBuffer sbAttribute = new StringBuffer("");
		List<Object> fields = getXmlAnnotationFields(xmlElement.getClass());

		// 属性的处理.
		for (int i = 0; i < fields.size(); i += 3) {
			Class<?> type = (Class<?>) fields.get(i);
			String name = (String) fields.get(i + 1);
			try {
				// Each attribute is written as name="value" after escaping. Null values are left
				// out entirely.
				if (type == Attribute.class) {
					Object value = ClassUtil.getValue(xmlElement, name);
					if (value != null) {
						Field field = ClassUtil.getDeclaredField(xmlElement.getClass(), name);
						if(field.getAnnotation(Attribute.class)!=null) {
							Attribute anno = field.getAnnotation(Attribute.class);
							// Encoding here mirrors the decoding in unpack, so an escaped
							// attribute survives a round trip.
							if(anno.escape()) {
								value = Base64Util.encode((String)value);
							}
						}
						sbAttribute.append(" ").append(name).append("=");
						sbAttribute.append("\"").append(XmlStringUtil.escapeAttribute(value.toString())).append("\"");
					}
				} else if (type == Attributes.class) {
					Map<String, String> attributes = (Map<String, String>) ClassUtil.getValue(xmlElement, name);
					if (attributes != null) {
						for (Iterator<String> iter = attributes.keySet().iterator(); iter.hasNext();) {
							name = iter.next();
							Object value = attributes.get(name);
							if (value != null) {
								sbAttribute.append(" ").append(name).append("=");
								sbAttribute.append("\"").append(XmlStringUtil.escapeAttribute(value.toString())).append("\"");
							}
						}
					}
				}
			} catch (Exception e) {
				throw new XmlCoreException(e);
			}
		}

		// 子标签的处理
		StringBuffer sbElement = new StringBuffer("");
		// The size of xmlPath while children render is their depth. For example, a child of the
		// root renders while the path holds one entry and gets one tab.
		xmlPath.add(xmlElement);
		for (int i = 0; i < fields.size(); i += 3) {
			Class<?> type = (Class<?>) fields.get(i);
			String name = (String) fields.get(i + 1);

			try {
				if (type == Element.class) {
					Object value = ClassUtil.getValue(xmlElement, name);
					pack(value, alias, mappedList, sbElement, xmlPath);
				} else if (type == Elements.class) {
					List<?> elements = (List<?>) ClassUtil.getValue(xmlElement, name);
					if (elements != null) {
						for (Object item : elements) {
							pack(item, alias, mappedList, sbElement, xmlPath);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new XmlCoreException(e);
			}
		}
		// After removing itself, the path size equals this element's own depth, which sets its
		// indent and that of its closing tag.
		xmlPath.remove(xmlElement);
		sbText.append(getTabString(xmlPath.size()));
		sbText.append("<").append(tag).append(sbAttribute);
		if (sbElement.length() == 0) {
			sbText.append("/>\r\n");
		} else {
			sbText.append(">\r\n");
			sbText.append(sbElement);
			sbText.append(getTabString(xmlPath.size()));
			sbText.append("</").append(tag).append(">\r\n");
		}
	}

	/**
	 * Returns only the names of fields carrying the given annotation, in triple order, with
	 * superclass fields first.
	 */
	public static List<String> getBeanAnnotationFields(Class<?> clazz, Class<?> annotationClass) {
		List<Object> fields = getXmlAnnotationFields(clazz);
		List<String> result = new ArrayList<>();
		for (int i = 0; i < fields.size(); i += 3) {
			if (annotationClass == fields.get(i)) {
				result.add((String) fields.get(i + 1));
			}
		}
		return result;
	}

	/**
	 * Like the method above, but returns (name, type) pairs for the matching fields.
	 */
	public static List<Object> getXmlAnnotationFields(Class<?> clazz, Class<?> annotationClass) {
		List<Object> fields = getXmlAnnotationFields(clazz);
		List<Object> result = new ArrayList<>();
		for (int i = 0; i < fields.size(); i += 3) {
			if (annotationClass == fields.get(i)) {
				result.add(fields.get(i + 1));
				result.add(fields.get(i + 2));
			}
		}
		return result;
	}
	
	/**
	 * Recurses up to the first class below Object before scanning clazz, so inherited fields come
	 * first. A subclass field with the same name overwrites the inherited triple in place, keeping
	 * its position.
	 */
	public static void getXmlAnnotationFields(Class<?> clazz,List<Object> ret) {
		if(clazz.getSuperclass()!=null&&clazz.getSuperclass()!=Object.class) {
			getXmlAnnotationFields(clazz.getSuperclass(),ret);
		}
		ClassUtil.listDeclaredFields(clazz, null, new ReflectFilterI() {
				@Override
				public boolean validate(Field field) {
					// When a field has several of these annotations, the last check wins. The
					// precedence is Attributes, then Elements, then Element, then Attribute.
					Class<?> ann = null;
					if (field.getAnnotation(Attribute.class) != null) {
						ann = Attribute.class;
					} 
					if (field.getAnnotation(Element.class) != null) {
						ann = Element.class;
					} 
					if ( field.getAnnotation(Elements.class) != null) {
						ann = Elements.class;
					}
					if ( field.getAnnotation(Attributes.class) != null) {
						ann = Attributes.class;
					}
					if (ann != null) {
						int index = ret.indexOf(field.getName());
						if(index<0){
							ret.add(ann);
							ret.add(field.getName());
							ret.add(field.getType());
						}else{
							ret.set(index-1, ann);
							ret.set(index, field.getName());
							ret.set(index+1, field.getType());
						}
					}
					// Returning false keeps listDeclaredFields from collecting anything. The filter
					// is used only for its side effect on ret.
					return false;
				}
				
			});
	}

	public static List<Object> getXmlAnnotationFields(Class<?> clazz) {
		List<Object> ret = new ArrayList<>();
		getXmlAnnotationFields(clazz, ret);
		return ret;
	}

	/**
	 * Reads a declared field if the class has one. Otherwise it reads the attributes map, first
	 * creating it through reflection on a field named "attributes". A missing key yields null.
	 */
	public static Object getValue(IXmlBean xmlBean, String name) {
		Object object = null;
		boolean exist = ClassUtil.existField(xmlBean.getClass(), name);
		if (exist) {
			object = ClassUtil.getValue(xmlBean, name);
		} else {
			if (xmlBean.getAttributes() == null) {
				ClassUtil.setValue(xmlBean,"attributes",new HashMap<>());
			}
			object = xmlBean.getAttributes().get(name);
		}
		return object;
	}

	/**
	 * Falls back to the attributes map when no field exists. In that case only a String or null is
	 * accepted, and any other type throws.
	 */
	public static void setValue(IXmlBean xmlBean, String name,Object value) {
		boolean exist = ClassUtil.existField(xmlBean.getClass(), name);
		if (exist) {
			ClassUtil.setValue(xmlBean, name, value);
		} else {
			if ( !(value instanceof String) && value != null) {
				throw new CxswBaseException("类中:[%s]找不到属性:[%s]且其类型:[%s]不是字符串", xmlBean.getClass(), name,value.getClass());
			}
			if (xmlBean.getAttributes() == null) {
				ClassUtil.setValue(xmlBean,"attributes",new HashMap<>());
			}
			xmlBean.getAttributes().put(name, (String) value);
		}
	}
	// list -> (String、Object)
	public static void setAttributes(IXmlBean xmlBean,List<Object> attributes) {
		for (int i = 0; i < attributes.size(); i += 2) {
			String name = (String) attributes.get(i);
			Object value = attributes.get(i + 1);
			setValue(xmlBean, name, value);
		}
	}
	/**
	 * Writes each entry straight to a field by reflection, with no fallback to an attributes map.
	 */
	public static void setAttributes(Object bean , Map<String,String> attrinutes) {
		for (Iterator<String> iter = attrinutes.keySet().iterator(); iter.hasNext();) {
			String name = iter.next();
			Object value = attrinutes.get(name);
			ClassUtil.setValue(bean, name, value);
		}
	}

	/**
	 * Pairs are inserted in list order, so a declared Attribute field overrides a map entry with
	 * the same name. The LinkedHashMap keeps the remaining order.
	 */
	public static Map<String, Object> getArraibutesAsMap(IXmlBean xmlBean) {
		Map<String, Object> datas = new LinkedHashMap<>();
		List<Object> attrinutes = getAttributes(xmlBean);
		for (int i = 0; i < attrinutes.size(); i += 2) {
			datas.put((String) attrinutes.get(i), attrinutes.get(i + 1));
		}
		return datas;
	}
	public static Map<String, String> getArraibutesAsMapString(IXmlBean xmlBean) {
		Map<String, String> datas = new LinkedHashMap<>();
		List<Object> attrinutes = getAttributes(xmlBean);
		for (int i = 0; i < attrinutes.size(); i += 2) {
			// The cast fails if any Attribute field holds a non-String value.
			datas.put((String) attrinutes.get(i), (String) attrinutes.get(i + 1));
		}
		return datas;
	}
	/**
	 * 获取所有属性.包括Attributes和Attribute的annotation的属性.  Attributes, list ->(String、Object)
	 */
	public static List<Object> getAttributes(IXmlBean xmlBean) {
		//获取Attributes
		List<Object> attributes = new ArrayList<>();
		// Entries from the attributes map come first, followed by every Attribute-annotated field.
		if (xmlBean.getAttributes() != null) {
			for (Iterator<String> iter = xmlBean.getAttributes().keySet().iterator(); iter.hasNext();) {
				String name = iter.next();
				Object value = xmlBean.getAttributes().get(name);
				attributes.add(name);
				attributes.add(value);
			}
		}
		List<Object> fields = getXmlAnnotationFields(xmlBean.getClass(), Attribute.class);
		for (int i = 0; i < fields.size(); i += 2) {
			String name = (String) fields.get(i);
			Object value = ClassUtil.getValue(xmlBean, name);
			// value==null也添加进属性.
			attributes.add(name);
			attributes.add(value);
		}
		return attributes;
	}

	/**
	 * Builds the indent recursively, one tab per level. For example, 2 gives getTabString(1) plus
	 * a tab, which is two tabs. Zero or a negative count gives an empty string.
	 */
	public static String getTabString(int count) {
		if (count <= 0)
			return "";
		return new StringBuilder(getTabString(--count)).append("\t").toString();
	}

	/**
	 * 遍历得到部件的部件组
	 */
	@SuppressWarnings("rawtypes")
	public static void listXmlGroup(IXmlBean source, String name, List groups) {
		// Collects the outermost IXmlGroup nodes that have a non-null value for name. A matching
		// group is added and its items are not searched. A non-group bean ends the walk for that
		// branch, even if it has the attribute.
		if (source == null)
			throw new CxswBaseException("source:{%s}", source);
		if ( source instanceof IXmlGroup) {
			IXmlGroup xmlGroup = (IXmlGroup) source;
			String attrValue = (String) getValue(source, name);
			if (attrValue == null) {
				List items = xmlGroup.getItems();
				if (null == items)
					return;
				for (Object obj:items) {
					if (obj != null && obj instanceof IXmlBean) {
						listXmlGroup((IXmlBean)obj, name, groups);
					}
				}
			} else {
				groups.add(xmlGroup);
			}
		}
	}

	/**
	 * 遍历得到部件
	 */
	@SuppressWarnings("rawtypes")
	public static void listXmlBean(IXmlBean source, String name, String value, List beans) {
		if (source == null)
			throw new CxswBaseException("source:{%s}", source);
		// Matching compares trimmed strings, so value must not be null. A matching bean is added
		// and its own items are not searched.
		String attrValue = (String) getValue(source, name);
		if (attrValue != null && attrValue.trim().equals(value.trim())) {
			beans.add(source);
			return;
		}
		
		if (source instanceof IXmlGroup) {
			IXmlGroup xmlGroup = (IXmlGroup) source;
			List items = xmlGroup.getItems();
			if (null == items)
				return;
			for (Object obj:items) {
				if (obj != null && obj instanceof IXmlBean) {
					listXmlBean((IXmlBean)obj, name, value, beans);
				}
			}
		}
	}

	/**
	 * Gathers every non-null value of name in depth-first pre-order. A bean adds its own value
	 * before its items are visited.
	 */
	public static void listAttributes(IXmlBean xmlbean,String name,List<Object> attrinutes) {
		Object value = getValue(xmlbean, name);
		if(value!=null) {
			attrinutes.add(value);
		}
		if(xmlbean instanceof IXmlGroup) {
			List items= ((IXmlGroup)xmlbean).getItems();
			if(null==items)return ;
			for(Object obj:items) {
				if(obj instanceof IXmlBean) {
					listAttributes((IXmlBean)obj,name,attrinutes);
				}
			}
		}
	}
	
	/**
	 * getAttributes never returns null, so the copy always runs. Null field values are copied too,
	 * and setValue accepts them.
	 */
	public static void copyAttributes(IXmlBean source,IXmlBean target) {
		List<Object> attributes = getAttributes(source);
		if(attributes==null)return;
		setAttributes(target, attributes);
	}
}
