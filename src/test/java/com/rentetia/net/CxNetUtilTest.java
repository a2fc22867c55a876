/*
 * Checks CxNetUtil against the JDK's own NetworkInterface view of the machine, so expected values
 * come from the host's adapters rather than fixed data. Two helpers rebuild the expected MAC text
 * and client number from the raw data. The tests compare interface lists position by position,
 * pick the expected active address by the same rule CxNetUtil is expected to apply, and round-trip
 * the OS bean XML through XmlElementUtil.
 */
package com.rentetia.net;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.xml.XmlElementUtil;
import com.rentetia.xml.bean.XmlElement;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CxNetUtilTest {

    /**
     * Renders each byte as two uppercase hex digits with no separator, for example {0x02, (byte)
     * 0xFC} becomes "02FC".
     */
    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String clientno(String host) {
        StringBuilder sb = new StringBuilder();
        for (String part : host.split("\\.")) {
            sb.append(String.format("%03d", Integer.parseInt(part)));
        }
        return sb.toString();
    }

    @Test
    void interfacesAsNetworkInterfaceReportsThem() throws Exception {
        List<NetworkInterface> real = Collections.list(NetworkInterface.getNetworkInterfaces());
        List<CxNetInterface> interfaces = CxNetUtil.getNetworkInterfaces();
        // Comparison is by index, so CxNetUtil must return one entry per JDK interface and in the
        // same order.
        assertEquals(real.size(), interfaces.size());
        for (int i = 0; i < real.size(); i++) {
            NetworkInterface network = real.get(i);
            CxNetInterface netIntf = interfaces.get(i);
            // An interface without a hardware address is expected to have no MAC and an empty
            // address list, and its other properties are not checked.
            if (network.getHardwareAddress() == null) {
                assertNull(netIntf.getMac());
                assertTrue(netIntf.getAddresses().isEmpty());
                continue;
            }
            assertEquals(hex(network.getHardwareAddress()), netIntf.getMac());
            assertEquals(network.isUp(), netIntf.getUp());
            assertEquals(network.getMTU(), netIntf.getMtu().intValue());
            List<InetAddress> addresses = Collections.list(network.getInetAddresses());
            assertEquals(addresses.size(), netIntf.getAddresses().size());
            for (int j = 0; j < addresses.size(); j++) {
                CxNetAddress address = netIntf.getAddresses().get(j);
                assertEquals(addresses.get(j).getHostAddress(), address.getHost());
                assertNotNull(address.getName());
                if (addresses.get(j) instanceof Inet4Address) {
                    // The client number is only expected for IPv4 addresses.
                    assertEquals(clientno(address.getHost()), address.getClientno());
                }
            }
        }
    }

    @Test
    void activeAddressIsFirstUpIpv4() throws Exception {
        InetAddress expected = null;
        String mac = null;
        for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Mirrors the expected rule: the first interface that has a hardware address and is
            // up, and on it the first IPv4 address. Once expected is set, the outer check skips
            // every later interface and the inner check ignores later addresses.
            if (expected != null || network.getHardwareAddress() == null || !network.isUp()) {
                continue;
            }
            for (InetAddress address : Collections.list(network.getInetAddresses())) {
                if (expected == null && address instanceof Inet4Address) {
                    expected = address;
                    mac = hex(network.getHardwareAddress());
                }
            }
        }
        // The all-wildcard pattern should match any IPv4 host. When no interface qualifies, the
        // result must be null.
        CxNetAddress address = CxNetUtil.getActiveNetWorkAddress("*.*.*.*");
        if (expected == null) {
            assertNull(address);
        } else {
            assertEquals(expected.getHostAddress(), address.getHost());
            assertEquals(mac, address.getMac());
            assertEquals(clientno(address.getHost()), address.getClientno());
        }
        // A pattern that no host matches gives null, and the no-argument overload is also expected
        // to return null.
        assertNull(CxNetUtil.getActiveNetWorkAddress("no.such.*.net"));
        assertNull(CxNetUtil.getActiveNetWorkAddress());
    }

    @Test
    void localHostAndOsBeanXml() {
        String ip = CxNetUtil.getLocalHostIP();
        // These values depend on the machine, so only their presence is checked.
        assertNotNull(ip);
        assertNotNull(CxNetUtil.getLocalHostName());

        CxNetAddress address = new CxNetAddress();
        address.setHost("host-a");
        // The "&" must survive the trip into XML and back through unpack.
        address.setName("name&b");
        address.setMac("02FC00000001");
        XmlElement element = XmlElementUtil.unpack(CxNetUtil.getOsBeanXml(address));
        assertEquals("host-a", element.getAttributes().get("host"));
        assertEquals("name&b", element.getAttributes().get("name"));
        assertEquals("02FC00000001", element.getAttributes().get("mac"));
        // The clientno attribute is left out while it is unset and appears once a value is set.
        assertFalse(element.getAttributes().containsKey("clientno"));
        address.setClientno("001");
        assertEquals("001", XmlElementUtil.unpack(CxNetUtil.getOsBeanXml(address)).getAttributes().get("clientno"));
    }
}
