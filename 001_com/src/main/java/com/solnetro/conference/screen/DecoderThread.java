/*
 * Decodes incoming screen-share frames on a dedicated thread. Frames wait in a priority queue and
 * are taken only from its head, and only once that frame is complete. While the head is an
 * incomplete I-frame, NACKs are sent for its missing packet ranges. Each complete frame has its
 * sub-frames merged and is then decoded. Frames that decode are offered to the output queue;
 * frames that fail are freed, and a sharer that never yields a good frame within 10 s is marked
 * IDLE.
 */
package com.solnetro.conference.screen;

import com.solnetro.conference.Participant;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.state.ScreenSharerState;
import com.solnetro.conference.transport.rtcp.ControlPacketManager;
import com.solnetro.conference.transport.rtcp.LossPacketRange;
import com.solnetro.conference.video.VideoConfiguration;
import com.solnetro.conference.video.VideoFrame;
import com.solnetro.vpx.Decoder;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DecoderThread extends Thread {
    private final Logger logger;
    /**
     * Written by shutdown from another thread and read by the loop in run, hence volatile.
     */
    private volatile boolean running;
    private Decoder decoder;
    private final PriorityBlockingQueue<VideoFrame> inputFrames;
    private final LinkedBlockingQueue<VideoFrame> outputFrames;
    private final VideoConfiguration config;
    private final Participant participant;

    public DecoderThread(PriorityBlockingQueue<VideoFrame> inputFrames, LinkedBlockingQueue<VideoFrame> outputFrames, Participant participant, VideoConfiguration config) {
        if(participant == null){
            setName("VideoDecoder");
        }else {
            setName("VideoDecoder[" + participant.getMediaID() + "]");
        }
        this.participant = participant;
        logger = LoggerFactory.getLogger(getName());
        decoder = new Decoder();
        this.inputFrames = inputFrames;
        this.outputFrames = outputFrames;
        this.config = config;
    }

    @Override
    public void run() {
        running = true;
        try {
            // If setup throws, shutdown clears running, so the loop is skipped but the decoder's
            // allocation is still destroyed after it.
            decoder.setParam(config.getDecConfig());
            decoder.initiate();
        } catch (Exception e) {
            logger.error("Exception while initiating decoder", e);
            shutdown();
        }
        if (Configurations.getInstance().isDebug()) {
            logger.info("{} started successfully", getName());
        }
        // Each decode call fills outParam with the width at index 0, the height at index 1 and an
        // error code at index 2.
        int[] outParam = new int[3];
        // These two values drive the idle check further down: the timer starts here, and the flag
        // records whether any frame has decoded yet.
        long decodingStartTime = System.currentTimeMillis();
        boolean firstFrameDecoded = false;
        while (running) {
            try {
                VideoFrame frame = getNextFrame();
                if (frame == null) {
                    // The head is missing or incomplete, so the thread polls again about 20 ms
                    // later.
                    sleep(20);
                    continue;
                }
                if(participant != null)
                participant.setLastDecodedScreenFrame(frame.timestamp);
                logger.debug("Found next frame: {}", frame.toString(config.getMaxResolution()));
                // The frame's sub-frames are merged first, because the decoder is given one
                // contiguous range of frame.data starting at frame.offset.
                frame.mergeSubFrames(config.getMaxResolution());
                long start = System.currentTimeMillis();
                // The decoded length replaces the input length; a result of zero or less marks a
                // failure.
                frame.len = decoder.decode(frame.data, frame.offset, frame.len, outParam);
                frame.setWidth(outParam[0]);
                frame.setHeight(outParam[1]);
                long end = System.currentTimeMillis();
                if (Configurations.getInstance().isDebug()) {
                    logger.debug("SS LOGS::: Decoded frame len: {} width: {} height: {} time taken: {} ms. queue size: {}",
                            frame.len, frame.getWidth(), frame.getHeight(), end - start, inputFrames.size());
                }
                if (frame.len > 0) {
                    // Once offered, the frame belongs to the output queue's consumer, so it is not
                    // freed here.
                    outputFrames.offer(frame);
                    firstFrameDecoded = true;
                } else {
                    logger.debug("Failed to decode frame at: " + frame.timestamp + " frametype: " + frame.frameType +" for error code: " + outParam[2]);
                    VideoFrame.freeFrame(frame);
                    // For example, if the decoding started at t and a frame fails at t+12 s with
                    // nothing decoded yet, the sharer is set IDLE. A single success at t+3 s sets
                    // the flag and turns this check off for good.
                    if (!firstFrameDecoded && participant != null && System.currentTimeMillis() - decodingStartTime >= 10_000) {
                        participant.setSharerState(ScreenSharerState.IDLE);
                    }
                }
            } catch (Exception e) {
                // After shutdown, the interrupt usually surfaces as an exception from sleep; it is
                // then logged only at debug level.
                if(running){
                    logger.error("Exception while decoding video packet", e);
                }
                logger.debug("EXCEPTION LOGS::: Exception while decoding video packet"+e.getMessage());        }
        }
        try {
            decoder.destroyAllocationForDecoder();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the head frame only when it is complete, and removes it from the queue at the same
     * moment. Otherwise the frame stays at the head and null is returned, so later frames wait
     * behind it.
     */
    public VideoFrame getNextFrame() {
        VideoFrame videoFrame = inputFrames.peek();
        if (videoFrame == null) {
            return null;
        }
        if (videoFrame.isComplete(config.getMaxResolution())) {
            inputFrames.remove(videoFrame);
            return videoFrame;
        } else {
            // For an incomplete I-frame, each missing range is tagged with the sender's media ID
            // and NACKed. The NACKs are sent again on each poll for as long as the frame stays
            // incomplete. Without a participant there is no media ID, so nothing is sent.
            if (videoFrame.frameType == VideoFrame.I_FRAME) {
                if (participant == null) {
                    return null;
                }
                // request retransmission of the missing packets of this frame
                ArrayList<LossPacketRange> lossPacketRanges = videoFrame.getMissingList(config.getMaxResolution());
                for (LossPacketRange loss : lossPacketRanges) {
                    loss.mediaID = participant.getMediaID();
                    ControlPacketManager.getInstance().sendNack(loss, 1, videoFrame.timestamp);
                }
            }
        }
        return null;
    }

    public void shutdown() {
        running = false;
        // The interrupt wakes the loop from its 20 ms sleep, so the thread can see that running is
        // now false.
        interrupt();
        logger.warn("{} stopped successfully.", getName());
    }
}
