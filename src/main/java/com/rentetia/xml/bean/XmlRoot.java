/*
 * Top-level node. It has the same child tag mapping and format hook as XmlGroup, but no id. items
 * and attributes stay null until set.
 */
package com.rentetia.xml.bean;

import com.rentetia.xml.annotation.Attributes;
import com.rentetia.xml.annotation.Elements;

import java.util.List;
import java.util.Map;

/**
 * <p>类说明:xml根</p>
 *
 */
public class XmlRoot implements IXmlRoot,IXmlFormatIns{
	@SuppressWarnings("rawtypes")
	@Elements(tags={
			"group",
			"field"
		},
		classes={
			XmlGroup.class,
			XmlField.class
		})
	private List items;
	
	@Attributes
	private Map<String,String> attributes;
	
	private XmlFormetAbst format;
	
	/** 
	* @see com.rentetia.xml.bean.IXmlRoot#getItems()
	* @return
	*/
	@Override
	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}
	@SuppressWarnings("rawtypes")
	public void setItems(List item) {
		this.items = item;
	}
	/** 
	* @see com.rentetia.xml.bean.IXmlBean#getAttributes()
	* @return
	*/
	@Override
	public Map<String, String> getAttributes() {
		return attributes;
	}
	
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}
	
	/** 
	* @see com.rentetia.xml.bean.IXmlBean#getId()
	* @return
	*/
	@Override
	public String getId() {
		// The root has no id; this is always null, so callers using it as a key must allow null.
		return null;
	}
	
	/** 
	* <p>方法说明:获取格式化</p>
	* @return
	*/
	public XmlFormetAbst getFormat() {
		return format;
	}
	/** 
	* <p>方法说明:设置格式化</p>
	* @return: void
	*/
	@Override
	public void setFormat(XmlFormetAbst format) {
		this.format = format;
	}
	
	/** 
	* <p>方法说明:格式化输出</p>
	* 
	* @return
	*/
	@Override
	public String toString() {
		// With no format set, the default text shows items and attributes, which are null if never
		// set.
		return (format != null) ? format.getFormat(this) : "XmlRoot [items=" + items + ", attributes=" + attributes + "]";
	}
	
	
	
}
