/*
 * Decodes G.729A bytes by handing whole 10-byte frames to the native decoder into a reusable 8 kHz
 * buffer, then linearly resampling that to the configured rate into the caller's array. The native
 * library loads with the class, and each instance opens its own handle used by every decode call.
 */
package com.solnetro.audio.libraries.dlls.codec.g729;

import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.audio.util.LinearResampler;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;
import com.solnetro.core.util.LibraryLoader;

/**
 * G.729A decoder over bcg729: 10 bytes give 80 samples at 8 kHz, resampled to the configured rate.
 */
public class G729ADecoder implements AudioCodecInterface {
    private static final int FRAME_BYTES = 10;

    static {
        LibraryLoader.loadLibrary("g729_codec");
    }

    private final int sampleRate;
    private final long handle;
    /**
     * Grows to the largest frame count seen and is reused across calls.
     */
    private short[] narrow = new short[0];

    private native long open();

    private native int decode(long handle, byte[] in, int offset, int frames, short[] out, int outOffset);

    public G729ADecoder(AudioCodecGlobalConfig config) {
        this.sampleRate = config.getSampleRate();
        this.handle = open();
    }

    @Override
    public AudioCodecTypesInterface getAudioCodecType() {
        return AudioLibDesktopCodecTypesInterface.G729Decoder;
    }

    /** G.729A has no settings. */
    @Override
    public void setParam(Object param) {
    }

    @Override
    public int decodeStream(byte[] in, int offset, int len, short[] out, int outOffset) {
        // Integer division drops a trailing partial frame: 25 bytes give 2 frames and the last 5
        // bytes are ignored.
        int frames = len / FRAME_BYTES;
        int narrowLen = frames * G729AEncoder.FRAME_SAMPLES;
        if (narrow.length < narrowLen)
            narrow = new short[narrowLen];
        // The native return value is not used; the output length comes from the frame count.
        decode(handle, in, offset, frames, narrow, 0);
        // 2 frames give 160 narrow samples, which at 16000 Hz become 320; the long product avoids
        // int overflow.
        int outLen = (int) ((long) narrowLen * sampleRate / G729AEncoder.CODEC_RATE);
        LinearResampler.resample(narrow, 0, narrowLen, out, outOffset, outLen);
        return outLen;
    }
}
