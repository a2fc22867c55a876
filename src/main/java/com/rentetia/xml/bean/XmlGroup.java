/*
 * Group node. id maps to an XML attribute, items holds nested groups and fields in document order,
 * and attributes collects extra attributes. The annotations tell the bean mapper how each field
 * maps. A set format takes over toString.
 */
package com.rentetia.xml.bean;

import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;
import com.rentetia.xml.annotation.Elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
* <p>类说明:xml组</p>
* @see IXmlGroup
*/
public class XmlGroup implements IXmlGroup,IXmlFormatIns{

	@Attribute
	private String id;
	/**
	 * The tag "group" maps to XmlGroup and "field" to XmlField, in parallel arrays.
	 */
	@SuppressWarnings("rawtypes")
	@Elements(tags={"group","field"},classes={XmlGroup.class,XmlField.class})
	private List items = new ArrayList();
	 
	@Attributes
	private Map<String,String> attributes = new HashMap<String,String>();
	
	private XmlFormetAbst format;
	@Override
	public String getId() {
		return id;
	}
	/** 
	* <p>方法说明:设置id</p>
	* @param id :void
	*/
	public void setId(String id) {
		this.id = id;
	}
	
	
	/** 
	* <p>方法说明:获取项</p>
	* @see com.rentetia.xml.bean.IXmlGroup#getItems()
	* @return: List
	*/
	@Override
	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}
	/** 
	* <p>方法说明:设置项</p>
	* @return: void
	*/
	@SuppressWarnings("rawtypes")
	public void setItems(List items) {
		this.items = items;
	}
	
	
	/**
	 * <p>方法说明:获取属性</p>
	 * @return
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
		this.attributes = attributes;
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
	* <p>方法说明:根据名字，获取字段集合</p>
	* @param name
	* @return
	*/
	public List<XmlField> getFiledsByName(String name)
	{
		// Every item must be an XmlField; a nested XmlGroup in items fails the cast. Items with a
		// null name are skipped, and a null argument never matches because equals(null) is false.
		List<XmlField> fields=new ArrayList<XmlField>();
		for (Object objField:getItems())
		{
			XmlField field=(XmlField) objField;
			//过滤名称为空的
			if(field.getName()==null)
			{
				continue;
			}
			if(field.getName().equals(name))
			{
				fields.add(field);
			}
		}
		return fields;
	}
	
	
	public XmlField getFieldByName(String name)
	{
		// Same rules as getFiledsByName, but stops at the first field in items order.
		for (Object objField:getItems())
		{
			XmlField field=(XmlField) objField;
			//过滤名称为空的
			if(field.getName()==null)
			{
				continue;
			}
			if(field.getName().equals(name))
			{
				return field;
			}
		}
		return null;
	}
	
	
	
	/** 
	* <p>方法说明:格式化输出</p>
	* 
	*/
	@Override
	public String toString() {
		// The format receives this group and builds the text.
		return (format != null) ? format.getFormat(this) : "XmlGroup [id=" + id + ", items=" + items + ", attributes=" + attributes + "]";
	}
	
	
	
}
