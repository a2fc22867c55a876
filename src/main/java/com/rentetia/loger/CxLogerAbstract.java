/*
 * Base for the loggers that prefixes each entry with the calling class, method and line, read from
 * a fresh stack trace at a given depth. Subclasses decide where the text goes, and dump routes
 * through their detail method.
 */
package com.rentetia.loger;

import com.rentetia.utils.LangUtil;
import com.rentetia.utils.StringUtil;

public abstract class CxLogerAbstract implements CxLoger {

	public boolean isShowLine(){
		return true;
	}
	/**
	 * 是否显示此等级的日志
	 * @param level
	 * @return
	 */
	public boolean isShowLoger(int level){
		return true;
	}

	/**
	 * 获取当前日志的行坐标
	 * 
	 * @return
	 */
	public  String getLineString(int level) {
		// Index 0 of the new trace is this method, so level 1 is its direct caller and level 2 the
		// caller's caller; a level past the end of the trace yields an empty prefix.
		Throwable throwable = new Throwable();
		StackTraceElement[] elements = throwable.getStackTrace();
		if (elements != null && elements.length > level) {
			return getClassName(elements[level].getClassName()) + ":"
					+ elements[level].getMethodName() + "["
					+ elements[level].getLineNumber() + "]:";
		}
		return "";
	}
	
	private  String getClassName(String className) {
		if (className == null) {
			return className;
		}
		int lastINdex = className.lastIndexOf(".");
		String sClassName = null;
		// For "com.a.Foo" the last dot is at index 5, giving "Foo"; a name with no dot, or one
		// ending in a dot, is returned unchanged.
		if (lastINdex > 0 && lastINdex < className.length() - 1) {
			/**
			 * 去掉包名
			 */
			sClassName = className.substring(className.lastIndexOf(".") + 1);
		} else {
			sClassName = className;
		}
		return sClassName;
	}

	/**
	 * 错误信息:调用者前缀及格式化的消息,然后是异常堆栈
	 * @param level 调用者的栈深度
	 */
	protected String getErrorString(int level, Throwable tw, String message, Object... paras) {
		if(message == null){
			message = "";
		}
		if(this.isShowLine()){
			// The prefix is added before formatting, so it becomes part of the text passed to
			// StringUtil.format.
			message = this.getLineString(level)+message;
		}
		if(paras!= null && paras.length >0){
			message = StringUtil.format(message, paras);
		}
		return message+"\n"+LangUtil.getStackTraceString(tw);
	}

	@Override
	public void dump(String message, byte[] data) {
		// Depth 3 skips getLineString, detail and this method, so the prefix names the caller.
		this.detail(3, message+":"+StringUtil.byte2hex(data));
	}
}
