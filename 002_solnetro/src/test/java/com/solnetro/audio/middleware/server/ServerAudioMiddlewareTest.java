package com.solnetro.audio.middleware.server;

import static org.junit.Assert.assertTrue;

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

    @Test
    public void mixLeavesTheParticipantsOwnVoiceOut() {
        AudioConfigurations cfg = new AudioConfigurations();
        AudioCodecGlobalConfig codecCfg = new AudioCodecGlobalConfig(cfg.getSampleRate(), cfg.getChannels(), cfg.getBitRate(), cfg.getFrameDuration());
        int n = cfg.getFrameSizeInShort();
        int[] freqs = {500, 1000, 1500};
        Map<String, short[]> heard = new HashMap<>();
        ArrayList<ServerParticipant> participants = new ArrayList<>();
        for (int i = 0; i < freqs.length; i++) {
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
            AudioFrameBytePacket packet = AudioFrameBytePacket.getNewFrame(n);
            packet.len = new G711ALawEncoder(codecCfg).encodeStream(Tones.tone(freqs[i], n, 8000), 0, n, packet.data, 0);
            packet.sequenceNumber = 1;
            p.getReceivedEncodedAudioFrameQueue().enqueue(packet);
            participants.add(p);
        }
        ServerAudioMiddleware middleware = new ServerAudioMiddleware(cfg);
        middleware.setServerAudioStreamsProcessor(participants, null);

        middleware.processTick();

        for (int i = 0; i < freqs.length; i++) {
            short[] pcm = heard.get("" + i);
            for (int j = 0; j < freqs.length; j++) {
                double level = Tones.level(pcm, 0, n, freqs[j]);
                assertTrue(i + " hears " + freqs[j] + ": " + level + " " + Arrays.toString(freqs), i == j ? level < 100 : level > 1000);
            }
        }
    }
}
