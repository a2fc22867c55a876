/*
 * Converts between string-valued and object-valued maps by copying each entry into a new
 * LinkedHashMap, keeping the source's iteration order.
 */
package com.rentetia.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionUtil 
{
	public static Map<String,String> getMapString(Map<String,Object> datas)
	{
		Map<String,String> map = new LinkedHashMap<String,String>();
		Iterator<String> iter = datas.keySet().iterator();
		while(iter.hasNext())
		{
			String key = iter.next();
			// A non-String value throws ClassCastException; null values are copied as null.
			String val = (String)datas.get(key);
			map.put(key, val);
		}
		return map;
	}
	
	public static Map<String,Object> getMapObject(Map<String,String> datas)
	{
		Map<String,Object> map = new LinkedHashMap<String,Object>();
		Iterator<String> iter = datas.keySet().iterator();
		while(iter.hasNext())
		{
			String key = iter.next();
			map.put(key, datas.get(key));
		}
		return map;
	}
}
