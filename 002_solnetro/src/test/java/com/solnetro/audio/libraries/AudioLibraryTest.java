/*
 * Checks the desktop audio library on synthetic 16 kHz tones from Tones. It covers G.711 A-law and
 * µ-law companding error across the 16-bit range, and that G.729 and Opus turn one 20 ms frame
 * into a short packet that decodes back to a full frame. It also checks that VadLite tells an
 * all-zero frame from a 440 Hz tone, and that a one-module DRC chain lowers a loud frame in place
 * while leaving a quiet one untouched.
 */
package com.solnetro.audio.libraries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnetro.audio.Tones;
import com.solnetro.audio.libraries.javaImpl.drc.DynamicRangeCompressionConfig;
import com.solnetro.audio.libraries.javaImpl.g711.G711;
import com.solnetro.audio.util.VadLite;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.processors.AudioProcessorGlobalConfig;
import com.solnetro.core.audio.processors.AudioProcessorModuleChain;
import com.solnetro.core.util.ObjectPair;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class AudioLibraryTest {
    private static final int FRAME = 320; // 20 ms at 16 kHz
    /**
     * Arguments run sample rate, channels, bit rate, frame duration (the order the server test
     * reads them from AudioConfigurations): mono 16 kHz with 20 ms frames, which matches FRAME.
     */
    private static final AudioCodecGlobalConfig CONFIG = new AudioCodecGlobalConfig(Tones.RATE, 1, 16000, 20);

    /** Companding error stays within half a quantisation step of the sample's segment. */
    @Test
    public void g711RoundTripsWithinTheLawsError() {
        // Every seventh value from -32768 up keeps the sweep short while still crossing every
        // companding segment.
        for (int x = Short.MIN_VALUE; x <= Short.MAX_VALUE; x += 7) {
            // The bound grows with magnitude as the segments' steps do: x = 1000 allows 16 + 31 =
            // 47, and x = 32000 allows 1016.
            int bound = 16 + Math.abs(x) / 32;
            assertTrue("A " + x, Math.abs(G711.aLawToLinear(G711.linearToALaw((short) x)) - x) <= bound);
            assertTrue("u " + x, Math.abs(G711.uLawToLinear(G711.linearToULaw((short) x)) - x) <= bound);
        }
    }

    @Test
    public void g729AndOpusFramesDecodeToTheFrameSize() throws Exception {
        short[] in = Tones.tone(440, FRAME, 8000);
        for (AudioLibDesktopCodecTypesInterface[] pair : new AudioLibDesktopCodecTypesInterface[][]{
                {AudioLibDesktopCodecTypesInterface.G729Encoder, AudioLibDesktopCodecTypesInterface.G729Decoder},
                {AudioLibDesktopCodecTypesInterface.OpusEncoder, AudioLibDesktopCodecTypesInterface.OpusDecoder}}) {
            // Each codec class must declare a constructor taking only an AudioCodecGlobalConfig,
            // or getDeclaredConstructor throws and the test fails.
            AudioCodecInterface encoder = pair[0].getAudioCodecClass().getDeclaredConstructor(AudioCodecGlobalConfig.class).newInstance(CONFIG);
            AudioCodecInterface decoder = pair[1].getAudioCodecClass().getDeclaredConstructor(AudioCodecGlobalConfig.class).newInstance(CONFIG);
            // 640 bytes is room for the frame even uncompressed, at two bytes a sample.
            byte[] packet = new byte[FRAME * 2];
            short[] out = new short[FRAME];

            int len = encoder.encodeStream(in, 0, FRAME, packet, 0);

            // A packet shorter than 320 bytes means less than one byte per sample, so the codec
            // really compressed.
            assertTrue(pair[0].name(), len > 1 && len < FRAME);
            // decodeStream returns the number of samples written, which must be one full frame.
            assertEquals(pair[1].name(), FRAME, decoder.decodeStream(packet, 0, len, out, 0));
        }
    }

    @Test
    public void vadMarksSilenceAndSpeech() {
        VadLite vad = new VadLite();

        assertTrue(vad.isSilence(new short[FRAME], 0, FRAME, null));
        assertFalse(vad.isSilence(Tones.tone(440, FRAME, 8000), 0, FRAME, null));
    }

    /** DRC at -10 dB, 2:1 lowers a -4 dBFS frame by 3 dB and leaves a -30 dBFS frame alone. */
    @Test
    public void drcLowersOnlyWhatPassesItsThreshold() throws Exception {
        ArrayList<ObjectPair> modules = new ArrayList<>(Collections.singletonList(
                new ObjectPair(AudioLibDesktopProcessorTypesInterface.DRC, new DynamicRangeCompressionConfig(-10.0, 2.0))));
        AudioProcessorEngine engine = new AudioProcessorEngine(new AudioProcessorModuleChain(new AudioProcessorGlobalConfig(Tones.RATE, 1), modules, null));
        // A peak of 29239 gives an RMS of about 20675, 20·log10(20675/32768) ≈ -4 dBFS; 1465 gives
        // about -30 dBFS. At 2:1 the 6 dB over -10 becomes 3, hence the -3 dB expected below.
        short[] loud = Tones.tone(440, FRAME, 29239);
        short[] quiet = Tones.tone(440, FRAME, 1465);
        // process works in place, so the untouched copy is what the quiet frame must still equal
        // afterwards.
        short[] quietCopy = quiet.clone();

        double before = VadLite.energyRMS(loud, 0, FRAME);
        engine.process(loud, 0, FRAME);
        engine.process(quiet, 0, FRAME);

        assertEquals(-3.0, 20 * Math.log10(VadLite.energyRMS(loud, 0, FRAME) / before), 0.2);
        assertArrayEquals(quietCopy, quiet);
    }
}
