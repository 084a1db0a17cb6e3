/*
 * Moves screen-share video between the encoder side and the network, and holds frames for the
 * receiving side. On sending, divideAndSend cuts an encoded frame into per-resolution segments and
 * protects each segment with Reed-Solomon parity shards. It numbers every shard with a running
 * sequence and passes it to prepareRtpPacket, which wraps it as an RTP packet on the sender's
 * queue. Packets of I-frames are also copied into a small set of backups keyed by timestamp, so
 * retransmitScreenPacket can resend requested sequence ranges. The remaining methods wrap queues
 * for captured images, decoded frames ready to play, encoded frames looked up by timestamp and
 * received i420 frames, all reached through one lazily created shared instance.
 */
package com.solnetro.conference.screen;

import android.graphics.YuvImage;

import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.Main;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.transport.rtp.RTPPacketFactory;
import com.solnetro.conference.transport.rtp.RtpFrame;
import com.solnetro.conference.video.SubVideoFrame;
import com.solnetro.conference.video.VideoFrame;
import com.solnetro.reed.solomon.ReveReedSolomon;
import com.solnetro.reed.solomon.shard.Shard;
import com.solnetro.reed.solomon.shard.ShardMetadata;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** This class manages the flow of data 
 * (Sending i420,i420subframe and receiving) 
 * for screenShare*/
public class ScreenShareManager {
    public static boolean sharingScreen = false;
    /**
     * Static, yet assigned by the constructor; since the constructor is private and called only
     * from getInstance, it is filled once.
     */
    public static LinkedBlockingQueue<YuvImage> capturedFrames;
    private static ScreenShareManager videoManager = null;
    private DecoderThread decoderThread;
    public EncoderThread encoderThread;
    public PriorityQueue<VideoFrame> inputFrames;
    public LinkedBlockingQueue<VideoFrame> outputFrames;
    public LinkedBlockingQueue<VideoFrame> encodedFrame;
    public LinkedPriorityQueue i420Frames;
    /**
     * Capacity and jitter values handed to the LinkedPriorityQueue of received i420 frames.
     */
    private final int I420_FRAMES_MAX_SIZE = 1000;
    private final int I420_FRAMES_JITTER = 1000;
    /**
     * Reassembled I-frame packets kept for retransmission, one VideoFrame per timestamp and at
     * most three of them; every scan of the list happens under its own monitor.
     */
    private final Vector<VideoFrame> backupFrames;
    /**
     * Running RTP sequence number shared by all frames sent through divideAndSend; it starts at 1
     * and is advanced only with SequenceUtils.nextSequence, so its wrap-around follows that
     * helper.
     */
    private int sequenceNumber = 1;
    public final int MAX_SCREENSHARE_REQUEST_TRIES = 2;
    public final int SCREENSHARE_REQUEST_WAITTIME = 200;
    private final Logger logger = LoggerFactory.getLogger(ScreenShareManager.class);

    private ScreenShareManager() {
        backupFrames = new Vector<VideoFrame>();
        outputFrames = new LinkedBlockingQueue<VideoFrame>();
        inputFrames = new PriorityQueue<VideoFrame>();
        capturedFrames = new LinkedBlockingQueue<YuvImage>();
        i420Frames = new LinkedPriorityQueue(I420_FRAMES_MAX_SIZE, I420_FRAMES_JITTER);
    }

    /**
     * Lazy singleton; synchronization keeps two threads from both building an instance and
     * reassigning the static capturedFrames queue.
     */
    public static synchronized ScreenShareManager getInstance() {
        if (videoManager == null) {
            videoManager = new ScreenShareManager();
        }
        return videoManager;
    }

    public void prepareRtpPacket(SubVideoFrame frame, ShardMetadata shard) {
        // With no send queue available nothing is sent; the subframe stays the caller's, who
        // reuses it for the next packet and frees it.
        if (Main.mediaDataSenderReceiver.frameTobeSent == null) {
            return;
        }
        // Works on a clone so the caller can overwrite its reusable subframe for the next shard;
        // the RTP header and payload are written into the clone's buffer, and len becomes the full
        // packet length.
        SubVideoFrame rtpPacket = frame.clone();
        rtpPacket.len = RTPPacketFactory.buildVideoPacket(rtpPacket.data, rtpPacket.offset, frame, RtpFrame.SCREEN, shard);

        // Only I-frame packets are kept, so only they can later be retransmitted.
        if (frame.frameType == VideoFrame.I_FRAME) {
            saveBackup(rtpPacket);
        }

        Main.mediaDataSenderReceiver.frameTobeSent.offer(rtpPacket);
    }

