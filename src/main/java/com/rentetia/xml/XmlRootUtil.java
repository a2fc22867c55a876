/*
 * Converts between XML text and the XmlRoot, XmlGroup and XmlField bean tree through XmlBeanUtil.
 * Each pack or unpack call builds fresh tag maps with load. getAttributes flattens one group into
 * a single ordered name-to-value map.
 */
package com.rentetia.xml;

import com.rentetia.xml.bean.XmlField;
import com.rentetia.xml.bean.XmlGroup;
import com.rentetia.xml.bean.XmlRoot;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XmlRootUtil {

	/** 用于加载映射
	 * @param alias  别名
	 * @param mappeds 属性
	 */
	private static void load(Map<String,Class<?>> alias,Map<String,String> mappeds){
		// The tags "root", "group" and "field" are bound to the bean classes that XmlBeanUtil
		// instantiates or writes for them.
		alias.put("root", XmlRoot.class);
		alias.put("group", XmlGroup.class);
		alias.put("field", XmlField.class);
		// Both child tags are collected into the list field named "items", which is the name of
		// that field in XmlGroup and XmlRoot.
		mappeds.put("field", "items");
		mappeds.put("group", "items");
	}
	
	/** 打包文本
	 * @param object
	 * @param head
	 * @return
	 */
	public static String packObject(Object object,boolean head) {
		Map<String,Class<?>> alias=new HashMap<String, Class<?>>();
		Map<String, String> mappeds=new HashMap<String,String>();
		// The maps are rebuilt on every call, so no state is shared between calls.
		load(alias,mappeds);
		return XmlBeanUtil.pack(object,alias,mappeds,head);
	}
	
	
	/** 解压成对象
	 * @param sxml
	 * @return Object
	 */
	public static Object unpackObject(String sxml)
	{
		Map<String,Class<?>> alias=new HashMap<String, Class<?>>();
		Map<String, String> mappeds=new HashMap<String,String>();
		load(alias,mappeds);
		return XmlBeanUtil.unpack(sxml,alias,mappeds);
	}
	
	/** 获取属性
	 * @param xmlGroup 组
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map<String, String> getAttributes(XmlGroup xmlGroup)
	{
		// LinkedHashMap keeps "id" first, then group attributes, then fields. A later put on an
		// existing key replaces the value but keeps the key's first position.
		Map<String, String> attributes=new LinkedHashMap<String, String>();
		
		attributes.put("id", xmlGroup.getId());
		// A group attribute named "id" overwrites the id put just before.
		attributes.putAll(xmlGroup.getAttributes());
		//最低级的属性，字段，这里优先处理;子组不是字段,跳过
		for(Object item:xmlGroup.getItems())
		{
			if(!(item instanceof XmlField)) continue;
			XmlField field=(XmlField) item;
			String  
				name=(String) XmlBeanUtil.getValue(field, "name"),
				value=(String) XmlBeanUtil.getValue(field, "value");
			// Fields are read reflectively. If two fields share a name, the later one wins.
			attributes.put(name, value);
		}
		return attributes;
	}

	

}
