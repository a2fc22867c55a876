package com.rentetia.xml.bean;

import java.util.List;

/**
 * <p>类说明:xml组接口</p>
 *
 */
public interface IXmlGroup extends IXmlBean {
	
	/**
	* <p>方法说明:获取项</p>
	* @return: List
	*/
	@SuppressWarnings("rawtypes")
	public List getItems();
	
	
	

	

}
