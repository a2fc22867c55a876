package com.rentetia.xml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>类说明:属性的注解</p>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Attribute
{
	/**
	* <p>说明:描述</p>
	* @return: String
	*/
	public String desc()default "";
	
	/** 
	* <p>说明:是否需要转义</p>
	* @return: boolean
	*/
	public boolean escape() default false;
}
