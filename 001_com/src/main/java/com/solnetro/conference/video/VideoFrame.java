/*
 * Reassembles one received frame from packets (sub-frames) that arrive per resolution layer, and
 * hands out pooled frame buffers. Sub-frames enter through receiveSubFrame into a per-resolution
 * priority queue ordered by sequence number. isComplete and getMissingList then inspect those
 * queues to decide whether to decode or which sequence ranges to request again, and mergeSubFrames
 * drains them resolution by resolution through Reed-Solomon parity decoding into data. Every
 * access to the resolution map synchronizes on it, and the NACK cursor (lastNackResolution,
 * lastNackSequence) carries over between getMissingList calls until reset.
 */
package com.solnetro.conference.video;

import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.screen.ScreenUtil;
import com.solnetro.conference.screenshare.ScreenshareConstants;
import com.solnetro.conference.transport.rtcp.LossPacketRange;
import com.solnetro.conference.transport.rtp.RtpFrame;
import com.solnetro.reed.solomon.ReveReedSolomon;
import com.solnetro.reed.solomon.shard.Shard;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects received sub-frames per resolution, keeps them in sequence order and merges them
 * into one frame buffer. Instances are kept in a static pool so they can be reused.
 * <p/>
 * Sub-frame marker bits: 0 = first packet, 2 = last packet, 3 = single packet holding the whole resolution.
 */
public class VideoFrame extends RtpFrame
{

    /**
     * Counter used only to give each constructed frame's logger a distinct name; it increments
     * once per construction.
     */
    private static int ID = 0;

    /**
     * Values for frameType; reset sets P_FRAME.
     */
    public static final int P_FRAME = 0;
    public static final int I_FRAME = 1;

    /**
     * Bounds used in LossPacketRange entries that stand for packets missing before the first or
     * after the last received one; a lastNackSequence equal to END_SEQUENCE means the cursor's
     * resolution is finished and the next scan moves to the following one.
     */
    public static final int START_SEQUENCE = 65001;
    public static final int END_SEQUENCE = 65001;

    private final Logger logger;

    /**
     * A static pool of free frames, which can be reused to avoid
     * constructing objects on the go.
     */
    private static final LinkedBlockingQueue<VideoFrame> freeFrame = new LinkedBlockingQueue<>();

    /**
     * Maps a resolution index, counted upward from 0, to that layer's queued sub-frames; it is
     * also the lock for every method that reads or changes per-resolution state.
     */
    private final HashMap<Integer, ResolutionData> resolutionMap = new HashMap<>();

    public int frameType;

    /**
     * Reused both as the return value of getMissingList and as scratch space in toString, so its
     * contents are valid only until the next call to either.
     */
    private final ArrayList<LossPacketRange> missingList;

    /**
     * Updated on every received sub-frame; isComplete's 300 ms timeout and getMissingList's 50 ms
     * tail wait are both measured from it.
     */
    private long lastSubFrameReceivedTime;

    private int width;
    private int height;
    //This maxResolution is max resolution that is ready to decode
    private int maxResolution;

    /**
     * The NACK cursor holds the resolution and sequence up to which gaps were last reported, so
     * getMissingList resumes there and does not report ranges again. reset sets the resolution to
     * -1 and the sequence to END_SEQUENCE, which makes the next scan begin at resolution 0.
     */
    private int lastNackResolution;
    private int lastNackSequence;

    // Allocates a buffer large enough for a full screen frame
    private VideoFrame()
    {
        // Four bytes per pixel at the largest screen size; getInstance() checks pooled frames
        // against this same product before reusing them.
        data = new byte[ScreenUtil.getInstance().getScreenMaxWidth() * ScreenUtil.getInstance().getScreenMaxHeight() * 4];
        missingList = new ArrayList<>();
        logger = LoggerFactory.getLogger("VideoFrame[" + ID++ + "]");

        // reset puts a new frame in the same state that a pooled frame has after freeFrame.
        reset();
    }

    // Allocates a buffer of the given length
    private VideoFrame(int len)
    {
        data = new byte[len];
        missingList = new ArrayList<>();
        logger = LoggerFactory.getLogger("VideoFrame[" + ID++ + "]");

        reset();
    }

    // Allocates a buffer of the given length and fills it from the byte buffer
    private VideoFrame(int len, ByteBuffer byteBuffer)
    {
        data = new byte[len];
        // Copies exactly len bytes from the buffer's current position and advances that position;
        // ByteBuffer.get throws BufferUnderflowException if fewer bytes remain.
        byteBuffer.get(data);
        missingList = new ArrayList<>();
        logger = LoggerFactory.getLogger("VideoFrame[" + ID++ + "]");
        reset();
    }

