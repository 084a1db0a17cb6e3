/*
 * Encodes three 320x240 I420 frames into three layers and feeds each of three decoders a growing
 * prefix of the layers, checking the output size per prefix and, with all three layers, that the
 * picture stays close to the input.
 */
package com.solnetro.vpx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncoderTest {

	@Test
	public void eachLayerPrefixDecodesToItsSize() throws Exception {
		int w = 320, h = 240, size = w * h * 3 / 2;
		Encoder encoder = new Encoder();
		encoder.setParam(new VPXEncConfig(w, h));
		encoder.initiate();
		Decoder[] decoders = new Decoder[3];
		for (int layers = 0; layers < 3; layers++) {
			decoders[layers] = new Decoder();
			decoders[layers].setParam(new VPXDecConfig());
			decoders[layers].initiate();
		}
		byte[] frame = new byte[w * h * 4];
		int[] param = new int[5];
		int[] outParam = new int[3];
		for (int n = 0; n < 3; n++) {
			for (int i = 0; i < size; i++) {
				// Luma is a diagonal ramp shifted by 8 per frame; chroma is a flat 128.
				frame[i] = (byte) (i < w * h ? (i % w + i / w + 8 * n) : 128);
			}
			int len = encoder.encode(frame, 0, 0, VPXEncConfig.VPX_DL_REALTIME, param);
			assertEquals(len, param[0] + param[1] + param[2]);
			// param[3] is 1 only for the first frame.
			assertEquals(n == 0 ? 1 : 0, param[3]);
			byte[] sent = frame.clone();
			// Decoder k gets layers 0..k, as a receiver does when the higher layers are missing.
			for (int layers = 0; layers < 3; layers++) {
				// scale is 4, 2, 1: layer 0 alone decodes at 80x60 giving 7200 bytes, two layers
				// give 160x120, three give the full frame.
				int scale = 4 >> layers;
				// Decoding writes the picture into the given array, so each decoder works on its
				// own copy.
				byte[] data = sent.clone();
				int got = decoders[layers].decode(data, 0, param[0] + (layers > 0 ? param[1] : 0) + (layers > 1 ? param[2] : 0), outParam);
				assertEquals(w / scale, outParam[0]);
				assertEquals(h / scale, outParam[1]);
				assertEquals(w / scale * h / scale * 3 / 2, got);
				if (layers == 2) {
					long error = 0;
					for (int i = 0; i < w * h; i++) {
						error += Math.abs((data[i] & 0xFF) - ((i % w + i / w + 8 * n) & 0xFF));
					}
					assertTrue("mean luma error " + error / (w * h), error / (w * h) < 10);
				}
			}
		}
		encoder.destroyAllocation();
		for (Decoder decoder : decoders) {
			decoder.destroyAllocationForDecoder();
		}
	}
}
