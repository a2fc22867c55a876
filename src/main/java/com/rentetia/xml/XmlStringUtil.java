/*
 * Handles XML as text: strips or adds the UTF-8 declaration and escapes attribute values.
 * readUserfulXml loads a file with XmlDomUtil, then prunes every element whose tag is not a key of
 * the given map before serialising it back.
 */
package com.rentetia.xml;

import com.rentetia.exceptions.CxswBaseException;

import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/** 
* <p>类说明:xml转为字符串</p>
* 
*/
public class XmlStringUtil {
	
	/** 
	* <p>方法说明:去除XML头</p>
	* @param xml
	* @return: String
	*/
	public static String delXmlHeader(String xml)
	{
		if(xml == null || xml.trim().equals("")) return xml ;
		// Leading whitespace is tolerated by the trim. The substring still works on the untrimmed
		// text, so the whitespace before the declaration is dropped along with it.
		if(!xml.trim().startsWith("<?xml")) return xml;
		int index = xml.indexOf("?>");
		// Everything after the first "?>" is kept, including the line break. For example, "<?xml
		// version=\"1.0\"?>\n<a/>" gives "\n<a/>".
		return xml.substring(index+2);
	}
	
	/** 
	* <p>方法说明:添加XML头</p>
	* @param formMxml
	* @return: String
	*/
	public static String addXmlHeader(String formMxml)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n").append(formMxml);
		return sb.toString();
	}

	
	/** 
	* <p>方法说明:转义属性值中的&amp; &lt; &quot;,写在双引号内</p>
	* @param value
	* @return: String
	*/
	public static String escapeAttribute(String value)
	{
		// "&" is replaced first so the entities added afterwards are not escaped again. For
		// example, a<"b& becomes a&lt;&quot;b&amp;. A null value throws.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/** 
	* <p>方法说明:读取有用的xml</p>
	* @param xmlPath
	* @param mapTransdef
	* @return: String
	*/
	public static String readUserfulXml(String xmlPath,Map<String, Class<?>> mapTransdef){
		Document doc = null;
		try {
			doc = XmlDomUtil.readXmlByFile(xmlPath);
		} catch (DocumentException e) {
			// The checked parse error is rethrown unchecked.
			throw new CxswBaseException(e);
		}
		Element element = doc.getRootElement();
		// The root itself is never tested against the map; only its descendants are.
		removeNouseElement(element, mapTransdef);
		
		return doc.asXML();
	}
	
	

	/** 
	* <p>方法说明:移除无用元素</p>
	* @param element
	* @param mapTransdef :void
	*/
	private static void removeNouseElement(Element element,Map<String, Class<?>> mapTransdef){
		// The child list is fetched again on each pass, because removals change its size.
		for(int i=0;i<element.elements().size();i++){
			Element child = element.elements().get(i);
			if(!mapTransdef.containsKey(child.getName())){
				element.remove(child);
				// After a removal the next sibling shifts into slot i, so i is stepped back to
				// examine it.
				i--;
			}else{
				// Only kept elements are descended into. A removed subtree goes away whole.
				removeNouseElement(child, mapTransdef);
			}
		}
	}
}
