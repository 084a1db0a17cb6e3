/*
 * Classifies the running platform by lower-cased substring checks on the JVM's os.name and os.arch
 * properties. Both methods are stateless and can be called in any order.
 */
package com.solnetro.utils.configuration;

public class OSDetector {

    public enum OsType {
        WINDOWS,
        UBUNTU,
        MAC_OS;
    }

    public enum OsArchitecture {
        X64,
        ARM64;
    }

    public static OsType getOsType() {
        String OS = System.getProperty("os.name").toLowerCase();
        // Matches names such as linux; any name that fails both this and the Mac test falls
        // through to WINDOWS.
        if (OS.contains("nix") || OS.contains("nux")) {
            return OsType.UBUNTU;
        } else if (OS.contains("mac") || OS.contains("darwin")) {
            return OsType.MAC_OS;
        } else {
            return OsType.WINDOWS;
        }
    }

    public static OsArchitecture getOsArchitecture() {
        String OSArch = System.getProperty("os.arch").toLowerCase();
        if (OSArch.contains("aarch64") ) {
            return OsArchitecture.ARM64;
        } else if (OSArch.contains("x64")) {
            // This branch and the fallback both give X64, so only an aarch64 string yields ARM64.
            return OsArchitecture.X64;
        } else {
            return OsArchitecture.X64;
        }
    }
}
