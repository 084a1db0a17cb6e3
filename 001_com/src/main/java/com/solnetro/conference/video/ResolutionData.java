/*
 * Pairs a fixed resolution index with a LinkedPriorityQueue of sub-frames for that resolution.
 * reset passes straight through to the queue's own reset.
 */
package com.solnetro.conference.video;

import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;

public class ResolutionData {
    private final int resolutionIndex;
    private final LinkedPriorityQueue<SubVideoFrame> subFrames;

    public ResolutionData(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
        this.subFrames = new LinkedPriorityQueue<>(500,500);
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public LinkedPriorityQueue<SubVideoFrame> getSubFrames() {
        return subFrames;
    }

    public void reset() {
        subFrames.reset();
    }
}
