/*
 * Shared contract for XML beans: an id plus a string attribute map.
 */
package com.rentetia.xml.bean;

import java.util.Map;

/**
 * <p>类说明:xml实体bean接口</p>
 *
 */
public interface IXmlBean {

	public String getId();
	
	
	/**
	* <p>说明:获取属性</p>
	* @return: Map<String,String>
	*/
	public Map<String, String> getAttributes();
	
}
