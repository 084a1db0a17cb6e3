/*
 * Runs one tick of the server mixer with three participants, each holding one queued G.711 A-law
 * frame of a 500, 1000 or 1500 Hz tone. Each participant's route is overridden to decode its
 * outgoing packet and store the PCM by ID, so the tests read every mix without a network. One test
 * checks that each participant hears the other two tones but not its own. The other checks that
 * the chain set up through ServerConferenceAudioManager cuts a loud mix more, relative to a bare
 * middleware, than it cuts a quiet one.
 */
package com.solnetro.audio.middleware.server;

import static org.junit.Assert.assertTrue;

import com.solnetro.audio.ServerConferenceAudioManager;
import com.solnetro.audio.Tones;
import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.audio.libraries.javaImpl.g711.G711ALawDecoder;
import com.solnetro.audio.libraries.javaImpl.g711.G711ALawEncoder;
import com.solnetro.audio.model.AudioFrameBytePacket;
import com.solnetro.conference.participants.ServerParticipant;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ServerAudioMiddlewareTest {

    private static final int[] FREQS = {500, 1000, 1500};

    /** Each participant says one tone of the given amplitude for a frame; returns what each one heard. */
    private static Map<String, short[]> mixOnce(int amplitude, boolean harnessChain) {
        AudioConfigurations cfg = new AudioConfigurations();
        AudioCodecGlobalConfig codecCfg = new AudioCodecGlobalConfig(cfg.getSampleRate(), cfg.getChannels(), cfg.getBitRate(), cfg.getFrameDuration());
        int n = cfg.getFrameSizeInShort();
        Map<String, short[]> heard = new HashMap<>();
        ArrayList<ServerParticipant> participants = new ArrayList<>();
        for (int i = 0; i < FREQS.length; i++) {
            // The mix meant for this participant comes back through route; a fresh decoder turns
            // it into PCM, which is filed under the participant's ID.
            ServerParticipant p = new ServerParticipant("" + i, "p" + i, false, i, false, cfg, null) {
                @Override
                public int route(String preFix, AudioFrameBytePacket packet) {
                    short[] pcm = new short[n];
                    new G711ALawDecoder(codecCfg).decodeStream(packet.data, 0, packet.len, pcm, 0);
                    heard.put(getID(), pcm);
                    return 0;
                }
            };
            p.setAudioCodecEncoder(new G711ALawEncoder(codecCfg));
            p.setAudioCodecDecoder(new G711ALawDecoder(codecCfg));
            // The encoded tone is queued as if received from the network, so processTick finds
            // exactly one frame per participant.
            AudioFrameBytePacket packet = AudioFrameBytePacket.getNewFrame(n);
            packet.len = new G711ALawEncoder(codecCfg).encodeStream(Tones.tone(FREQS[i], n, amplitude), 0, n, packet.data, 0);
            packet.sequenceNumber = 1;
            p.getReceivedEncodedAudioFrameQueue().enqueue(packet);
            participants.add(p);
        }
        ServerAudioMiddleware middleware;
        if (harnessChain) {
            // as the harness's DummyServer sets it up: DRC, then MA
            ServerConferenceAudioManager manager = new ServerConferenceAudioManager(cfg, participants);
            manager.setServerAudioMiddleware_processorChain();
            middleware = manager.getServerAudioMiddleware();
        } else {
            middleware = new ServerAudioMiddleware(cfg);
            middleware.setServerAudioStreamsProcessor(participants, null);
        }

        // A single tick reads the queued frames, mixes them and calls route once for each
        // participant, which fills heard.
        middleware.processTick();
        return heard;
    }

    @Test
    public void mixLeavesTheParticipantsOwnVoiceOut() {
        Map<String, short[]> heard = mixOnce(8000, false);
        for (int i = 0; i < FREQS.length; i++) {
            short[] pcm = heard.get("" + i);
            for (int j = 0; j < FREQS.length; j++) {
                double level = Tones.level(pcm, 0, pcm.length, FREQS[j]);
                // Tones.level gives about amplitude/2, so about 4000 for 8000; above 1000 leaves
                // room for mix scaling and A-law error, and below 100 means the own tone is
                // essentially gone.
                assertTrue(i + " hears " + FREQS[j] + ": " + level + " " + Arrays.toString(FREQS), i == j ? level < 100 : level > 1000);
            }
        }
    }

    /** The harness's chain compresses a mix above the DRC threshold (-10 dBFS) more than a quiet one. */
    @Test
    public void harnessChainCompressesALoudMix() {
        // Each ratio is the chain's output over the bare mix at one amplitude. Two tones of 2000
        // peak at most 4000, about -18 dBFS, under the -10 dBFS threshold. At 30000 the mix is
        // well above, so its ratio must drop below 90% of the quiet one.
        double quiet = firstHears1000(2000, true) / firstHears1000(2000, false);
        double loud = firstHears1000(30000, true) / firstHears1000(30000, false);
        assertTrue(quiet + " " + loud, loud < quiet * 0.9);
    }

    private static double firstHears1000(int amplitude, boolean harnessChain) {
        // Participant 0 sends 500 Hz, so 1000 Hz in what it hears is purely participant 1's tone.
        short[] pcm = mixOnce(amplitude, harnessChain).get("0");
        return Tones.level(pcm, 0, pcm.length, 1000);
    }
}
