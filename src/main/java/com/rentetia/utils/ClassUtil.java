/*
 * Reflection and JavaBean helpers for creating objects, reading and writing fields or properties,
 * and copying annotated properties between two beans, plus a small fluent wrapper around a class
 * or an object. The static helpers work in one of two ways. Some use java.lang.reflect directly,
 * searching up the superclass chain for declared fields. Others go through Commons BeanUtils,
 * which reaches properties through getters and setters. The fluent part keeps one target and a
 * flag saying whether it is a class; field, call and create look up public members on that target
 * and wrap the result in a new instance, so calls can be chained, and reflection failures are
 * rethrown as the unchecked ClassException or CxswBaseException.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.ClassException;
import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.model.CxMACROI;
import com.rentetia.reflect.ReflectFilterI;
import com.rentetia.xml.annotation.Attribute;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean2;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.reflect.ConstructorUtils;

public class ClassUtil
{
	/**
	 * Resolves the class by its fully qualified name with Class.forName and delegates to the Class
	 * overload; an unknown name becomes a ClassException.
	 */
	public static Object invokeConstructor(String name,Object ... args)
	{
		try
		{
			Class<?> clazz = Class.forName(name);
			if(clazz == null) return null;
			
			return invokeConstructor(clazz, args);
		}
		catch(ClassNotFoundException ex)
		{
			throw new ClassException(ex);
		}
	}
	
	/**
	 * Only an explicit null array uses the no-argument constructor through newInstance; any other
	 * array, including the empty one a bare varargs call produces, goes to ConstructorUtils, which
	 * picks a public constructor compatible with the arguments' runtime types.
	 */
	public static <T> T invokeConstructor(Class<T> clazz,Object ... args)
	{
		try
		{
			if(args == null) return clazz.newInstance();
			return ConstructorUtils.invokeConstructor(clazz,args);
		}
		catch(NoSuchMethodException ex)
		{
			throw new ClassException(ex);
		}
		catch(IllegalAccessException ex)
		{
			throw new ClassException(ex);
		}
		catch(InvocationTargetException ex)
		{
			throw new ClassException(ex);
		}
		catch(InstantiationException ex)
		{
			throw new ClassException(ex);
		}
	}
	public static void beanGuiToXml(Object xmlBean,Object guiBean)
	{
		List<String> fields = getAnnotationAttributes(xmlBean.getClass(), Attribute.class);
		for(String field : fields)
		{
			if(field == null) continue;
			Object value = getValue(guiBean,field);
			if(value == null)
			{
				// A null literal resolves to the String overload of setValue, so the null is
				// converted according to the xml bean property's type rather than set directly.
				setValue(xmlBean,field,null);
				continue;
			}
			Class<?> type = getType(field,guiBean);
			// Types are compared by identity, so only Boolean and Integer wrapper properties are
			// special-cased; a primitive boolean or int property falls to the plain branch.
			if(type == Boolean.class)
			{
				if(ValueUtil.boolValue(value))
				{
					setValue(xmlBean,field,CxMACROI.YES);
				}
				else
				{
					setValue(xmlBean,field,CxMACROI.NO);
				}
			}
			else if(type == Integer.class)
			{
				setValue(xmlBean,field,ValueUtil.intValue(value));
			}
			else
			{
				setValue(xmlBean,field,value);
			}
		}
	}
	/**
	 * Reverse of beanGuiToXml over the same annotated names: reads from the xml bean and writes to
	 * the GUI bean, again switching on the GUI property's type.
	 */
	public static void beanXmlToGUI(Object xmlBean,Object guiBean)
	{
		List<String> fields = getAnnotationAttributes(xmlBean.getClass(), Attribute.class);
		for(String field : fields)
		{
			if(field == null) continue;
			Object value = getValue(xmlBean,field);
			Class<?> type = getType(field,guiBean);
			if(type == Boolean.class)
			{
				if(value == null)
				{
					setValue(guiBean,field,false);
				}
				else
				{
					// The stored text is trimmed before comparing, so surrounding spaces still
					// count as CxMACROI.YES; any other text yields false.
					setValue(guiBean,field,value.toString().trim().equals(CxMACROI.YES));
				}
			}
			else if(type == Integer.class)
			{
				setValue(guiBean,field,ValueUtil.intValue(value));
			}
			else
			{
				setValue(guiBean,field,value);
			}
		}
	}
	
	/**
	 * Counts String, Integer, Long, Float, Byte and Boolean plus primitive int, long, byte and
	 * boolean as simple; Short, Double, Character and the other primitives return false.
	 */
	public static boolean isSimpleField(Field field)
	{
		if(field.getType() == String.class) return true;
		if(field.getType() == Integer.class) return true;
		if(field.getType() == Long.class) return true;
		if(field.getType() == Float.class) return true;
		if(field.getType() == Byte.class) return true;
		if(field.getType() == Boolean.class) return true;
		if(field.getType() == String.class) return true;
		if(field.getType() == int.class) return true;
		if(field.getType() == long.class) return true;
		if(field.getType() == byte.class) return true;
		if(field.getType() == boolean.class) return true;
		return false;
	}
	
	/**
	 * Appends the fields declared by the class and then by each superclass below Object to the
	 * caller's list, subclass fields first; a null filter accepts every field.
	 */
	public static void listDeclaredFields(Class<?> clazz,List<Field> fileds,ReflectFilterI filter)
	{
		 Field[] fields = clazz.getDeclaredFields();
		 for(Field field : fields)
		 {
			 if(filter != null)
			 {
				 if(filter.validate(field) == false) continue;
			 }
			 fileds.add(field);
		 }
		 if(clazz.getSuperclass() == null) return;
		 if(clazz.getSuperclass() == Object.class) return;
		 listDeclaredFields(clazz.getSuperclass(),fileds,filter);
	}
	public static void listDeclaredFields(Class<?> clazz,boolean bSuper,ReflectFilterI filter)
	{
		 Field[] fields = clazz.getDeclaredFields();
		 for(Field field : fields)
		 {
			 if(filter != null)
			 {
				 if(filter.validate(field) == false) continue;
			 }
		 }
		 if(bSuper == false) return;
		 if(clazz.getSuperclass() == null) return;
		 if(clazz.getSuperclass() == Object.class) return;
		 listDeclaredFields(clazz.getSuperclass(),bSuper,filter);
	}
	/**
	 * Walks up from the given class until the superclass is Object, returning the first declared
	 * field with that name, of any visibility, or null when none matches.
	 */
	public static Field getDeclaredField(Class<?> clazz,String name)
	{
		try
		{
			return clazz.getDeclaredField(name);
		}
		catch(Exception e)
		{
			// not declared here, search the superclass
		}
		if(clazz.getSuperclass() == Object.class) return null;
		return getDeclaredField(clazz.getSuperclass(),name);
	}
	/**
	 * Any introspection failure from BeanUtils is rethrown as CxswBaseException.
	 */
	public static Class<?> getType(String propName,Object bean)
	{
		try
		{
			return PropertyUtils.getPropertyType(bean,propName);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	/**
	 * setAccessible lets private fields be read; for a static field Field.get ignores the bean
	 * argument.
	 */
	public static Object getValue(Field field,Object bean)
	{
		try
		{
			field.setAccessible(true);
			return field.get(bean);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	public static void setValue(Field field,Object bean,Object value)
	{
		try
		{
			field.setAccessible(true);
			field.set(bean, value);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	/**
	 * PropertyUtils.getNestedProperty follows dotted paths through getters, so "address.city"
	 * reads getAddress().getCity().
	 */
	public static Object getValue(String propName,Object bean)
	{
		try
		{
			return PropertyUtils.getNestedProperty(bean, propName);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	
	/**
	 * Reads a static field, possibly private or inherited, by passing null as the instance; if no
	 * such field exists, getDeclaredField returns null and the resulting NullPointerException is
	 * rethrown as CxswBaseException.
	 */
	public static Object getFieldValue(Class<?> clazz,String name)
	{
		try
		{
			Field field = getDeclaredField(clazz, name);
			field.setAccessible(true);
			return field.get(null);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	/**
	 * Same lookup, for an instance field of the bean's runtime class or its superclasses.
	 */
	public static Object getFieldValue(Object bean,String name)
	{
		try
		{
			Field field = getDeclaredField(bean.getClass(), name);
			field.setAccessible(true);
			return field.get(bean);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	public static void setFieldValue(Object bean,String name,Object value)
	{
		try
		{
			Field field = getDeclaredField(bean.getClass(), name);
			field.setAccessible(true);
			field.set(bean, value);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	/**
	 * Each path segment but the last must resolve to a non-null bean, e.g. "address.city" calls
	 * getAddress().setCity(value).
	 */
	public static void setValue(String propName,Object bean,Object value)
	{
		try
		{
			PropertyUtils.setNestedProperty(bean,propName, value);
		}
		catch(Exception e)
		{
			throw new CxswBaseException(e);
		}
	}
	/**
	 * number indexes the array from getFields, which holds public fields only, inherited ones
	 * included; an out-of-range index throws ArrayIndexOutOfBoundsException, which is not caught
	 * here.
	 */
	public static Object getFieldValue(Object obj,int number)
	{
		Field[] field = obj.getClass().getFields();
		try
		{
		    return field[number].get(obj);
		}
		catch(IllegalArgumentException e)
		{
			throw new CxswBaseException(e);
		}
		catch(IllegalAccessException e)
		{
			throw new CxswBaseException(e);
		}
	}
	
	
    /**
     * Starts a chain on a class: field and call then work on static members, and create builds
     * instances of it.
     */
    public static ClassUtil on(Class<?> clazz) 
    {
        return new ClassUtil(clazz); 
    }

    /**
     * Passing a Class through this overload wraps it as an ordinary object, so its members are
     * looked up on java.lang.Class.
     */
    public static ClassUtil on(Object object)
    {
        return new ClassUtil(object);
    }

    private ClassUtil(Class<?> type)
    {
        this.object = type;
        this.isClass = true;
    }

    private ClassUtil(Object object) 
    {
        this.object = object;
        this.isClass = false;
    }

    private final Object object;
    /**
     * Decides whether type() is the object itself or its runtime class, and whether fields() lists
     * static or instance fields.
     */
    private final boolean isClass;

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T get()
    {
        return (T) object;
    }

    /**
     * Looks up a public field, inherited ones included, and wraps its current value; on a class
     * wrapper only static fields can be read, since the Class object is passed as the instance.
     */
    public ClassUtil field(String name) throws ClassException 
    {
        try {
            Field field = type().getField(name);
            return on(field.get(object));
        } catch (Exception e) {
            throw new ClassException(e);
        }
    }

    public Map<String, ClassUtil> fields() 
    {
        Map<String, ClassUtil> result = new LinkedHashMap<String, ClassUtil>();
        for (Field field : type().getFields()) 
        {
            // static fields for a class, instance fields for an object
            if (!isClass ^ Modifier.isStatic(field.getModifiers()))
            {
                String name = field.getName();
                result.put(name, field(name));
            }
        }
        return result;
    }

    /**
     * Calls a public no-argument method by name.
     */
    public ClassUtil callAccessible(String name) throws ClassException
    {
        return call(name, new Object[0]);
    }

    /**
     * Tries an exact declared match first, then any declared method of that name whose parameters
     * accept the given types after boxing, then repeats on the superclass, returning null once the
     * superclass is Object; it uses none of the wrapper's state.
     */
    public Method getDeclaredMethod(Class<?> clazz,String name,Class<?>[] args)
    {
    	try
		{
    		return clazz.getDeclaredMethod(name, args);
		}
    	catch(NoSuchMethodException ne)
    	{
    		// fall back to a compatible signature
    	}
    	for(Method method : clazz.getDeclaredMethods())
		{
			if(method.getName().equals(name) && match(method.getParameterTypes(), args))
			{
				return method;
			}
		}
		if(clazz.getSuperclass() == Object.class) return null;
		return getDeclaredMethod(clazz.getSuperclass(),name,args);
    }
    
    /**
     * Argument types come from each argument's runtime class, so no argument may be null. If the
     * exact public lookup fails, the first public method of that name whose parameters accept the
     * arguments is used, e.g. foo(int) called with Integer 5 matches because match compares int as
     * Integer.
     */
    public ClassUtil call(String name, Object[] args) throws ClassException
    {
        Class<?>[] types = types(args);
        try {
            Method method = type().getMethod(name, types);
            return on(method, object, args);
        } catch (NoSuchMethodException e)
        {
            for (Method method : type().getMethods())
            {
                if (method.getName().equals(name) && match(method.getParameterTypes(), types)) {
                    return on(method, object, args);
                }
            }
            throw new ClassException(e);
        }
    }

    /**
     * On an object wrapper this builds a new instance of the object's class.
     */
    public ClassUtil create() throws ClassException 
    {
        return create(new Object[0]);
    }

    /**
     * Same two-step lookup as call, applied to public constructors.
     */
    public ClassUtil create(Object[] args) throws ClassException 
    {
        Class<?>[] types = types(args);
        try {
            Constructor<?> constructor = type().getConstructor(types);
            return on(constructor, args);
        } catch (NoSuchMethodException e) {
            for (Constructor<?> constructor : type().getConstructors()) {
                if (match(constructor.getParameterTypes(), types)) {
                    return on(constructor, args);
                }
            }
            throw new ClassException(e);
        }
    }

    /**
     * Signatures match when lengths agree and each boxed declared type is a supertype of the boxed
     * actual type, e.g. declared (int, Object) accepts (Integer, String), but declared (long)
     * rejects (Integer).
     */
    private boolean match(Class<?>[] declaredTypes, Class<?>[] actualTypes) 
    {
        if (declaredTypes.length == actualTypes.length) 
        {
            for (int i = 0; i < actualTypes.length; i++) 
            {
                if (!wrapper(declaredTypes[i]).isAssignableFrom(wrapper(actualTypes[i])))
                {
                    return false;
                }
            }
            return true;
        }
        else 
        {
            return false;
        }
    }

    private Class<?> type() 
    {
    	if(isClass)
    	{
    		return (Class<?>)object;
    	}
    	else
    	{
    		return object.getClass();
    	}
        
    }

    /**
     * Maps each primitive type to its wrapper and leaves other types unchanged, so match can
     * compare primitive parameters with the boxed runtime classes of arguments.
     */
    private static Class<?> wrapper(Class<?> type) 
    {
		if(boolean.class == type)
		{
			return Boolean.class;
		}
		else if(int.class == type)
		{
			return Integer.class;
		}
		else if(long.class == type)
		{
			return Long.class;
		}
		else if(short.class == type)
		{
			return Short.class;
		}
		else if(byte.class == type)
		{
			return Byte.class;
		}
		else if(double.class == type)
		{
			return Double.class;
		}
		else if(float.class == type)
		{
			return Float.class;
		}
		else if(char.class == type)
		{
			return Character.class;
		}
		else
		{
			return type;
		}
	}

    /**
     * Any failure, including an exception thrown by the constructor itself, becomes a
     * ClassException.
     */
    private static ClassUtil on(Constructor<?> constructor, Object[] args) throws ClassException {
    	try {
            return on(constructor.newInstance(args));
        }
    	catch (Exception e) 
    	{
    		throw new ClassException(e);
        }
    }

    /**
     * A void method yields a wrapper around the same target, otherwise a wrapper around the return
     * value; failures here become CxswBaseException, not ClassException.
     */
    private static ClassUtil on(Method method, Object object, Object[] args) throws ClassException 
    {
        try 
        {
            if (method.getReturnType() == void.class) 
            {
                method.invoke(object, args);
                // A class wrapper stays a class wrapper, so chained static calls still work.
                return object instanceof Class ? on((Class<?>) object) : on(object);
            }
            else 
            {
                return on(method.invoke(object, args));
            }
        }
        catch (Exception e)
        {
            throw new CxswBaseException(e);
        }
    }

    /**
     * A null array means no arguments; a null element would throw NullPointerException when its
     * class is taken.
     */
    private static Class<?>[] types(Object[] values) 
    {
        if (values == null) {
            return new Class[0];
        }

        Class<?>[] result = new Class[values.length];

        for (int i = 0; i < values.length; i++) {
            result[i] = values[i].getClass();
        }

        return result;
    }
    /**
     * Returns the property's toString form, or null for a null value.
     */
    public static String getStringValue(Object object,String name)
    {
    	Object value = getValue(object, name);
    	if(value == null) return null;
    	return value.toString();
    }
    /**
     * Converts text to the property's type before setting it: Boolean, Integer and Long go through
     * ValueUtil, and anything else is stored as the string.
     */
    public static void setValue(Object object,String name,String value)
    {
    	Class<?> type = getType(name,object);
    	if(type == Boolean.class)
    	{
    		setValue(object,name,ValueUtil.boolValue(value));
    	}
    	else if(type == Integer.class)
    	{
    		setValue(object,name,ValueUtil.intValue(value));
    	}
    	else if(type == Long.class)
    	{
    		setValue(object,name,ValueUtil.longValue(value));
    	}
    	else
    	{
    		// The cast selects the Object overload; without it this call would resolve back to
    		// this method and recurse without end.
    		setValue(object,name,(Object)value);
    	}
    }
    /**
     * BeanUtils converts the value to the property's type where it can before calling the setter;
     * any failure becomes ClassException.
     */
    public static void setValue(Object object,String name,Object value)
    {
    	try
    	{
    		BeanUtilsBean2.getInstance().setProperty(object,name, value);
    	}
    	catch(Exception e)
    	{
    		throw new ClassException(e);
    	}
    	
    }
    public static Object getValue(Object object,String name)
    {
    	try
    	{
    		return PropertyUtils.getProperty(object, name);
    	}
    	catch(Exception e)
    	{
    		throw new ClassException(e);
    	}
    }
    /**
     * Checks the class and then each superclass below Object for a declared field of that name, of
     * any visibility.
     */
    public static boolean existField(Class<?> clazz,String fieldName)
    {
    	boolean bOk = false;
    	try
    	{
    		Field field = clazz.getDeclaredField(fieldName);
    		if(field != null) bOk = true;
    	}
    	catch(Exception e)
    	{
    		bOk = false;
    	}
    	if(bOk == false && clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class)
    	{
    		return existField(clazz.getSuperclass(),fieldName);
    	}
    	return bOk;
    }
    /**
     * Checks only the given class, not its superclasses, and also requires the field's type to be
     * assignable to fieldClass, e.g. an Integer field passes for Number.class; a missing field
     * prints its stack trace and returns false.
     */
    public static boolean existField(Class<?> clazz,String fieldName,Class<?> fieldClass)
    {
    	boolean bOk = false;
    	try
    	{
    		Field field = clazz.getDeclaredField(fieldName);
    		if(field != null && fieldClass.isAssignableFrom(field.getType()))
    		{
    			bOk = true;
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		bOk = false;
    	}
    	
    	return bOk;
    }
    /**
     * Collects the values of the runtime class's own annotated fields in getDeclaredFields order,
     * each read through its getter, so every annotated field needs a readable property.
     */
    public static Map<String,Object> getAnnotationAtrributeValues(Object object,Class<? extends Annotation> annotationClass)
    {
    	Map<String,Object> datas = new LinkedHashMap<String,Object>();
    	for(Field field : object.getClass().getDeclaredFields())
    	{
    		if(field.getAnnotation(annotationClass) != null)
    		{
    			datas.put(field.getName(), getValue(object,field.getName()));
    		}
    	}
    	return datas;
    }
    public static List<Field> getAnnotationField(Class<?> clazz,Class<? extends Annotation> annotationClass)
    {
    	List<Field> ret = new ArrayList<Field>();
    	for(Field field : clazz.getDeclaredFields())
    	{
    		if(field.getAnnotation(annotationClass) != null)
    		{
    			ret.add(field);
    		}
    	}
    	return ret;
    }
    /**
     * Same selection as getAnnotationField, returning names; the two bean-copy methods iterate
     * over this list.
     */
    public static List<String> getAnnotationAttributes(Class<?> clazz,Class<? extends Annotation> annotationClass)
    {
    	List<String> ret = new ArrayList<String>();
    	for(Field field : clazz.getDeclaredFields())
    	{
    		if(field.getAnnotation(annotationClass) != null)
    		{
    			ret.add(field.getName());
    		}
    	}
    	return ret;
    }
    
	/**
	 * Returns a flat list of pairs: an annotated field's name followed by the Class of its first
	 * type argument. For example, List<String> items adds "items" then String.class, and
	 * Map<String, Integer> adds String.class; List<T> is skipped because that argument is not a
	 * Class.
	 */
	public static List<Object> getAnnotationParamerized(Class<?> clazz,Class<? extends Annotation> annotationClass)
	{
		List<Object> ret = new ArrayList<Object>();
		for(Field field : clazz.getDeclaredFields())
		{
			if(field.getAnnotation(annotationClass) == null)
			{
				continue;
			}
			if(field.getGenericType() instanceof ParameterizedType == false)
			{
				continue;
			}
			ParameterizedType p=(ParameterizedType) field.getGenericType();
			if(p.getActualTypeArguments().length <= 0)
			{
				continue;
			}
			
			Type fanxType = p.getActualTypeArguments()[0];
			if(fanxType instanceof Class == false)
			{
				continue;
			}
			ret.add(field.getName());
			ret.add(fanxType);
		}
		return ret;
	}
	public static Class<?> getClassType(String value)
	{
		try
		{
			return Class.forName(value);
		}
		catch(ClassNotFoundException e)
		{
			throw new CxswBaseException(e);
		}
	}
}
