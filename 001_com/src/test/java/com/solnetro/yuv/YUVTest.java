/*
 * Converts an RGBA gradient to I420 and back, checking the returned byte counts, an opaque alpha
 * and a colour error of at most 8 per channel.
 */
package com.solnetro.yuv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YUVTest {

	@Test
	public void rgbaToI420AndBackKeepsTheColours() {
		int w = 64, h = 48;
		byte[] rgba = new byte[w * h * 4];
		for (int i = 0; i < w * h; i++) {
			// Red grows along each row up to 252 and green down the columns up to 235, so neither
			// wraps.
			rgba[4 * i] = (byte) (i % w * 4);
			rgba[4 * i + 1] = (byte) (i / w * 5);
			rgba[4 * i + 2] = (byte) 128;
			rgba[4 * i + 3] = (byte) 255;
		}
		YUV yuv = new YUV();
		byte[] i420 = new byte[w * h * 3 / 2];
		assertEquals(w * h * 3 / 2, yuv.rgbToYuv(rgba, 0, i420, 0, w, h));
		byte[] argb = new byte[w * h * 4];
		assertEquals(w * h * 4, yuv.yuvToRgb(i420, 0, argb, 0, w, h));
		// Captured pixels are R,G,B,A bytes; decoded ones A,R,G,B (see ResizeThreadDecoder.convertByteToPixelInt).
		int worst = 0;
		for (int i = 0; i < w * h; i++) {
			// Alpha comes back as 0xFF, which reads as -1 in a signed byte.
			assertEquals(-1, argb[4 * i]);
			for (int c = 0; c < 3; c++) {
				worst = Math.max(worst, Math.abs((rgba[4 * i + c] & 0xFF) - (argb[4 * i + 1 + c] & 0xFF)));
			}
		}
		assertTrue("max error " + worst, worst <= 8);
	}
}
