/*
 * Runs the app as host in Robolectric against the StandIn relay and checks two-way audio through
 * it. A fake microphone source feeds a continuous 440 Hz tone, and an AudioTrack listener collects
 * every byte the app plays. A GuestClient joins as bob, and a MediaPeer gathers his packets and
 * decodes them with Opus. The peer then sends Opus packets built with RTPPacketFactory and checks
 * the played output. The steps must run in order: join, then receive, then unmute and send, then
 * mute. tearDown undoes the shared shadow source and stops the StandIn after each test.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.example.reveconference.R;
import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.Main;
import com.solnetro.conference.MediaPeer;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.audio.AudioFrame;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.transport.rtp.RTPPacketFactory;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.stream.IntStream;

import opus.OPUSDecoder;
import opus.OPUSEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Audio between the app (alice, host) and a second participant (bob) on the stand-in's relay. The app's
 * AudioRecord gives a 440 Hz tone, bob decodes what the relay brings him; bob sends a 1000 Hz tone as the app builds
 * its packets, and the app plays it to its AudioTrack. Muted, the app sends no voice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioTest {

    private static final int RATE = 16000;
    /**
     * At 16000 samples a second, 960 samples last 60 ms; this is both the decode buffer size and
     * the encoder's frame length.
     */
    private static final int FRAME = 960; // 60 ms

    @After
    public void tearDown() {
        // The AudioRecord source is static shadow state, so it is cleared here to keep the 440 Hz
        // tone from reaching later tests.
        ShadowAudioRecord.clearSource();
        StandIn.stop();
    }

    private static short tone(int freq, long sample) {
        // Amplitude 8000 stays well inside the short range. For example, 1000 Hz at sample 9 gives
        // 8000 * sin(3.534), which is -3061 after the cast truncates toward zero.
        return (short) (8000 * Math.sin(2 * Math.PI * freq * sample / RATE));
    }

    @Test
    public void toneRecordedByOneIsHeardByTheOther() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // as on a device, there is external storage (the recorder asks whether the app manages it)
        ShadowEnvironment.addExternalDir("sdcard");
        // This is a one-element array so the anonymous source can advance it. It counts samples
        // across reads, so each read continues the tone's phase.
        long[] recorded = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                short[] pcm = new short[size / 2];
                for (int i = 0; i < pcm.length; i++)
                    pcm[i] = tone(440, recorded[0]++);
                Functions.convertShortToByte(pcm, 0, pcm.length, data, offset);
                try {
                    // For example, a 1920-byte read holds 960 samples and sleeps 60 ms.
                    Thread.sleep(pcm.length * 1000L / RATE); // a microphone gives samples in real time
                } catch (InterruptedException e) {
                    // If interrupted, the read reports 0 bytes instead of a full buffer.
                    return 0;
                }
                return size;
            }
        });
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // The listener can run on another thread than the test, so writes and the later copy
            // lock the same stream.
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });

        MeetingSceneLayout scene = InMeeting.startAsHost();
        Conference running = MeetingRepository.getInstance().getRunningConference();
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            bob.login("bob-pass");
            JSONObject joined = bob.join("1000000001", "1234");
            // Bob's media is opened only after the running conference counts both participants.
            StandIn.waitFor("bob in", 20000, () -> running.getParticipantCount() == 2);
            try (MediaPeer bobMedia = new MediaPeer(joined)) {
                // alice speaks: bob decodes the current frame (first payload) of each packet in sequence order
                bobMedia.await("alice's voice", 20000, m -> m.packets(0).size() >= 20);
                TreeMap<Integer, byte[]> frames = new TreeMap<>();
                for (byte[] p : bobMedia.packets(0)) {
                    // Each packet on channel 0 must carry the app's media ID at offset 0.
                    assertEquals(Configurations.getInstance().getMediaID(), Functions.getInt2(p, 0));
                    // Keying by the value at offset 8 sorts and de-duplicates frames. The payload
                    // runs from byte 16 to 4 plus the value at offset 4.
                    frames.put(Functions.getInt2(p, 8), Arrays.copyOfRange(p, 16, 4 + Functions.getInt2(p, 4)));
                }
                OPUSDecoder decoder = new OPUSDecoder(RATE);
                // Each decode writes at most FRAME samples into pcm, so the array has room for all
                // of them.
                short[] heard = new short[frames.size() * FRAME];
                short[] pcm = new short[FRAME];
                int n = 0;
                for (byte[] f : frames.values()) {
                    int got = decoder.decode(f, 0, f.length, pcm, 0);
                    System.arraycopy(pcm, 0, heard, n, got);
                    n += got;
                }
                // Only the last 4096 samples are analysed, with a 10 Hz tolerance. With 20 full
                // 960-sample frames, n is 19200 and the window starts at 15104.
                assertEquals(440, MediaPeer.peakFrequency(heard, n - 4096, 4096, RATE), 10);

                // bob speaks: 1000 Hz frames built as the app builds its own, played by the app's AudioTrack
                bob.inMeeting(9, "Meeting Event", "eType", 10, "changedState", 1, "aMuted", false);
                // The packets below are sent only once the app records bob as unmuted.
                StandIn.waitFor("bob unmuted", 10000, () -> !running.getParticipant(bob.partId).isMuted());
                OPUSEncoder encoder = new OPUSEncoder(RATE, 16000, FRAME / 160);
                byte[] packet = new byte[2048];
                for (int seq = 1; seq <= 30; seq++) {
                    for (int i = 0; i < FRAME; i++)
                        pcm[i] = tone(1000, (long) (seq - 1) * FRAME + i);
                    AudioFrame frame = AudioFrame.getNewFrame(0);
                    frame.len = encoder.encode(pcm, 0, FRAME, frame.data, 0);
                    frame.sequenceNumber = seq;
                    frame.timestamp = System.currentTimeMillis();
                    frame.rms = 5000;
                    bobMedia.send(packet, RTPPacketFactory.buildAudioPacket(packet, 0, frame, 0));
                    // The frame is returned to the pool once its bytes are in packet, which the
                    // next iteration overwrites.
                    AudioFrame.freeFrame(frame);
                    // Pacing matches the 60 ms frame length, so 30 frames take about 1.8 s.
                    Thread.sleep(60);
                }
                // 16384 bytes are 8192 16-bit samples.
                StandIn.waitFor("bob's voice played", 10000, () -> played.size() >= 2 * 8192);
                short[] out = new short[played.size() / 2];
                synchronized (played) {
                    Functions.convertByteToShort(played.toByteArray(), 0, out.length * 2, out, 0);
                }
                int loud = 0;
                // Leading samples below 500 are skipped, so the check below needs at least 4096
                // samples after the first loud one.
                while (loud < out.length && Math.abs(out[loud]) < 500)
                    loud++;
                assertTrue("nothing audible played", loud + 4096 <= out.length);
                assertEquals(1000, MediaPeer.peakFrequency(out, out.length - 4096, 4096, RATE), 10);
                // the app's output gain control raises bob's tone (sent at 8000) as it plays it
                assertTrue(IntStream.range(out.length - 4096, out.length).map(i -> Math.abs(out[i])).max().getAsInt() > 10000);

                // muted, alice sends no voice
                scene.findViewById(R.id.meetingOptionsAudioOn).performClick();
                StandIn.waitFor("muted", 10000, () -> Main.getInstance().isAudioMuted());
                // Packets already in flight at muting get 300 ms to arrive before the capture is
                // cleared; the following second must then bring none.
                Thread.sleep(300);
                bobMedia.clear();
                Thread.sleep(1000);
                assertEquals(0, bobMedia.packets(0).size());
            }
        }
    }
}
