package com.solnetro.core.audio.processors;

/**
 * Format the processors of a chain work on: rate in Hz and interleaved channels.
 */
public class AudioProcessorGlobalConfig {
    private final int sampleRate;
    private final int channels;

    /**
     * channels must be at least 1, since MovingAverage takes the sample index modulo channels.
     */
    public AudioProcessorGlobalConfig(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }
}
