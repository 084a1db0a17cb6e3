/*
 * Base for pooled media frames, holding the shared sequence, buffer slice and timestamp fields.
 * The AUDIO, SCREEN and VIDEO constants serve as the packet type byte, and free returns a frame to
 * the pool of its concrete class.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.conference.audio.AudioFrame;
import com.solnetro.conference.video.SubVideoFrame;
import com.solnetro.conference.video.VideoFrame;

public abstract class RtpFrame implements Comparable<RtpFrame> {

    public static final int AUDIO = 0;
    public static final int SCREEN = 1;
    public static final int VIDEO = 2;

    public int sequenceNumber;
    public byte[] data;
    public int offset;
    public int len;
    public long timestamp;


    /**
     * A null frame, or a frame of any other subclass, is ignored.
     */
    public static void free(RtpFrame frame) {
        if (frame instanceof AudioFrame) {
            AudioFrame.freeFrame((AudioFrame) frame);
        } else if (frame instanceof VideoFrame) {
            VideoFrame.freeFrame((VideoFrame) frame);
        } else if (frame instanceof SubVideoFrame) {
            SubVideoFrame.freeFrame((SubVideoFrame) frame);
        }
    }

    public abstract void onDestroy();
}
