package com.solnetro.utils.file;

public class FileUtil {

    /**
     * The name without its last extension: "a.raw.gz" gives "a.raw"; a name without a dot, or
     * whose only dot leads it, is returned as is.
     */
    public static String dropExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Only the leading-dot case is kept whole: ".a.raw" gives ".a".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
