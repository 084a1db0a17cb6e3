/*
 * Holds the address of the conference currently running as one process-wide instance in
 * runningConferenceIpPort, which stays null until an initConferenceData overload builds it. Each
 * call replaces the previous instance.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.baseApplication.datastructure.IpPort;

public class CurrentConferenceIPPort {
    String currentConferenceIp;
    int currentConferencePort;
    IpPort currentConferenceIpPort;

    public static CurrentConferenceIPPort runningConferenceIpPort = null;

    public static void initConferenceData(String ip, int port) {
        runningConferenceIpPort = new CurrentConferenceIPPort(ip, port);
    }

    public static void initConferenceData(IpPort ipPort) {
        runningConferenceIpPort = new CurrentConferenceIPPort(ipPort);
    }

    /**
     * Fills both the separate ip and port fields and an IpPort built from them, so either kind of
     * getter returns a value.
     */
    public CurrentConferenceIPPort(String ip, int port) {
        this.currentConferenceIp = ip;
        this.currentConferencePort = port;
        this.currentConferenceIpPort = new IpPort(ip, port);
    }

    /**
     * Stores only the IpPort: currentConferenceIp and currentConferencePort keep null and 0, so
     * their getters return those values for instances built this way.
     */
    public CurrentConferenceIPPort(IpPort ipPort) {
        this.currentConferenceIpPort = ipPort;
    }

    public String getCurrentConferenceIp() {
        return currentConferenceIp;
    }

    public void setCurrentConferenceIp(String currentConferenceIp) {
        this.currentConferenceIp = currentConferenceIp;
    }

    public int getCurrentConferencePort() {
        return currentConferencePort;
    }

    public void setCurrentConferencePort(int currentConferencePort) {
        this.currentConferencePort = currentConferencePort;
    }

    public IpPort getCurrentConferenceIpPort() {
        return currentConferenceIpPort;
    }

    public void setCurrentConferenceIpPort(IpPort currentConferenceIpPort) {
        this.currentConferenceIpPort = currentConferenceIpPort;
    }
}
