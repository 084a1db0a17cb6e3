/*
 * Dispatches each received media packet to the audio or screen parser, using the media ID in its
 * first two bytes to find the participant. Packets are dropped with a warning when no conference
 * is running or no participant matches that ID.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.Participant;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaPacketRouter {
    private static final Logger logger = LoggerFactory.getLogger(MediaPacketRouter.class);

    private static boolean first = false;

    public static void routePacket(byte[] data, int offset, int len) {
        int index = offset;

        // media ID
        int packetMediaID = Functions.getInt2(data, index);
        index += 2;
        // A non-positive ID throws; UdpReceiver catches and logs the exception, then keeps
        // receiving.
        if (packetMediaID <= 0) {
            throw new IllegalArgumentException("Invalid Media Id : " + packetMediaID);
        }

        // packet type
        int packetType = data[index];

        if (!MeetingRepository.getInstance().isConferenceRunning()) {
            logger.warn("No Running Conference ..!");
            return;
        }
        Participant participant = MeetingRepository.getInstance().getRunningConference().getParticipant(packetMediaID);
        if (participant == null) {
            logger.warn("No Participant matching media ID : " + packetMediaID);
            return;
        }

        // The type byte follows the media ID. Values other than AUDIO and SCREEN, VIDEO included,
        // are dropped silently. The parsers get the original offset because they skip the header
        // themselves.
        switch (packetType) {
            case RtpFrame.AUDIO:
                logger.debug("Audio data received from participant: " + participant.getDisplayName());
                RTPPacketFactory.parseAudioPacket(data, offset, len, participant);
                break;
            case RtpFrame.SCREEN:
                RTPPacketFactory.parseVideoPacket(data, offset, len, participant);
                break;
        }

    }
}
