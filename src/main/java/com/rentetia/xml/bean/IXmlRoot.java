package com.rentetia.xml.bean;

import java.util.List;

/**
 * <p>类说明:xml根接口</p>
 *
 */
public interface IXmlRoot extends IXmlGroup {
	
	
	/** 
	* <p>方法说明:获取项</p>
	* @see com.rentetia.xml.bean.IXmlGroup#getItems()
	* @return: List
	*/
	@Override
	@SuppressWarnings("rawtypes")
	public List getItems();

	
}