    /**
     * Synchronized so that concurrent callers cannot interleave their packets' sequence numbers.
     * resolutionLength[res] gives the byte length of each resolution's segment, and the segments
     * lie back to back from videoFrame.offset. For example, offset 0 and lengths {1200, 3000} with
     * maxResolution 1 encode bytes 0–1199 as resolution 0 and bytes 1200–4199 as resolution 1.
     */
    public synchronized void divideAndSend(VideoFrame videoFrame, int maxResolution, int[] resolutionLength) {
        // One pooled subframe is refilled for every shard and freed after the last one;
        // prepareRtpPacket clones it before queueing.
        SubVideoFrame subVideoFrame = SubVideoFrame.getInstance();
        Shard shard;
        int totalPackets;
        byte[][] data;
        int from = videoFrame.offset;
        for (int res = 0; res <= maxResolution; res++) {
            shard = ReveReedSolomon.getInstance().encodeParity(videoFrame.data, from, resolutionLength[res]);
            logger.debug("Data shard: {} shard len: {}", shard.getLossPercentage(), shard.getShardLen());
            totalPackets = shard.getTotalShardsCount();
            data = shard.getData();
            // Records the first sequence of this segment's shards, so its data and parity shards
            // get consecutive numbers starting here.
            shard.setStartSequence(sequenceNumber);
            for (int i = 0; i < totalPackets; i++) {
                subVideoFrame.len = shard.getShardLen();
                subVideoFrame.sequenceNumber = sequenceNumber;
                sequenceNumber = SequenceUtils.nextSequence(sequenceNumber);
                subVideoFrame.timestamp = videoFrame.timestamp;
                subVideoFrame.frameType = videoFrame.frameType;
                subVideoFrame.resolution = res;
                System.arraycopy(data[i], 0, subVideoFrame.data, subVideoFrame.offset, subVideoFrame.len);
                // A first shard that already holds the whole segment is marked as both start and
                // end; otherwise the first is START, the last END and the rest MIDDLE, bounding
                // each resolution's packet group.
                if (i == 0 && subVideoFrame.len >= resolutionLength[res]) {
                    //single packet
                    subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_BOTH;
                } else if (i == 0) {
                    subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_START;
                } else if (i == totalPackets - 1) {
                    subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_END;
                } else {
                    subVideoFrame.markerBit = SubVideoFrame.MARKER_TYPE_MIDDLE;
                }
                prepareRtpPacket(subVideoFrame, shard);
            }
            // The shard goes back to its pool once all its packets have passed through
            // prepareRtpPacket.
            Shard.freeInstance(shard);
            // Advances to the next resolution's segment.
            from += resolutionLength[res];
        }
        SubVideoFrame.freeFrame(subVideoFrame);
    }

    /**
     * Clones again, so the copy stored in the backup is separate from the packet queued for
     * sending.
     */
    private void saveBackup(SubVideoFrame rtpPacket) {
        SubVideoFrame rtpPacketClone = rtpPacket.clone();
        VideoFrame frameBackup = null;
        synchronized (backupFrames) {
            for (VideoFrame frame : backupFrames) {
                if (frame.timestamp == rtpPacketClone.timestamp) {
                    frameBackup = frame;
                }
            }
            if (frameBackup == null) {
                // With three backups already held, the oldest (index 0) is recycled instead of
                // taking a new pooled frame, so the list never grows past three; sizes go 1, 2, 3
                // and then stay at 3.
                if (backupFrames.size() > 2) {
                    frameBackup = backupFrames.remove(0);
                } else {
                    frameBackup = VideoFrame.getInstance();
                }
                // The pool can return null; the packet is then simply not backed up.
                if (frameBackup == null) {
                    logger.debug("Could not save backup frame for lack of space in memory");
                    return;
                }
                // Clears whatever the recycled or pooled frame held before it is tagged with the
                // new timestamp.
                frameBackup.reset();
                frameBackup.timestamp = rtpPacketClone.timestamp;
                backupFrames.add(frameBackup);
            }
            // Filled under the lock, so another backup cannot recycle the frame meanwhile.
            frameBackup.receiveSubFrame(rtpPacketClone, false);
        }
    }

