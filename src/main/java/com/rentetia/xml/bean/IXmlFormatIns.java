package com.rentetia.xml.bean;

/**
 * <p>类说明:带格式化的属性</p>
 *
 */
public interface IXmlFormatIns 
{
	
	
	/**
	* <p>方法说明:设置格式化</p>
	* @return: void
	*/
	public void setFormat(XmlFormetAbst format);
}