    /**
     * Resets all internal states of this object.
     */
    public void reset()
    {
        offset = 0;
        len = 0;
        frameType = P_FRAME;
        width = 0;
        height = 0;
        synchronized (resolutionMap)
        {
            // Each resolution's queued data is reset before the map drops it.
            for (ResolutionData resolution : resolutionMap.values())
                resolution.reset();
            resolutionMap.clear();
        }
        missingList.clear();
        // Restarts the timeout clock so that isComplete does not at once treat a reused frame as
        // timed out.
        lastSubFrameReceivedTime = System.currentTimeMillis();
        setMaxResolution(-1);

        // With the cursor at END_SEQUENCE and resolution -1, the first getMissingList call steps
        // to resolution 0.
        lastNackSequence = VideoFrame.START_SEQUENCE;
        lastNackResolution = -1;
    }

    /**
     * Returns a VideoFrame from the free frame pool, or if the pool is empty,
     * constructs a new screen-sized VideoFrame.
     *
     * @return a free VideoFrame instance, or null if memory could not be allocated
     */
    public static VideoFrame getInstance()
    {
        VideoFrame frame = freeFrame.poll();
        // A pooled frame is reused only when its buffer holds a full screen at four bytes per
        // pixel; a smaller pooled frame is not put back and is left to garbage collection.
        if (frame == null || frame.data.length < ScreenUtil.getInstance().getScreenMaxWidth() * ScreenUtil.getInstance().getScreenMaxHeight() * 4)
        {
            try
            {
                frame = new VideoFrame();
            }
            catch (OutOfMemoryError e)
            {
                // Running out of memory is reported as null, so callers must check the result.
                return null;
            }
        }
        return frame;
    }

    public static VideoFrame getInstance(int len)
    {
        VideoFrame frame = freeFrame.poll();
        // A new frame is built when the pool is empty or when the pooled frame's len is shorter
        // than requested; in either case len is then set to the requested length.
        if (frame == null || frame.len < len)
        {
            try
            {
                frame = new VideoFrame(len);
            }
            catch (OutOfMemoryError e)
            {
                return null;
            }
        }
        frame.len = len;
        return frame;
    }

    public static VideoFrame getInstance(int len, ByteBuffer byteBuffer)
    {
        VideoFrame frame = freeFrame.poll();
        if (frame == null || frame.len < len)
        {
            try
            {
                frame = new VideoFrame(len, byteBuffer);
            }
            catch (OutOfMemoryError e)
            {
                return null;
            }
        }
        frame.len = len;
        return frame;
    }

    public static void freeFrame(VideoFrame frame)
    {
        // The pool is capped: once it holds more than 1000 frames, further frames are not pooled.
        // A null frame is ignored.
        if (frame == null || freeFrame.size() > 1000)
        {
            return;
        }

        // The frame is reset before it is offered, so any frame taken from the pool starts with no
        // resolution data and a fresh timestamp.
        frame.reset();
        freeFrame.offer(frame);
    }

    public static void createFreeFrame()
    {
        // Adds at most one frame per call and stops once the pool reaches PREALLOCATED_FRAMES, so
        // callers repeat the call to pre-fill the pool.
        if (freeFrame.size() >= ScreenshareConstants.PREALLOCATED_FRAMES)
            return;

        VideoFrame f = new VideoFrame();
        freeFrame.offer(f);
    }

    public static void freeStoredFrames()
    {
        freeFrame.clear();
    }

