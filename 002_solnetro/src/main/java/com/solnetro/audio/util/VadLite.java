package com.solnetro.audio.util;

import com.solnetro.audio.model.AudioFrameBytePacket;

/**
 * Energy VAD with its own noise floor per instance: a frame is speech when its RMS is above both a
 * fixed minimum and twice the floor. The floor follows quieter frames at once and creeps up slowly.
 */
public class VadLite {
    private static final long MIN_SPEECH_RMS = 300;
    private static final long MIN_FLOOR = 50;
    private double noiseFloor = MIN_FLOOR;

    /** Also writes the frame's RMS into frame.rms when a frame is given. */
    public boolean isSilence(short[] data, int offset, int len, AudioFrameBytePacket frame) {
        long energy = energyRMS(data, offset, len);
        if (frame != null)
            frame.rms = (int) energy;
        // Uses the floor from before this frame. E.g. a floor of 200 gives a threshold of max(300,
        // 400) = 400.
        boolean silence = energy <= Math.max(MIN_SPEECH_RMS, 2 * noiseFloor);
        if (energy < noiseFloor) {
            noiseFloor = Math.max(energy, MIN_FLOOR);
        } else {
            // The floor rises 0.1% per frame, about 5% over 50 frames.
            noiseFloor *= 1.001;
        }
        return silence;
    }

    public static long energyRMS(short[] data, int offset, int len) {
        // An empty frame has RMS 0 and counts as silence.
        if (len <= 0)
            return 0;
        double sum = 0;
        for (int i = offset; i < offset + len; i++) {
            sum += (double) data[i] * data[i];
        }
        return (long) Math.sqrt(sum / len);
    }
}
