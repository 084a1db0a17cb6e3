/*
 * Frame of 16-bit samples with its own static pool, separate from the byte frames. getNewFrame
 * takes a frame from the pool or allocates one, and free clears the energy and silence markers and
 * returns the frame. Reused frames keep their old samples, so callers fill them through copy or
 * data directly. There is no sequence number or timestamp.
 */
package com.solnetro.conference.audio;

import com.solnetro.conference.configuration.Configurations;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioFrameShort {
    /**
     * Unbounded pool shared across threads; LinkedBlockingQueue makes poll and offer thread-safe.
     */
    private static final LinkedBlockingQueue<AudioFrameShort> freeFrames = new LinkedBlockingQueue<>();
    private static final Logger logger = LoggerFactory.getLogger(AudioFrameShort.class);

    public AudioFrameShort(int len) {
        this.len = len;
        // Starts at 2048 samples, or at len samples when len is larger.
        this.data = new short[Math.max(2048, len)];
    }

    public AudioFrameShort(short[] data) {
        this(data, data.length);
    }

    public AudioFrameShort(short[] data, int len) {
        this(len);
        System.arraycopy(data, 0, this.data, 0, len);
    }

    public void copy(short[] data, int len) {
        copy(data, 0, len);
    }

    /**
     * offset is the read position in the source, and samples are always written from index 0. When
     * the buffer is shorter than len + offset it is replaced by one of exactly len samples.
     */
    public void copy(short[] data, int offset, int len) {
        this.len = len;

        if (this.data == null || this.data.length < len + offset) {
            this.data = new short[len];
        }

        System.arraycopy(data, offset, this.data, 0, len);
    }

    public void copy(short[] data) {
        copy(data, data.length);
    }

    /**
     * A pooled frame keeps its previous samples and only len is updated, unless its buffer is shorter than len.
     */
    public static AudioFrameShort getNewFrame(int len) {
        AudioFrameShort frame = freeFrames.poll();

        if (frame == null) {
            frame = new AudioFrameShort(len);
            if (Configurations.getInstance().isAudioDebug()) {
                logger.debug("Creating new frame: " + len);
            }
        }

        frame.len = len;
        if (frame.data == null || frame.data.length < len) {
            frame.data = new short[len];
        }

        return frame;
    }

    /**
     * data and len are kept as they are. The pool does not detect duplicates, so each frame may be
     * freed only once and must not be used after it is freed.
     */
    public static void free(AudioFrameShort frame) {
        if (frame == null) {
            return;
        }

        frame.rmsEnergy = 0;
        frame.isSilence = false;

        freeFrames.offer(frame);
    }

    public short[] data;
    /**
     * Count of valid samples in data, which may be shorter than data.length.
     */
    public int len;
    public boolean isSilence;
    /**
     * Reset to 0 on free; AudioFrameComparator reads it together with isSilence to order frames.
     */
    public long rmsEnergy;
}
