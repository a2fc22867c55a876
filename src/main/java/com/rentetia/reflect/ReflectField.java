/*
 * A plain holder for one attribute-tagged property: its name, current value, declared type and a
 * flag saying whether its text is escaped. The class has no logic of its own.
 */
package com.rentetia.reflect;

/**
 * 带Attribute标签的属性信息
 */
public class ReflectField
{
	/** 名称 */
	private String name;
	/** 值 */
	private Object value;
	/** 类型 */
	private Class<?> type;
	/** 是否转义 */
	private boolean escape;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Class<?> getType() {
		return type;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public boolean isEscape() {
		return escape;
	}

	public void setEscape(boolean escape) {
		this.escape = escape;
	}
}
