package com.rentetia.xml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

/**
 * <p>类说明:元素的注解</p>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Element
{
	/**
	* <p>说明:标签名</p>
	* @return: String
	*/
	public String tag() default "";
	/**
	* <p>说明:类型</p>
	* @return: Class<?>
	*/
	public Class<?> clazz() default ArrayList.class;
	/**
	* <p>说明:描述</p>
	* @return: String
	*/
	public String desc()default "";
}
