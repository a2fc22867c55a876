/*
 * Callback that decides whether a reflected field is accepted.
 */
package com.rentetia.reflect;

import java.lang.reflect.Field;

public interface ReflectFilterI 
{
	boolean validate(Field field);
}
