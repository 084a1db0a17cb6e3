package com.solnetro.baseApplication.datastructure;

import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.transport.rtcp.LossPacketRange;
import com.solnetro.conference.transport.rtp.RtpFrame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Jitter buffer of RtpFrames ordered by compareTo, holding at most maxSize frames.
 */
public class LinkedPriorityQueue<T extends RtpFrame> implements Serializable {

    private final LinkedList<T> linkedList;
    private final int maxSize;
    private final int[] seqList;
    private final int jitterLength;
    private boolean waiting;

    public LinkedPriorityQueue(int maxSize, int jitterLength) {
        this.linkedList = new LinkedList<>();
        this.maxSize = maxSize;
        this.jitterLength = jitterLength;
        this.seqList = new int[this.maxSize];
        this.waiting = false;
    }

    public int getSize() {
        return this.linkedList.size();
    }

    public int getJitter() {
        return jitterLength;
    }

    /**
     * seqList is a ring keyed by sequence modulo maxSize, so only a recent duplicate is detected;
     * a slot may hold a newer sequence that overwrote it.
     */
    public boolean isUniqueSequence(int sequenceNumber) {
        int index = sequenceNumber % seqList.length;
        return seqList[index] != sequenceNumber;
    }

    public T getFirstElement() {
        synchronized (linkedList) {
            if (this.linkedList.isEmpty())
                return null;
            return this.linkedList.getFirst();
        }
    }

    public T getLastElement() {
        synchronized (linkedList) {
            if (this.linkedList.isEmpty())
                return null;
            return this.linkedList.getLast();
        }
    }

    public void enqueue(T packet) {
        synchronized (linkedList) {
            // When full, the oldest frames are destroyed to make room; if waiting makes dequeue
            // return null here, the loop cannot exit.
            while (isFull()) {
                RtpFrame oldData = dequeue();
                oldData.onDestroy();
            }
            int index = 0;
            // Scans from the tail, since arrivals are usually newest; equal frames are placed
            // after existing ones.
            for (index = this.linkedList.size(); index > 0; --index) {
                RtpFrame rtpFrame = linkedList.get(index - 1);

                if (packet.compareTo(rtpFrame) >= 0) {
                    break;
                }
            }
            this.linkedList.add(index, packet);
            seqList[packet.sequenceNumber % seqList.length] = packet.sequenceNumber;
            // Buffering ends once at least jitterLength frames are held.
            if (this.linkedList.size() >= jitterLength)
                this.waiting = false;
        }
    }

    public T dequeue() {
        synchronized (linkedList) {
            // An empty queue switches to waiting, so output pauses until the buffer refills to
            // jitterLength.
            if (this.linkedList.isEmpty() || waiting) {
                waiting = true;
                return null;
            }
            return this.linkedList.removeFirst();
        }
    }

    public void reset() {
        synchronized (linkedList) {
            // Clearing the ring to 0 makes sequence 0 look already seen until it is overwritten.
            Arrays.fill(seqList, 0);
            for (RtpFrame frame : linkedList) {
                frame.onDestroy();
            }
            linkedList.clear();
            this.waiting = false;
        }
    }

    /**
     * @param lastNACKSequence Last recognized sequence by NACK algorithm.
     * @param missingList      Lost packet range
     * @param allowedMissCount NACK algorithm will ignore losses less than equal this value
     * @return the new lastNACKSequence
     */
    public int getMissingRange(int lastNACKSequence, ArrayList<LossPacketRange> missingList, int allowedMissCount) {
        // A negative lastNACKSequence means nothing was recognized yet, so the first queued frame
        // becomes the starting point.
        int prevSequence = lastNACKSequence;
        synchronized (linkedList) {
            for (RtpFrame frame : linkedList) {
                int currentSequence = frame.sequenceNumber;

                // first packet in linkedList
                if (prevSequence < 0) {
                    prevSequence = currentSequence;
                }

                int distance = SequenceUtils.distance(prevSequence, currentSequence);

                // Gaps of 50 or more are treated as a jump, not loss, and are not reported; e.g.
                // prev 100, current 105, allowed 2 reports 101..104.
                if (distance > allowedMissCount && distance < 50) {
                    missingList.add(
                            new LossPacketRange(
                                    SequenceUtils.nextSequence(prevSequence),
                                    SequenceUtils.previousSequence(currentSequence)
                            )
                    );
                }
                // the later of 'prevSequence' and 'currentSequence' becomes the 'prevSequence' of the next iteration.
                prevSequence = SequenceUtils.latestSequence(prevSequence, currentSequence);
            }
        }
        return prevSequence;
    }

