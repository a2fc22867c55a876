package com.rentetia.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one network interface; every Boolean and Integer stays null when the interface
 * has no hardware address.
 */
public class CxNetInterface 
{
	/** mac地址 */
	private String mac;
	/** 是否已经启动 */
	private Boolean up;
	/** 是否虚拟网卡 */
	private Boolean virtual;
	/** 是否点对点 */
	private Boolean p2p;
	/** 最大允许传输单元MTU */
	private Integer mtu;
	/** 地址 */
	private List<CxNetAddress> addresses = new ArrayList<>();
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
	/**
	 * @return the up
	 */
	public Boolean getUp() {
		return up;
	}
	/**
	 * @param up the up to set
	 */
	public void setUp(Boolean up) {
		this.up = up;
	}
	/**
	 * @return the virtual
	 */
	public Boolean getVirtual() {
		return virtual;
	}
	/**
	 * @param virtual the virtual to set
	 */
	public void setVirtual(Boolean virtual) {
		this.virtual = virtual;
	}
	/**
	 * @return the p2p
	 */
	public Boolean getP2p() {
		return p2p;
	}
	/**
	 * @param p2p the p2p to set
	 */
	public void setP2p(Boolean p2p) {
		this.p2p = p2p;
	}
	/**
	 * @return the mtu
	 */
	public Integer getMtu() {
		return mtu;
	}
	/**
	 * @param mtu the mtu to set
	 */
	public void setMtu(Integer mtu) {
		this.mtu = mtu;
	}
	/**
	 * @return the addresses
	 */
	public List<CxNetAddress> getAddresses() {
		// Returns the live list, so callers that add to it change this object.
		return addresses;
	}
	/**
	 * @param addresses the addresses to set
	 */
	public void setAddresses(List<CxNetAddress> addresses) {
		this.addresses = addresses;
	}
}
