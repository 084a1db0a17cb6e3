/*
 * Runs the conference server job end to end through its picocli command. It writes one raw 16-bit
 * tone file per participant, runs the job, then reads participant E's output mix back and measures
 * each tone in it with Goertzel. A second case checks that a missing required option makes picocli
 * refuse to run.
 */
package com.solnetro.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnetro.audio.Tones;
import com.solnetro.baseApplication.util.Functions;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import picocli.CommandLine;

public class ConferenceServerJobTest {
    private static final String[] NAMES = {"A", "B", "C", "D", "E"};
    private static final int[] FREQS = {300, 500, 700, 900, 1100};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Five clients (G.711A, G.711u, G.729, Opus, PSTN on G.711A): the PSTN one hears the four others, not itself. */
    @Test
    public void pstnParticipantGetsTheMixOfTheOthers() throws Exception {
        File dir = tmp.newFolder("audio");
        for (int i = 0; i < NAMES.length; i++) {
            // 64000 samples, four seconds at 16 kHz, written as 128000 little-or-big-endian bytes
            // by convertShortToByte.
            short[] tone = Tones.tone(FREQS[i], Tones.RATE * 4, 8000);
            byte[] raw = new byte[tone.length * 2];
            Functions.convertShortToByte(tone, 0, tone.length, raw, 0);
            Files.write(new File(dir, NAMES[i] + ".raw").toPath(), raw);
        }

        int exit = new CommandLine(new ConferenceServerTest()).execute("--logFilePath", tmp.newFolder("logs").getPath(),
                "--time", "1500", "--audioFilePath", dir.getPath() + File.separator, "--participants", "A", "B", "C", "D", "E");

        assertEquals(0, exit);
        byte[] out = Files.readAllBytes(new File(dir, "mix" + File.separator + "E_output.raw").toPath());
        // More than 16000 bytes means more than 8000 samples, half a second of mix at 16 kHz.
        assertTrue(out.length > Tones.RATE);
        short[] mix = new short[out.length / 2];
        Functions.convertByteToShort(out, 0, out.length, mix, 0);
        for (int i = 0; i < 4; i++) {
            assertTrue(NAMES[i], Tones.level(mix, 0, mix.length, FREQS[i]) > 500);
        }
        // The 500 and 50 thresholds sit a factor of ten apart, separating tones present in the mix
        // from E's own, which must be absent.
        assertTrue(Tones.level(mix, 0, mix.length, FREQS[4]) < 50);
    }

    @Test
    public void missingOptionIsRefused() {
        // --logFilePath is left out, so picocli rejects the arguments before running anything.
        int exit = new CommandLine(new ConferenceServerTest()).execute("--time", "10", "--audioFilePath", "x/", "--participants", "A");

        assertEquals(CommandLine.ExitCode.USAGE, exit);
    }
}
