/*
 * No-op ICxLoggerExecute; installing it makes CXLogger drop detail, info and error output instead
 * of printing it.
 */
package com.rentetia.logger;

public class CXLoggerAdapter implements ICxLoggerExecute{

	@Override
	public void detial(String message, Object... paras) {
		
	}
	@Override
	public void infor(String message, Object... paras) {
		
	}

	@Override
	public void error(Throwable tw, String message, Object... paras) {
		
	}

}
