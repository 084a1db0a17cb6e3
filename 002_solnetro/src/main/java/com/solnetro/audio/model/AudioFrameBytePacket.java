/*
 * Recycles encoded frames through a static pool: getNewFrame reuses a freed frame or allocates
 * one, freeFrame clears its metadata and returns it, and onDestroy frees the frame itself; frames
 * are ordered by sequence number through compareMin.
 */
package com.solnetro.audio.model;

import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.transport.rtp.RtpFrame;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Pooled encoded audio frame; an RtpFrame so the jitter queue orders it by sequence.
 */
public class AudioFrameBytePacket extends RtpFrame {
    /**
     * A thread-safe queue, so frames may be taken and freed on different threads.
     */
    private static final LinkedBlockingQueue<AudioFrameBytePacket> freeFrames = new LinkedBlockingQueue<>();

    public boolean silence;
    public int rms;

    private AudioFrameBytePacket(int len) {
        this.len = len;
        this.data = new byte[len];
        // -1 marks no sequence; freeFrame restores it.
        this.sequenceNumber = -1;
    }

    /**
     * A pooled frame keeps its old bytes; its buffer grows when smaller than len.
     */
    public static AudioFrameBytePacket getNewFrame(int len) {
        AudioFrameBytePacket frame = freeFrames.poll();
        if (frame == null) {
            return new AudioFrameBytePacket(len);
        }
        if (frame.data.length < len) {
            frame.data = new byte[len];
        }
        // len always becomes the request even when the buffer is larger, so read only len bytes.
        frame.len = len;
        return frame;
    }

    public static void freeFrame(AudioFrameBytePacket frame) {
        if (frame == null)
            return;
        // data and len are left alone; getNewFrame resets len.
        frame.sequenceNumber = -1;
        frame.offset = 0;
        frame.silence = false;
        frame.rms = 0;
        frame.timestamp = 0;
        freeFrames.offer(frame);
    }

    @Override
    public int compareTo(RtpFrame that) {
        return SequenceUtils.compareMin(this.sequenceNumber, that.sequenceNumber);
    }

    @Override
    public void onDestroy() {
        freeFrame(this);
    }
}
