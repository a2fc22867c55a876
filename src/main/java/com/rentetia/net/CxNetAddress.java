package com.rentetia.net;

/**
 * 网络接口的一个地址
 */
public class CxNetAddress 
{
	/** IP地址 */
	private String host;
	/** 主机名 */
	private String name;
	/** 终端号(IPv4各段补足三位) */
	private String clientno;
	/** mac地址 */
	private String mac;
	/**
	 * @return the host
	 */
	public String getHost() {
		// host and name are plain values with no parsing or checks.
		return host;
	}
	/**
	 * @param host the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the clientno
	 */
	public String getClientno() {
		// This is stored as given; the setter does no padding or validation.
		return clientno;
	}
	/**
	 * @param clientno the clientno to set
	 */
	public void setClientno(String clientno) {
		this.clientno = clientno;
	}
	/**
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}
	/**
	 * @param mac the mac to set
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}
}
