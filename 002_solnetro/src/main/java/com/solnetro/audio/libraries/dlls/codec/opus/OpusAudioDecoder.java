package com.solnetro.audio.libraries.dlls.codec.opus;

import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;

import opus.OPUSDecoder;

/**
 * Opus decoder over the app's JNI decoder. The native decoder writes from index 0, so a nonzero
 * outOffset goes through a scratch buffer.
 */
public class OpusAudioDecoder implements AudioCodecInterface {
    private final OPUSDecoder decoder;
    private short[] scratch;

    public OpusAudioDecoder(AudioCodecGlobalConfig config) {
        this.decoder = new OPUSDecoder(config.getSampleRate());
        // Holds one full frame: 48000 Hz, 1 channel and 20 ms give 960 samples.
        this.scratch = new short[config.getSampleRate() * config.getChannels() * config.getFrameDuration() / 1000];
    }

    @Override
    public AudioCodecTypesInterface getAudioCodecType() {
        return AudioLibDesktopCodecTypesInterface.OpusDecoder;
    }

    /** OpusDecoderConfig holds nothing to apply. */
    @Override
    public void setParam(Object param) {
    }

    @Override
    public int decodeStream(byte[] in, int offset, int len, short[] out, int outOffset) {
        // When out starts at index 0, the decoder writes into it directly and no copy is made.
        if (outOffset == 0)
            return decoder.decode(in, offset, len, out, 0);
        int n = decoder.decode(in, offset, len, scratch, 0);
        // A result of zero or less copies nothing and is returned as it is.
        if (n > 0)
            System.arraycopy(scratch, 0, out, outOffset, n);
        return n;
    }
}
