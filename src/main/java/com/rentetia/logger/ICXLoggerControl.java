/*
 * Switches that CXLogger consults for detail output, step output and the class-name prefix.
 */
package com.rentetia.logger;

public interface ICXLoggerControl {

	/**
	 * 是否输出详细信息
	 * @return
	 */
	public boolean isDetial();
	
	/**
	 * 是否显示分步信息
	 * @return
	 */
	public boolean isShowStep();

	public boolean showClassName();
}
