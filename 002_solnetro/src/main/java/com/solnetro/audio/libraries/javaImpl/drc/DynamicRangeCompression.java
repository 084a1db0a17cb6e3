package com.solnetro.audio.libraries.javaImpl.drc;

import com.solnetro.core.audio.processors.AudioProcessorGlobalConfig;
import com.solnetro.core.audio.processors.AudioProcessorInterface;

/**
 * Per-frame compressor: a frame whose RMS level is above the threshold is scaled so that the part
 * above it is divided by the ratio; e.g. -4 dBFS at -10 dB / 2:1 comes out at -7 dBFS.
 */
public class DynamicRangeCompression implements AudioProcessorInterface {
    private final DynamicRangeCompressionConfig config;

    /** A null config means -10 dB, 2:1. */
    public DynamicRangeCompression(AudioProcessorGlobalConfig globalConfig, Object config) {
        this.config = config != null ? (DynamicRangeCompressionConfig) config : new DynamicRangeCompressionConfig(-10.0, 2.0);
    }

    @Override
    public void process(short[] data, int offset, int len) {
        if (len <= 0)
            return;
        double sum = 0;
        for (int i = offset; i < offset + len; i++) {
            // Squares are summed in double so a long frame cannot overflow.
            sum += (double) data[i] * data[i];
        }
        double rms = Math.sqrt(sum / len);
        // A zero RMS would make log10 give negative infinity, so such frames pass unchanged.
        if (rms == 0)
            return;
        double levelDb = 20 * Math.log10(rms / Short.MAX_VALUE);
        if (levelDb <= config.getThresholdDb())
            return;
        // E.g. level -4, threshold -10, ratio 2: (-10 + 4) * 0.5 = -3 dB, a gain of about 0.708.
        double gainDb = (config.getThresholdDb() - levelDb) * (1 - 1 / config.getRatio());
        double gain = Math.pow(10, gainDb / 20);
        for (int i = offset; i < offset + len; i++) {
            data[i] = (short) Math.round(data[i] * gain);
        }
    }
}
