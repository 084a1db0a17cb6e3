/*
 * Encodes by resampling the input down to 8 kHz into a reusable buffer and passing whole 80-sample
 * frames to the native encoder, which writes into the caller's array at outOffset. CODEC_RATE and
 * FRAME_SAMPLES are package-visible so the decoder sizes its output from the same values.
 */
package com.solnetro.audio.libraries.dlls.codec.g729;

import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.audio.util.LinearResampler;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;
import com.solnetro.core.util.LibraryLoader;

/**
 * G.729A encoder over bcg729 (JNI library g729_codec): resamples to 8 kHz and codes each 10 ms
 * (80 samples) into 10 bytes. Mono.
 */
public class G729AEncoder implements AudioCodecInterface {
    static final int CODEC_RATE = 8000;
    static final int FRAME_SAMPLES = 80;

    static {
        LibraryLoader.loadLibrary("g729_codec");
    }

    private final int sampleRate;
    private final long handle;
    private short[] narrow = new short[0];

    private native long open();

    private native int encode(long handle, short[] in, int offset, int frames, byte[] out, int outOffset);

    public G729AEncoder(AudioCodecGlobalConfig config) {
        this.sampleRate = config.getSampleRate();
        this.handle = open();
    }

    @Override
    public AudioCodecTypesInterface getAudioCodecType() {
        return AudioLibDesktopCodecTypesInterface.G729Encoder;
    }

    /** G.729A has no settings. */
    @Override
    public void setParam(Object param) {
    }

    @Override
    public int encodeStream(short[] in, int offset, int n, byte[] out, int outOffset) {
        // 320 samples at 16000 Hz become 160; at the codec's own 8000 Hz the count is unchanged.
        int narrowLen = (int) ((long) n * CODEC_RATE / sampleRate);
        if (narrow.length < narrowLen)
            narrow = new short[narrowLen];
        LinearResampler.resample(in, offset, n, narrow, 0, narrowLen);
        // 160 samples make 2 frames; samples past the last whole frame are not encoded, and the
        // native result is returned as is.
        return encode(handle, narrow, 0, narrowLen / FRAME_SAMPLES, out, outOffset);
    }
}
