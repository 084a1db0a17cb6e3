/*
 * Byte-buffer RTP frame backed by a static pool. getNewFrame takes a frame from the pool or
 * allocates one. freeFrame, also reached through onDestroy, clears the metadata and returns the
 * frame to the pool. cloneFrame makes a pooled copy with the same bytes and metadata. Frames order
 * by sequence number.
 */
package com.solnetro.conference.audio;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.transport.rtp.RtpFrame;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioFrame extends RtpFrame {
    /**
     * One unbounded queue shared by all threads; poll and offer are thread-safe, so any thread may
     * take or return frames.
     */
    private static final LinkedBlockingQueue<AudioFrame> freeFrames = new LinkedBlockingQueue<>();
    private static final Logger logger = LoggerFactory.getLogger(AudioFrame.class);

    /**
     * The buffer is 2048 bytes, or len bytes when len is larger. A sequence number of -1 marks it
     * as unassigned.
     */
    private AudioFrame(int len) {
        this.len = len;
        this.data = new byte[Math.max(2048, len)];
        this.sequenceNumber = -1;
    }

    private AudioFrame(byte[] data) {
        this(data, data.length);
    }

    private AudioFrame(byte[] data, int len) {
        this(len);
        System.arraycopy(data, 0, this.data, 0, len);
    }

    public void copy(byte[] data, int len) {
        copy(data, 0, len);
    }

    /**
     * offset is the read position in the source; the destination always starts at index 0, which
     * is why this.offset is reset. A buffer that is too small is replaced by one of exactly len
     * bytes, without the 2048 minimum the constructor uses.
     */
    public void copy(byte[] data, int offset, int len) {
        this.len = len;
        this.offset = 0;

        if (this.data == null || this.data.length < len) {
            this.data = new byte[len];

            if (Configurations.getInstance().isAudioDebug()) {
                logger.debug("Frame extended. New length: " + len);
            }
        }

        System.arraycopy(data, offset, this.data, 0, len);
    }

    public void copy(byte[] data) {
        copy(data, 0, data.length);
    }

    /**
     * A reused frame keeps its old buffer and contents; only len is set, and the buffer grows when
     * it is shorter than len. Callers must fill it before reading.
     */
    public static AudioFrame getNewFrame(int len) {
        AudioFrame frame = freeFrames.poll();

        if (frame == null) {
            frame = new AudioFrame(len);

            if (Configurations.getInstance().isAudioDebug()) {
                logger.debug("Creating new Frame. Len: " + len + " called from: " + Functions.getStackTrace());
            }
        }

        frame.len = len;
        if (frame.data == null || frame.data.length < len) {
            frame.data = new byte[len];
        }

        return frame;
    }

    /**
     * Only the metadata is reset; data and len are kept. The queue does not reject duplicates, so
     * a frame must not be freed twice or used after it is freed.
     */
    public static void freeFrame(AudioFrame frame) {
        if (frame == null)
            return;

        frame.sequenceNumber = -1;
        frame.silence = false;
        frame.rms = 0;
        frame.timestamp = 0;

        freeFrames.offer(frame);
    }

    public AudioFrame cloneFrame() {
        AudioFrame returnFrame = AudioFrame.getNewFrame(len);

        // This fills the buffer that getNewFrame hands back unchanged, and sets the clone's offset
        // to 0.
        returnFrame.copy(data, len);
        returnFrame.sequenceNumber = this.sequenceNumber;
        returnFrame.silence = this.silence;
        returnFrame.rms = this.rms;
        returnFrame.timestamp = this.timestamp;

        return returnFrame;
    }

    /**
     * Both are reset by freeFrame and carried over by cloneFrame.
     */
    public boolean silence;
    public int rms;

    @Override
    public int compareTo(RtpFrame that) {
        return SequenceUtils.compareMin(this.sequenceNumber, that.sequenceNumber);
    }

    @Override
    public void onDestroy() {
        AudioFrame.freeFrame(this);
    }
}
