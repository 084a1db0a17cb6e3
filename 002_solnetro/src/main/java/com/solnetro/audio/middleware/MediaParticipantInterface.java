/*
 * Exposes a conference member to the server mixer: its jitter queue, codecs, VADs, mute and PSTN
 * flags, and the last packet and decoded frame taken from the queue, which the mixer reads and
 * replaces each tick; route delivers the mixed result.
 */
package com.solnetro.audio.middleware;

import com.solnetro.audio.model.AudioFrameBytePacket;
import com.solnetro.audio.util.VadLite;
import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.conference.audio.AudioFrameShort;
import com.solnetro.core.audio.codecs.AudioCodecInterface;

/**
 * What the server audio middleware reads and updates on a conference member.
 */
public interface MediaParticipantInterface {
    String getID();

    boolean getMuted();

    boolean isPSTNclient();

    LinkedPriorityQueue getReceivedEncodedAudioFrameQueue();

    /**
     * The mixer skips the member for a tick, without dequeuing, when this returns true.
     */
    boolean getRetransmissionCheck(int lastPlayedSequence);

    int getLastPlayedAudioSequence();

    /**
     * The mixer reads -1 as no frame played yet.
     */
    void setLastPlayedAudioSequence(int lastPlayedAudioSequence);

    boolean isRecoverLostPacket();

    AudioCodecInterface getAudioCodecEncoder();

    AudioCodecInterface getAudioCodecDecoder();

    /** Only PSTN clients have VADs. */
    VadLite getReceivingVad();

    VadLite getSendingVadLite();

    AudioFrameBytePacket getLastDequeuedAudioFrameBytePacket();

    /**
     * The mixer returns the previous packet to the pool before calling this.
     */
    void setLastDequeuedAudioFrameBytePacket(AudioFrameBytePacket audioFrameBytePacket);

    void setLastDequeuedAudioTimestamp(long lastDequeuedAudioTimestamp);

    void setLastDequeuedSystemTimestamp(long lastDequeuedSystemTimestamp);

    AudioFrameShort getLastDequeuedAudioFrameShort();

    void setLastDequeuedAudioFrameShort(AudioFrameShort audioFrameShort);

    /** Sends an encoded frame to this member; preFix names its sources. */
    int route(String preFix, AudioFrameBytePacket audioFrameBytePacket);
}