    /**
     * Resends the stored packets of the I-frame with the given timestamp, for one resolution,
     * between two sequence numbers inclusive; nothing is sent if no backup has that timestamp.
     */
    public void retransmitScreenPacket(long timestamp, int resolution, int sequenceNumberStart, int sequenceNumberEnd) {
        VideoFrame videoFrame = null;
        synchronized (backupFrames) {
            for (VideoFrame frame : backupFrames) {
                if (frame.timestamp == timestamp) {
                    videoFrame = frame;
                    break;
                }
            }
        }
        if (videoFrame == null) {
            return;
        }
        // 65001 marks an unspecified bound; use the frame's own first/last sequence
        if (sequenceNumberStart == VideoFrame.START_SEQUENCE) {
            sequenceNumberStart = videoFrame.getFirstSequence(resolution);
        }
        if (sequenceNumberEnd == VideoFrame.END_SEQUENCE) {
            sequenceNumberEnd = videoFrame.getLastSequence(resolution);
        }

        if (SequenceUtils.isSequenceInvalid(sequenceNumberStart) || SequenceUtils.isSequenceInvalid(sequenceNumberEnd)) {
            if (Configurations.getInstance().isDebug()) logger.debug("Could not retransmit. Start sequence: {} end sequence: {}", sequenceNumberStart, sequenceNumberEnd);
            return;
        }
        // Only ranges whose SequenceUtils.distance lies between 1 and 50 are served; anything else
        // is logged in debug mode and ignored.
        int lossDifference = SequenceUtils.distance(sequenceNumberStart, sequenceNumberEnd);

        if (lossDifference > 0 && lossDifference <= 50) {
            SubVideoFrame subFrame;
            // The loop stops by comparing with the successor of sequenceNumberEnd, so a range that
            // wraps past the largest sequence is still walked through nextSequence; sequence
            // numbers absent from the backup are skipped.
            for (int current = sequenceNumberStart; current != SequenceUtils.nextSequence(sequenceNumberEnd);
                current = SequenceUtils.nextSequence(current)) {
                subFrame = videoFrame.getSubFrame(resolution, current);
                if (subFrame == null) {
                    continue;
                }
                // Each resent packet is a fresh clone, so the backup keeps its own copy for later
                // requests.
                SubVideoFrame rtpPacketClone = subFrame.clone();
                if (Configurations.getInstance().isDebug()) logger.warn("Screen NACK logs: Sequence number = {} resent", rtpPacketClone.sequenceNumber);
                Main.mediaDataSenderReceiver.frameTobeSent.offer(rtpPacketClone);
            }
        } else {
            if (Configurations.getInstance().isDebug()) logger.debug("Invalid retransmission request from media startSequence: {} endSequence: {}", sequenceNumberStart, sequenceNumberEnd);
            return;
        }
    }

    /**
     * Returns the frame already queued under this timestamp; otherwise takes a new pooled frame,
     * stamps it and queues it, or returns null if the pool gives none.
     */
    public VideoFrame getScreenFrame(long timestamp) {
        VideoFrame videoFrame;
        Iterator<VideoFrame> ptr = encodedFrame.iterator();
        while (ptr.hasNext()) {
            videoFrame = ptr.next();
            if (videoFrame.timestamp == timestamp) {
                return videoFrame;
            }
        }

        videoFrame = VideoFrame.getInstance();
        if (videoFrame == null) return videoFrame;
        videoFrame.timestamp = timestamp;
        saveScreenFrame(videoFrame);
        return videoFrame;
    }

    public void saveScreenFrame(VideoFrame videoFrame) {
        encodedFrame.offer(videoFrame);
    }

    public boolean isDecodedFrameAvailable() {
        return outputFrames.size() > 0;
    }

    /**
     * Blocks until a decoded frame is ready; an interrupt is logged and yields null.
     */
    public VideoFrame getFrameToBePlayed() {
        try {
            return outputFrames.take();
        } catch (InterruptedException e) {
            logger.error("Exception",e);
        }
        return null;
    }

    /**
     * This function saves the captured frame into some queue before it gets
     * re sized and encoded
     * 
     * @param bmp
     *            the captured frame
     */
    public void saveCapturedFrame(YuvImage bmp) {
        capturedFrames.offer(bmp);

    }

    public void stopShare() {
    }

    /** This function checks if any capturedFrames are available to be resized and encoded */
    public Boolean isCapturedFrameAvailable() {
        // Non-blocking check, unlike getCapturedFrame, which waits.
        return capturedFrames.size() > 0;
    }

    /**
     * This function returns the next capturedFrames present inside the captured
     * capturedFrames queue.
     * 
     * @return the next captured image
     */
    public YuvImage getCapturedFrame() {
        // Blocks until an image is captured; an interrupt is logged and yields null.
        try {
            return capturedFrames.take();
        } catch (InterruptedException e) {
            logger.error("Exception",e);
        }
        return null;
    }

    /**
     * This function saves the image frame into the queue i420Frames
     * 
     * @param image
     *            the Image Frame which gets encoded
     */
    public void savei420Frame(VideoFrame image) {
        i420Frames.enqueue(image);
    }

    /**
     * This function checkes if any encoded i420Frames are available in the
     * i420Frames queue to be played
     * 
     * @return true if encoded i420Frames are present inside the
     *         i420Frames queue, false otherwise
     */
    public Boolean isi420FrameAvailable() {
        return (i420Frames.getSize() > 0);
    }

    /**
     * This function removes the first encoded image from the queue
     * i420Frames and returns it
     * 
     * @return first encoded i420Frame in i420Frames queue
     */
    public RtpFrame geti420Frame() {
        return i420Frames.dequeue();
    }

    /**
     * This function clears all the frames available in the queue
     * i420Frames
     */
    public void cleari420Frames() {
        i420Frames.reset();
    }
}
