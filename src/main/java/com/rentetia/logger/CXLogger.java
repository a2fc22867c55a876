/*
 * Static logging entry point used across the program. Two optional hooks shape it: an
 * ICXLoggerControl gates detail and step output and the class-name prefix, and an ICxLoggerExecute
 * takes over output entirely. With neither set, everything is printed through print, which prefers
 * the stream proxy over System.out. Both hooks live in static fields, so setting one affects every
 * thread and caller.
 */
package com.rentetia.logger;

import com.rentetia.utils.LangUtil;
import com.rentetia.utils.StringUtil;

public class CXLogger {

	/**
	 * While this is null, isDetial, isShowStep and the class-name prefix all default to on.
	 */
	static private  ICXLoggerControl loggerControl;
	static private  ICxLoggerExecute loggerExecute;
	static public void setLoggerExecute(ICxLoggerExecute loggerExecute){
		CXLogger.loggerExecute = loggerExecute;
	}
	
	static public void setLoggerControl(ICXLoggerControl loggerControl){
		CXLogger.loggerControl = loggerControl;
	}
	
	/**
	 * 返回是否显示详细信息
	 * @return
	 */
	static public boolean isDetial(){
		if(loggerControl != null ){
			return loggerControl.isDetial();
		}else{
			return true;
		}
	}
	
	static public boolean isShowStep(){
		if(loggerControl != null ){
			return loggerControl.isShowStep();
		}else{
			return true;
		}
	}
	/**
	 * 输出详细信息
	 */
	static public void detial(String format, Object ...paras){
		if(!CXLogger.isDetial()){
			return ;
		}
		// Level 2 in the private detial's stack trace is the frame that called this public method,
		// because frame 0 is the private detial and frame 1 is this method.
		CXLogger.detial(format,2, paras);
	}
	/**
	 * 输出详细信息，不检查isDetial
	 * @param format
	 * @param paras
	 */
	static public void log(String format, Object ...paras){
		CXLogger.detial(format,2, paras);
	}
	
	static public void infor(String format, Object ...paras){
		CXLogger.infor(format, 2, paras);
	}
	
	static private void infor(String format, int level, Object ...paras){
		String output = format;
		if(paras != null && paras.length > 0) {
			/**
			 * 支持自动输出byt[]
			 */
			for(int i = 0;i < paras.length ; i++) {
				if(paras[i]!=null && paras[i] instanceof byte[]) {
					// Byte arrays are turned into text with the platform default charset, and the
					// replacement is written into the paras array itself.
					paras[i] = new String((byte[])paras[i]);
				}
			}
			output = StringUtil.format(format,paras);
		}
		
		if(loggerExecute != null){
			// The executor receives the raw format and parameters, not the formatted output.
			loggerExecute.infor(format, paras);
			return ;
		}
		print(output);
	}
	
	static private void detial(String format, int level, Object ...paras){
		String output = format;
		if(paras != null && paras.length > 0) {
			/**
			 * 支持自动输出byt[]
			 */
			for(int i = 0;i < paras.length ; i++) {
				if(paras[i]!=null && paras[i] instanceof byte[]) {
					paras[i] = new String((byte[])paras[i]);
				}
			}
			try {
				output = StringUtil.format(format,paras);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 是否显示类名和列信息
		 */
		if(loggerControl == null || loggerControl.showClassName()){
			Throwable throwable = new Throwable();
			StackTraceElement[] elements = throwable.getStackTrace();
			if (elements != null && elements.length > level) {
				String className = getClassName(elements[level].getClassName());
				
				output = className + "::" + elements[level].getMethodName() + "["
						+ elements[level].getLineNumber() + "]:" + output;
				
			}else{
				return ;
			}
		}
		
		if(loggerExecute != null){
			// Unlike infor, the executor here gets the finished, prefixed line.
			loggerExecute.detial(output);
			return ;
		}
		print(output);
	}

	/**
	 * 获取当前日志的行坐标
	 * 
	 * @return
	 */
	static public String getLineString(int level) {
		Throwable throwable = new Throwable();
		StackTraceElement[] elements = throwable.getStackTrace();
		if (elements != null && elements.length > level) {
			String className = getClassName(elements[level].getClassName());
			
			return className + "::" + elements[level].getMethodName() + "["
					+ elements[level].getLineNumber() + "]";
		}
		return "";
	}

	static private String getClassName(String className) {
		if (className == null) {
			return className;
		}

		int lastINdex = className.lastIndexOf(".");
		String sClassName = null;
		if (lastINdex > 0 && lastINdex < className.length() - 1) {
			/**
			 * 去掉包名
			 */
			sClassName = className
					.substring(className.lastIndexOf(".") + 1);
		} else {
			sClassName = className;
		}
		return sClassName;

	}
	
	static public void error(String message, Object ...para) {
		CXLogger.error(null, message,para);
	}
	
	static public void error(Throwable tw) {
		CXLogger.error(tw, null);
	}

	
	static public void error(Throwable tw, String message, Object...para) {    
		if(message != null){
			// Uses String.format, so placeholders follow java.util.Formatter syntax; a null
			// message skips formatting.
			message = String.format(message, para);
		}
		// With no executor set, the error goes to the console like every other call.
		if(loggerExecute == null){
			if(message != null){
				print(message);
			}
			if(tw != null){
				print(LangUtil.getStackTraceString(tw));
			}
			return ;
		}
		if(tw == null){
			// The executor always gets a non-null Throwable, and a new one carries the stack at
			// this point.
			tw = new Throwable();
		}
		loggerExecute.error(tw, message, para);
	}
	static public void print(String text){
		// Reading cxSystemOut runs the proxy's static setup, which installs the proxies as
		// System.out and System.err.
		if(LoggerPrintStreamProxy.cxSystemOut!= null){
			LoggerPrintStreamProxy.cxSystemOut.println(text);
		}else{
			System.out.println(text);
		}
	}

	/**
	 * 显示步骤，同log
	 * @param format
	 * @param paras
	 */
	public static void showStep(String format, Object ...paras){
		if(!CXLogger.isShowStep()){
			return ;
		}
		CXLogger.detial(format,2, paras);
	}
}
