/*
 * Moves screen-share video between whole frames and packet-sized sub-frames. When sending, a frame
 * is cut into chunks of at most SubVideoFrame.CHUNK_SIZE bytes; each chunk is numbered from a
 * static sequence counter that carries on across frames and is passed to ScreenShareManager. When
 * receiving, each sub-frame is filed into the participant's frame for its timestamp.
 */
package com.solnetro.conference.video;

import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.Participant;
import com.solnetro.conference.screen.ScreenShareManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoProcessor {
    private static final Logger logger = LoggerFactory.getLogger(VideoProcessor.class);

    /**
     * Next sequence number to send; it is shared by all frames and advanced with
     * SequenceUtils.nextSequence for each chunk.
     */
    private static int sequence = 1;

    private static int frameSequence = 1;

    public static void divide_VideoFrameToSubVideoFrames(VideoFrame videoFrame)
    {
        int start = 0;
        boolean mtuFlag = true;
        // One pooled sub-frame is refilled for every chunk; the loop overwrites it for the next
        // chunk right after prepareRtpPacket returns.
        SubVideoFrame subVideoFrame = SubVideoFrame.getInstance();
        while(start < videoFrame.len) {
            subVideoFrame.sequenceNumber = sequence;
            sequence = SequenceUtils.nextSequence(sequence);
            subVideoFrame.timestamp = videoFrame.timestamp;
            subVideoFrame.frameType = videoFrame.frameType;
            // The last chunk takes the remainder: a frame of 2.5 chunks yields two full chunks and
            // one half chunk.
            subVideoFrame.len = Math.min(SubVideoFrame.CHUNK_SIZE, videoFrame.len - start);
            System.arraycopy(videoFrame.data, videoFrame.offset + start, subVideoFrame.data, subVideoFrame.offset, subVideoFrame.len);
            start += subVideoFrame.len;
            // marker bits: 3 = whole frame in one packet, 0 = first packet, 2 = last packet
            if(mtuFlag && start >= videoFrame.len) {
                subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_BOTH;
            }
            else if(mtuFlag) {
                subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_START;
            }
            else if(start >= videoFrame.len) {
                subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_END;
            }
            mtuFlag = false;
            logger.debug("Sending subVideoFrame seq : " + subVideoFrame.sequenceNumber + " len : " + subVideoFrame.len + " Timestamp : " + subVideoFrame.timestamp + " Marker : " + subVideoFrame.markerBit);

            ScreenShareManager.getInstance().prepareRtpPacket(subVideoFrame, subVideoFrame.shardInfo);
        }
        // Both the sub-frame and the video frame go back to their pools, so the caller must not
        // use videoFrame afterwards; with len 0 nothing is sent, but both are still freed.
        SubVideoFrame.freeFrame(subVideoFrame);

        frameSequence = SequenceUtils.nextSequence(frameSequence);
        VideoFrame.freeFrame(videoFrame);
    }

    public static void saveScreenSubFrame(SubVideoFrame subVideoFrame, Participant participant)
    {
        VideoFrame videoFrame = null;
        videoFrame = participant.getScreenFrame(subVideoFrame.timestamp);

        // When no frame exists for this timestamp, the sub-frame is dropped and returned to its
        // pool.
        if(videoFrame == null) {
            logger.debug("Dropping screen share sub-frame for late arriving or lack of free frames. Media ID: {} SubVideoFrame: {}",
                    participant.getMediaID(), subVideoFrame);
            SubVideoFrame.freeFrame(subVideoFrame);
            return;
        }
        // Each sub-frame overwrites the frame type, so the last one received sets it.
        videoFrame.frameType = subVideoFrame.frameType;

        videoFrame.receiveSubFrame(subVideoFrame, true);
    }
}
