/*
 * Holds a host name, its resolved IP text and a port, filled through a chain of update overloads:
 * a "host:port" string is split and parsed, the host name is resolved with InetAddress, and the
 * resolved address then sets all three fields. Resolution can throw UnknownHostException. When no
 * name is supplied, the IP text is used as the host name. getIpAsInet resolves the stored name
 * again and refreshes hostIp, and isValid relies on it.
 */
package com.solnetro.utils.ip;

import com.solnetro.utils.string.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkAddress {

    public NetworkAddress() {
        clear();
    }

    public NetworkAddress(String string) throws UnknownHostException {
        update(string);
    }

    public NetworkAddress(String hostName, int port) throws UnknownHostException {
        update(hostName, port);
    }

    public NetworkAddress(InetAddress inetAddress, int port) {
        update(inetAddress, null, port);
    }

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * The name is resolved at once so hostIp matches it; if resolution throws, hostName has
     * already changed while hostIp keeps its old value.
     */
    public void setHostName(String hostName) throws UnknownHostException {
        this.hostName = hostName;
        InetAddress addr = InetAddress.getByName(this.hostName);
        setHostIp(addr.getHostAddress());
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void update(String string) throws UnknownHostException {
        // Only the first two colon-separated parts are used, e.g. "localhost:8080" gives host
        // localhost and port 8080. A string without a colon leaves the object unchanged, and a
        // non-numeric port throws NumberFormatException.
        String[] array = string.split(":");
        if (array.length < 2) {
            return;
        }
        update(array[0].trim(), Integer.parseInt(array[1].trim()));
    }

    public void update(String hostName, int port) throws UnknownHostException {
        InetAddress addr = InetAddress.getByName(hostName);
        update(addr, hostName, port);
    }

    public void update(InetAddress inetAddress, String hostName, int port) {
        this.hostIp = inetAddress.getHostAddress();
        // A null or empty name falls back to the IP text, so toString and equals still have a host
        // name to work with.
        if (hostName == null || hostName.isEmpty()) {
            this.hostName = hostIp;
        } else {
            this.hostName = hostName;
        }
        this.port = port;
    }

    public void update(NetworkAddress address) {
        this.hostIp = address.hostIp;
        this.hostName = address.hostName;
        this.port = address.port;
    }

    public void clear() {
        this.hostIp = null;
        this.hostName = null;
        this.port = 0;
    }

    public InetAddress getIpAsInet() throws UnknownHostException {
        if (hostName == null) return null;
        InetAddress addr = InetAddress.getByName(this.hostName);
        hostIp = addr.getHostAddress();
        return addr;
    }

    public boolean isValid() {
        boolean result = true;
        // The cheap checks run first, so a port of 0, as left by clear(), or a missing IP gives
        // false without any lookup.
        if (hostIp == null || port <= 0 || hostIp.isEmpty()) return false;
        try {
            // Called for its resolving side effect, and any exception makes the result false. A
            // null hostName returns null here without throwing, so it does not fail the check on
            // its own.
            getIpAsInet();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public String toString() {
        if (hostName == null) {
            return null;
        }
        // A port of 0 or less prints the bare host name, e.g. "localhost" rather than
        // "localhost:0".
        if (port > 0) {
            return hostName + ":" + port;
        } else {
            return hostName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NetworkAddress) {
            NetworkAddress addr = (NetworkAddress) o;
            // All three fields must match, using the null-tolerant comparison, so two cleared
            // addresses are equal.
            return StringUtil.isEqual(this.hostIp, addr.hostIp) &&
                    StringUtil.isEqual(this.hostName, addr.hostName) &&
                    this.port == addr.port;
        }
        return false;
    }

    private String hostName;
    private String hostIp;
    private int port;
}
