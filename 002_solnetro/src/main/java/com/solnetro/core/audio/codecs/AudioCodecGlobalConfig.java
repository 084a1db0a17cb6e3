package com.solnetro.core.audio.codecs;

/**
 * Format every codec instance is built for: rate in Hz, channels, bit rate in bit/s, frame length in ms.
 */
public class AudioCodecGlobalConfig {
    private final int sampleRate;
    private final int channels;
    private final int bitRate;
    private final int frameDuration;

    /**
     * Values are not checked. sampleRate must be nonzero because G729AEncoder divides by it. E.g.
     * 48000 Hz, 1 channel and 20 ms give 960-sample frames.
     */
    public AudioCodecGlobalConfig(int sampleRate, int channels, int bitRate, int frameDuration) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
        this.frameDuration = frameDuration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameDuration() {
        return frameDuration;
    }
}
