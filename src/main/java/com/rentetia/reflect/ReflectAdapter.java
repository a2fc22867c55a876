/*
 * Default ReflectFilterI that rejects every field by returning false.
 */
package com.rentetia.reflect;

import java.lang.reflect.Field;

public class ReflectAdapter implements ReflectFilterI
{
	@Override
	public boolean validate(Field field)
	{
		return false;
	}
}
