/*
 * Finds annotated fields on a bean's class and its superclasses: Attribute fields become
 * ReflectField records holding name, type, current value and escape flag, while the first Elements
 * field and the first Attributes field yield the bean's child list and extension map. Searches
 * start at the bean's own class and stop before Object.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.reflect.ReflectField;
import com.rentetia.reflect.ReflectFilterI;
import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;
import com.rentetia.xml.annotation.Elements;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明：反射工具类
 */
public class ReflectFieldUtil {
	/**
	 * 获取所有的属性
	 * 
	 * @param bean
	 * @return
	 */
	public static List<ReflectField> getBeanFieldAttributes(final Object bean,
			boolean bSuper) {
		final List<ReflectField> fields = new ArrayList<ReflectField>();
		ReflectUtil.listDeclaredFields(bean.getClass(), bSuper,
				new ReflectFilterI() {
					@Override
					public boolean validate(Field field) {
						// Fields without Attribute are skipped, and returning false has no effect
						// on the walk; values are read through getters, so each annotated field
						// needs one.
						Attribute attr = field.getAnnotation(Attribute.class);
						if (attr != null) {
							ReflectField beanField = new ReflectField();
							beanField.setName(field.getName());
							beanField.setValue(ReflectBeanUtil.getValue(bean,
									beanField.getName()));
							beanField.setType(field.getType());
							beanField.setEscape(attr.escape());
							fields.add(beanField);
						}
						return false;
					}
				});
		// Order follows the walk: the class's own fields first, then each superclass's when bSuper
		// is true.
		return fields;
	}

	/**
	 * 获取指定对象的elements属性
	 * 
	 * @param bean
	 * @return
	 */
	public static List<?> getBeanChilds(Object bean) {
		return getBeanChilds(bean, bean.getClass());
	}

	/**
	 * 获取指定对象的elements属性
	 * 
	 * @param bean
	 * @param clazz
	 * @return
	 */
	public static List<?> getBeanChilds(Object bean, Class<?> clazz) {
		Field tField[] = clazz.getDeclaredFields();

		for (Field field : tField) {
			if (field.getAnnotation(Elements.class) == null){
				continue;
			}
			boolean bak = field.isAccessible();
			try {
				field.setAccessible(true);
				// Returns the stored value, possibly null; a value that is not a List throws a
				// ClassCastException that is not caught here.
				return (List<?>) field.get(bean);
			} catch (IllegalArgumentException e) {
				throw new CxswBaseException(e, "获取对象:[%s]属性:[%s]值出错", bean,
						Attributes.class);
			} catch (IllegalAccessException e) {
				throw new CxswBaseException(e, "获取对象:[%s]属性:[%s]值出错", bean,
						Attributes.class);
			} finally {
				field.setAccessible(bak);
			}
		}

		// Null when no class below Object declares an Elements field.
		if (clazz.getSuperclass() == null
				|| clazz.getSuperclass() == Object.class){
			return null;
		}
		return getBeanChilds(bean, clazz.getSuperclass());
	}

	/**
	 * 获取属性标签attributes的属性信息
	 */
	public static Map<String, String> getExtendAttributes(Object bean) {
		return getExtendAttributes(bean, bean.getClass());
	}

	/**
	 * 获取属性标签attributes的属性信息
	 */
	public static Map<String, String> getExtendAttributes(Object bean,
			Class<?> clazz) {
		Field tField[] = clazz.getDeclaredFields();

		for (Field field : tField) {
			if (field.getAnnotation(Attributes.class) == null){
				continue;
			}
			boolean bak = field.isAccessible();
			try {
				field.setAccessible(true);
				// The map returned is the same object the bean holds, so callers that add or
				// remove entries change the bean.
				return (Map<String, String>) field.get(bean);
			} catch (IllegalArgumentException e) {
				throw new CxswBaseException(e, "获取对象:[%s]属性:[%s]值出错", bean,
						Attributes.class);
			} catch (IllegalAccessException e) {
				throw new CxswBaseException(e, "获取对象:[%s]属性:[%s]值出错", bean,
						Attributes.class);
			} finally {
				field.setAccessible(bak);
			}
		}

		if (clazz.getSuperclass() == null
				|| clazz.getSuperclass() == Object.class){
			return null;
		}
		return getExtendAttributes(bean, clazz.getSuperclass());
	}

	/**
	 * 获取指定类的指定属性
	 * 
	 * @param cls
	 *            类
	 * @param annotationClass
	 *            标签
	 * @param name
	 *            属性名
	 * @return
	 */
	public static Field getBeanField(Class<?> cls,
			Class<? extends Annotation> annotationClass, String name) {
		Field result = null;
		try {
			// getDeclaredField throws for an unknown name; that and an unannotated match both move
			// the search to the superclass, so a subclass field without the annotation does not
			// hide an annotated one above it.
			result = cls.getDeclaredField(name);
			if (result != null
					&& result.getAnnotation(annotationClass) != null) {
				return result;
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
		}

		if (result == null) {
			if (cls.getSuperclass() == null
					|| cls.getSuperclass() == Object.class) {
				return null;
			}
			return getBeanField(cls.getSuperclass(), annotationClass, name);
		}

		return null;
	}
}
