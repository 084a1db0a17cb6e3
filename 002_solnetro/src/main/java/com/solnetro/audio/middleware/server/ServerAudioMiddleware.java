/*
 * Mixes conference audio on the calling thread. Each tick first runs receive on every member,
 * gathering those with a fresh decoded frame into speakers, and then runs send on every member.
 * Frames go from a member's queue through its decoder into its last dequeued short frame. They are
 * then averaged into the shared mixed buffer and leave through the listener's encoder and route.
 */
package com.solnetro.audio.middleware.server;

import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.audio.libraries.AudioProcessorEngine;
import com.solnetro.audio.middleware.MediaParticipantInterface;
import com.solnetro.audio.model.AudioFrameBytePacket;
import com.solnetro.audio.util.PreciseSleeper;
import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.audio.AudioFrameComparator;
import com.solnetro.conference.audio.AudioFrameShort;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.util.logUtils.LoggerInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * Server-side mixer. Every frame duration it takes one frame from each member's jitter queue and
 * decodes it, then sends each member the average of up to five others' frames (speech first, then
 * loudest), processed by the engine if one is set and encoded with that member's encoder.
 */
public class ServerAudioMiddleware {
    private static final int MAX_PARTICIPANTS_TO_MIX = 5;

    private final AudioConfigurations audioConfigurations;
    /**
     * Send sorts with this and forwards the silence flag and RMS of the first member after
     * sorting.
     */
    private final Comparator<MediaParticipantInterface> loudestFirst;
    private final ArrayList<MediaParticipantInterface> speakers = new ArrayList<>();
    private final ArrayList<MediaParticipantInterface> sources = new ArrayList<>();
    /**
     * Shared by all listeners; each send fills, encodes and routes it before the next listener.
     */
    private final short[] mixed;
    private Collection<? extends MediaParticipantInterface> participants = new ArrayList<>();
    private AudioProcessorEngine audioProcessorEngine;
    /**
     * Volatile so that a shutDown call from another thread stops the loop.
     */
    private volatile boolean running;

    public ServerAudioMiddleware(AudioConfigurations audioConfigurations) {
        this.audioConfigurations = audioConfigurations;
        this.mixed = new short[audioConfigurations.getFrameSizeInShort()];
        AudioFrameComparator comparator = new AudioFrameComparator();
        this.loudestFirst = (a, b) -> comparator.compare(a.getLastDequeuedAudioFrameShort(), b.getLastDequeuedAudioFrameShort());
    }

    /** The collection is read live on every frame; the engine may be null. */
    public void setServerAudioStreamsProcessor(Collection<? extends MediaParticipantInterface> participants, AudioProcessorEngine audioProcessorEngine) {
        this.participants = participants;
        this.audioProcessorEngine = audioProcessorEngine;
    }

    /** Blocks, mixing one frame per frame duration, until shutDown() or an interrupt. */
    public void startServerAudioMiddleware() {
        running = true;
        long frameNanos = audioConfigurations.getFrameDuration() * 1000000L;
        PreciseSleeper sleeper = new PreciseSleeper(frameNanos);
        long nextTick = System.nanoTime();
        try {
            while (running) {
                processTick();
                // Deadlines advance by a fixed step from the start, so time spent in processTick
                // adds no drift; after an overrun the sleep target is zero or less and the next
                // tick runs at once.
                nextTick += frameNanos;
                sleeper.preciseSleepNanos(nextTick - System.nanoTime());
            }
        } catch (InterruptedException e) {
            LoggerInterface.ParticipantAudio.debug("server audio middleware interrupted");
        }
    }

    public void shutDown() throws IOException {
        running = false;
    }

    /**
     * All receives finish before any send, so every listener sees the full speaker set of this
     * tick.
     */
    void processTick() {
        speakers.clear();
        for (MediaParticipantInterface participant : participants) {
            if (receive(participant))
                speakers.add(participant);
        }
        for (MediaParticipantInterface participant : participants) {
            send(participant);
        }
    }

