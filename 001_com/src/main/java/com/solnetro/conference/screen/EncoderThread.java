/*
 * Encodes captured screen frames on a dedicated thread. It blocks on the input queue, encodes each
 * frame and works out the frame type and total length from the encoder's output parameters. Each
 * frame is then handed to ScreenShareManager.divideAndSend and freed. Shutdown clears the running
 * flag and interrupts the thread, and the encoder's allocation is destroyed once the loop ends.
 */
package com.solnetro.conference.screen;

import com.solnetro.conference.video.VideoConfiguration;
import com.solnetro.conference.video.VideoFrame;
import com.solnetro.vpx.Encoder;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncoderThread extends Thread {
    private final Logger logger;
    private volatile boolean running;
    private final LinkedBlockingQueue<VideoFrame> inputFrames;
    private Encoder encoder;
    private final VideoConfiguration config;

    public EncoderThread(LinkedBlockingQueue<VideoFrame> inputFrames, VideoConfiguration config) {
        super("VideoEncoder");
        logger = LoggerFactory.getLogger(getName());
        this.inputFrames = inputFrames;
        encoder = new Encoder();
        this.config = config;
    }

    @Override
    public void run() {
        running = true;
        encoder.setParam(config.getEncConfig());
        // The encoder fills param; index 3 becomes the frame type, and the same array is passed to
        // divideAndSend.
        int[] param = new int[5];
        try {
            encoder.initiate();
        } catch (Exception e) {
            logger.error("Exception while initiating encoder", e);
            // A failed initiate clears running, so the loop is skipped and destroyAllocation still
            // runs.
            shutdown();
        }
        logger.debug("{} started successfully", getName());
        while (running) {
            try {
                // This call blocks until a frame arrives; the interrupt from shutdown ends the
                // wait with an exception.
                VideoFrame frame = inputFrames.take();
                long start = System.currentTimeMillis();
                encoder.encode(frame.data, frame.offset, 0, 1L, param);
                frame.frameType = param[3];
                frame.len = 0;
                // The length is the sum of param[0] through param[maxResolution]. For example,
                // with a max resolution of 1 it is param[0] + param[1].
                for (int i = 0; i <= config.getMaxResolution(); i++) {
                    frame.len += param[i];
                }
                long end = System.currentTimeMillis();
                logger.debug("Encoded frame timestamp: {} resolution: {} len: {} frameType: {} time taken: {} ms. Queue size: {}",
                        frame.timestamp, config.getMaxResolution(),frame.len, frame.frameType, end - start, inputFrames.size());
                ScreenShareManager.getInstance().divideAndSend(frame, config.getMaxResolution(), param);
                // The frame is freed only after divideAndSend returns, so the send must be
                // finished with frame.data by then.
                VideoFrame.freeFrame(frame);
            } catch (Exception e) {
                if(running){
                    logger.error("Exception while encoding ", e);
                }
            }
        }
        try {
            encoder.destroyAllocation();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isEncoderRunning() {
        // The result is true only while the loop is still running; skipImage in RecorderThread
        // uses it to drop captures.
        return encoder != null && running;
    }

    public int getScreenShareQueueSize() {
        return inputFrames.size();
    }

    public void shutdown() {
        running = false;
        interrupt();
        logger.debug("{} stopped successfully.", getName());
    }
}
