/*
 * Runtime field annotation whose propertyName ties a field to a named property, readable through
 * reflection.
 */
package com.rentetia.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定Attirubte的配置<br>
 * 指定字段对应的属性名称<br>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Bind 
{
	String propertyName();
	
}
