package com.solnetro.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class FileUnzip {

    /**
     * Extract all compressed GZip files in the source folder to destination folder.
     * However, the source must be zipped file with "gz" format.
     * 
     * @param sourceZippedFolderPath The path that contains the zipped files.
     * Zipped files must be "gz" files.
     * @param destUnzippedFolderPath The destination directory where uncompressed files should be located.
     * In case that this directory does not exist, it will create the directory as well.
     * @return true when the files were extracted, false when the source folder could not be listed.
     * @throws IOException if a file cannot be read or written.
     */
    public static boolean unzipAllFiles(String sourceZippedFolderPath, String destUnzippedFolderPath)
            throws IOException {
        // A missing source folder, or a path to a plain file, is thrown as an unchecked exception
        // and is not reported through the false return.
        File sourceZippedFolder = new File(sourceZippedFolderPath);
        if (!sourceZippedFolder.exists() || !sourceZippedFolder.isDirectory()) {
            throw new RuntimeException("Zipped directory: " + sourceZippedFolder + " is invalid.");
        }

        File destUnzippedFolder = new File(destUnzippedFolderPath);
        // Creates the destination, with any missing parent folders, when it does not exist yet.
        if (!destUnzippedFolder.exists() || destUnzippedFolder.isFile()) {
            destUnzippedFolder.mkdirs();
        }

        // listFiles gives null when the folder cannot be read, and that is the only case that
        // returns false.
        File[] zippedFiles = sourceZippedFolder.listFiles(new FileNameExtensionFilter("gz"));
        if (zippedFiles == null) {
            return false;
        }

        for (File zippedFile : zippedFiles) {
            String compressedFilePath = zippedFile.getAbsolutePath();
            // The output name is the archive name passed through FileUtil.dropExtension, placed in
            // the destination folder. An existing file with that name is overwritten.
            String decompressedFilePath = destUnzippedFolder + File.separator +
                    FileUtil.dropExtension(zippedFile.getName());
            unzipFile(compressedFilePath, decompressedFilePath);
        }
        return true;
    }

    /**
     * The gzip header is read before the output file is opened, so non-gzip input fails without
     * creating it. Corruption found later can leave a partly written file behind.
     */
    public static void unzipFile(String compressedFilePath, String decompressedFilePath) throws IOException {
        byte[] buffer = new byte[1024];
        try(FileInputStream fileIn = new FileInputStream(compressedFilePath);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(fileIn);
            FileOutputStream fileOutputStream = new FileOutputStream(decompressedFilePath);) {
            int bytes_read;
            // read returns -1 at the end of the stream, so any non-positive count ends the copy.
            while ((bytes_read = gZIPInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bytes_read);
            }
        }
    }
}
