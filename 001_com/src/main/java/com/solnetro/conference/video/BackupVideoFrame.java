/*
 * Keeps the sub-frames of one video frame with a timestamp, so a sub-frame can be fetched again by
 * its sequence number. Sub-frames are appended in arrival order, and every access to the list
 * holds its lock. dispose hands all of them back to the SubVideoFrame pool.
 */
package com.solnetro.conference.video;

import com.solnetro.baseApplication.util.SequenceUtils;

import java.util.LinkedList;

public class BackupVideoFrame {

    private long timestamp;
    private final LinkedList<SubVideoFrame> subFrames = new LinkedList<>();

    public BackupVideoFrame() {
        this.timestamp = 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void saveSubFrame(SubVideoFrame subFrame) {
        if (subFrame == null) {
            return;
        }
        synchronized (subFrames) {
            subFrames.add(subFrame);
        }
    }

    /**
     * The distance from the first stored sequence number is used directly as the list position, so
     * a lookup finds the matching sub-frame only when sub-frames were saved in consecutive
     * sequence order. A negative or too large distance gives null.
     */
    public SubVideoFrame getSubFrame(int requiredSequenceNumber) {
        synchronized (subFrames) {
            if (subFrames.size() == 0) {
                return null;
            }
            int firstSequence = getFirstSequence();
            if (firstSequence == -1) {
                return null;
            }
            int backupIndex = SequenceUtils.distance(firstSequence, requiredSequenceNumber);
            if (backupIndex < 0 || backupIndex >= subFrames.size()) {
                return null;
            }
            return subFrames.get(backupIndex);
        }
    }

    public void dispose() {
        synchronized (subFrames) {
            // Frames go back to the shared SubVideoFrame pool, so none of them may be used after
            // dispose.
            for (SubVideoFrame frame : subFrames) {
                SubVideoFrame.freeFrame(frame);
            }
            subFrames.clear();
        }
    }

    public int getFirstSequence() {
        synchronized (subFrames) {
            if (subFrames.size() == 0) {
                return -1;
            }
            SubVideoFrame frame = subFrames.getFirst();
            return frame.sequenceNumber;
        }
    }

    /**
     * An empty backup gives 0 here, while getFirstSequence gives -1.
     */
    public int getLastSequence() {
        synchronized (subFrames) {
            if (subFrames.size() == 0) {
                return 0;
            }
            SubVideoFrame frame = subFrames.getLast();
            return frame.sequenceNumber;
        }
    }

}
