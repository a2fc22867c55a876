/*
 * Builds file loggers whose path is the shared root directory joined with a relative name, which
 * defaults to debug.log.
 */
package com.rentetia.logger;

import com.rentetia.loger.CxLoger;
import com.rentetia.loger.CxLogerFile;
import com.rentetia.utils.FilenameUtil;

public class CxLoggerEngine {
	/**
	 * 默认日志为文件记录
	 */

	public static final String LOGGER_FILE            = "FILE_LOG";

	/**
	 * Read each time getLog is called, so changing it affects only loggers created afterward.
	 */
	public static String logRootDir = "";
	public static CxLoger getLog(String folder,String logPath){
		String logFile = FilenameUtil.concat(folder,logPath);
		return new CxLogerFile(logFile);
	}
	
	public static CxLoger getLog(String logPath){
		return getLog(logRootDir,logPath);
	}
	
	public static CxLoger getLog(){
		return getLog(logRootDir,"debug.log");
	}

	public static String getLogRootDir() {
		return logRootDir;
	}

	public static void setLogRootDir(String logRootDir) {
		CxLoggerEngine.logRootDir = logRootDir;
	}
}
