/*
 * Lets a stream in the proxy show an error as short and detailed text.
 */
package com.rentetia.logger;

public interface ILoggerDialogStream{
	/**
	 * 输出错误堆栈信息到对话框中
	 */
	public void printStackTrace(String shortMessage,String detialMessage);
}
