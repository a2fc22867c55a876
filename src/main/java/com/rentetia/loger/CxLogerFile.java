/*
 * Writes the same entries as the console logger to the file at logFile, with one FileUtil.write
 * call per entry. Detail lines get a trailing newline here, while error text is written exactly as
 * getErrorString returns it.
 */
package com.rentetia.loger;

import com.rentetia.utils.FileUtil;
import com.rentetia.utils.StringUtil;

public class CxLogerFile extends CxLogerAbstract{
	
	private String logFile;
	
	public CxLogerFile(String logFile){
		this.logFile = logFile;
	}

	@Override
	public void detial(String message, Object... paras) {
		if(this.isShowLine()){
			message = this.getLineString(2)+message;
		}
		if(paras!= null && paras.length >0){
			message = StringUtil.format(message, paras);
		}
		FileUtil.write(logFile,message+"\n",true);
	}

	@Override
	public void detail(int iExcLevel, String message, Object... paras) {
		if(this.isShowLine()){
			// The caller chooses the depth; dump passes 3 so that the prefix skips dump itself.
			message = this.getLineString(iExcLevel)+message;
		}
		if(paras!= null && paras.length >0){
			message = StringUtil.format(message, paras);
		}
		FileUtil.write(logFile,message+"\n",true);
	}

	@Override
	public void error(Throwable tw) {
		FileUtil.write(logFile,this.getErrorString(3, tw, null),true);
	}

	@Override
	public void debug(Throwable tw, String message, Object... paras) {
		FileUtil.write(logFile,this.getErrorString(3, tw, message, paras),true);
	}

	@Override
	public void error(Throwable tw, String message, Object... paras) {
		FileUtil.write(logFile,this.getErrorString(3, tw, message, paras),true);
	}

	public String getLogFile() {
		return logFile;
	}

	/**
	 * The path is read on every write, so this redirects later entries without creating a new
	 * logger.
	 */
	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}
	
}
