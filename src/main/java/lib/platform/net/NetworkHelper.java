/*
 * Walks the device's network interfaces in the order Java lists them and returns the first usable
 * IPv4 address as text.
 */
package lib.platform.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's own network address, sent along with an order.
 */
public class NetworkHelper {

    /**
     * @return the first IPv4 address of an interface that is up and not the loopback, else
     * "127.0.0.1"
     */
    public static String getDeviceIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can give null when no interface is found, which ends the loop
            // the same as an empty list.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped, and loopback is checked on the address too, not
                    // only on the interface.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        // Also the result after a SocketException while listing or querying interfaces.
        return "127.0.0.1";
    }
}
