/*
 * Finds one IPv4 address of the device by walking the network interfaces and their addresses in
 * the order the system lists them.
 */
package Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPUtils
{
	/**
	 * The first IPv4 address of the device that is not a loopback address, or "" when there is
	 * none.
	 */
	public static String GetIP()
	{
		try
		{
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
				{
					if (address instanceof Inet4Address && !address.isLoopbackAddress())
						return address.getHostAddress();
				}
			}
		}
		catch (SocketException e)
		{
		}
		// A failed listing gives "" just as a device with no such address does.
		return "";
	}
}
