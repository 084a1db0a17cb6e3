/*
 * Sorts non-silent frames before silent ones, since false compares lower; within each group,
 * higher RMS energy comes first.
 */
package com.solnetro.conference.audio;

import java.util.Comparator;

public class AudioFrameComparator implements Comparator<AudioFrameShort> {
    public AudioFrameComparator() {
    }

    @Override
    public int compare(AudioFrameShort o1, AudioFrameShort o2) {
        int x = Boolean.compare(o1.isSilence, o2.isSilence);
        int y = Long.compare(o1.rmsEnergy, o2.rmsEnergy);

        return x != 0? x: -y;
    }
}
