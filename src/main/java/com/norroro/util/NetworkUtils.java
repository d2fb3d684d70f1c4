/*
 * Finds a non-loopback address of this device by walking each network interface and its addresses.
 */
package com.norroro.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
	
	public static String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                	
	                    // Returns the first non-loopback address found, IPv4 or IPv6, in the order
	                    // the system lists the interfaces.
	                    return inetAddress.getHostAddress();
	                }
	            }
	        }
	    } catch (Exception ex) {
	        
	    }
	    // Returned when no such address exists or when the lookup throws.
	    return "0.0.0.0";
	}
	
}
