/*
 * Reads local host and network-interface data from java.net and copies it into CxNetAddress and
 * CxNetInterface beans, logging what it sees through CXLogger. getActiveNetWorkAddress scans
 * interfaces that have a hardware address and are up, and returns the first address whose text
 * matches one of the wildcard filters. getNetworkInterfaces collects every interface with all its
 * addresses. Both derive a clientno from dotted addresses the same way, and getOsBeanXml turns one
 * address into an XML string. Errors yield an empty string, null or a partly filled list instead
 * of an exception.
 */
package com.rentetia.net;

import com.rentetia.logger.CXLogger;
import com.rentetia.utils.FilenameUtil;
import com.rentetia.utils.FormatUtil;
import com.rentetia.utils.StringUtil;
import com.rentetia.xml.XmlElementUtil;
import com.rentetia.xml.bean.XmlElement;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络方面提供(服务器)的信息<br>
 * 
 *
 */
public class CxNetUtil 
{
	/**
	 * @param args
	 */
	public static void main(String[] args) 
	{
		// Demo run: finds the first up address under 10.10.10.* and logs its host, name, clientno
		// and MAC.
		CxNetAddress address = CxNetUtil.getActiveNetWorkAddress("10.10.10.*");
		CXLogger.detial("address:[%s]:[%s]:[%s]:[%s]", address.getHost(),address.getName(),address.getClientno(), address.getMac());
	}

	/**
	 * 获得本地主机名<br>
	 * 
	 * @return 如果出错，返回空白字符串
	 */
	public static String getLocalHostName()
	{
		// Any failure, such as an unresolvable local host name, gives an empty string rather than
		// an exception.
		try 
		{
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getHostName();
		}
		catch (Exception e) 
		{
			return "";  
		}

	}
	/**
	 * 获得本地主机IP<br>
	 * 
	 * @return 如果出错，返回空白字符串
	 */
	public static String getLocalHostIP()
	{
		// Same fallback as getLocalHostName: an empty string on any failure.
		try 
		{
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getHostAddress();
		}
		catch (Exception e) 
		{
			return "";  
		}

	}
	/**
	 * 
	 * 获得UP的IP地址列表<br>
	 *
	 * @param filters IP或者网段,支持*的匹配(s.s.s.s.s)
	 * @return
	 */
	public static CxNetAddress getActiveNetWorkAddress(String ... filters)
	{
		// With no filters the inner loop never matches, so the method returns null.
		CXLogger.detial("filters.length:[%s]",filters.length);
		try 
		{
			Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
			while (networks.hasMoreElements()) 
			{
				NetworkInterface network = networks.nextElement();
				byte [] tMac=network.getHardwareAddress();//获得mac地址  
				// Interfaces without a hardware address, such as a loopback, are skipped before
				// the up check.
				if (tMac == null) 
				{
					continue;
				}
				String sMac = StringUtil.byte2hex(tMac);
				CXLogger.detial("up:[%s],virtual:[%s],p2p[%s],mtu:[%s]:mac{%s}",network.isUp(),network.isVirtual(),network.isPointToPoint(),network.getMTU(),sMac);
				if(!network.isUp())
				{
					continue;
				}
				Enumeration<InetAddress> inetAddresses = network.getInetAddresses();
				while (inetAddresses.hasMoreElements()) 
				{
					InetAddress inetAddress = inetAddresses.nextElement();
					String host = inetAddress.getHostAddress();
					// getHostName may do a reverse DNS lookup, so each address can cost a name
					// query.
					String name=inetAddress.getHostName();
					CXLogger.detial("host:[%s],name:[%s]",host,name);
					// Matching order is interface, then address, then filter; the first hit
					// returns at once, so later matches are never seen.
					for(String filter:filters)
					{
						if(FilenameUtil.wildcardMatch(host, filter))
						{
							CxNetAddress address = new CxNetAddress();
							address.setHost(host);
							address.setName(name);
							address.setMac(sMac);
							StringBuffer sbText=new StringBuffer("");
							if(host.indexOf('.')>0)
							{
								String [] parts = host.split("\\.");
								for(String part:parts)
								{
									sbText.append(FormatUtil.numberFormat(part, "000"));
								}
								address.setClientno(sbText.toString());
								return address;
							}
							// A host without a dot, such as IPv6 text, is returned with no
							// clientno set.
							return address;
						}
					}
				}
			}
		} 
		catch (SocketException e) 
		{
			e.printStackTrace();
		}
		// Reached when nothing matches or the interface listing failed.
		return null;
	}
	/**
	 * 
	 * 获得网络接口信息(包括地址)<br>
	 *
	 * @return
	 */
	public static List<CxNetInterface> getNetworkInterfaces()
	{
		List<CxNetInterface> interfaces = new ArrayList<CxNetInterface>();
		try 
		{
			Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
			while (networks.hasMoreElements()) 
			{
				CxNetInterface netIntf=new CxNetInterface();
				// The bean is added before the MAC check, so an interface without a hardware
				// address stays in the list with every field unset.
				interfaces.add(netIntf);
				NetworkInterface network = networks.nextElement();
				byte [] tMac=network.getHardwareAddress();//获得mac地址  
				if (tMac == null) 
				{
					continue;
				}
				String sMac = StringUtil.byte2hex(tMac);
				CXLogger.detial("up:[%s],virtual:[%s],p2p[%s],mtu:[%s]:mac{%s}",network.isUp(),network.isVirtual(),network.isPointToPoint(),network.getMTU(),sMac);
				netIntf.setMac(sMac);
				netIntf.setP2p(network.isPointToPoint());
				netIntf.setUp(network.isUp());
				netIntf.setMtu(network.getMTU());
				netIntf.setVirtual(network.isVirtual());
				Enumeration<InetAddress> addresses = network.getInetAddresses();
				while (addresses.hasMoreElements()) 
				{
					CxNetAddress netAdds = new CxNetAddress();
					InetAddress address = addresses.nextElement();
					String host = address.getHostAddress();
					String name=address.getHostName();
					CXLogger.detial("host:[%s],name:[%s]",host,name);
					netAdds.setHost(host);
					netAdds.setName(name);
					StringBuffer sbText=new StringBuffer("");
					if(host.indexOf('.')>0)
					{
						String [] parts = host.split("\\.");
						for(String part:parts)
						{
							sbText.append(FormatUtil.numberFormat(part, "000"));
						}
						netAdds.setClientno(sbText.toString());
					}
					// Addresses without a dot are still added, only without a clientno.
					netIntf.getAddresses().add(netAdds);
				}
			}
		} 
		catch (SocketException e) 
		{
			e.printStackTrace();
		}
		return interfaces;
	}
	/**
	 * 
	 * 转成XML<br>
	 *
	 * @param osBean
	 * @return
	 */
	public static String getOsBeanXml(CxNetAddress osBean)
	{
		// A null part is left out of the element.
		XmlElement element = new XmlElement("address");
		// osBean must be non-null; the attributes mirror its four getters one to one.
		element.getAttributes().put("host", osBean.getHost());
		element.getAttributes().put("name", osBean.getName());
		element.getAttributes().put("clientno", osBean.getClientno());
		element.getAttributes().put("mac", osBean.getMac());
		return XmlElementUtil.pack(element, "UTF-8", false, false);
	}
}