    /**
     * Decodes the member's next frame into its last dequeued short frame; true when that frame has
     * audio for this tick. Members without a decoder yet, muted ones and empty queues give false.
     */
    private boolean receive(MediaParticipantInterface participant) {
        AudioCodecInterface decoder = participant.getAudioCodecDecoder();
        // Skipped members keep their queue undrained, so their packets wait for a later tick.
        if (decoder == null || participant.getMuted())
            return false;
        int lastPlayed = participant.getLastPlayedAudioSequence();
        if (participant.getRetransmissionCheck(lastPlayed))
            return false;
        LinkedPriorityQueue queue = participant.getReceivedEncodedAudioFrameQueue();
        AudioFrameBytePacket packet = (AudioFrameBytePacket) queue.dequeue();
        if (packet == null)
            return false;

        AudioFrameShort frame = participant.getLastDequeuedAudioFrameShort();
        // Concealment needs a previous decoded frame and a known last sequence; -1 means none.
        if (frame != null && lastPlayed != -1 && participant.isRecoverLostPacket()
                && SequenceUtils.distance(lastPlayed, packet.sequenceNumber) == 2) {
            // one frame lost: the last decoded frame plays again, this packet waits for the next tick
            queue.enqueue(packet);
            // The old frame stays stored and is mixed again, the stored packet is kept, and the
            // next tick measures from this packet's predecessor.
            participant.setLastPlayedAudioSequence(SequenceUtils.previousSequence(packet.sequenceNumber));
            LoggerInterface.ParticipantAudio.debug("participant {} lost frame {}, repeating the last one", participant.getID(), participant.getLastPlayedAudioSequence());
            return true;
        }
        if (frame == null) {
            // First frame for this member; its buffer is grown to a full frame and reused on later
            // ticks.
            frame = new AudioFrameShort(0);
            if (frame.data.length < mixed.length)
                frame.data = new short[mixed.length];
        }
        // The decoder's count becomes the frame length; zero or less makes receive return false at
        // the end.
        frame.len = decoder.decodeStream(packet.data, packet.offset, packet.len, frame.data, 0);
        // For PSTN members the receiving VAD sets silence and writes packet.rms; other members
        // keep the values the packet arrived with.
        if (participant.isPSTNclient())
            packet.silence = participant.getReceivingVad().isSilence(frame.data, 0, Math.max(frame.len, 0), packet);
        frame.isSilence = packet.silence;
        frame.rmsEnergy = packet.rms;

        // Last tick's packet returns to the pool, so each member holds one dequeued packet.
        AudioFrameBytePacket.freeFrame(participant.getLastDequeuedAudioFrameBytePacket());
        participant.setLastDequeuedAudioFrameBytePacket(packet);
        participant.setLastDequeuedAudioTimestamp(packet.timestamp);
        participant.setLastDequeuedSystemTimestamp(System.currentTimeMillis());
        participant.setLastPlayedAudioSequence(packet.sequenceNumber);
        participant.setLastDequeuedAudioFrameShort(frame);
        return frame.len > 0;
    }

    /** Mixes the other speakers of this tick for the member, encodes and routes the frame. */
    private void send(MediaParticipantInterface participant) {
        AudioCodecInterface encoder = participant.getAudioCodecEncoder();
        // A member without an encoder receives nothing.
        if (encoder == null)
            return;
        sources.clear();
        for (MediaParticipantInterface speaker : speakers) {
            if (speaker != participant)
                sources.add(speaker);
        }
        // With no other speaker, nothing is encoded or routed this tick.
        if (sources.isEmpty())
            return;
        sources.sort(loudestFirst);
        if (sources.size() > MAX_PARTICIPANTS_TO_MIX)
            sources.subList(MAX_PARTICIPANTS_TO_MIX, sources.size()).clear();

        StringBuilder label = new StringBuilder();
        int len = 0;
        for (MediaParticipantInterface source : sources) {
            // Comma-joined source IDs, e.g. "a,b", passed to route as preFix.
            label.append(label.length() == 0 ? "" : ",").append(source.getID());
            // The mix length is that of the longest source frame, capped at the buffer size.
            len = Math.max(len, Math.min(source.getLastDequeuedAudioFrameShort().len, mixed.length));
        }
        for (int i = 0; i < len; i++) {
            int sum = 0;
            int count = 0;
            for (MediaParticipantInterface source : sources) {
                AudioFrameShort frame = source.getLastDequeuedAudioFrameShort();
                if (i < frame.len) {
                    sum += frame.data[i];
                    count++;
                }
            }
            // count is at least one, since some frame is longer than i. Example: 1000 and -200 sum
            // to 800, giving 400; past the end of a shorter frame, only the longer frames count.
            mixed[i] = (short) (sum / count);
        }
        if (audioProcessorEngine != null)
            audioProcessorEngine.process(mixed, 0, len);

        AudioFrameBytePacket packet = AudioFrameBytePacket.getNewFrame(audioConfigurations.getFrameSizeInByte());
        if (participant.isPSTNclient()) {
            packet.silence = participant.getSendingVadLite().isSilence(mixed, 0, len, packet);
        } else {
            AudioFrameShort loudest = sources.get(0).getLastDequeuedAudioFrameShort();
            packet.silence = loudest.isSilence;
            packet.rms = (int) loudest.rmsEnergy;
        }
        packet.len = encoder.encodeStream(mixed, 0, len, packet.data, 0);
        packet.timestamp = System.currentTimeMillis();
        participant.route(label.toString(), packet);
        // The packet goes back to the pool right after route, so route must finish with it before
        // returning.
        AudioFrameBytePacket.freeFrame(packet);
    }
}
