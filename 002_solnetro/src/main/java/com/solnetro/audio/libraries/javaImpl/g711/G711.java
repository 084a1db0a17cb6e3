/*
 * Converts between signed 16-bit samples and one-byte G.711 A-law or u-law codes: encoders scale
 * the sample, find its segment in a table of segment ends and pack sign, segment and four mantissa
 * bits; decoders unpack those fields.
 */
package com.solnetro.audio.libraries.javaImpl.g711;

/**
 * ITU-T G.711 A-law and u-law companding of 16-bit samples, one byte per sample.
 */
public class G711 {
    private static final int[] A_SEG_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
    private static final int[] U_SEG_END = {0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF};
    private static final int BIAS = 0x84;
    private static final int CLIP = 8159;

    /**
     * Returns the first index whose end is at least value, or the table length when value exceeds
     * every end.
     */
    private static int segment(int value, int[] ends) {
        for (int i = 0; i < ends.length; i++) {
            if (value <= ends[i])
                return i;
        }
        return ends.length;
    }

    public static byte linearToALaw(short sample) {
        int pcm = sample >> 3;
        int mask;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int seg = segment(pcm, A_SEG_END);
        if (seg >= 8)
            return (byte) (0x7F ^ mask);
        int aval = seg << 4;
        // Example: sample 1000 gives pcm 125, segment 2 and mantissa 15, so 47 before masking;
        // aLawToLinear turns that byte back into 1008.
        aval |= seg < 2 ? (pcm >> 1) & 0x0F : (pcm >> seg) & 0x0F;
        return (byte) (aval ^ mask);
    }

    public static short aLawToLinear(byte code) {
        int a = (code & 0xFF) ^ 0x55;
        int t = (a & 0x0F) << 4;
        int seg = (a & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t += 0x108;
            t <<= seg - 1;
        }
        return (short) ((a & 0x80) != 0 ? t : -t);
    }

    public static byte linearToULaw(short sample) {
        int pcm = sample >> 2;
        int mask;
        if (pcm < 0) {
            pcm = -pcm;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        // Large magnitudes saturate here; once the bias is added, the clipped value passes the
        // last segment end and gets the extreme code.
        if (pcm > CLIP)
            pcm = CLIP;
        pcm += BIAS >> 2;
        int seg = segment(pcm, U_SEG_END);
        if (seg >= 8)
            return (byte) (0x7F ^ mask);
        return (byte) (((seg << 4) | ((pcm >> (seg + 1)) & 0x0F)) ^ mask);
    }

    public static short uLawToLinear(byte code) {
        int u = ~code & 0xFF;
        int t = ((u & 0x0F) << 3) + BIAS;
        t <<= (u & 0x70) >> 4;
        // Example: code 0xFF inverts to 0, so t equals BIAS and the result is 0.
        return (short) ((u & 0x80) != 0 ? BIAS - t : t - BIAS);
    }
}
