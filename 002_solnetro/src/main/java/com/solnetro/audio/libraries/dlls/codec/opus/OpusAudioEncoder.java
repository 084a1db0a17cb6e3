/*
 * Wraps one OPUSEncoder built from the global config's rate, bit rate and frame length, passes
 * each encode call straight through, and turns on FEC when given a config with a positive loss
 * percentage.
 */
package com.solnetro.audio.libraries.dlls.codec.opus;

import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;

import opus.OPUSEncoder;

/**
 * Opus encoder over the app's JNI encoder (library opus_codec_conf); one packet per frame.
 */
public class OpusAudioEncoder implements AudioCodecInterface {
    private final OPUSEncoder encoder;

    public OpusAudioEncoder(AudioCodecGlobalConfig config) {
        // Frame length goes in 10 ms units: 20 ms becomes 2, as OPUSEncoderTest passes 6 for 60 ms
        // frames.
        this.encoder = new OPUSEncoder(config.getSampleRate(), config.getBitRate(), config.getFrameDuration() / 10);
    }

    @Override
    public AudioCodecTypesInterface getAudioCodecType() {
        return AudioLibDesktopCodecTypesInterface.OpusEncoder;
    }

    @Override
    public void setParam(Object param) {
        // Other parameter types and a zero or negative percentage leave the encoder unchanged.
        if (param instanceof OpusEncoderConfig && ((OpusEncoderConfig) param).fecLossPercentage > 0)
            encoder.enableFEC(((OpusEncoderConfig) param).fecLossPercentage);
    }

    @Override
    public int encodeStream(short[] in, int offset, int n, byte[] out, int outOffset) {
        return encoder.encode(in, offset, n, out, outOffset);
    }
}
