package com.solnetro.baseApplication.datastructure;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An "ip:port" address. Nothing here resolves names except getIpAsInet.
 */
public class IpPort {
    public String ip;
    public int port;

    public IpPort() {
    }

    /**
     * Takes "ip:port"; text without a numeric port leaves port 0, so isValid is false.
     */
    public IpPort(String ipPort) {
        if (ipPort == null) return;
        // The last colon splits host from port, so "a:b:80" gives ip "a:b" and port 80.
        int colon = ipPort.lastIndexOf(':');
        if (colon < 0) {
            // With no colon the port stays 0.
            ip = ipPort.trim();
            return;
        }
        ip = ipPort.substring(0, colon).trim();
        try {
            port = Integer.parseInt(ipPort.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            // "host:abc" or "host:" end here with port 0.
            port = 0;
        }
    }

    public IpPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * A port of 1..65535 and an IPv4 literal or a well-formed host name; checked without a lookup.
     */
    public boolean isValid() {
        if (ip == null || ip.isEmpty() || port <= 0 || port > 65535) return false;
        // Digits and dots only are taken as IPv4, so "1.2.3" fails instead of passing as a host
        // name.
        if (ip.matches("[0-9.]+")) {
            // A limit of -1 keeps trailing empty parts: "1.2.3.4." has 5 parts and fails.
            String[] parts = ip.split("\\.", -1);
            if (parts.length != 4) return false;
            for (String part : parts) {
                // The length test runs first, so parseInt cannot overflow. "256" fails and "010"
                // passes.
                if (part.isEmpty() || part.length() > 3 || Integer.parseInt(part) > 255) return false;
            }
            return true;
        }
        // Dot-separated labels of letters, digits and inner hyphens; no underscores and no
        // trailing dot.
        return ip.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
    }

    public InetAddress getIpAsInet() throws UnknownHostException {
        // Can do a DNS lookup and block the calling thread.
        return InetAddress.getByName(ip);
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
