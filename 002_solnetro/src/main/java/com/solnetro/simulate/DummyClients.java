/*
 * Simulates a group of audio clients feeding a conference. run first builds, for each name, a
 * ServerParticipant with an encoder/decoder pair chosen by its index, registers it in the shared
 * map under that index as a string key, and creates a separate client-side encoder and a raw PCM
 * input file for it. It then loops: each round reads one frame per participant, encodes it, marks
 * silence, and enqueues it on that participant's receive queue. Gaps between rounds follow a fixed
 * jittery schedule, some participants stop sending after one or three minutes, and PSTN
 * participants drop frames on chosen rounds. shutdown ends the loop.
 */
package com.solnetro.simulate;

import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.audio.libraries.dlls.codec.opus.OpusDecoderConfig;
import com.solnetro.audio.libraries.dlls.codec.opus.OpusEncoderConfig;
import com.solnetro.audio.model.AudioFrameBytePacket;
import com.solnetro.audio.util.PreciseSleeper;
import com.solnetro.audio.util.VadLite;
import com.solnetro.conference.participants.ServerParticipant;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.core.util.logUtils.LoggerInterface;
import com.solnetro.baseApplication.util.Functions;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class DummyClients implements Runnable {
    private final Map<String, ServerParticipant> participantsMap;
    private AudioConfigurations audioConfigurations;
    /**
     * Used as a plain prefix: each input file is opened as this value followed by the name and
     * ".raw", so it must already end with a path separator.
     */
    private String sampleAudioFilePath;
    private boolean running = false;
    /**
     * One entry per simulated participant; a name's position is its index, which picks the codec
     * pair and becomes the map key.
     */
    private String[] names;
    private int participantsCount;

    public DummyClients(Map<String, ServerParticipant> participantsMap, AudioConfigurations audioConfigurations, String sampleAudioFilePath, String[] names ) {
        this.participantsMap = participantsMap;
        this.audioConfigurations = audioConfigurations;
        this.sampleAudioFilePath = sampleAudioFilePath;

        this.names = names;
        this.participantsCount = names.length;
    }

    @Override
    public void run() {
        try {

            // One config object is passed to every codec instance built below, so all participants
            // share sample rate, channels, bit rate and frame duration.
            AudioCodecGlobalConfig audioCodecGlobalConfig = new AudioCodecGlobalConfig(audioConfigurations.getSampleRate(), audioConfigurations.getChannels(), audioConfigurations.getBitRate(), audioConfigurations.getFrameDuration());

            AudioCodecInterface clientParticipantEncoders[] = new AudioCodecInterface[participantsCount];
            FileInputStream[] fileInputStreams = new FileInputStream[participantsCount];
            VadLite vads[] = new VadLite[participantsCount];
            for (int i = 0; i < participantsCount; i++) {
                //codec allocation by participant index
                AudioLibDesktopCodecTypesInterface encoderType;
                AudioLibDesktopCodecTypesInterface decoderType;
                // Codecs cycle by index, e.g. index 5 gives 5 % 4 = 1 and so the G711U pair.
                switch (i % 4) {
                    case 0:
                        encoderType = AudioLibDesktopCodecTypesInterface.G711AEncoder;
                        decoderType = AudioLibDesktopCodecTypesInterface.G711ADecoder;
                        System.out.println(names[i] + ") i : " + i + " initialized with G711AEncoder & G711ADecoder");
                        break;
                    case 1:
                        encoderType = AudioLibDesktopCodecTypesInterface.G711UEncoder;
                        decoderType = AudioLibDesktopCodecTypesInterface.G711UDecoder;
                        System.out.println(names[i] + ") i : " + i + " initialized with G711UEncoder & G711UDecoder");
                        break;
                    case 2:
                        encoderType = AudioLibDesktopCodecTypesInterface.G729Encoder;
                        decoderType = AudioLibDesktopCodecTypesInterface.G729Decoder;
                        System.out.println(names[i] + ") i : " + i + " initialized with G729Encoder & G729Decoder");
                        break;
                    case 3:
                        encoderType = AudioLibDesktopCodecTypesInterface.OpusEncoder;
                        decoderType = AudioLibDesktopCodecTypesInterface.OpusDecoder;
                        System.out.println(names[i] + ") i : " + i + " initialized with OpusEncoder & OpusDecoder");
                        break;
                    // i is never negative here, so i % 4 is always 0 to 3 and this branch never
                    // runs.
                    default:
                        encoderType = null;
                        decoderType = null;
                        System.out.println("shouldn't reach here, no encoder decoder for participantCount : " + participantsCount);
                }
                // Reflection requires each codec class to declare a constructor taking
                // AudioCodecGlobalConfig; otherwise NoSuchMethodException is thrown and rethrown
                // unchecked below.
                AudioCodecInterface serverParticipantEncoder = encoderType.getAudioCodecClass().getDeclaredConstructor(AudioCodecGlobalConfig.class).newInstance(audioCodecGlobalConfig);
                AudioCodecInterface serverParticipantDecoder = decoderType.getAudioCodecClass().getDeclaredConstructor(AudioCodecGlobalConfig.class).newInstance(audioCodecGlobalConfig);

                //server participant
                ServerParticipant serverParticipant = new ServerParticipant("" + i, names[i], false, i, i == 4, this.audioConfigurations, sampleAudioFilePath);
                serverParticipant.setMap(participantsMap);
                // The key must match the "" + i lookup inside the send loop.
                participantsMap.put("" + i, serverParticipant);

                //set param for opus, null for other codecs
                if (serverParticipantEncoder.getAudioCodecType().getAudioCodecName().equals("OpusEncoder")) {
                    serverParticipantEncoder.setParam(new OpusEncoderConfig());
                } else {
                    serverParticipantEncoder.setParam(null);
                }
                if (serverParticipantDecoder.getAudioCodecType().getAudioCodecName().equals("OpusDecoder")) {
                    serverParticipantDecoder.setParam(new OpusDecoderConfig());
                } else {
                    serverParticipantDecoder.setParam(null);
                }

                serverParticipant.setAudioCodecEncoder(serverParticipantEncoder);
                serverParticipant.setAudioCodecDecoder(serverParticipantDecoder);

                // A new instance of the server encoder's class, so the simulated client encodes
                // with its own codec object rather than the one attached to the server
                // participant.
                clientParticipantEncoders[i] = serverParticipantEncoder.getAudioCodecType().getAudioCodecClass().getDeclaredConstructor(AudioCodecGlobalConfig.class).newInstance(audioCodecGlobalConfig);
                if (clientParticipantEncoders[i].getAudioCodecType().getAudioCodecName().equals("OpusEncoder")) {
                    clientParticipantEncoders[i].setParam(new OpusEncoderConfig());
                } else {
                    clientParticipantEncoders[i].setParam(null);
                }

                vads[i] = new VadLite();
                // A missing file throws FileNotFoundException, an IOException, which aborts the
                // whole run before any frame is sent.
                fileInputStreams[i] = new FileInputStream(sampleAudioFilePath + names[i] + ".raw");
            }

            int len, byteLen, shortLen;
            // Byte and short frame sizes are read once; one buffer pair is reused for every
            // participant and round.
            byteLen = audioConfigurations.getFrameSizeInByte();
            shortLen = audioConfigurations.getFrameSizeInShort();
            byte[] tempBuffer = new byte[byteLen];
            short[] shortBuffer = new short[shortLen];
            // One sequence number is stamped on every participant's frame in a round and advanced
            // once per round.
            int seq = 1;
            // Frame duration in milliseconds converted to nanoseconds, e.g. 20 ms gives
            // 20,000,000.
            long chunkTimeNanos = audioConfigurations.getFrameDuration() * 1000000L;
            PreciseSleeper preciseSleeper = new PreciseSleeper(chunkTimeNanos);

            int encodedLen;

            //simulating half connected participant by missing frames
            long count = 0;
            // Counts every end-of-file read, not distinct participants: a stream at its end
            // returns -1 each round, so with 5 names one finished file alone ends run after 5 more
            // rounds.
            int errorCount = this.names.length;

            // running is set here, so a shutdown call made before run reaches this line is
            // overwritten and the loop still starts.
            running = true;
            // Per-round target gaps in nanoseconds, 25 entries of 0, 15, 20, 25 or 35 ms; the five
            // zeros make back-to-back bursts and the rest vary spacing to mimic network jitter.
            long sleeps [] = {20000000, 35000000, 20000000, 35000000, 20000000,
                    20000000, 35000000, 20000000, 35000000, 20000000,
                    0, 0, 0, 0, 0,
                    35000000,15000000,35000000,15000000,35000000,
                    15000000,25000000,15000000,25000000,15000000};
            long lastAudioProcessTime;
            long startTime = System.nanoTime();
            boolean oneMinutePassed = false;
            boolean threeMinutePassed = false;
            while (running) {
                lastAudioProcessTime = System.nanoTime();

                // Both flags are measured from startTime and never reset, so once set they hold
                // for the rest of the run.
                if (lastAudioProcessTime - startTime > 60000000000L) { //more than 1 minute of conference
                    oneMinutePassed = true;
                }
                if (lastAudioProcessTime - startTime > 180000000000L) { //more than 3 minutes of conference
                    threeMinutePassed = true;
                }

                for (int i = 0; i < participantsCount; i++) {
                    // After one minute participants 0 and 2 stop reading and sending, so their
                    // files are no longer consumed and cannot count toward errorCount.
                    if (oneMinutePassed && (i == 0 || i == 2)) {
                        continue;
                    }
                    // After three minutes no participant sends, but the outer loop keeps sleeping
                    // and advancing seq and count until shutdown.
                    if (threeMinutePassed) {
                        break;
                    }
                    // Frames come from a shared pool; each one must either be freed here or handed
                    // to a queue.
                    AudioFrameBytePacket audioFrameBytePacket = AudioFrameBytePacket.getNewFrame(960);
                    len = fileInputStreams[i].read(tempBuffer, 0, byteLen);
                    // At end of file the unused frame goes back to the pool and the participant is
                    // skipped this round.
                    if (len == -1) {
                        AudioFrameBytePacket.freeFrame(audioFrameBytePacket);
                        LoggerInterface.ParticipantAudio.debug("read len == -1 for participant {}", i);
                        if (--errorCount == 0) {
                            return;
                        }
                        continue;
                    }

                    ServerParticipant serverParticipant = participantsMap.get("" + i);

                    // shortCount reflects the bytes actually read and is what the VAD examines.
                    int shortCount = Functions.convertByteToShort(tempBuffer, 0, len, shortBuffer, 0);
                    encodedLen = clientParticipantEncoders[i].encodeStream(shortBuffer, 0, shortLen, audioFrameBytePacket.data, 0);

                    if (!serverParticipant.isPSTNclient()) { //non-PSTN clients: simulate their vad
                        audioFrameBytePacket.silence = vads[i].isSilence(shortBuffer, 0, shortCount, audioFrameBytePacket);
                        if (encodedLen == 1) { //treat one-byte encoded frame as silence
                            audioFrameBytePacket.silence = true;
                        }
                    }

                    boolean selfDecodeTest = false;
                    if (selfDecodeTest) {
                        int decodedShort = serverParticipant.getAudioCodecDecoder().decodeStream(audioFrameBytePacket.data, 0, encodedLen, shortBuffer, 0);
                        int decodedByte = Functions.convertShortToByte(shortBuffer, 0, decodedShort, tempBuffer, 0);
                        serverParticipant.getFos().write(tempBuffer, 0, decodedByte);
                        LoggerInterface.ParticipantAudio.debug("len {}, encoded {}, decodedShort {} decodedByte {}", len, encodedLen, decodedShort, decodedByte);
                    }

                    // Sequence, wall-clock timestamp and encoded length let the receiver order
                    // frames and know how many bytes of data are valid.
                    audioFrameBytePacket.sequenceNumber = seq;
                    audioFrameBytePacket.timestamp = System.currentTimeMillis();
                    audioFrameBytePacket.len = encodedLen;

                    // Loss is keyed to the round counter, giving runs of different lengths: 100
                    // and 101 drop two frames, 200 to 202 three, 300 to 303 four, and every other
                    // multiple of 50 one, including round 0.
                    if (serverParticipant.isPSTNclient() && ((count % 50 == 0) || count == 101 || count == 201 || count == 202 || count == 301 || count == 302 || count == 303)) {
                        // simulating packet loss on server side receiver queue
                        AudioFrameBytePacket.freeFrame(audioFrameBytePacket);

                    } else {
                        // The frame is not freed here; the queue now holds it.
                        serverParticipant.getReceivedEncodedAudioFrameQueue().enqueue(audioFrameBytePacket);
                    }

                }

                // Sequence and round counter advance once per round, after all participants have
                // sent.
                seq = SequenceUtils.nextSequence(seq);
                count++;
                // Waits the scheduled gap minus the time this round took; the cast binds before %,
                // and count is already incremented, so the first round uses sleeps[1], 35 ms, and
                // a 3 ms round waits about 32 ms.
                preciseSleeper.preciseSleepNanos(sleeps[(int) count % sleeps.length] - (System.nanoTime() - lastAudioProcessTime));
            }
        } catch (IOException e) {
            // Every checked failure, from file access to reflective codec construction, ends the
            // thread with an unchecked exception.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only clears the flag; the loop exits at its next check, after the current round and its
     * sleep, and the return value is always 1.
     */
    public int shutdown() {
        this.running = false;
        return 1;
    }
}
