package com.solnetro.utils.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names ending in "." plus the extension, ignoring case.
 */
public class FileNameExtensionFilter implements FilenameFilter {
    private final String suffix;

    public FileNameExtensionFilter(String extension) {
        // The extension comes without its dot: "raw" accepts "A.RAW" but not a file named "raw".
        this.suffix = "." + extension.toLowerCase();
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(suffix);
    }
}
