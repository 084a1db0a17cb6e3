/*
 * Converts between RGB and YUV pixel buffers in native code, writing into a caller-supplied
 * destination array.
 */
package com.solnetro.yuv;

public class YUV{

	static {
		System.loadLibrary("yuv_own_conf");
	}

	public native int rgbToYuv(byte[] src, int srcStride,  byte[] dst, int dstStride, int w, int h);
	public native int yuvToRgb(byte[] src, int srcStride,  byte[] dst, int dstStride, int w, int h);
}
