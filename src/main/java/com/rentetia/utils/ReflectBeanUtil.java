/*
 * Reads and writes bean properties by name through Commons BeanUtils getters and setters, or
 * directly through a Field, and copies values between a bean and a name-to-value map. Simple
 * fields, as ReflectUtil.isSimpleField defines them, map one-to-one to keys; a field annotated
 * with Attributes holds a map for extra keys, which the getters merge into the result and the
 * setters fill with keys matching no simple field.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.reflect.ReflectAdapter;
import com.rentetia.xml.annotation.Attributes;
import com.rentetia.xml.annotation.Elements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean2;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 说明：反射工具类
 */
public class ReflectBeanUtil extends ReflectUtil {

	/**
	 * 获取指定对象name属性的值
	 * 
	 * @param object
	 * @param name
	 * @return
	 */
	public static Object getValue(Object object, String name) {
		try {
			// PropertyUtils reads through the bean's getter, so a field with no public getter
			// cannot be read this way.
			return PropertyUtils.getProperty(object, name);
		} catch (Exception e) {
			throw new CxswBaseException(e, "获取对象值出错，对象类型:[%s]，对象属性:[%s]", object.getClass(),
					name);
		}
	}

	/**
	 * 获取指定对象name属性的字符串
	 * 
	 * @param object
	 * @param name
	 * @return
	 */
	public static String getStringValue(Object object, String name) {
		Object value = ReflectBeanUtil.getValue(object, name);

		if (value == null) {
			return null;
		} else {
			return value.toString();
		}
	}

	/**
	 * 设置对象的属性
	 * 
	 * @param object
	 * @param name
	 * @param value
	 */
	public static void setValue(Object object, String name, Object value) {
		try {
			// BeanUtilsBean2 converts the value to the property's type with its registered
			// converters before calling the setter.
			BeanUtilsBean2.getInstance().setProperty(object, name, value);
		} catch (Exception e) {
			throw new CxswBaseException(e, "获取对象值出错，对象类型:[%s]，对象属性:[%s]:[%s]",
					object.getClass(), name, value);
		}
	}

	/**
	 * 设置对象的属性
	 * 
	 * @param object
	 * @param name
	 * @param value
	 */
	public static void setValue(Object object, String name, String value) {
		Class<?> type = getType(name, object);
		// Primitives are boxed first so one comparison covers both, e.g. an int field with value
		// "42" takes the Integer branch and receives intValue("42").
		type = wrapperSimpleType(type);
		if (type == Boolean.class) {
			setValue(object, name, ValueUtil.boolValue(value));
		} else if (type == Integer.class) {
			setValue(object, name, ValueUtil.intValue(value));
		} else if (type == Long.class) {
			setValue(object, name, ValueUtil.longValue(value));
		} else if (type == Double.class) {
			setValue(object, name, ValueUtil.doubleValue(value));
		} else if (type == Float.class) {
			setValue(object, name, ValueUtil.floatValue(value));
		} else if (type == Character.class) {
			setValue(object, name, ValueUtil.charValue(value));
		} else if (type == Byte.class) {
			setValue(object, name, ValueUtil.byteValue(value));
		} else {
			// The cast selects the Object overload; without it this call would recurse into
			// itself.
			setValue(object, name, (Object) value);
		}
	}

	/**
	 * 设置属性的值
	 * 
	 * @param bean
	 * @param field
	 * @param value
	 */
	public static void setValue(Object bean, Field field, Object value) {
		boolean bak = field.isAccessible();
		try {
			// Writes the field directly, skipping any setter, and the finally restores the
			// original accessible flag even when set fails.
			field.setAccessible(true);
			field.set(bean, value);
		} catch (IllegalArgumentException e) {
			throw new CxswBaseException(e, "获取对象:[%s]属性:[%s]值出错", bean, Attributes.class);
		} catch (IllegalAccessException e) {
			throw new CxswBaseException(e, "获取对象:[%s]属性:[%s]值出错", bean, Attributes.class);
		} finally {
			field.setAccessible(bak);
		}
	}

	/**
	 * 获取单个elements标签的属性值
	 */
	public static List<Object> getSingleFiledValue(Object object,
			final Class<?> clazzAnno) {

		return (List<Object>) getSingleFiledValue(object, object.getClass(),
				clazzAnno);

	}