    /**
     * This method detects holes in sub video frames that falls between two big videoFrames.
     *
     * @param scanFromSequence    'scanFromSequence' the lowest number that is accepted to be scanned, a big
     *                            regular video frame that last VideoFrame before the sub video frames.
     * @param scanToSequence      'scanToSequence' a big regular video frame that appeared next to all sub video
     *                            frames of current frame.
     * @param missingList         holes between sub video frames.
     * @param allowedMissingCount gaps not larger than this value are ignored.
     * @return size of 'missingList' after the scan.
     */
    public int getMissingRangeSubVideoFrame(int scanFromSequence,
                                            int scanToSequence,
                                            ArrayList<LossPacketRange> missingList,
                                            int allowedMissingCount) {
        int currentSequence = 0;

        Boolean firstFind = true;

        // last successfully received sequence number.
        int lastPresentSequence = scanFromSequence;
        // Iterates while holding the linkedList lock, like the other scans.
        synchronized (linkedList) {
        for (RtpFrame frame : this.linkedList) {
            currentSequence = frame.sequenceNumber;

            // skip packets previous to 'scanFromSequence'.
            if (SequenceUtils.latestSequence(currentSequence, scanFromSequence) == scanFromSequence && currentSequence != scanFromSequence) {
                continue;
            } else if (SequenceUtils.latestSequence(currentSequence, scanToSequence) != scanToSequence) {
                // stop once past 'scanToSequence'.
                break;
            } else {
                if (firstFind) {
                    // If scanFromSequence itself is absent, stepping back one lets the gap range
                    // start at scanFromSequence.
                    if (currentSequence != lastPresentSequence)
                        lastPresentSequence = SequenceUtils.previousSequence(lastPresentSequence);

                    firstFind = false;
                }
            }

            int distance = SequenceUtils.distance(lastPresentSequence, currentSequence);

            if (distance > allowedMissingCount) {
                missingList.add(new LossPacketRange(
                        SequenceUtils.nextSequence(lastPresentSequence),
                        SequenceUtils.previousSequence(currentSequence)
                ));
            }
            lastPresentSequence = SequenceUtils.latestSequence(lastPresentSequence, currentSequence);
        }
        }

        // losses at the end of the frame, up to 'scanToSequence'.
        if (SequenceUtils.distance(lastPresentSequence, scanToSequence) > (allowedMissingCount - 1)) {
            // With no frame in range, the whole span from scanFromSequence to scanToSequence is
            // reported.
            if (firstFind)
                lastPresentSequence = SequenceUtils.previousSequence(scanFromSequence);

            missingList.add(new LossPacketRange(SequenceUtils.nextSequence(lastPresentSequence), scanToSequence));
        }

        return missingList.size();
    }

    public boolean isEmpty() {
        return this.linkedList.isEmpty();
    }

    public boolean isFull() {
        return this.linkedList.size() >= this.maxSize;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("Sequence number: ");
        synchronized (linkedList) {
            for (RtpFrame rtpFrame : linkedList) {
                result.append(rtpFrame.sequenceNumber).append(" ");
            }
        }
        return result.toString();
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    public T getFrame(int sequenceNumber) {
        synchronized (linkedList) {
            if (isEmpty())
                return null;

            int frameFirstSequenceNumber = this.getFirstElement().sequenceNumber;
            int distance = SequenceUtils.distance(frameFirstSequenceNumber, sequenceNumber);

            // Assumes the queue holds consecutive sequences from its first frame, so the sequence
            // distance equals the list index; e.g. first 200, asked 203 gives index 3.
            if (distance < 0 || distance >= this.linkedList.size())
                return null;

            return linkedList.get(distance);
        }
    }
}
