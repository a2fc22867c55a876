package com.rentetia.xml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>类说明:元素集合</p>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Elements {
	/**
	* <p>说明:标签名</p>
	* @return: String[]
	*/
	public String[] tags();
	/**
	* <p>说明:类型</p>
	* @return: Class<?>[]
	*/
	public Class<?>[] classes();
	/**
	* <p>说明:描述</p>
	* @return: String
	*/
	public String desc()default "";
}
