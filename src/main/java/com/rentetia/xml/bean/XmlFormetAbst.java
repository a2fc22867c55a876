package com.rentetia.xml.bean;

/**
 * <p>类说明:格式化器抽象</p>
 *
 */
public abstract class XmlFormetAbst
{
	
	/** 
	* <p>方法说明:获取格式化</p>
	* @return: String
	*/
	public abstract String getFormat(IXmlBean bean);
	
}
