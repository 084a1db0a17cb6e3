/*
 * Builds outgoing NACK control packets and dispatches incoming ones. sendNack fills a pooled
 * RtcpPacket through RTCPPacketFactory and queues it on controlPacketList, which the
 * RTCPPacketSender thread drains and sends. The RTCPPacketReceiver thread passes each datagram to
 * processReceivedControlPacket, which reads the type byte and asks AudioManager or
 * ScreenShareManager to resend the requested sequence range. Both directions encode or decode the
 * timestamp through the running conference's timestampUtils, so a conference must be running when
 * either path is used.
 */
package com.solnetro.conference.transport.rtcp;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.audio.AudioManager;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenShareManager;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlPacketManager {

    /**
     * Shared between threads: sendNack offers packets, and the sender thread polls them with a
     * timeout and returns each one to the pool after sending.
     */
    public LinkedBlockingQueue<RtcpPacket> controlPacketList = new LinkedBlockingQueue<>();
    private static ControlPacketManager controlPacketManager = null;
    private static final Logger logger = LoggerFactory.getLogger(ControlPacketManager.class);

    private ControlPacketManager() {

    }

    /**
     * Lazy singleton, synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ControlPacketManager getInstance() {
        if (controlPacketManager == null) {
            controlPacketManager = new ControlPacketManager();
        }
        return controlPacketManager;
    }

    /**
     * The source media ID comes from the configuration and the receiver media ID from
     * lossRange.mediaID, so the caller must set mediaID first. The returned byte count becomes the
     * length the sender transmits.
     */
    public void sendNack(LossPacketRange lossRange, int packetType, long timestamp) {
        RtcpPacket packet = RtcpPacket.getInstance();
        if (Configurations.getInstance().isDebug()) {
            logger.debug("Sending NACK type: {} timestamp: {} packet loss: {}", packetType, timestamp, lossRange);
        }
        packet.setLength(RTCPPacketFactory.getNackPacket(packet.getData(), packet.getOffset(), lossRange, Configurations.getInstance().getMediaID(),
                lossRange.mediaID, timestamp, packetType));
        controlPacketList.offer(packet);
    }


    public void processReceivedControlPacket(byte[] data, int index) {

        // Skips the version/padding/count byte at the offset, because the type is the second byte.
        // This leaves index at the two-byte length field.
        index++;
        int packetType = data[index] & 0xFF;
        index++;

        switch (packetType) {
            case RTCPPacketType.AUDIO_NACK:
                processAudioNackRequest(data, index);
                break;
            case RTCPPacketType.SCREEN_NACK:
            case RTCPPacketType.VIDEO_NACK:
                processVideoNackRequest(data, index, packetType);
                break;
        }
    }

    private void processAudioNackRequest(byte[] data, int index) {

        // Skips the length, source and receiver media ID fields (2 bytes each) to reach the
        // four-byte timestamp, matching the layout written by getNackPacket.
        index+=6;
        long timestamps = Functions.getLong4(data, index);
        index += 4;
        timestamps = MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceDecode(timestamps);
        int startSequence = Functions.getInt2(data, index);
        index += 2;
        int endSequence = Functions.getInt2(data, index);
        index += 2;

        long current_time = System.currentTimeMillis();

        int lossDifference = SequenceUtils.distance(startSequence,endSequence);

        // Only ranges whose distance is between 0 and 50 inclusive are resent, which bounds the
        // work one request can trigger. Other ranges are only logged, and only in debug mode.
        if (lossDifference >= 0 && lossDifference <= 50 ){
            logger.debug("Audio NACK startSequence: {} endSequence: {} myTime: {} mediaTime: {}", startSequence, endSequence, current_time, timestamps);
            AudioManager.getInstance().retransmitAudioPacket(startSequence, endSequence);
        }
        else {
            if (Configurations.getInstance().isDebug()){
                logger.debug("Invalid retransmission request from media startSequence: {} endSequence: {}",startSequence,endSequence);
            }
        }
    }

    private void processVideoNackRequest(byte[] data, int index, int packetType) {

        index+=6;
        long timestamps = Functions.getLong4(data, index);
        index += 4;
        timestamps = MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceDecode(timestamps);
        // Resolution sits in bits 5 and 6 of the first flag byte. The mask also drops the sign
        // bits that the byte-to-int shift carries in.
        int resolution = ( data[index++] >> 5) & 0x03;
        index++;    // ignoring width height field
        int startSequence = Functions.getInt2(data, index);
        index += 2;
        int endSequence = Functions.getInt2(data, index);
        index += 2;

        long current_time = System.currentTimeMillis();
        logger.debug("NACK type: {} startSequence: {} endSequence: {} myTime: {} mediaTime: {}",packetType, startSequence, endSequence, current_time, timestamps);

        switch (packetType){
            case RTCPPacketType.SCREEN_NACK:
                ScreenShareManager.getInstance().retransmitScreenPacket(timestamps, resolution, startSequence, endSequence);
                break;
            case RTCPPacketType.VIDEO_NACK:
                break;
        }
    }

    /**
     * Returns every queued packet to the pool before clearing so their buffers can be reused.
     * Packets beyond the pool's limit of 100 are simply dropped.
     */
    public void reset() {
        for (RtcpPacket packet : controlPacketList) {
            RtcpPacket.freePacket(packet);
        }
        controlPacketList.clear();
    }
}
