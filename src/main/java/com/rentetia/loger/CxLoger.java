/*
 * Defines the logging contract shared by the console and file loggers: verbosity level constants,
 * detail lines with an optional explicit stack depth, byte dumps, and error or debug entries that
 * carry a Throwable.
 */
package com.rentetia.loger;

public interface CxLoger {

	//第3等级信息，包括信息、多语言提示，一般用于运行状态的显示
	static final int iLevelRuning = 3;
	
	//第4等级信息 包括整个工具执行过程信息包括详细步骤信息，以及所有等级非Dump的日志，通常用于故障跟踪调试
	static final int iLevelDebug = 4;
	
	static final int iLevelTools = iLevelDebug;
	
	//第5等级，包括DUMP及其他Debug信息
	static final int iLevelDump = 5;
	
	//详细步骤信息
	public void detial(String message, Object ...paras);
	
	//第iExcLevel等级信息
	public void detail(int iExcLevel, String message, Object ...paras);
	
	//dump数据
	public void dump(String message,byte[] data);

	public void error(Throwable tw);
	
	public void debug(Throwable tw, String message,Object...paras);
	
	public void error(Throwable tw, String message, Object...paras);
}
