/*
 * Output target that CXLogger hands its detail, info and error entries to.
 */
package com.rentetia.logger;

public interface ICxLoggerExecute {
	public void detial(String message, Object ...paras);
	
	public void infor(String message, Object ...paras);

	public void error(Throwable tw, String message,Object...paras);
}
