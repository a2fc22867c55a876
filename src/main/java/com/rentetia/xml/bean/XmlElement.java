/*
 * Mutable XML element tree. Each node has a tag name, text, insertion-ordered attributes and child
 * elements. findChildElement searches the tree depth-first by attribute pairs. isSame compares two
 * trees recursively by name, children and attributes. getAll and putAll move attributes to and
 * from Object-valued maps.
 */
package com.rentetia.xml.bean;

import com.rentetia.exceptions.CxswBaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>类说明:文档对象模型呀</p>
 *
 */
public class XmlElement
{
	/**
	 * 标签名
	 */
	private String name;
	private String text;
	
	/**
	 * 属性
	 */
	private Map<String, String> attributes = new LinkedHashMap<String, String>();
	
	/**
	 * 子元素
	 */
	private List<XmlElement> elements = new ArrayList<XmlElement>();
	
	public XmlElement()
	{
	}
	
	public XmlElement(String name)
	{
		this.name = name;
	}
	

	/**
	 * The result is a HashMap copy, so attribute order is lost, and changes to it do not affect
	 * this element.
	 */
	public Map<String, Object> getAll()
	{
		Map<String, Object> alls = new HashMap<String, Object>();
		for (String key : attributes.keySet())
		{
			String val = attributes.get(key);
			alls.put(key, val);
		}
		return alls;
	}
	
	/**
	 * Every value is cast to String, so a non-String value throws ClassCastException. Existing
	 * keys are overwritten.
	 */
	public void putAll(Map<String, Object> attributes)
	{
		for (String key : attributes.keySet())
		{
			String val = (String) attributes.get(key);
			this.attributes.put(key, val);
		}
	}
	
	public XmlElement findChildElement(String... attris)
	{
		return findChildElement(this, attris);
	}
	
	/**
	 * attris holds key/value pairs. A null or odd-length array gives null. The element itself is
	 * tested before its children, so the result can be elem.
	 */
	public XmlElement findChildElement(XmlElement elem, String... attris)
	{
		if((attris==null)||(attris.length%2!=0))return null;
		//匹配度
		if((elem.getAttributes()!=null))
		{
			int same=0;
			// The loop stops at the first missing key. A null on either side counts as a match.
			// For example, {"id","a","type",null} matches id=a with any type. An empty array gives
			// same=0, which equals 0/2, so elem is returned.
			for (int i = 0; i < attris.length; i+=2)
			{
				if(!(elem.getAttributes().containsKey(attris[i])))
				{
					break;
				}
				String value=elem.getAttributes().get(attris[i]);
				//为空了也算相同
				if((value==null)||(attris[i+1]==null))
				{
					same++;
				}
				else if(value.equals(attris[i+1]))
				{
					same++;
				}
			}
			if(same==attris.length/2)
			{
				return elem;
			}
		}
		// Pre-order search: the first match in child order wins.
		for (XmlElement item : elem.getElements())
		{
			XmlElement child = findChildElement(item, attris);
			if (child != null)
				return child;
		}
		return null;
	}
	
	
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public Map<String, String> getAttributes()
	{
		return attributes;
	}
	
	public void setAttributes(Map<String, String> attributes)
	{
		this.attributes = attributes;
	}
	
	public List<XmlElement> getElements()
	{
		return elements;
	}
	
	public void setElements(List<XmlElement> elements)
	{
		this.elements = elements;
	}
	
	/**
	 * Text is not compared. Attributes must have equal size and equal value per key, in any order.
	 * Children must match pairwise in order.
	 */
	public boolean isSame(XmlElement xmlOld)
	{
		if (xmlOld == null)
			return false;
		// Only the other element's name is checked for null; this element's name may be null and
		// simply fails equals.
		if (xmlOld.getName() == null)
			throw new CxswBaseException("标签名称不能为空");
		if (!xmlOld.getName().equals(getName()))
			return false;
		//对比子节点
		if ((elements == null) && (xmlOld.getElements() != null))
			return false;
		if ((elements != null) && (xmlOld.getElements() == null))
			return false;
		if ((elements != null) && (xmlOld.getElements() != null))
		{
			if (elements.size() != xmlOld.getElements().size())
				return false;
			
			for (int i = 0; i < elements.size(); i++)
			{
				if ((elements.get(i) == null) && (xmlOld.getElements().get(i) != null))
					return false;
				if ((elements.get(i) != null) && (xmlOld.getElements().get(i) == null))
					return false;
				if (elements.get(i) != null)
				{
					if (!elements.get(i).isSame(xmlOld.getElements().get(i)))
						return false;
				}
			}
		}
		if ((attributes == null) && (xmlOld.getAttributes() != null))
			return false;
		if ((attributes != null) && (xmlOld.getAttributes() == null))
			return false;
		if ((attributes != null) && (xmlOld.getAttributes() != null))
		{
			if (attributes.size() != xmlOld.getAttributes().size())
				return false;
			
			for (String key : attributes.keySet())
			{
				String val = attributes.get(key);
				String old = xmlOld.getAttributes().get(key);
				//属性只要对应，不相同的
				if ((val == null) && (old != null))
					return false;
				if ((val != null) && (old == null))
					return false;
				if ((val != null) && (old != null) && (!val.equals(old)))
				{
					return false;
				}
			}
		}
		return true;
	}
	@Override
	public String toString()
	{
		return name + "[" + text + "]" + ":" + attributes + ":" + elements + "\r\n";
	}
	
}
