/*
 * A plain bean for one XML field element. id, name, type and dictname carry Attribute, so
 * XStreamUtil writes them as XML attributes. Any other attribute, such as value, goes into the map
 * marked Attributes.
 */
package com.rentetia.xml.bean;

import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;

import java.util.HashMap;
import java.util.Map;

/** 
* <p>类说明:xml字段</p>
* @see IXmlField
*/
public class XmlField implements IXmlField{

	@Attribute
	private String id;
	@Attribute
	private String name;
	@Attribute
	private String type;
	@Attribute
	private String dictname;

	/**
	 * 其他属性,如value
	 */
	@Attributes
	private Map<String,String> attributes = new HashMap<String,String>();

	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String getType() {
		return type;
	}
	@Override
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String getDictname() {
		return dictname;
	}
	@Override
	public void setDictname(String dictname) {
		this.dictname = dictname;
	}
	/**
	 * Returns the live map, so changes made through it alter this field directly.
	 */
	@Override
	public Map<String,String> getAttributes() {
		return attributes;
	}
	/** 
	* <p>方法说明:设置属性</p>
	* @return: void
	*/
	public void setAttributes(Map<String,String> attributes){
		// Replaces the map reference itself; passing null makes getAttributes return null.
		this.attributes = attributes;
	}
}
