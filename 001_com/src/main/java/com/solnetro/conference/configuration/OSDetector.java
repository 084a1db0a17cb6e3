/*
 * Maps the JVM's os.name property to one of three types: names containing "nix" or "nux" give
 * UBUNTU, "mac" or "darwin" give MAC_OS, and any other name gives WINDOWS.
 */
package com.solnetro.conference.configuration;

public class OSDetector {

    public enum OsType {
        WINDOWS, UBUNTU, MAC_OS
    }

    static public OsType getOsType() {
        String OS = System.getProperty("os.name").toLowerCase();
        if(OS.contains("nix") || OS.contains("nux")) {
            return OsType.UBUNTU;
        } else if(OS.contains("mac") || OS.contains("darwin")) {
            return OsType.MAC_OS;
        } else {
            return OsType.WINDOWS;
        }
    }
}
