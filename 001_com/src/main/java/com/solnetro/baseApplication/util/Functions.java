/*
 * Static byte helpers for reading streams and packing packet fields. readByte loops until a whole
 * field is read, the put/get pairs write and read unsigned big-endian values of 1, 2 and 4 bytes,
 * and the convert pair moves PCM16 samples between little-endian bytes and shorts. getStackTrace
 * formats the calling thread's stack as text.
 */
package com.solnetro.baseApplication.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte helpers: network fields are big-endian and unsigned, PCM16 samples are little-endian.
 */
public class Functions {

    /**
     * Reads exactly len bytes; the end of the stream before that throws IOException.
     */
    public static int readByte(InputStream inputStream, byte[] data, int offset, int len) throws IOException {
        int read = 0;
        while (read < len) {
            // InputStream.read may return fewer bytes than asked, so each pass requests only the
            // remainder at offset + read.
            int n = inputStream.read(data, offset + read, len - read);
            if (n < 0) {
                throw new IOException("End of stream after " + read + " of " + len + " bytes");
            }
            read += n;
        }
        return read;
    }

    public static void putInt1(byte[] data, int index, int value) {
        // Only the low 8 bits are kept: 300 is stored as 44.
        data[index] = (byte) value;
    }

    public static void putInt2(byte[] data, int index, int value) {
        data[index] = (byte) (value >> 8);
        data[index + 1] = (byte) value;
    }

    public static int getInt2(byte[] data, int index) {
        // Masking with 0xff stops sign extension: bytes 0xFF, 0xFE give 65534, not a negative
        // number.
        return ((data[index] & 0xff) << 8) | (data[index + 1] & 0xff);
    }

    public static void putLong4(byte[] data, int index, long value) {
        data[index] = (byte) (value >> 24);
        data[index + 1] = (byte) (value >> 16);
        data[index + 2] = (byte) (value >> 8);
        data[index + 3] = (byte) value;
    }

    public static long getLong4(byte[] data, int index) {
        // The first byte is widened to long before the 24-bit shift, so bytes FF 00 00 00 give
        // 4278190080 instead of a negative int.
        return ((long) (data[index] & 0xff) << 24) | ((data[index + 1] & 0xff) << 16)
                | ((data[index + 2] & 0xff) << 8) | (data[index + 3] & 0xff);
    }

    /**
     * Returns the number of shorts written, nBytes / 2.
     */
    public static int convertByteToShort(byte[] src, int offset, int nBytes, short[] dst, int dstOffset) {
        int count = nBytes / 2;
        for (int i = 0; i < count; i++) {
            int b = offset + 2 * i;
            // The low byte is masked but the high byte keeps its sign: bytes 0x00, 0x80 give
            // -32768; an odd last byte is left unread.
            dst[dstOffset + i] = (short) ((src[b] & 0xff) | (src[b + 1] << 8));
        }
        return count;
    }

    /**
     * Returns the number of bytes written, nShorts * 2.
     */
    public static int convertShortToByte(short[] src, int offset, int nShorts, byte[] dst, int dstOffset) {
        for (int i = 0; i < nShorts; i++) {
            short s = src[offset + i];
            dst[dstOffset + 2 * i] = (byte) s;
            // The low byte goes first; the cast keeps only the low 8 bits of s >> 8, so negative
            // samples pack correctly.
            dst[dstOffset + 2 * i + 1] = (byte) (s >> 8);
        }
        return nShorts * 2;
    }

    /**
     * The calling thread's stack, one frame per line, without this method's own frames.
     */
    public static String getStackTrace() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < trace.length; i++) {
            sb.append("\n\tat ").append(trace[i]);
        }
        return sb.toString();
    }
}
