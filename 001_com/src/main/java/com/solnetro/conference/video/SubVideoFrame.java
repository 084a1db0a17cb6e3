/*
 * Extends RtpFrame with resolution, codec, frame type, marker and shard metadata, and recycles
 * instances through a static pool. getInstance reuses a pooled frame or allocates one, and
 * freeFrame and onDestroy return frames to the pool. The four video fields are packed into one
 * flag integer by getFlag and unpacked by parseFlag.
 */
package com.solnetro.conference.video;

import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.transport.rtp.RtpFrame;
import com.solnetro.reed.solomon.shard.ShardMetadata;

import java.util.concurrent.LinkedBlockingQueue;

public class SubVideoFrame extends RtpFrame {

    private static final int RESOLUTION_BITS_INDEX = 13;
    private static final int CODEC_BITS_INDEX = 10;
    private static final int FRAME_TYPE_BITS_INDEX = 7;
    private static final int MARKER_BITS_INDEX = 4;
    /**
     * Mask for one three-bit field, so each packed value ranges from 0 to 7.
     */
    private static final int THREE_BITS_SPACE = 7;
    public static final int MARKER_TYPE_START = 0;
    public static final int MARKER_TYPE_MIDDLE = 1;
    public static final int MARKER_TYPE_END = 2;
    public static final int MARKER_TYPE_BOTH = 3;
    public static final int CHUNK_SIZE = 900;
    private static final LinkedBlockingQueue<SubVideoFrame> freeFrame = new LinkedBlockingQueue<>();
    public int resolution;
    public int codec;
    public int frameType;
    public int markerBit;
    public ShardMetadata shardInfo;

    private SubVideoFrame() {
        // Each new buffer holds twice CHUNK_SIZE, which is 1800 bytes.
        data = new byte[CHUNK_SIZE * 2];
        shardInfo = new ShardMetadata();
        reset();
    }

    private void reset() {
    }

    // Packs resolution, codec, frame type and marker into 3-bit fields of one flag value.
    public int getFlag() {
        // Example: resolution 2, codec 2, frame type 1 and marker 3 give 16384 + 2048 + 128 + 48 =
        // 18608. Values above 7 lose their higher bits.
        int flag = (resolution & THREE_BITS_SPACE) << RESOLUTION_BITS_INDEX;
        flag |= (codec & THREE_BITS_SPACE) << CODEC_BITS_INDEX;
        flag |= (frameType & THREE_BITS_SPACE) << FRAME_TYPE_BITS_INDEX;
        flag |= (markerBit & THREE_BITS_SPACE) << MARKER_BITS_INDEX;
        return flag;
    }

    /**
     * Reverses getFlag, so parsing 18608 restores 2, 2, 1 and 3. Bits outside the four fields are
     * ignored.
     */
    public void parseFlag(int flag) {
        resolution = (flag >> RESOLUTION_BITS_INDEX) & THREE_BITS_SPACE;
        codec = (flag >> CODEC_BITS_INDEX) & THREE_BITS_SPACE;
        frameType = (flag >> FRAME_TYPE_BITS_INDEX) & THREE_BITS_SPACE;
        markerBit = (flag >> MARKER_BITS_INDEX) & THREE_BITS_SPACE;
    }

    public static SubVideoFrame getInstance() {
        SubVideoFrame frame = freeFrame.poll();
        if (frame == null) {
            frame = new SubVideoFrame();
        }
        return frame;
    }

    public static void freeFrame(SubVideoFrame frame) {
        // The pool stops taking frames once it holds more than 1000, and extra frames are left to
        // the garbage collector.
        if (frame == null || freeFrame.size() > 1000) {
            return;
        }
        frame.reset();
        freeFrame.offer(frame);
    }

    @Override
    public SubVideoFrame clone() {
        // The copy comes from the pool and keeps the same offset and length. shardInfo is not
        // copied, and the payload must fit the target buffer at that offset.
        SubVideoFrame clonedFrame = getInstance();

        clonedFrame.frameType = this.frameType;
        clonedFrame.codec = this.codec;
        clonedFrame.markerBit = this.markerBit;
        clonedFrame.resolution = this.resolution;
        clonedFrame.sequenceNumber = this.sequenceNumber;
        clonedFrame.timestamp = this.timestamp;
        clonedFrame.offset = this.offset;
        clonedFrame.len = this.len;

        System.arraycopy(this.data, this.offset, clonedFrame.data, clonedFrame.offset, this.len);
        return clonedFrame;
    }

    @Override
    public void onDestroy() {
        freeFrame(this);
    }

    @Override
    public int compareTo(RtpFrame that) {
        // Frames compare by sequence number only, through SequenceUtils.compareMin.
        return SequenceUtils.compareMin(this.sequenceNumber, that.sequenceNumber);
    }

    @Override
    public String toString() {
        return "{ sequenceNumber: " + sequenceNumber + " timestamp: " + timestamp + " offset: " + offset + " len: " + len + " resolution: " + resolution + " codec: " + codec + " frameType: " + frameType + " markerBit: " + markerBit + " }";
    }
}
