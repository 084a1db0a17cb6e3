package opus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class OPUSEncoderTest {

	/** Voice-like 16 kHz signal: a gliding pitch pulse train through a moving resonance. */
	private static short[] voice(int samples) {
		short[] out = new short[samples];
		Random noise = new Random(1);
		double phase = 0, y1 = 0, y2 = 0;
		for (int i = 0; i < samples; i++) {
			// The pitch glides between 70 and 150 Hz; the phase advances per sample at 16 kHz.
			phase += (110 + 40 * Math.sin(i / 3000.0)) / 16000;
			double x = noise.nextGaussian() * 30;
			// Each wrap of the phase adds one pulse on top of the low noise.
			if (phase >= 1) { phase -= 1; x += 8000; }
			double w = 2 * Math.PI * (500 + 300 * Math.sin(i / 2000.0)) / 16000;
			// Two-pole resonator with radius 0.97 and a centre moving between 200 and 800 Hz.
			double y = x + 2 * 0.97 * Math.cos(w) * y1 - 0.97 * 0.97 * y2;
			y2 = y1;
			y1 = y;
			// Halved and clamped to ±32000 so the cast to short never wraps.
			out[i] = (short) Math.max(-32000, Math.min(32000, y / 2));
		}
		return out;
	}

	@Test
	public void lostFrameIsRecoveredFromTheNextPacketsFec() {
		// 60 ms frames as the app sends; at 24 kbit/s libopus adds in-band FEC for 5 % loss.
		OPUSEncoder encoder = new OPUSEncoder(16000, 24000, 6);
		encoder.enableFEC(5);
		// Eight frames of 960 samples each, 60 ms apiece at 16 kHz.
		short[] pcm = voice(960 * 8);
		byte[][] packets = new byte[8][];
		for (int k = 0; k < 8; k++) {
			// 2048 bytes is the room allowed for one encoded packet.
			byte[] out = new byte[2048];
			int len = encoder.encode(pcm, k * 960, 960, out, 0);
			assertTrue(len > 0);
			packets[k] = Arrays.copyOf(out, len);
		}
		encoder.close();

		OPUSDecoder all = new OPUSDecoder(16000);
		OPUSDecoder lossy = new OPUSDecoder(16000);
		short[] expected = new short[960];
		short[] recovered = new short[960];
		for (int k = 0; k < 6; k++) {
			all.decode(packets[k], 0, packets[k].length, expected, 0);
			// Packet 5 is lost: it is rebuilt from packet 6, as SynchronizedMixer does.
			if (k == 5) {
				// Given the next packet, decodeLostPacket must rebuild frame 5's 960 samples from
				// its FEC data.
				assertEquals(960, lossy.decodeLostPacket(packets[6], 0, packets[6].length, recovered, 0));
			} else {
				lossy.decode(packets[k], 0, packets[k].length, recovered, 0);
			}
		}
		// Only the last frame decoded, frame 5, is left in both buffers, so that is the one
		// compared.
		double signal = 0, error = 0;
		for (int i = 0; i < 960; i++) {
			signal += expected[i] * (double) expected[i];
			error += (expected[i] - recovered[i]) * (double) (expected[i] - recovered[i]);
		}
		// Concealment without FEC stays near 0 dB here.
		assertTrue("SNR " + 10 * Math.log10(signal / error), 10 * Math.log10(signal / error) > 6);
		all.close();
		lossy.close();
	}
}
