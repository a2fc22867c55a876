package com.rentetia.xml.bean;

/** 
* <p>类说明:字段接口</p>
*/
public interface IXmlField extends IXmlBean {
	
	
	/** 
	* <p>方法说明:取id</p>
	* @see com.rentetia.xml.bean.IXmlBean#getId()
	*/
	@Override
	public String getId();
	
	/** 
	* <p>方法说明:获取类型</p>
	* @return: String
	*/
	public String getType();
	/** 
	* <p>方法说明:获取字典名称</p>
	* @return: String
	*/
	public String getDictname();
	
	/** 
	* <p>方法说明:获取名称</p>
	* @return: String
	*/
	public String getName();
	
	/** 
	* <p>方法说明:设置名称</p>
	* @return: void
	*/
	public void setName(String name);
	/** 
	* <p>方法说明:设置id</p>
	* @return: void
	*/
	public void setId(String id);
	/** 
	* <p>方法说明:设置类型</p>
	* @return: void
	*/
	public void setType(String type);
	/** 
	* <p>方法说明:设置字典名称</p>
	* @return: void
	*/
	public void setDictname(String dictname);
	
	
	
	
	
}
