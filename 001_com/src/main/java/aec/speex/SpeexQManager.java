/*
 * Queues frames stamped with times spaced frameDuration milliseconds apart, and releases the
 * oldest only once a caller's timestamp is past its stamp.
 */
package aec.speex;

import com.solnetro.conference.audio.AudioFrame;

import java.util.LinkedList;
import java.util.Queue;

public class SpeexQManager {
    
    private Queue<AudioFrame> frameQueue;
    private long lastFrameTimeStamp;
    private int frameDuration;
    
    public SpeexQManager(int frameDuration) {
        this.frameDuration = frameDuration;
        frameQueue = new LinkedList<AudioFrame>();
        lastFrameTimeStamp = 0L;
    }
    
    public void addToTheQueue(byte[] data, int offset, int len) {
        AudioFrame frame = AudioFrame.getNewFrame(len);
        frame.copy(data, offset, len);
        addToTheQueue(frame);
    }
    
    /**
     * A gap longer than frameDuration restarts the clock at now; otherwise the stamp advances by
     * one duration. With 20 ms and arrivals at 1000, 1005 and 1010, the stamps are 1000, 1020 and
     * 1040.
     */
    public void addToTheQueue(AudioFrame frame) {
        long now = System.currentTimeMillis();
        if(now - lastFrameTimeStamp > frameDuration) {
            lastFrameTimeStamp = now;
        }
        else {
            lastFrameTimeStamp += (long) frameDuration;
        }
        frame.timestamp = lastFrameTimeStamp;
        frameQueue.add(frame);
    }
    
    /**
     * Returns the number of bytes copied, or 0 when the queue is empty or the head is not strictly
     * older than timestamp. The frame goes back to the pool after copying.
     */
    public int getEchoFrame(byte[] data, int offset, long timestamp) {
        if(frameQueue.size() > 0) {
            AudioFrame frame = frameQueue.peek();
            long timeDifference = timestamp - frame.timestamp;
            if(timeDifference > 0) {
                frameQueue.poll();
                System.arraycopy(frame.data, 0, data, offset, frame.len);
                int len = frame.len;
                AudioFrame.freeFrame(frame);
                return len;
            }
        }
        return 0;
    }
    
    public void reset() {
        frameQueue.clear();
        lastFrameTimeStamp = 0L;
    }

}
