/*
 * Captures the screen through a MediaProjection virtual display backed by an ImageReader. Frame
 * callbacks run on this thread's own looper. Each image has its row padding stripped and is copied
 * into a VideoFrame. The frame is queued to a ResizeThreadEncoder, and the callback then sleeps to
 * pace the capture to the configured fps. Images are dropped while the encoder is not running or
 * 30 or more frames are queued. Frames come from a shared VideoFrame pool, which is topped up in
 * the background at construction and released at shutdown.
 */
package com.solnetro.conference.screen;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import com.solnetro.conference.Main;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.screenshare.ScreenshareConstants;
import com.solnetro.conference.video.VideoConfiguration;
import com.solnetro.conference.video.VideoFrame;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecorderThread extends Thread implements ImageReader.OnImageAvailableListener {
    private final Logger logger = LoggerFactory.getLogger(getName());
    /**
     * The same queue is passed to resizeThreadEncoder, which consumes the frames that
     * onImageAvailable offers here.
     */
    private final LinkedBlockingQueue<VideoFrame> capturedFrames = new LinkedBlockingQueue<>();
    private ResizeThreadEncoder resizeThreadEncoder;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    /**
     * Set on the recorder thread in run and read from other threads in orientationChanged and
     * shutdown, hence volatile.
     */
    private volatile Looper looper;
    private final VideoConfiguration configuration;
    private long lastImageTaken;
    private long interval;
    private int screenHeight, screenWidth;
    private int orientation;
    private long conversionStartTime;
    private long conversionEndTime;

    public RecorderThread(VideoConfiguration configuration) {
        super("ScreenRecorder");
        this.configuration = configuration;
        resizeThreadEncoder = new ResizeThreadEncoder(configuration, capturedFrames);
        // This only starts a background top-up of the frame pool; construction does not wait for
        // it to finish.
        preAllocatedFrames(ScreenshareConstants.PREALLOCATED_FRAMES);
    }

    public void setProjection(MediaProjection projection) {
        this.projection = projection;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        // This sets the target gap between captures: 1000 / fps milliseconds, so 10 fps gives 100
        // ms. When fps is not positive, the gap stays at 1000 ms.
        interval = 1000;
        if (configuration.getFps() > 0) {
            interval /= configuration.getFps();
        }
        int width = ScreenUtil.getInstance().getScreenMaxWidth();
        int height = ScreenUtil.getInstance().getScreenMaxHeight();
        // Odd sizes are rounded down to even, so a 1081 × 2341 screen is captured at 1080 × 2340.
        if (height % 2 != 0) {
            height = height - 1;
        }
        if (width % 2 != 0) {
            width = width - 1;
        }
        try {
            resizeThreadEncoder.start();
            // The reader holds up to 20 RGBA_8888 images, at 4 bytes per pixel.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 20);
            virtualDisplay = projection.createVirtualDisplay("ScreenCapture",
                    width, height,
                    Main.getApplicationContext().getResources().getDisplayMetrics().densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
                            | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    imageReader.getSurface(), null, null);
            // The looper is prepared on this thread, so image callbacks run here rather than on
            // the main thread.
            Looper.prepare();
            looper = Looper.myLooper();
            imageReader.setOnImageAvailableListener(this, new Handler(looper));
            // This call blocks until shutdown quits the looper; only then does run return.
            Looper.loop();
        } catch (SecurityException e) {
            logger.debug("EXCEPTION LOGS::: Exception when creating mediaProjection: " + e.getMessage());
        }
    }

    @SuppressLint("WrongConstant")
    public void orientationChanged(int orientation, int width, int height) {
        this.orientation = orientation;
        // The old display and reader are released before new ones are made at the new size; the
        // same looper keeps receiving callbacks.
        virtualDisplay.release();
        imageReader.close();
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 20);
        virtualDisplay = projection.createVirtualDisplay("ScreenCapture",
                width, height,
                Main.getApplicationContext().getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
                        | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                imageReader.getSurface(), null, null);
        imageReader.setOnImageAvailableListener(this, new Handler(looper));
    }

    /**
     * Splits each int into 4 bytes, taking bits 24, 0, 8 and 16 in that order. For example,
     * 0xAABBCCDD becomes AA, DD, CC, BB. The method returns the number of bytes written, which is
     * four times inputLen.
     */
    public static int convertToARGBBytes(int[] input, int offset, int inputLen, byte[] output, int outOffset) {
        int storeIndex = 0, index = 0;
        while (index < inputLen) {
            output[outOffset + storeIndex] = (byte) ((input[offset + index] >> 24) & 0xFF);
            storeIndex++;
            output[outOffset + storeIndex] = (byte) ((input[offset + index] >> 0) & 0xFF);
            storeIndex++;
            output[outOffset + storeIndex] = (byte) ((input[offset + index] >> 8) & 0xFF);
            storeIndex++;
            output[outOffset + storeIndex] = (byte) ((input[offset + index] >> 16) & 0xFF);
            storeIndex++;
            index++;
        }
        return storeIndex;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Only the newest image is taken; acquireLatestImage discards older ones still in the
        // reader.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        // A skipped image is closed so that the reader can reuse its buffer.
        if (skipImage()) {
            image.close();
            return;
        }
        VideoFrame videoFrame = null;
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            int outputStride = configuration.getBytePerPixel();
            // data buffer according to the image height and width
            videoFrame = VideoFrame.getInstance(width * height * outputStride);
            if (videoFrame == null) {
                image.close();
                return;
            }
            videoFrame.len = width * height * outputStride;
            videoFrame.timestamp = System.currentTimeMillis();
            videoFrame.setHeight(image.getHeight());
            videoFrame.setWidth(image.getWidth());
            logger.debug("SS LOGS::: captured frame size: " + videoFrame.getWidth() + " x " + videoFrame.getHeight());
            conversionStartTime = System.currentTimeMillis();
            boolean success = convertRGB888ToRawData(image, videoFrame);
            conversionEndTime = System.currentTimeMillis();
            if (!success) {
                image.close();
                VideoFrame.freeFrame(videoFrame);
                return;
            }

            // The sleep fills whatever remains of the interval, with a floor of 5 ms. For example,
            // with a 100 ms interval and 30 ms since the last capture, it sleeps 70 ms.
            long timeTaken = System.currentTimeMillis() - lastImageTaken;
            long sleepTime = (interval - timeTaken);
            if (sleepTime < 5) {
                sleepTime = 5;
            }
            if (VideoFrame.getFreeFrameCount() < ScreenshareConstants.FRAME_SHORTAGE_BAR) {
                // When free frames run low, the fixed shortage interval replaces the computed
                // sleep to slow capture.
                sleepTime = ScreenshareConstants.FRAME_SHORTAGE_SCREENSHOT_INTERVAL;
            }
            if (Configurations.getInstance().isDebug()) {
                logger.debug("Recorded screen type FULL_SCREEN width: {} height: {} length: {} time required: {} ms. sleep time: {}",
                        image.getWidth(), image.getHeight(), videoFrame.len, timeTaken, sleepTime);
            }
            capturedFrames.offer(videoFrame);
            // Queued, the frame is the encoder's to free.
            videoFrame = null;
            image.close();
            lastImageTaken = System.currentTimeMillis();
            // The sleep blocks the looper thread, which holds back the next image callback; this
            // is what paces the capture.
            sleep(sleepTime);
        } catch (Exception e) {
            // The image and a frame not yet queued are released, as on the other early returns.
            image.close();
            VideoFrame.freeFrame(videoFrame);
            logger.debug("EXCEPTION LOGS:::Exception while processing image: " + e.getMessage());
            if (Configurations.getInstance().isDebug()) {
                logger.error("Exception while processing image", e);
            }
        }
    }

    public int getScreenShareQueueSize() {
        return resizeThreadEncoder.getScreenShareQueueSize() + capturedFrames.size();
    }

    /**
     * The copy is done through a pooled frame that wraps the image's buffer. The buffer is rewound
     * first so that its full remaining size, and not a partly read one, is used. Returns false
     * when no pooled frame is available.
     */
    public boolean convertRGB888ToRawData(Image image, VideoFrame videoFrame) {
        int w = image.getWidth();
        int h = image.getHeight();
        int sWidth = configuration.getBytePerPixel();
        image.getPlanes()[0].getBuffer().rewind();

        VideoFrame rgbFrame = VideoFrame.getInstance(image.getPlanes()[0].getBuffer().remaining(), image.getPlanes()[0].getBuffer());
        if (rgbFrame == null) return false;
        for (int i = 0; i < h; i++) {
            // Rows start a row stride apart; the padding at the end of each row is not copied. With a
            // stride of 4352 and a width of 1080 at 4 bytes per pixel, it is 4352 − 4320 = 32 bytes.
            int start = i * image.getPlanes()[0].getRowStride();
            int dstStart = i * w * sWidth;
            // Each row's bytes are copied from the wrapped buffer data to the tightly packed
            // destination offset.
            System.arraycopy(rgbFrame.data, start, videoFrame.data, dstStart, w * sWidth);
        }
        VideoFrame.freeFrame(rgbFrame);
        return true;
    }

    /**
     * Creates only the frames the pool lacks, on a separate thread, and stops early if memory runs
     * out.
     */
    private void preAllocatedFrames(int freeFrames) {
        if (VideoFrame.getFreeFrameCount() >= freeFrames) {
            return;
        }
        int freeFrameCount = freeFrames - VideoFrame.getFreeFrameCount();
        Thread createFreeFrames = new Thread(() -> {
            int i = 0;
            while (i < freeFrameCount) {
                try {
                    VideoFrame.createFreeFrame();
                    i++;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    break;
                }
            }
        });
        createFreeFrames.start();
    }

    private boolean skipImage() {
        if (resizeThreadEncoder == null || !resizeThreadEncoder.isEncoderRunning()) {
            return true;
        }
        // Captured frames waiting here count toward the limit together with the encoder's own
        // queue; at 30 or more, the image is dropped.
        int queueSize = getScreenShareQueueSize();
        if (queueSize >= 30) {
            return true;
        }
        return false;
    }

    public void shutdown(boolean stopProjection) {
        if(stopProjection){
            // The projection is stopped only when the caller asks for it; the display, reader and
            // looper are torn down either way.
            projection.stop();
            logger.debug("{} stopped successfully.", getName());
        }
        if (resizeThreadEncoder != null) {
            resizeThreadEncoder.shutdown();
            resizeThreadEncoder = null;
        }
        // The display, the reader and this thread's looper go too, so the capture stops and run
        // returns.
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (imageReader != null) {
            imageReader.close();
        }
        if (looper != null) {
            looper.quit();
        }
        // Stored frames are freed last, after the encoder and the capture have been stopped.
        VideoFrame.freeStoredFrames();
    }
}
