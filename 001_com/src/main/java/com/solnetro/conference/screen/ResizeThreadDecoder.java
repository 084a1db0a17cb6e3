/*
 * Converts decoded YUV frames into bitmaps on a dedicated thread. Each frame is converted to RGB
 * bytes and packed four bytes per pixel into ints. The pixels are then copied into a bitmap from
 * BitmapQueue, which is offered to the output queue. The reusable scratch buffers start at the
 * configured resolution and grow when a larger frame arrives. If memory runs out during
 * allocation, the thread ends.
 */
package com.solnetro.conference.screen;

import android.graphics.Bitmap;

import com.solnetro.conference.video.BitmapQueue;
import com.solnetro.conference.video.Resolution;
import com.solnetro.conference.video.VideoFrame;
import com.solnetro.yuv.YUV;

import java.nio.IntBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResizeThreadDecoder extends Thread {
    private final Logger logger;
    private volatile boolean running;
    private final LinkedBlockingQueue<VideoFrame> inputFrames;
    private final LinkedBlockingQueue<Bitmap> outputFrames;
    private final Resolution resolution;
    private final YUV yuvConverter;

    public ResizeThreadDecoder(LinkedBlockingQueue<VideoFrame> inputFrames, LinkedBlockingQueue<Bitmap> outputFrames, Resolution resolution) {
        super("ResizeThreadDecoder[" + resolution.getWidth() + "x" + resolution.getHeight() + "]");
        this.inputFrames = inputFrames;
        this.outputFrames = outputFrames;
        this.resolution = resolution;
        logger = LoggerFactory.getLogger(getName());
        yuvConverter = new YUV();
    }

    @Override
    public void run() {
        running = true;
        byte[] tempData = null;
        int[] imageData = null;
        try {
            // The scratch buffers are sized for the configured resolution at 4 bytes per pixel; if
            // they cannot be allocated, the thread ends before its loop.
            tempData = new byte[resolution.getWidth() * resolution.getHeight() * 4];
            imageData = new int[resolution.getWidth() * resolution.getHeight()];
        } catch (OutOfMemoryError e) {
            logger.debug("lala SS LOGS::: Allocating catch block");
            return;
        }
        logger.debug("{} started successfully", getName());
        while (running) {
            try {
                VideoFrame frame = inputFrames.take();
                // The byte buffer only grows, and only when a frame needs more than width × height
                // × 4 bytes.
                if (tempData.length < frame.getWidth() * frame.getHeight() * 4) {
                    logger.debug("SS LOGS::: Allocating new temp data");
                    try {
                        tempData = new byte[frame.getWidth() * frame.getHeight() * 4];
                    } catch (OutOfMemoryError e) {
                        logger.debug("SS LOGS::: Allocating catch block");
                        return;
                    }
                }
                long start = System.currentTimeMillis();
                // From here on, frame.len holds the number of RGB bytes written into tempData.
                frame.len = yuvConverter.yuvToRgb(frame.data, frame.offset, tempData, 0, frame.getWidth(), frame.getHeight());
                if (imageData.length < frame.getWidth() * frame.getHeight()) {
                    try {
                        imageData = new int[frame.getWidth() * frame.getHeight()];
                    } catch (OutOfMemoryError e) {
                        logger.debug("SS LOGS::: Allocating catch block");
                        return;
                    }
                    logger.debug("SS LOGS::: Allocating new image data");
                }
                // Now frame.len becomes the pixel count: a quarter of the byte count.
                frame.len = convertByteToPixelInt(tempData, 0, frame.len, imageData, 0);
                Bitmap image = BitmapQueue.getImage(frame.getWidth(), frame.getHeight());
                // Only the first frame.len ints are wrapped, so extra capacity left from a larger
                // frame is ignored.
                image.copyPixelsFromBuffer(IntBuffer.wrap(imageData, 0, frame.len));
                long end = System.currentTimeMillis();
                logger.debug("Converted YUV to RGB. Time taken: {} ms. queue size: {}", end - start, inputFrames.size());
                // The YUV frame is freed once its pixels are in the bitmap; the bitmap then
                // belongs to the output queue's consumer.
                VideoFrame.freeFrame(frame);
                outputFrames.offer(image);
            } catch (Exception e) {
                if(running){
                    logger.error("Exception while resizing image", e);
                }
            }
        }
    }

    /**
     * Packs each group of 4 bytes into one int, placing them at bits 24, 0, 8 and 16. This
     * reverses RecorderThread.convertToARGBBytes: the bytes AA, DD, CC, BB become 0xAABBCCDD. The
     * method returns the number of ints written.
     */
    public static int convertByteToPixelInt(byte[] input, int offset, int inputLen, int[] output, int outOffset) {
        int storeIndex = 0, index = 0;
        while (index < inputLen) {
            output[outOffset + storeIndex] = 0x00;
            output[outOffset + storeIndex] |= (0xFF & input[offset + index++]) << 24;
            output[outOffset + storeIndex] |= (0xFF & input[offset + index++]) << 0;
            output[outOffset + storeIndex] |= (0xFF & input[offset + index++]) << 8;
            output[outOffset + storeIndex] |= (0xFF & input[offset + index++]) << 16;
            storeIndex++;
        }
        return storeIndex;
    }

    public void shutdown() {
        running = false;
        // Queued bitmaps are freed back to BitmapQueue before the queue is cleared, so none are
        // lost from the pool.
        for (Bitmap image : outputFrames) {
            BitmapQueue.freeImage(image);
        }
        interrupt();
        outputFrames.clear();
        logger.debug("{} stopped successfully.", getName());
    }
}