	/**
	 * 获取单个elements标签的属性值
	 */
	public static List<?> getSingleFiledValue(Object object, Class<?> clazz,
			final Class<?> clazzAnno) {
		List<?> results = null;

		Field fields[] = clazz.getDeclaredFields();

		// Returns the value of the first Elements-annotated field declared on clazz, else searches
		// the superclasses, stopping before Object with null.
		for (Field field : fields) {
			if (field.getAnnotation(Elements.class) == null){
				continue;
			}
			boolean bak = field.isAccessible();
			field.setAccessible(true);
			try {
				results = (List<?>) field.get(object);
			} catch (Exception e) {
				throw new CxswBaseException(e);
			}
			field.setAccessible(bak);

			return results;
		}

		if (clazz.getSuperclass() == null
				|| clazz.getSuperclass() == Object.class){
			return null;
		}
		return getSingleFiledValue(object, clazz.getSuperclass(), clazzAnno);

	}

	public static void getSimpleValues(final Object object,
			final Map<String, Object> attributes) {

		final List<Field> fields = new ArrayList<Field>();

		ReflectUtil.listDeclaredFields(object.getClass(), true,
				new ReflectAdapter() {
					@Override
					public boolean validate(Field field) {
						// Simple fields are collected and read after the walk; a non-simple
						// Attributes field has its map merged at once, so a simple field with the
						// same key later overwrites that entry.
						if (isSimpleField(field)) {
							fields.add(field);
						} else {
							if (field.getAnnotation(Attributes.class) != null) {
								Map datas = (Map) getValue(object,
										field.getName());
								attributes.putAll(datas);
							}
						}
						return false;
					}

				});

		for (Field field : fields) {
			String name = field.getName();
			Object value = getValue(object, name);
			attributes.put(name, value);
		}

	}

	/**
	 * 去除空属性
	 * 
	 * @param attributes
	 */
	public static void removeEmpetAttributes(Map<String, String> attributes){
		List<String> keys = new ArrayList<String>();
		// Keys are gathered first and removed afterwards because removing from the map while
		// iterating its key set would break the iterator; blank means null or whitespace only.
		for (Iterator<String> iter = attributes.keySet().iterator(); iter.hasNext();){
			String key = iter.next();
			String val = attributes.get(key);
			if(val==null || val.trim().length()==0){
				keys.add(key);
			}
		}
		
		for(String key:keys){
			attributes.remove(key);
		}
	}

	public static void getSimpleValuesAsString(final Object object,
			final Map<String, String> attributes) {

		final List<Field> fields = new ArrayList<Field>();

		ReflectUtil.listDeclaredFields(object.getClass(), true,
				new ReflectAdapter() {
					@Override
					public boolean validate(Field field) {
						if (isSimpleField(field)) {
							fields.add(field);
						}
						// Unlike getSimpleValues, the Attributes check applies to simple fields
						// too.
						if (field.getAnnotation(Attributes.class) != null) {
							Map datas = (Map) getValue(object, field.getName());
							attributes.putAll(datas);
						}
						return false;
					}

				});

		for (Field field : fields) {
			String name = field.getName();
			String value = getStringValue(object, name);
			attributes.put(name, value);
		}

	}

	public static void setSimpleValues(final Object object,
			Map<String, Object> attributes) {
		final List<Field> fields = new ArrayList<Field>();
		ReflectUtil.listDeclaredFields(object.getClass(), true,
				new ReflectAdapter() {
					@Override
					public boolean validate(Field field) {
						if (isSimpleField(field)) {
							fields.add(field);
						}
						return false;
					}
				});

		// This is the bean's own map: it first receives every entry, then loses each key that
		// names a simple field, leaving only unmatched keys.
		Map datas = ReflectFieldUtil.getExtendAttributes(object);
		if (datas != null){
			datas.putAll(attributes);
		}

		for (Field field : fields) {
			String name = field.getName();
			// Every simple field is set, so a field whose key is absent is passed null.
			setValue(object, name, attributes.get(name));
			if (datas != null) {
				datas.remove(name);
			}
		}
	}

	public static void setSimpleValuesFromString(final Object object,
			final Map<String, String> attributes) {
		final List<Field> fields = new ArrayList<Field>();
		ReflectUtil.listDeclaredFields(object.getClass(), true,
				new ReflectAdapter() {
					@Override
					public boolean validate(Field field) {
						if (isSimpleField(field)) {
							fields.add(field);
						}
						return false;
					}
				});

		Map<String, String> datas = ReflectFieldUtil
				.getExtendAttributes(object);
		if (datas != null){
			datas.putAll(attributes);
		}

		for (Field field : fields) {
			// Absent keys leave the field unchanged. Example: {age=3, color=red} with simple field
			// age sets age through the String overload, converted to its type, and the extension
			// map keeps only color.
			if (!attributes.containsKey(field.getName())){
				continue;
			}
			String name = field.getName();
			setValue(object, name, attributes.get(name));
			if (datas != null) {
				datas.remove(name);
			}
		}
	}
}
