/*
 * Builds one mixed playback frame from the remote participants' playback queues. For each
 * participant it applies skip rules for mute, self, empty or waiting queues, pending
 * retransmission and queue resets. It then drops surplus silent frames and decodes one frame,
 * either through Opus with lost-packet recovery or as raw PCM. The decoded frames are sorted,
 * capped at five and passed to mixer.mixWithAGC. The mix comes back as a new byte frame carrying
 * its own running sequence number, or null when nothing was mixed, and voiced senders go to the
 * dominant-speaker callback. Frames from getNewFrame are handed back through freeFrame or free
 * once their data is copied.
 */
package com.solnetro.conference.audio;

import aec.DTHVAD;

import android.os.Build;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Participant;
import com.solnetro.conference.configuration.Configurations;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SynchronizedMixer {

    private static final Logger logger = LoggerFactory.getLogger(SynchronizedMixer.class);

    private final AudioMixer mixer;
    /**
     * Reused on every call; doMixing copies its contents into a new frame before returning, so the
     * next call can overwrite it.
     */
    private final short[] mixedShortBuffer;

    public AudioFrameComparator audioFrameComparator;

    /**
     * Caps how many decoded frames reach the mixer in one round.
     */
    private final int maxParticipantToMix = 5;

    /**
     * Starts at 1 and advances only when a mix produced samples.
     */
    private int mixedSequence;

    private final Conference conference;


    public SynchronizedMixer(Conference conf) {
        mixer = new AudioMixer(conf.getAudioConfigurations());
        mixedShortBuffer = new short[conf.getAudioConfigurations().getFrameSizeInShort()];
        audioFrameComparator = new AudioFrameComparator();
        mixedSequence = 1;
        conference = conf;
    }

    public AudioFrame doMixing() throws IOException {

        AudioFrame returnFrame = null;
        ArrayList<AudioFrameShort> mergingList = new ArrayList<>();
        HashMap<String, Participant> speakers = new HashMap<>();

        //traversing participant list for getting frames to mix
        for (Participant participant : conference.getParticipantList()) {
            // The local user is recognised by an id equal to the configured IMEI number. A muted
            // participant's queue is also reset, so frames queued while muted are discarded rather
            // than played later.
            if (participant.isMuted() || participant.getId().equals(Configurations.getInstance().getImeiNumber())) {

                if (participant.isMuted()) participant.frameToBePlayed.reset();
                continue;
            }
            // if queue is empty the wait for jitter to queue fill to play sound
            if (participant.frameToBePlayed.isEmpty()) {
                // Marks the queue as waiting; later rounds skip this participant at the isWaiting
                // check for as long as the flag stays set.
                participant.frameToBePlayed.setWaiting(true);
                continue;
            }
            // check for waiting for retransmitted packet
            if (participant.waitForRetransmission(participant.lastPlayedSequence)) continue;

            // check for jitter buffer queue is waiting for frame to reach jitter or not
            if (participant.frameToBePlayed.isWaiting()) continue;

            // A pending reset empties the queue and restarts sequence tracking at 1, and this
            // participant contributes nothing this round.
            if (participant.isPlayerQueueReset) {
                participant.frameToBePlayed.reset();
                participant.lastPlayedSequence = 1;
                participant.isPlayerQueueReset = false;
                continue;
            }

            AudioFrameShort shortFrameStruct = AudioFrameShort.getNewFrame(conference.getAudioConfigurations().getFrameSizeInShort());
            AudioFrame frame = (AudioFrame) participant.frameToBePlayed.dequeue();

            // Turns false once a silent frame has been dropped, so lost-packet recovery is not
            // tried on a frame reached by skipping.
            boolean recoverLostPacket = true;

            //skip silent frames while the queue holds more than the jitter size
            while ((participant.frameToBePlayed.getSize() > participant.frameToBePlayed.getJitter())
                            && frame.silence
                            && !participant.waitForRetransmission(frame.sequenceNumber)) {
                if (Configurations.getInstance().isAudioDebug())
                    logger.debug("Ignoring non voice packet from: " + participant +
                            " sequence number: " + frame.sequenceNumber + " queue: " + participant.frameToBePlayed.getSize());
                if (Configurations.getInstance().isOpusEnabled())
                    shortFrameStruct.len = participant.opusDecoder.decode(frame.data, 0, frame.len, shortFrameStruct.data, 0);
                AudioFrame.freeFrame(frame);
                frame = (AudioFrame) participant.frameToBePlayed.dequeue();
                recoverLostPacket = false;
            }

            // Only voiced frames mark their sender as a speaker.
            if (!frame.silence)
                speakers.put(participant.getId(), participant);

            // Used only in the debug logs.
            long delay = System.currentTimeMillis() - frame.timestamp;

            if (Configurations.getInstance().isOpusEnabled()) {
                // A distance of 2 means exactly one sequence is missing. For example, with 10 last
                // played and frame 12 dequeued, decodeLostPacket builds audio for 11 from frame
                // 12's data.
                if (SequenceUtils.distance(participant.lastPlayedSequence, frame.sequenceNumber) == 2 && recoverLostPacket) {
                    shortFrameStruct.len = participant.opusDecoder.decodeLostPacket(frame.data, 0, frame.len, shortFrameStruct.data, 0);
                    // The RMS is computed from the recovered samples, because frame.rms describes
                    // frame 12, not 11.
                    shortFrameStruct.rmsEnergy = DTHVAD.energyRMSE(shortFrameStruct.data, 0, shortFrameStruct.len);
                    shortFrameStruct.isSilence = frame.silence;

                    // The frame is not freed but put back in the queue, and lastPlayedSequence
                    // becomes 11, so frame 12 can be decoded normally at distance 1 later.
                    participant.frameToBePlayed.enqueue(frame);
                    participant.lastPlayedSequence = SequenceUtils.previousSequence(frame.sequenceNumber);
                    if (Configurations.getInstance().isDebug())
                        logger.debug("Recovered lost packet for participant: " + participant.getId() +
                                " sequence number: " + participant.lastPlayedSequence + " len: " + shortFrameStruct.len +
                                " queue: " + participant.frameToBePlayed.getSize() + " delay: " + delay + " silence: " + frame.silence);
                } else {
                    shortFrameStruct.len = participant.opusDecoder.decode(frame.data, 0, frame.len, shortFrameStruct.data, 0);
                    shortFrameStruct.isSilence = frame.silence;
                    shortFrameStruct.rmsEnergy = frame.rms;

                    participant.lastPlayedSequence = frame.sequenceNumber;
                    if (Configurations.getInstance().isAudioDebug())
                        logger.debug("Mixing for participant: " + participant.getDisplayName() +
                                " sequence number: " + frame.sequenceNumber + " len: " + frame.len +
                                " queue: " + participant.frameToBePlayed.getSize() + " delay: " + delay + " silence: " + frame.silence);
                    AudioFrame.freeFrame(frame);
                }
            } else {
                participant.lastPlayedSequence = frame.sequenceNumber;
                if (Configurations.getInstance().isDebug())
                    logger.debug("Mixing for participant: " + participant.getDisplayName() +
                            " sequence number: " + frame.sequenceNumber + " len: " + frame.len +
                            " queue: " + participant.frameToBePlayed.getSize() + " delay: " + delay + " silence: " + frame.silence);

                // Without Opus the frame bytes are raw 16-bit samples and are converted directly.
                shortFrameStruct.len = Functions.convertByteToShort(frame.data, 0, frame.len, shortFrameStruct.data, 0);
                shortFrameStruct.isSilence = frame.silence;
                shortFrameStruct.rmsEnergy = frame.rms;
                AudioFrame.freeFrame(frame);
            }

            if (Configurations.getInstance().isFileWriteForIndividual()) {
                // Each participant's file is created once, on first use.
                if (participant.fos == null) {
                    participant.fos = AudioManager.getInstance().createAudioFile(participant.getDisplayName() + "_" + participant.getId() + ".raw");
                }
                frame = AudioFrame.getNewFrame(conference.getAudioConfigurations().getFrameSizeInByte());
                frame.len = Functions.convertShortToByte(shortFrameStruct.data, 0, shortFrameStruct.len, frame.data, 0);
                AudioFrame.freeFrame(frame);
            }

            mergingList.add(shortFrameStruct);

        }

        // List.sort needs API level 24. On older versions the list keeps participant-list order,
        // so the cap keeps the first five participants visited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mergingList.sort(audioFrameComparator);

        //get maxParticipantToMix no of best from the participant to avoid too many mixing

        int k = mergingList.size();
        // With 8 frames, positions 5 to 7 are removed and five remain.
        if (k > maxParticipantToMix)
            mergingList.subList(maxParticipantToMix, k).clear();

        //send it for mixing
        int len = mixer.mixWithAGC(mergingList, mixedShortBuffer, 0);

        // A result of 0 or less produces no frame, and doMixing returns null.
        if (len > 0) {
            AudioFrame frame = AudioFrame.getNewFrame(conference.getAudioConfigurations().getFrameSizeInByte());
            frame.len = Functions.convertShortToByte(mixedShortBuffer, 0, len, frame.data, 0);

            //set sequence number for the mixed frame
            mixedSequence = SequenceUtils.nextSequence(mixedSequence);
            frame.sequenceNumber = mixedSequence;

            returnFrame = frame;
        }

        // Called on every round, even with an empty map when nobody was voiced or every
        // participant was skipped.
        conference.meetingScene.onDominantSpeakerChange(speakers);

        //free AudioFrameShort frames
        for (AudioFrameShort audioFrameShort : mergingList) {
            AudioFrameShort.free(audioFrameShort);
        }

        return returnFrame;
    }
}
