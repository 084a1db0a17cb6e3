package com.solnetro.audio.configs;

/**
 * Desktop audio format: 16 kHz, mono, 16-bit, 20 ms frames (the clients' pacing table assumes 20 ms).
 */
public class AudioConfigurations {
    private final int sampleRate;
    private final int channels;
    private final int bitRate;
    private final int frameDuration;

    public AudioConfigurations() {
        // Every value is fixed here and nothing sets them later.
        this.sampleRate = 16000;
        this.channels = 1;
        this.bitRate = 16000;
        this.frameDuration = 20;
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

    /** Frame length in milliseconds. */
    public int getFrameDuration() {
        return frameDuration;
    }

    public int getFrameSizeInShort() {
        // 16000 * 1 * 20 / 1000 = 320 samples per frame.
        return sampleRate * channels * frameDuration / 1000;
    }

    public int getFrameSizeInByte() {
        // Samples are 16-bit, so 320 samples take 640 bytes.
        return getFrameSizeInShort() * 2;
    }
}
