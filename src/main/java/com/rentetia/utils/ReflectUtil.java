/*
 * Reflection helpers that load classes by name, call constructors and methods through Commons
 * BeanUtils, decide which fields count as simple values, box primitive types, and search a class
 * and its superclasses for fields or methods. listDeclaredFields is the visitor the bean and field
 * utilities use to walk a class hierarchy; lookups that must succeed throw CxswBaseException,
 * while the exist checks return false.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.reflect.ReflectFilterI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 说明：反射工具
 */
public class ReflectUtil {

	/**
	 * 按类名调用构造函数
	 * 
	 * @param name
	 * @param args
	 * @return
	 */
	public static Object invokeConstructor(String name, Object... args) {
		try {
			Class<?> cls = Class.forName(name);
			if (cls == null){
				return null;
			}
			return invokeConstructor(cls, args);
		} catch (ClassNotFoundException e) {
			throw new CxswBaseException(e);
		}
	}

	/**
	 * 执行指定对象的方法
	 * 
	 * @param object
	 * @param method
	 * @param args
	 * @return
	 */
	public static Object invokeMethod(Object object, String method,
			Object... args) {
		try {
			// MethodUtils picks an accessible public method whose parameter types fit the argument
			// types.
			return MethodUtils.invokeMethod(object, method, args);
		} catch (Exception e) {
			throw new CxswBaseException(e);
		}
	}

	/**
	 * 调用构造函数创建实例
	 * 
	 * @param cls
	 * @param args
	 * @return
	 */
	public static Object invokeConstructor(Class<?> cls, Object... args) {

		try {
			// ConstructorUtils picks a public constructor compatible with the argument types; each
			// failure kind is wrapped with the class and arguments in the message.
			return ConstructorUtils.invokeConstructor(cls, args);
		} catch (NoSuchMethodException e) {
			throw new CxswBaseException(e, "构造函数出错类:[%s]，参数:[%s]", cls, args);
		} catch (IllegalAccessException e) {
			throw new CxswBaseException(e, "构造函数出错类:[%s]，参数:[%s]", cls, args);
		} catch (InvocationTargetException e) {
			throw new CxswBaseException(e, "构造函数出错类:[%s]，参数:[%s]", cls, args);
		} catch (InstantiationException e) {
			throw new CxswBaseException(e, "构造函数出错类:[%s]，参数:[%s]", cls, args);
		}

	}

	/**
	 * 判断指定的属性名是否为简单属性
	 * 
	 * @param field
	 */

	public static boolean isSimpleField(Field field) {
		// Static and final fields are never simple; accepted types are String, Integer, Long,
		// Float, Byte, Boolean and the primitives int, long, byte and boolean, so double, short,
		// char and their wrappers are not.
		if (Modifier.isStatic(field.getModifiers())) {
			return false;
		}
		if (Modifier.isFinal(field.getModifiers())) {
			return false;
		}
		if (field.getType() == String.class) {
			return true;
		}
		if (field.getType() == Integer.class) {
			return true;
		}
		if (field.getType() == Long.class) {
			return true;
		}
		if (field.getType() == Float.class) {
			return true;
		}
		if (field.getType() == Byte.class) {
			return true;
		}
		if (field.getType() == Boolean.class) {
			return true;
		}
		if (field.getType() == String.class) {
			return true;
		}
		if (field.getType() == int.class) {
			return true;
		}
		if (field.getType() == long.class) {
			return true;
		}
		if (field.getType() == byte.class) {
			return true;
		}
		if (field.getType() == boolean.class) {
			return true;
		}
		return false;
	}

	/**
	 * Maps each of the eight primitive types to its wrapper; any other type, including null, comes
	 * back unchanged.
	 */
	public static Class<?> wrapperSimpleType(Class<?> type) {
		if (boolean.class == type) {
			return Boolean.class;
		} else if (int.class == type) {
			return Integer.class;
		} else if (long.class == type) {
			return Long.class;
		} else if (short.class == type) {
			return Short.class;
		} else if (byte.class == type) {
			return Byte.class;
		} else if (double.class == type) {
			return Double.class;
		} else if (float.class == type) {
			return Float.class;
		} else if (char.class == type) {
			return Character.class;
		} else {
			return type;
		}
	}

	/**
	 * 穷举变量
	 * 
	 * @param cls
	 * @param bSuper
	 * @param filter
	 */
	public static void listDeclaredFields(Class<?> cls, boolean bSuper,
			ReflectFilterI filter) {
		Field tField[] = cls.getDeclaredFields();

		for (Field field : tField) {
			// The filter is called for every declared field, static and private ones included, and
			// its result never ends the walk; a null filter visits nothing but the recursion still
			// runs.
			if (filter == null || filter.validate(field)) {
				continue;
			}
		}

		if (bSuper && cls.getSuperclass() != null
				&& cls.getSuperclass() != Object.class){
			listDeclaredFields(cls.getSuperclass(), bSuper, filter);
		}
	}

	/**
	 * 判断关键字是否存在
	 * 
	 * @param cls
	 * @param fieldName
	 * @return
	 */
	public static boolean existField(Class<?> cls, String fieldName) {
		boolean result = false;
		try {
			// getDeclaredField finds fields of any visibility on this class only and throws when
			// absent, so the search climbs the superclasses, stopping before Object.
			Field field = cls.getDeclaredField(fieldName);
			if (field != null) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		if (!result) {
			if (cls.getSuperclass() == null
					|| cls.getSuperclass() == Object.class) {
				return result;
			}
			return existField(cls.getSuperclass(), fieldName);
		}

		return result;
	}

	public static boolean existMethod(Class<?> cls, String method,
			Class<?>... clazzs) {
		boolean result = false;
		try {
			// Parameter types must match exactly, with no widening or boxing; methods declared
			// only on Object are never found.
			Method foundMethod = cls.getDeclaredMethod(method, clazzs);
			if (foundMethod != null) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		if (!result) {
			if (cls.getSuperclass() == null
					|| cls.getSuperclass() == Object.class) {
				return result;
			}
			return existMethod(cls.getSuperclass(), method, clazzs);
		}

		return result;
	}

	/**
	 * 获取指定名称的类型
	 * 
	 * @param propName
	 * @param bean
	 * @return
	 */
	public static Class<?> getType(String propName, Object bean) {
		try {
			// The type comes from the bean's property descriptor, so it depends on getters and
			// setters rather than on field declarations.
			return PropertyUtils.getPropertyType(bean, propName);
		} catch (Exception e) {
			throw new CxswBaseException(e);
		}
	}

	/**
	 * 获取指定class名称的内容
	 * 
	 * @param classname
	 * @return
	 */
	public static Class<?> getInvokeClass(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new CxswBaseException(e);
		}
	}
}
