/*
 * Writes each log entry as one line to System.out, using the caller prefix built by the base
 * class.
 */
package com.rentetia.loger;

import com.rentetia.utils.StringUtil;

public class CxLogerConsole extends CxLogerAbstract{

	@Override
	public void detial(String message, Object... paras) {
		if(this.isShowLine()){
			// Depth 2 skips getLineString and this method, so the prefix names whoever called
			// detial.
			message = this.getLineString(2)+message;
		}
		if(paras!= null && paras.length >0){
			message = StringUtil.format(message, paras);
		}
		System.out.println(message);
	}

	@Override
	public void detail(int iExcLevel, String message, Object... paras) {
		if(this.isShowLine()){
			message = this.getLineString(iExcLevel)+message;
		}
		if(paras!= null && paras.length >0){
			message = StringUtil.format(message, paras);
		}
		System.out.println(message);
	}

	@Override
	public void error(Throwable tw) {
		// Depth 3 skips getLineString, getErrorString and this method; the null message becomes an
		// empty string placed before the stack trace.
		System.out.println(this.getErrorString(3, tw, null));
	}

	@Override
	public void debug(Throwable tw, String message, Object... paras) {
		System.out.println(this.getErrorString(3, tw, message, paras));
	}

	@Override
	public void error(Throwable tw, String message, Object... paras) {
		System.out.println(this.getErrorString(3, tw, message, paras));
	}

}
