/*
 * Builds and parses the byte layout of audio and screen-video media packets. Each packet starts
 * with a 2-byte media ID, a 1-byte type and a 1-byte payload count, followed by that many
 * length-prefixed payloads. Audio payload lengths count their own 2 length bytes, and video
 * payload lengths do not. Timestamps travel as 4-byte values through the running conference's
 * referenceEncode and referenceDecode, so building and parsing both need a running conference.
 * Parsed audio frames go to the participant's play queue, and parsed video sub-frames go to
 * VideoProcessor.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.Participant;
import com.solnetro.conference.audio.AudioFrame;
import com.solnetro.conference.audio.AudioManager;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.video.SubVideoFrame;
import com.solnetro.conference.video.VideoProcessor;
import com.solnetro.reed.solomon.shard.ShardMetadata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTPPacketFactory {
    private static final Logger logger = LoggerFactory.getLogger(RTPPacketFactory.class);

    /**
     * Bit 7 of the first flag byte marks a silent frame.
     */
    private static final int AUDIO_SILENCE_FLAG_BIT = 7;
    private static final int REED_SOLOMON_v1 = 1;
    // length field (2) + flags (1) + reserved (1) + sequence (2) + rms (2) + timestamp (4)
    private static final int AUDIO_PAYLOAD_HEADER_LENGTH = 12;
    // flags (2) + sequence (2) + shard count (1) + extension (1) + timestamp (4) + reed solomon metadata (9)
    private static final int VIDEO_PAYLOAD_HEADER_LENGTH = 19;

    /**
     * Writes the media ID, the AUDIO type and a frame count, then the given frame. After it come
     * up to redudantCount earlier frames from AudioManager's backup store, each at the sequence
     * just before the last one appended; the walk stops at the first missing backup. For example,
     * frame 50 with redudantCount 2 gives frames 50, 49 and 48 when all three are stored. Returns
     * the number of bytes written.
     */
    public static int buildAudioPacket(byte[] data, int offset, AudioFrame frame, int redudantCount) {
        int index = offset;

        Functions.putInt2(data, index, Configurations.getInstance().getMediaID());
        index += 2;

        data[index++] = RtpFrame.AUDIO;

        // A null frame gives a 4-byte packet with a count of 0, which UdpSender sends as a
        // keep-alive.
        if (frame == null) {
            data[index++] = 0;
            return (index - offset);
        }

        // The count byte is reserved here and filled in after the loop, because the number of
        // backups found is not known yet.
        int frameCountIndex = index++;
        index = appendAudioFrameToPacket(data, index, frame);
        int frameCount = 1;

        for (int i = 0; i < redudantCount; i++) {
            int prevSeq = SequenceUtils.previousSequence(frame.sequenceNumber);
            frame = AudioManager.getInstance().getBackupFrame(prevSeq);
            if (frame == null) {
                break;
            }
            index = appendAudioFrameToPacket(data, index, frame);
            frameCount++;
        }

        data[frameCountIndex] = (byte) frameCount;
        return (index - offset);
    }

    /**
     * Writes one payload at index and returns the index just after it. The caller must leave room
     * for 12 header bytes plus frame.len.
     */
    private static int appendAudioFrameToPacket(byte[] data, int index, AudioFrame frame) {
        int startIndex = index;
        // Filled in at the end with index minus startIndex, which counts the length field itself:
        // a 160-byte frame records 172.
        index += 2; // reserved for payloadLength

        // metadata
        data[index++] = (byte) (frame.silence ? (1 << AUDIO_SILENCE_FLAG_BIT) : 0);
        data[index++] = 0;
        Functions.putInt2(data, index, frame.sequenceNumber);
        index += 2;
        Functions.putInt2(data, index, frame.rms);
        index += 2;
        // The timestamp is encoded to fit the 4-byte field; the audio parseSinglePayload reverses
        // this with referenceDecode.
        Functions.putLong4(data, index, MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceEncode(frame.timestamp));
        index += 4;

        // audio data
        System.arraycopy(frame.data, 0, data, index, frame.len);
        index += frame.len;

        // record payloadLength
        Functions.putInt2(data, startIndex, (index - startIndex));

        if (Configurations.getInstance().isAudioDebug()) {
            logger.debug("Sending packet" +
                    " seq: " + frame.sequenceNumber +
                    " delay: " + (System.currentTimeMillis() - frame.timestamp) +
                    " silence : " + frame.silence +
                    " RMS : " + frame.rms +
                    " timestamp : " + frame.timestamp
            );
        }

        return index;
    }

    /**
     * For each payload, checks that the length field is present and that the length covers the
     * 12-byte header and ends inside the packet. The first bad payload stops parsing, but frames
     * already queued stay queued. The receive time is updated even when nothing was queued, for
     * example for a keep-alive with a count of 0.
     */
    public static void parseAudioPacket(byte[] data, int offset, int len, Participant participant) {
        long currentTime = System.currentTimeMillis();

        int index = offset;
        // Clamping to data.length stops a len larger than the buffer from reading past it.
        int end = Math.min(offset + len, data.length);
        index += 2; // omit mediaID

        index++; // mediaType
        int payloadCount = (index < end) ? (data[index] & 0xff) : 0;
        index++;
        for (int i = 0; i < payloadCount; i++) {
            if (index + 2 > end) {
                logger.warn("Truncated audio packet from: " + participant);
                break;
            }
            int payloadLength = Functions.getInt2(data, index);
            if (payloadLength < AUDIO_PAYLOAD_HEADER_LENGTH || index + payloadLength > end) {
                logger.warn("Invalid audio payload length: " + payloadLength + " from: " + participant);
                break;
            }
            AudioFrame audioFrame = AudioFrame.getNewFrame(0);
            index = parseSinglePayload(data, index, audioFrame);
            // Redundant copies repeat sequences already received, so a frame the queue reports as
            // not unique is returned to the pool and skipped.
            if (!participant.frameToBePlayed.isUniqueSequence(audioFrame.sequenceNumber)) {
                AudioFrame.freeFrame(audioFrame);
                continue;
            }
            // The first frame from a participant sets lastPlayedSequence, so the age check below
            // has a reference point.
            if (participant.lastPlayedSequence == -1) {
                participant.lastPlayedSequence = audioFrame.sequenceNumber;
            }

            // drop frames that are older than the last played one by 30 or more sequences
            if ((SequenceUtils.latestSequence(participant.lastPlayedSequence, audioFrame.sequenceNumber) != audioFrame.sequenceNumber) &&
                    (SequenceUtils.distance(participant.lastPlayedSequence, audioFrame.sequenceNumber) >= 30)
            ) {
                if (Configurations.getInstance().isAudioDebug()) {
                    logger.debug("Dropping audio frame from: " + participant +
                            " sequence: " + audioFrame.sequenceNumber +
                            " due to lastPlayed: " + participant.lastPlayedSequence
                    );
                }
                AudioFrame.freeFrame(audioFrame);
                continue;
            }

            if (Configurations.getInstance().isAudioDebug()) {
                // Payload 0 is the current frame; later payloads are backups added by
                // buildAudioPacket.
                String frameType = (i == 0) ? "Audio" : "Redundant";
                logger.debug("Received " + frameType + " Packet from: " + participant +
                        " sequence: " + audioFrame.sequenceNumber +
                        " len: " + audioFrame.len +
                        " silence: " + audioFrame.silence +
                        " delay: " + (currentTime - participant.getLastAudioPacketReceivedTime()) +
                        " timestamp: " + audioFrame.timestamp +
                        " queue: " + participant.frameToBePlayed.getSize() +
                        " RMS : " + audioFrame.rms +
                        " lastPlayed: " + participant.lastPlayedSequence
                );
            }

            participant.frameToBePlayed.enqueue(audioFrame);
        }

        participant.setLastAudioPacketReceivedTime(currentTime);
    }

    /**
     * Decodes one payload whose length the caller has already checked and returns the index after
     * it. The data length is the recorded length minus the 12 header bytes, so 172 gives 160.
     */
    private static int parseSinglePayload(byte[] data, int offset, AudioFrame audioFrame) {
        int index = offset;

        int payloadLength = Functions.getInt2(data, index);
        index += 2;

        audioFrame.silence = (data[index++] & (1 << AUDIO_SILENCE_FLAG_BIT)) > 0;
        index++;
        audioFrame.sequenceNumber = Functions.getInt2(data, index);
        index += 2;
        audioFrame.rms = Functions.getInt2(data, index);
        index += 2;
        audioFrame.timestamp = MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceDecode(Functions.getLong4(data, index));
        index += 4;


        int headerLen = index - offset;
        int audioDataLen = payloadLength - headerLen;

        audioFrame.copy(data, index, audioDataLen);

        index += audioDataLen;

        // A payload under 10 data bytes counts as silence even when the flag is clear.
        if (!audioFrame.silence) {
            audioFrame.silence = (audioFrame.len < 10);
        }

        return index;
    }

    /**
     * Writes the media ID, packetType, a count of 1 and one payload. The payload holds flags,
     * sequence, total shard count, the REED_SOLOMON_v1 extension byte, the encoded timestamp, 9
     * bytes of shard metadata and then the sub-frame bytes. For 1000 data bytes, the payload
     * length is 19 + 1000 = 1019 and the method returns 6 + 1019 = 1025, which the caller's buffer
     * must hold.
     */
    public static int buildVideoPacket(byte[] data, int offset, SubVideoFrame subVideoFrame, int packetType, ShardMetadata shard) {
        int index = offset;
        int payloadLengthIndex;

        // mediaID (2 bytes)
        Functions.putInt2(data, index, Configurations.getInstance().getMediaID());
        index += 2;
        // packetType (1 byte)
        Functions.putInt1(data, index, packetType);
        index++;
        // video frame count (1 byte)
        Functions.putInt1(data, index, 1);
        index++;

        // payload len (2 bytes)
        payloadLengthIndex = index;
        index += 2;

        //  built video payload
        {

            // subVideoFrame flags (2 bytes)
            Functions.putInt2(data, index, subVideoFrame.getFlag());
            index += 2;
            // subVideoFrame sequence number (2 bytes)
            Functions.putInt2(data, index, subVideoFrame.sequenceNumber);
            index += 2;
            // total shard packets (1 byte)
            data[index++] = (byte) shard.getTotalShardsCount();
            // video extension (1 byte)
            data[index++] = REED_SOLOMON_v1;
            // subVideoFrame timestamp (4 bytes)
            Functions.putLong4(data, index, MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceEncode(subVideoFrame.timestamp));
            index += 4;
            // reed solomon metadata ( 9 bytes )
            index = appendReedSolomonMetadata(data, index, shard);

            // append data
            System.arraycopy(subVideoFrame.data, subVideoFrame.offset, data, index, subVideoFrame.len);
            index += subVideoFrame.len;

            // Unlike the audio length, this length leaves out its own 2 bytes, which is why
            // parseVideoPacket checks index + 2 + length.
            Functions.putInt2(data, payloadLengthIndex, (index - payloadLengthIndex - 2));
        }
        if (Configurations.getInstance().isDebug()) {
            logger.debug("Building packet:" +
                    " type: " + packetType +
                    " mediaID: " + Configurations.getInstance().getMediaID() +
                    " payloadLength: " + (index - offset) +
                    " sequence number: " + subVideoFrame.sequenceNumber +
                    " packet count: " + shard.getTotalShardsCount() +
                    " timestamp: " + MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceEncode(subVideoFrame.timestamp) +
                    " resolution: " + subVideoFrame.resolution
            );
        }
        return (index - offset);
    }

    /**
     * Writes the extension id, a 2-byte length, the start sequence, and single bytes for data
     * shard count, loss percentage and padding length; the byte values are truncated to 8 bits.
     * The length covers the 5 bytes after it.
     */
    private static int appendReedSolomonMetadata(byte[] data, int index, ShardMetadata shard) {
        Functions.putInt2(data, index, REED_SOLOMON_v1);
        index += 2;

        int lenIndex = index;
        index += 2;

        Functions.putInt2(data, index, shard.getStartSequence());
        index += 2;
        data[index++] = (byte) shard.getDataShardCount();
        data[index++] = (byte) shard.getLossPercentage();
        data[index++] = (byte) shard.getPaddingLen();
        Functions.putInt2(data, lenIndex, (index - lenIndex - 2));
        return index;
    }

    /**
     * Works like parseAudioPacket. Each payload must hold at least VIDEO_PAYLOAD_HEADER_LENGTH
     * bytes and must end inside the packet, with its 2 length bytes counted separately. The first
     * bad payload stops parsing.
     */
    public static void parseVideoPacket(byte[] data, int offset, int len, Participant participant) {
        int index = offset;
        int end = Math.min(offset + len, data.length);

        // omit mediaID
        index += 2;

        // omit packet type
        index++;

        int videoPayloadCount = (index < end) ? (data[index] & 0xff) : 0;
        index++;

        for (int i = 0; i < videoPayloadCount; i++) {
            if (index + 2 > end) {
                logger.warn("Truncated video packet from: " + participant);
                break;
            }
            int videoPayloadLength = Functions.getInt2(data, index);
            if (videoPayloadLength < VIDEO_PAYLOAD_HEADER_LENGTH || index + 2 + videoPayloadLength > end) {
                logger.warn("Invalid video payload length: " + videoPayloadLength + " from: " + participant);
                break;
            }
            index = parseSinglePayload(data, index, participant);
        }
    }

    /**
     * Takes a SubVideoFrame from the pool and fills in flags, sequence, timestamp and shard
     * metadata, skipping the shard-count and extension bytes. It then copies the data into the
     * frame's own buffer and passes the frame to VideoProcessor.saveScreenSubFrame.
     */
    private static int parseSinglePayload(byte[] data, int index, Participant participant) {
        SubVideoFrame subVideoFrame = SubVideoFrame.getInstance();
        int headerIndex;
        int videoPayloadLength;

        videoPayloadLength = Functions.getInt2(data, index);
        index += 2;
        headerIndex = index;

        // flag (2 bytes)
        subVideoFrame.parseFlag(Functions.getInt2(data, index));
        index += 2;
        // subFrameNumber (2 bytes)
        subVideoFrame.sequenceNumber = Functions.getInt2(data, index);
        index += 2;
        // total shard count and video extension (1 byte each)
        index += 2;
        // subVideoFrame timestamp (4 bytes)
        subVideoFrame.timestamp = MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceDecode(Functions.getLong4(data, index));
        index += 4;
        // reed solomon metadata ( 9 bytes )
        index = parseReedSolomonMetadata(data, index, subVideoFrame.shardInfo);

        int headerLen = index - headerIndex;
        // The data length is the recorded length minus the 19 header bytes, so 1019 gives 1000.
        int videoDataLen = videoPayloadLength - headerLen;
        // When the data would not fit the pooled buffer, the frame is freed and the index moves
        // past the payload, so the next payload can still be read.
        if (videoDataLen < 0 || subVideoFrame.offset + videoDataLen > subVideoFrame.data.length) {
            logger.warn("Video payload of length " + videoDataLen + " does not fit the frame buffer");
            SubVideoFrame.freeFrame(subVideoFrame);
            return index + Math.max(videoDataLen, 0);
        }
        subVideoFrame.len = videoDataLen;
        System.arraycopy(data, index, subVideoFrame.data, subVideoFrame.offset, subVideoFrame.len);
        index += subVideoFrame.len;

        VideoProcessor.saveScreenSubFrame(subVideoFrame, participant);
        return index;
    }

    private static int parseReedSolomonMetadata(byte[] data, int index, ShardMetadata shard) {
        // extension field
        Functions.putInt2(data, index, REED_SOLOMON_v1);
        index += 2;

        // The 2-byte metadata length is skipped, since the field order is fixed.
        index += 2;
        shard.setStartSequence(Functions.getInt2(data, index));
        index += 2;
        // Reads unsigned values from 0 to 255, matching the single bytes written by
        // appendReedSolomonMetadata.
        shard.setDataShardCount(data[index++] & 0xff);
        shard.setLossPercentage(data[index++] & 0xff);
        shard.setPaddingLen(data[index++] & 0xff);
        return index;
    }
}
