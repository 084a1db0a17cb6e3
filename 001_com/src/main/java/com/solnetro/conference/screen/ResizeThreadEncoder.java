package com.solnetro.conference.screen;

import com.solnetro.conference.video.Resolution;
import com.solnetro.conference.video.VideoConfiguration;
import com.solnetro.conference.video.VideoFrame;
import com.solnetro.yuv.YUV;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread that adjusts the captured screen frames to the configured resolution,
 * converts them from RGB to YUV and hands them to the encoder thread.
 * 
 */
public class ResizeThreadEncoder extends Thread {

    private final Logger logger;
    /** Change this boolean to true/false to initiate/stop this thread */
    private volatile boolean running;
    /** The resolution to which the image is resized by this thread */
    private final Resolution resolution;
    /** Queue where the capturedFrames are stored */
    private final LinkedBlockingQueue<VideoFrame> inputFrames;
    /** Queue where the resized images are put for the encoder thread to encode */
    private final LinkedBlockingQueue<VideoFrame> outputFrames;
    /** Converts the captured RGB frames to YUV */
    private final YUV yuvConverter;

    /** Encoder Thread object to encode all the resized images */
    private EncoderThread encoderThread;

    /**
     * Constructor to create a ResizeThreadEncoder instance
     * 
     * @param configuration video configuration holding the target resolution
     * @param inputFrames reference of the input capturedFrames
     */
    public ResizeThreadEncoder(VideoConfiguration configuration, LinkedBlockingQueue<VideoFrame> inputFrames) {
        this.inputFrames = inputFrames;
        this.outputFrames = new LinkedBlockingQueue<VideoFrame>();
        this.resolution = configuration.getResolution();
        setName("ResizeThread[" + resolution.getWidth() + "x" + resolution.getHeight() + "]");
        logger = LoggerFactory.getLogger(this.getName());
        this.yuvConverter = new YUV();

        encoderThread = new EncoderThread(outputFrames, configuration);
    }

    /**
     * The execution thread of the ResizeThreadEncoder class. This thread runs
     * through all the received capturedFrames, sets them to the target size,
     * converts them to YUV and puts them into the outputFrames queue for the
     * encoder thread to encode and make ready to be sent over.
     */
    @Override
    public void run() {
        running = true;
        // Scratch buffer sized for four bytes per pixel of the target resolution, e.g. 1280x720
        // gives 3,686,400 bytes; it is reused for every frame, so the converted YUV output must
        // never exceed this size.
        int size = resolution.getWidth() * resolution.getHeight() * 4;
        byte[] tmpData = new byte[size];
        VideoFrame frame = null;
        // The encoder is started only from this thread, so it does not consume outputFrames until
        // this thread has begun running.
        encoderThread.start();

        logger.debug("{} started successfully", this.getName());
        while (running) {
            try {
                frame = inputFrames.take();
                // The frame is relabelled with the target size here; the pixel data itself is not
                // rescaled in this method, so the captured data must already be laid out at this
                // resolution.
                frame.setWidth(resolution.getWidth());
                frame.setHeight(resolution.getHeight());

                // YUV conversion needs even dimensions, so an odd size is rounded down by one,
                // e.g. 1366x767 becomes 1366x766.
                if ((frame.getHeight() % 2) != 0) frame.setHeight(resolution.getHeight() - 1);
                if ((frame.getWidth() % 2) != 0) frame.setWidth(resolution.getWidth() - 1);

                long start = System.currentTimeMillis();
                frame.len = yuvConverter.rgbToYuv(frame.data, frame.offset, tmpData, 0, frame.getWidth(), frame.getHeight());
                // The converted bytes overwrite the frame's own buffer from its offset, so that
                // buffer must hold at least frame.len bytes past the offset.
                System.arraycopy(tmpData, 0, frame.data, frame.offset, frame.len);

                long end = System.currentTimeMillis();
                logger.debug("Converted rgb to yuv. time required: {} ms timestamp: {}", (end - start), frame.timestamp);
                // The output queue is unbounded, so offer never rejects a frame here.
                outputFrames.offer(frame);

            } catch (Exception e) {
                // After shutdown() the interrupt makes take() throw; that exception is expected
                // and is not logged.
                if (running) {
                    logger.error("Exception while resizing image", e);
                }
            }
        }
    }

    /**
     * This function helps to check if the encoder thread is running in
     * ResizeThreadEncoder instance
     * 
     * @return true if encoder thread is running, false otherwise
     */
    public boolean isEncoderRunning() {
        return encoderThread.isEncoderRunning();
    }

    /**
     * Counts frames waiting in both stages: the encoder's backlog plus captured frames not yet
     * resized.
     */
    public int getScreenShareQueueSize(){
        return encoderThread.getScreenShareQueueSize() + inputFrames.size();
    }
    /**
     * Sets the running value to false
     */
    public void shutdown() {
        // Clearing the flag before interrupting means the wakeup exception is treated as a normal
        // stop rather than an error.
        running = false;
        this.interrupt();
        logger.debug("{} stopped successfully.", this.getName());
        // After shutdown the encoder reference is null, so isEncoderRunning and
        // getScreenShareQueueSize would throw if called afterwards.
        if (encoderThread != null) {
            encoderThread.shutdown();
            encoderThread = null;
        }
    }
}
