/*
 * Copies bean properties and moves simple field values to and from a map, on top of Commons
 * BeanUtils and ClassUtil. Every copy method ends in copyBean, which calls copyProperties on the
 * shared BeanUtilsBean and wraps any failure in CxswBaseException. copyDeep copies from a
 * serialized clone of the source, while cloneObject first builds a new instance of the source's
 * class. The four map methods share one pattern: list the fields that ClassUtil.isSimpleField
 * accepts, then get or set each one by name.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.exceptions.ObjectException;
import com.rentetia.reflect.ReflectFilterI;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang3.SerializationUtils;

/**
 * JAVA BEAN的处理<br>
 * 
 */
public class BeanUtil  extends BeanUtilsBean
{
	/**
	 * 复制<br>
	 * 
	 * @param source
	 * @param target
	 */
	public static void copyBean(Object source,Object target)
	{
		try 
		{
			// copyProperties takes the destination first, so the arguments are the reverse of this
			// method's order; swapping them would copy the other way.
			getInstance().copyProperties(target, source);
		} 
		catch (Exception e) 
		{
			throw new CxswBaseException(e);
		} 
	}
	/**
	 * 深度拷贝<br>
	 *
	 * @param source
	 * @param target
	 */
	public static void copyDeep(Object source,Object target)
	{
		if(source==null||target==null)
		{
			// A null on either side is refused before any copy, with both values in the message.
			throw new ObjectException("source="+source+",target="+target);
		}
		// Copies from a serialized copy of source, so source must be Serializable.
		copyBean(SerializationUtils.clone((Serializable)source), target);
	}
	/**
	 * 
	 * 克隆<br>
	 *
	 * @param source
	 * @return
	 */
	public static Object cloneObject(Object source)
	{
		// source must be non-null, since getClass is called on it, and its class needs a
		// constructor that invokeConstructor can call.
		Object target = ClassUtil.invokeConstructor(source.getClass());
		copyBean(source, target);
		return target;
	}
	/**
	 * 浅拷贝<br>
	 *
	 * @param source
	 * @param target
	 */
	public static void copySimple(Object source,Object target)
	{
		if(source==null||target==null)
		{
			throw new ObjectException("source="+source+",target="+target);
		}
		copyBean(source, target);
	}
	/**
	 * 得到简单类属性值<br>
	 * 
	 * @param object 简单类对象
	 * @param attributes 属性值
	 */
	public static void getSimpleValues(Object object,Map<String,Object> attributes)
	{
		List<Field> fields = new ArrayList<Field>();
		// Fields come from listDeclaredFields and are kept only when isSimpleField accepts them;
		// each value is read by field name and overwrites any existing key.
		ClassUtil.listDeclaredFields(object.getClass(), fields, new ReflectFilterI() {
			@Override
			public boolean validate(Field field) {
				return ClassUtil.isSimpleField(field);
			}
		});
		for(Field field:fields)
		{
			String name = field.getName();
			Object value = ClassUtil.getValue(object, name);
			attributes.put(name, value);
		}
	}
	/**
	 * 得到简单类属性值<br>
	 * 顺序赋值
	 * @param object 简单类对象
	 * @param attributes 属性值
	 */
	public static void getSimpleValuesAsString(Object object,Map<String,String> attributes)
	{
		List<Field> fields = new ArrayList<Field>();
		ClassUtil.listDeclaredFields(object.getClass(), fields, new ReflectFilterI() {
			@Override
			public boolean validate(Field field) {
				return ClassUtil.isSimpleField(field);
			}
		});
		for(Field field:fields)
		{
			String name = field.getName();
			// Same field selection as getSimpleValues, but each value goes in as the string from
			// getStringValue.
			String value = ClassUtil.getStringValue(object, name);
			attributes.put(name, value);
		}
	}
	/**
	 * 简单类属性赋值<br>
	 * 
	 * @param object 简单类对象
	 * @param attributes 属性值
	 */
	public static void setSimpleValues(Object object,Map<String,Object> attributes)
	{
		List<Field> fields = new ArrayList<Field>();
		ClassUtil.listDeclaredFields(object.getClass(), fields, new ReflectFilterI() {
			@Override
			public boolean validate(Field field) {
				return ClassUtil.isSimpleField(field);
			}
		});
		for(Field field:fields)
		{
			// Fields absent from the map are left unchanged, while a key present with a null value
			// is still set.
			if(!attributes.containsKey(field.getName()))
			{
				continue;
			}
			String name = field.getName();
			ClassUtil.setValue(object, name, attributes.get(name));
		}
	}
	/**
	 * 简单类属性赋值<br>
	 * 顺序赋值
	 * 
	 * @param object 简单类对象
	 * @param attributes 属性值
	 */
	public static void setSimpleValuesFromString(Object object,Map<String,String> attributes)
	{
		List<Field> fields = new ArrayList<Field>();
		ClassUtil.listDeclaredFields(object.getClass(), fields, new ReflectFilterI() {
			@Override
			public boolean validate(Field field) {
				return ClassUtil.isSimpleField(field);
			}
		});
		for(Field field:fields)
		{
			if(!attributes.containsKey(field.getName()))
			{
				continue;
			}
			String name = field.getName();
			// The string is passed to setValue as it is, so any conversion to the field's type
			// happens there.
			ClassUtil.setValue(object, name, attributes.get(name));
		}
	}
}
