package com.rentetia.model;

/**
 * 常数定义
 * 
 *
 */
public interface CxMACROI 
{
	/** 是 */
	public static final String YES = "1";
	/** 全部 */
	public static final String ALL = "A";
	/** 否 */
	public static final String NO = "0";
	/** 行尾字符的行 */
	public static final String LINEEND = "lineend";
	/** 分割行的打印元素 */
	public static final String PRTELEM = "elem";
	/** 计算换行 */
	public static final String NEWLINE = "newline";
}
