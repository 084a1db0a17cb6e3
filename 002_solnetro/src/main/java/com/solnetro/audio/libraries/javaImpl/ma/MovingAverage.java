/*
 * Smooths interleaved samples in place, replacing each with the integer mean of itself and the two
 * previous samples of its channel, taken from a per-channel history that persists across calls.
 */
package com.solnetro.audio.libraries.javaImpl.ma;

import com.solnetro.core.audio.processors.AudioProcessorGlobalConfig;
import com.solnetro.core.audio.processors.AudioProcessorInterface;

/**
 * Moving-average smoothing over the last 3 samples of each channel, carried across frames.
 */
public class MovingAverage implements AudioProcessorInterface {
    private static final int WINDOW = 3;
    private final int channels;
    private final int[][] history;

    /** Takes no config (null). */
    public MovingAverage(AudioProcessorGlobalConfig globalConfig, Object config) {
        this.channels = globalConfig.getChannels();
        this.history = new int[channels][WINDOW - 1];
    }

    @Override
    public void process(short[] data, int offset, int len) {
        for (int i = 0; i < len; i++) {
            // The channel is i % channels counted from offset, so each call must begin on channel
            // 0.
            int[] h = history[i % channels];
            int x = data[offset + i];
            int sum = x;
            for (int v : h) {
                sum += v;
            }
            System.arraycopy(h, 0, h, 1, h.length - 1);
            h[0] = x;
            // Example: x 30 with history {20, 10} writes 20 and leaves history {30, 20}.
            data[offset + i] = (short) (sum / WINDOW);
        }
    }
}
