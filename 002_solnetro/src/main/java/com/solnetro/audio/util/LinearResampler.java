package com.solnetro.audio.util;

/**
 * Changes the sample rate of one mono frame by linear interpolation (used around the 8 kHz G.729 codec).
 */
public class LinearResampler {
    /** Writes outLen samples spanning the same time as the n input samples. */
    public static void resample(short[] in, int offset, int n, short[] out, int outOffset, int outLen) {
        for (int i = 0; i < outLen; i++) {
            // E.g. 960 in and 160 out: pos = 6i and frac is 0, so this is plain decimation.
            double pos = (double) i * n / outLen;
            int k = (int) pos;
            double frac = pos - k;
            int a = in[offset + k];
            // At the end of the input the last sample is held, so nothing past the frame is read.
            int b = k + 1 < n ? in[offset + k + 1] : a;
            out[outOffset + i] = (short) Math.round(a + (b - a) * frac);
        }
    }
}