    public static int getFreeFrameCount()
    {
        return freeFrame.size();
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * Returns true when the stored value changed: going from -1 to 0 returns true, and going from
     * 2 to 2 returns false.
     */
    private boolean setMaxResolution(int resolution)
    {
        int temp = maxResolution;
        this.maxResolution = resolution;
        return temp != maxResolution;
    }

    @Override
    public void onDestroy()
    {
        // Destroying a frame returns it to the shared pool rather than discarding it.
        freeFrame(this);
    }

    @Override
    public int compareTo(RtpFrame o)
    {
        // Orders frames by timestamp, taking the sign of the difference of the two timestamps
        // after the cast to int.
        return (int) (timestamp - o.timestamp);
    }

    /**
     * Checks the completeness of all the received sub-frames of this video-frame
     *
     * @return true if this frame is complete up to the expected resolution, or if no sub-frame
     * arrived for more than 300 ms; false otherwise
     */
    public boolean isComplete(int maxExpectedResolution)
    {
        SubVideoFrame first = null;
        SubVideoFrame last = null;
        synchronized (resolutionMap)
        {
            // Walks the resolutions upward from 0 and stops at the first one that is absent, empty
            // or incomplete. maxResolution therefore grows only across a gap-free run that starts
            // at 0, and it is never lowered here, only by reset.
            for (int i = 0; i <= maxExpectedResolution; i++)
            {
                ResolutionData resolution = resolutionMap.get(i);


                if (resolution == null || resolution.getSubFrames().isEmpty())
                {
                    logger.debug("{} no packet received for resolution: {}", "Nolan:", i);
                    break;
                }
                LinkedPriorityQueue<SubVideoFrame> subFrames = resolution.getSubFrames();
                first = subFrames.getFirstElement();
                last = subFrames.getLastElement();
                // A single packet marked MARKER_TYPE_BOTH carries the whole resolution, so one
                // element is enough.
                if (first.markerBit == SubVideoFrame.MARKER_TYPE_BOTH)
                {
                    setMaxResolution(Math.max(maxResolution, i));
                }
                else
                {
                    // Taking distance as the steps from first to last, a run with no gaps holds
                    // distance + 1 packets. With first 10 and last 14, distance is 4 and 5 packets
                    // are needed; with only 4 queued, 4 >= 4 marks a gap. The run must also open
                    // with marker 0 and close with marker 2.
                    int distance = SequenceUtils.distance(first.sequenceNumber, last.sequenceNumber);
                    if (distance >= subFrames.getSize() || first.markerBit != 0 || last.markerBit != 2)
                    {
                        break;
                    }
                    setMaxResolution(Math.max(maxResolution, i));
                }
            }
        }

        if (maxResolution >= maxExpectedResolution)
        {
            return true;
        }
        else
        {
            // After 300 ms with no new sub-frame, the frame counts as complete anyway, so a caller
            // can decode what has arrived instead of waiting longer.
            return System.currentTimeMillis() - lastSubFrameReceivedTime > 300;
        }
    }

    /**
     * Stores a received sub-frame in the queue of its resolution; duplicates are returned to the pool.
     *
     * @param subVideoFrame the received sub-frame
     */
    public void receiveSubFrame(SubVideoFrame subVideoFrame, boolean printLog)
    {
        // The time is stamped before taking the lock, so duplicates also move the timeout clock.
        lastSubFrameReceivedTime = System.currentTimeMillis();

        synchronized (resolutionMap)
        {
            ResolutionData resolution = resolutionMap.get(subVideoFrame.resolution);
            if (resolution == null)
            {
                // The first sub-frame of a resolution creates its entry; isComplete and
                // getMissingList treat a missing entry the same as an empty queue.
                resolution = new ResolutionData(subVideoFrame.resolution);
                resolutionMap.put(subVideoFrame.resolution, resolution);
            }

            // A duplicate by sequence number goes back to the SubVideoFrame pool, and a new one is
            // owned by the queue; in either case the caller must not use the sub-frame after this
            // call.
            if (resolution.getSubFrames().isUniqueSequence(subVideoFrame.sequenceNumber))
            {
                resolution.getSubFrames().enqueue(subVideoFrame);
            }
            else
            {
                SubVideoFrame.freeFrame(subVideoFrame);
            }
        }
    }

    public ArrayList<LossPacketRange> getMissingList(int maxExpectedResolution)
    {
        // Cleared first because the list is a field reused on every call; callers that keep the
        // results must copy them before calling this method again or calling toString.
        missingList.clear();

        logger.debug("{} timestamp: {} lastNackResolution: {} lastNackSequence: {} expectedResolution: {}", "Nolan:", timestamp, lastNackResolution, lastNackSequence, maxExpectedResolution);

        synchronized (resolutionMap)
        {
            int i = lastNackResolution;
            // If the cursor's resolution is finished, scanning resumes at the next resolution;
            // otherwise it resumes inside the same one from lastNackSequence.
            if (lastNackSequence == END_SEQUENCE)
                i++;
            for (; i <= maxExpectedResolution; i++)
            {
                ResolutionData resolution = resolutionMap.get(i);

                if (resolution == null || resolution.getSubFrames().isEmpty())
                {
                    // An absent or empty resolution is requested in full only if a higher
                    // resolution has packets, which shows the sender has moved past it; otherwise
                    // scanning stops, because its packets may still be on the way.
                    if (!isNextResolutionPresent(i, maxExpectedResolution))
                    {
                        return missingList;
                    }

                    LossPacketRange missingRange = new LossPacketRange(START_SEQUENCE, END_SEQUENCE);
                    missingRange.resolution = i;
                    missingList.add(missingRange);

                    // Recording the cursor here stops the next call from requesting this
                    // resolution again.
                    lastNackResolution = i;
                    lastNackSequence = END_SEQUENCE;
                    continue;
                }
                lastNackResolution = i;

                LinkedPriorityQueue<SubVideoFrame> subFrames = resolution.getSubFrames();
                SubVideoFrame first = subFrames.getFirstElement();
                // The head is checked only on first entry into a resolution. A first packet whose
                // marker is neither 0 nor 3 means the earlier packets were lost, so the range from
                // START_SEQUENCE up to the packet before it is requested. In both cases the cursor
                // moves to the first received sequence.
                if (lastNackSequence == END_SEQUENCE)
                {
                    if (first.markerBit != 0 && first.markerBit != 3)
                    {
                        //the first received packet is not a start packet, so the leading packets are missing
                        lastNackSequence = first.sequenceNumber;
                        LossPacketRange missingRange = new LossPacketRange(VideoFrame.START_SEQUENCE, SequenceUtils.previousSequence(lastNackSequence));
                        missingRange.resolution = i;
                        missingList.add(missingRange);
                    }
                    else
                    {
                        lastNackSequence = first.sequenceNumber;
                    }
                }
                // Remembers where new entries begin so that only the ranges added by
                // getMissingRange get this resolution's index; the sequence it returns becomes the
                // cursor for the next call.
                int count = missingList.size();
                lastNackSequence = subFrames.getMissingRange(lastNackSequence, missingList, 1);

                for(; count < missingList.size(); count++) {
                    missingList.get(count).resolution = i;
                }

                //Tail packets may still be arriving unless a higher resolution has already started
                if ((System.currentTimeMillis() - lastSubFrameReceivedTime) < 50 && !isNextResolutionPresent(i, maxExpectedResolution))
                    return missingList;

                // Once past the tail wait, or when a higher resolution is present, a last packet
                // without marker 2 or 3 means trailing packets were lost. Everything after it, up
                // to END_SEQUENCE, is then requested and the resolution is closed.
                SubVideoFrame last = subFrames.getLastElement();
                if (last.markerBit != 2 && last.markerBit != 3)
                {
                    LossPacketRange missingRange = new LossPacketRange(SequenceUtils.nextSequence(last.sequenceNumber), END_SEQUENCE);
                    missingRange.resolution = i;
                    missingList.add(missingRange);
                }
                lastNackSequence = END_SEQUENCE;
            }
            return missingList;
        }
    }

    private boolean isNextResolutionPresent(int from, int expectedResolution)
    {
        // Checks the resolutions strictly above from, up to and including expectedResolution; it
        // is called only while the resolutionMap lock is held.
        for (int i = from + 1; i <= expectedResolution; i++)
        {
            ResolutionData resolution = resolutionMap.get(i);
            if (resolution != null && !resolution.getSubFrames().isEmpty())
                return true;
        }
        return false;
    }

    public void mergeSubFrames(int maxExpectedResolution)
    {
        // Output starts at the beginning of data, and each decoded resolution is appended after
        // the previous one.
        offset = 0;
        len = 0;

        synchronized (resolutionMap)
        {
            int i;
            boolean end = false;
            for (i = 0; i <= maxExpectedResolution; i++)
            {
                ResolutionData resolution = resolutionMap.get(i);

                // An absent resolution ends the merge, and every resolution above it is discarded
                // below.
                if (resolution == null)
                    break;

                Shard shard = Shard.getInstance();
                byte[][] shards = shard.getData();
                LinkedPriorityQueue<SubVideoFrame> subFrames = resolution.getSubFrames();
                while (!subFrames.isEmpty())
                {
                    SubVideoFrame sf = subFrames.dequeue();
                    // A sub-frame's slot is its distance from the shard group's start sequence.
                    // Packets outside the shard array, or longer than their slot, are skipped.
                    int shardTempIndex = SequenceUtils.distance(sf.shardInfo.getStartSequence(), sf.sequenceNumber);
                    if (shardTempIndex < 0 || shardTempIndex >= shards.length || sf.len > shards[shardTempIndex].length)
                        continue;

                    System.arraycopy(sf.data, sf.offset, shards[shardTempIndex], 0, sf.len);

                    shard.setPresence(shardTempIndex);
                    // The shard settings are copied from each sub-frame in turn, so the last one
                    // dequeued decides them.
                    shard.setLossPercentage(sf.shardInfo.getLossPercentage());
                    shard.setDataShardCount(sf.shardInfo.getDataShardCount());
                    shard.setPaddingLen(sf.shardInfo.getPaddingLen());
                    shard.setShardLen(sf.len);
                    SubVideoFrame.freeFrame(sf);
                }

                // decodeParity writes the recovered bytes into data at offset + len and returns
                // their count, which is added to len; a count of 0 means the resolution could not
                // be rebuilt.
                int tempLen = ReveReedSolomon.getInstance().decodeParity(shard, shard.getLossPercentage(), data, offset + len);
                logger.debug("Shard check :" + tempLen + " " + offset + " " + len);

                len = len + tempLen;
                // The shard goes back to its pool whether or not decoding worked.
                Shard.freeInstance(shard);
                if (tempLen == 0)
                {
                    //Decoding failed; the remaining resolutions are dropped below
                    break;
                }
                // Removing each merged resolution leaves only the unmerged ones for the cleanup
                // below.
                resolutionMap.remove(i);
            }

            // After the loop the map is emptied, so the frame holds no sub-frames after merging
            // and must be refilled before another merge.
            for (ResolutionData resolution : resolutionMap.values())
                resolution.reset();
            resolutionMap.clear();
        }
    }

    public String toString(int maxExpectedResolution)
    {
        StringBuilder sb = new StringBuilder("VideoFrame{");
        sb.append("\n\ttimestamp=").append(timestamp);
        SubVideoFrame first = null;
        SubVideoFrame last = null;
        int size = 0;
        synchronized (resolutionMap)
        {
            for (int i = 0; i <= maxExpectedResolution; i++)
            {
                ResolutionData resolution = resolutionMap.get(i);
                if (resolution == null)
                    continue;
                LinkedPriorityQueue<SubVideoFrame> subFrames = resolution.getSubFrames();
                first = subFrames.getFirstElement();
                last = subFrames.getLastElement();
                size += subFrames.getSize();

                // Uses missingList as scratch space, which overwrites any list returned by
                // getMissingList.
                missingList.clear();
                subFrames.getMissingRange(first.sequenceNumber, missingList, 1);
                int missing = 0;
                for (LossPacketRange range : missingList)
                {
                    // Each range counts its inclusive size, taking distance as the steps between
                    // its bounds: start 5 and end 7 add 3.
                    missing = missing + SequenceUtils.distance(range.startSequenceNumber, range.endSequenceNumber) + 1;
                }
                sb.append("\n\tresolution=").append(i);
                sb.append("\n\t\tfirstSeq=").append(first.sequenceNumber);
                sb.append("\n\t\tlastSeq=").append(last.sequenceNumber);
                sb.append("\n\t\tmissingCount=").append(missing);
                sb.append("\n\t\tfirstMarker=").append(first.markerBit);
                sb.append("\n\t\tlastMarker=").append(last.markerBit);
            }
        }
        sb.append("\n\tsubFrameCount=").append(size);
        sb.append("\n\tsize=").append(len);
        sb.append("\n\tmaxResolution=").append(maxResolution);
        sb.append("\n\tframeType=").append(frameType);

        sb.append("\n}");
        return sb.toString();
    }

    public int getFirstSequence(int resolution)
    {
        synchronized (resolutionMap)
        {
            ResolutionData data = resolutionMap.get(resolution);
            // Returns -1 when the resolution has no entry or no queued sub-frames.
            if (data == null || data.getSubFrames().isEmpty())
                return -1;
            return data.getSubFrames().getFirstElement().sequenceNumber;
        }
    }

    public int getLastSequence(int resolution)
    {
        synchronized (resolutionMap)
        {
            ResolutionData data = resolutionMap.get(resolution);
            if (data == null || data.getSubFrames().isEmpty())
                return -1;
            return data.getSubFrames().getLastElement().sequenceNumber;
        }
    }

    public SubVideoFrame getSubFrame(int resolution, int sequence)
    {
        synchronized (resolutionMap)
        {
            ResolutionData data = resolutionMap.get(resolution);
            if (data == null || data.getSubFrames().isEmpty())
                return null;
            // Returns null when nothing is queued for the resolution; otherwise the queue's lookup
            // by sequence decides the result.
            return data.getSubFrames().getFrame(sequence);
        }
    }

}
