package com.rentetia.xml;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.exceptions.XmlParseException;
import com.rentetia.logger.CXLogger;
import com.rentetia.utils.CloseUtil;
import com.rentetia.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/** 
* <p>类说明:xml转换工具类</p>
* 
*/
public class XmlStreamUtil {
	

	/**
	 * 把<code>Object</code>对象转化为XML格式的字符串
	 *
	 * @param obj 一个<code>Object</code>对象
	 * @param tags 一个标签和类的映射集合
	 * @param bHeader 是否添加xml头
	 * @return String xml字符串
	 */
	public static String getContext(Object obj,Map<String, Class<?>> tags,boolean bHeader) {
		String context="";
		try {
			// A null object gives an empty string rather than an exception, and the header below
			// is still added when bHeader is true.
			if(obj == null)
			{
				CXLogger.detial("object:[%s] can not null!!! context:[%s]",obj,context);
				return context;
			}
			context = XStreamUtil.object2xmlJava(obj,tags);
			CXLogger.detial("context:{%s}",context);
		} catch (Exception e) {
			// Any failure from the converter is wrapped together with the object and the tags for
			// context.
			throw new CxswBaseException(e,"获取文本失败:{%s},tags:{%s}",obj,tags);
		} 

		if(bHeader)
			context="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+context;
		
		return context;
	}
	
	
	/**
	 * 写入到路径
	 *@param path
	 *@param obj
	 *@param tags
	 *@param bHeader
	 *
	 *@return void
	 */
	public static void saveObject(String path, Object obj, Map<String, Class<?>> tags,boolean bHeader ) {
		try {
			// bHeader only decides whether the XML declaration is written; the file is always
			// overwritten, never appended to.
			String context = getContext(obj, tags,bHeader);
			CXLogger.showStep("path:[%s],context:{%s}",path,context);
			FileUtil.write(new File(path), context,"UTF-8");
		} catch (IOException e) {
			throw new XmlParseException(e,"保存文件失败:[%s]",path);
		}
	}
	
	/**
	 * 把xml格式的字符串转化为<code>Object</code>对象
	 * @param xml 一个xml格式的字符串
	 * @param tags 一个标签和类的映射集合
	 * @return Object
	 */
	public  static Object getObject(String xml,
			Map<String, Class<?>> tags) 
	{
		
		ByteArrayInputStream byteInputStream = null;
		try {
			// Null or blank input returns null without parsing, so callers must handle a null
			// result.
			if(xml == null || xml.trim().equals("")){
				CXLogger.detial("context:[%s] can not null or empty !!!",xml);
				return null;
			}

			CXLogger.showStep("path:[%s],alias:{%s}",xml,tags);
			// The text is encoded as UTF-8 to match the encoding declared in the header this class
			// writes.
			byteInputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			return XStreamUtil.xml2ObjectSun(byteInputStream, tags);
		}catch (Exception e) {
			throw new XmlParseException(e,"转化文本失败:{\n%s\n}",xml);
		}finally {
			// The stream is closed on every path, including the early return where it is still
			// null.
			CloseUtil.close(byteInputStream);
		}
	}
	
	/**
	 * 把xml文件转化为<code>Object</code>对象
	 *@param xmlPath
	 *@param tags
	 *
	 *@return Object
	 */
	public   static Object loadObject(String xmlPath, Map<String, Class<?>> tags) {
		try {
			String sxml=FileUtil.readFileToString(new File(xmlPath), "UTF-8");
			return getObject(sxml, tags);
		}catch (IOException e) {
			throw new XmlParseException(e,"读取文件出错:[%s]",xmlPath);
		}
	}
	
	

	
}
