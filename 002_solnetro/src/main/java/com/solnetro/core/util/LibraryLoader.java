package com.solnetro.core.util;

import com.solnetro.utils.configuration.OSDetector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the audio library's JNI libraries from java.library.path for the OS the program runs on.
 */
public class LibraryLoader {
    private static final Logger logger = LoggerFactory.getLogger(LibraryLoader.class);
    private static OSDetector.OsType currentOS = OSDetector.getOsType();

    /**
     * Changes only what is logged; System.loadLibrary still maps the name for the OS that is
     * actually running.
     */
    public static void setCurrentOS(OSDetector.OsType osType) {
        currentOS = osType;
    }

    /** The file name follows the OS (lib<name>.so, <name>.dll, lib<name>.dylib), as System.loadLibrary maps it. */
    public static void loadLibrary(String name) {
        logger.debug("loading {} for {}", name, currentOS);
        // Throws UnsatisfiedLinkError if the library is not found.
        System.loadLibrary(name);
    }
}
