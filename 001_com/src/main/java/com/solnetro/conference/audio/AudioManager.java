/*
 * Runs each captured audio frame through the send path and queues it for the sender. The stages
 * are optional WebRTC echo cancellation, gain control and FFT noise cancellation on a shared short
 * buffer, then voice activity detection, then Opus encoding or plain PCM. A copy of each encoded
 * frame is kept for retransmission before an RTP packet is queued. One process-wide instance,
 * reached through getInstance, holds the lazily built DSP stages and encoder; reset discards them
 * so the next frame rebuilds them from the current configuration. startRecording opens the debug
 * raw files and starts the capture thread that feeds processRecordedFrame, and stopRecording stops
 * that thread and closes the files, while the playback side calls feedPlayedData so the echo
 * canceller sees what was played.
 */
package com.solnetro.conference.audio;

import aec.DTHVAD;
import aec.webrtc.WebrtcAEC;
import aec.webrtc.WebrtcAGC;

import android.content.Context;

import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.baseApplication.util.Functions;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.Main;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.transport.rtp.RTPPacketFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import opus.OPUSEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioManager
{
    private static final Logger logger = LoggerFactory.getLogger(AudioManager.class);

    private static AudioManager manager = null;

    private WebrtcAEC webrtcAEC = null;
    private WebrtcAGC webrtcAGC;
    private ReveAudioProcessor reveAudioProcessor;

    /**
     * Scratch buffers reused for every frame: encodeShortBuffer holds the samples as each stage
     * changes them in place, and tempByteArray holds byte copies for the debug files. Because they
     * are shared fields, processRecordedFrame relies on being called from one thread at a time.
     */
    private final short[] encodeShortBuffer = new short[2048];
    private final byte[] tempByteArray = new byte[2048];

    private OPUSEncoder encoder;

    private JavaRecorder recorder = null;

    /**
     * Debug streams for audio at points along the path; each is null unless startRecording opened
     * it, and stopRecording closes and nulls it.
     */
    private FileOutputStream raw_Fos = null;
    private FileOutputStream NS_Fos = null;
    private FileOutputStream NS_AEC_Fos = null;
    private FileOutputStream NS_AEC_AGC_Fos = null;
    private FileOutputStream NS_AEC_STC_Fos = null;
    private FileOutputStream NS_AEC_AGC_STC_Fos = null;
    private FileOutputStream NS_AEC_STC_AGC_Fos = null;
    private FileOutputStream sentFos = null;

    /**
     * Recent encoded frames, kept so retransmitAudioPacket and getBackupFrame can find them by
     * sequence number.
     */
    private final LinkedPriorityQueue backupFrames;

    private AudioManager()
    {
        backupFrames = new LinkedPriorityQueue(50, 1);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot both create an instance.
     */
    public static synchronized AudioManager getInstance()
    {
        if (manager == null)
        {
            manager = new AudioManager();
        }

        return manager;
    }

    public void processRecordedFrame(AudioFrame frame) throws IOException, InterruptedException
    {
        // With no running conference the frame is ignored and nothing is queued.
        if(!MeetingRepository.getInstance().isConferenceRunning())
        {
            return;
        }

        AudioConfigurations configurations = MeetingRepository.getInstance().getRunningConference().getAudioConfigurations();
        // The unprocessed capture is saved only while unmuted, with file saving on and the raw
        // file open.
        if (!Main.getInstance().isAudioMuted() && raw_Fos != null && Configurations.getInstance().isSaveAudioFiles())
        {
            raw_Fos.write(frame.data, 0, frame.len);
        }

        // From here on the samples live in encodeShortBuffer, and shortLen is the sample count
        // every later stage and the encoder use.
        int shortLen = Functions.convertByteToShort(frame.data, 0, frame.len, encodeShortBuffer, 0);

        if (configurations.isWebRTCEchoCancel())
        {
            if (webrtcAEC == null)
            {
                android.media.AudioManager manager = (android.media.AudioManager) Main.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                webrtcAEC = WebrtcAEC.getInstance(manager, configurations.getSampleRate());
            }

            // The second argument is the number of 10 ms blocks in a frame, for example 20 / 10 =
            // 2 for a frame duration of 20.
            webrtcAEC.cancelEchoDataPJ(encodeShortBuffer, configurations.getFrameDuration() / 10);
        }

        // This block and the two like it below save the buffer after the stage just before them; a
        // write IOException is ignored and the frame carries on.
        if (Configurations.getInstance().isFileWriteAfterDsp())
        {
            int len = Functions.convertShortToByte(encodeShortBuffer, 0, shortLen, tempByteArray, 0);
            try
            {
                NS_AEC_Fos.write(tempByteArray, 0, len);
            }
            catch (IOException e)
            {
            }
        }

        if (configurations.isGainControl())
        {
            if (webrtcAGC == null)
            {
                // Built on first use with the sample rate and the sample count for 10 ms, the same
                // block size the canceller works in.
                webrtcAGC = new WebrtcAGC(configurations.getSampleRate(), configurations.getSampleCountInBetween(10));
            }

            webrtcAGC.processAgc(encodeShortBuffer, 0, shortLen);
        }
        if (Configurations.getInstance().isFileWriteAfterDsp())
        {
            int len = Functions.convertShortToByte(encodeShortBuffer, 0, shortLen, tempByteArray, 0);
            try
            {
                NS_AEC_AGC_Fos.write(tempByteArray, 0, len);
            }
            catch (IOException e)
            {
            }
        }
        if (configurations.isFftNoiseCancellation())
        {
            if (reveAudioProcessor == null)
            {
                reveAudioProcessor = new ReveAudioProcessor(configurations.getFrameSizeInShort(), configurations.getSampleCountInBetween(10));
            }

            reveAudioProcessor.cancelNoise(encodeShortBuffer, 0, shortLen);
        }
        if (Configurations.getInstance().isFileWriteAfterDsp())
        {
            int len = Functions.convertShortToByte(encodeShortBuffer, 0, shortLen, tempByteArray, 0);
            try
            {
                NS_AEC_AGC_STC_Fos.write(tempByteArray, 0, len);
            }
            catch (IOException e)
            {
            }
        }

        // Silence is judged on the fully processed samples, before encoding replaces them with
        // compressed bytes.
        frame.silence = DTHVAD.isSilence(encodeShortBuffer, 0, shortLen, frame);
        if (!Main.getInstance().isAudioMuted() && sentFos != null && Configurations.getInstance().isSaveAudioFiles())
        {
            // The sent-voice file needs PCM bytes, so frame.data is overwritten here; the encoder
            // below reads encodeShortBuffer, so this copy does not change what is encoded.
            frame.len = Functions.convertShortToByte(encodeShortBuffer, 0, shortLen, frame.data, 0);
            sentFos.write(frame.data, 0, frame.len);
        }

        if (Configurations.getInstance().isOpusEnabled())
        {
            // The encoder is built once, with forward error correction enabled, taking the frame
            // length in 10 ms units.
            if (encoder == null)
            {
                encoder = new OPUSEncoder(configurations.getSampleRate(), configurations.getBitRate(), configurations.getFrameDuration() / 10);
                encoder.enableFEC(5);
            }

            frame.len = encoder.encode(encodeShortBuffer, 0, shortLen, frame.data, 0);
        }
        else
        {
            frame.len = Functions.convertShortToByte(encodeShortBuffer, 0, shortLen, frame.data, 0);
        }

        // The backup is a clone because prepareRtpPacket frees frame; retransmission clones the
        // backup again for the same reason.
        AudioFrame backupFrame = frame.cloneFrame();
        backupFrames.enqueue(backupFrame);

        prepareRtpPacket(frame);

    }

    /**
     * Wraps the frame in a new RTP packet frame and queues it for the sender unless muted. The
     * passed frame is freed in both cases, so callers must not use it afterwards.
     */
    public void prepareRtpPacket(AudioFrame frame)
    {
        if (!Main.getInstance().isAudioMuted())
        {
            AudioFrame rtpPacket = AudioFrame.getNewFrame(frame.len);
            rtpPacket.len = RTPPacketFactory.buildAudioPacket(rtpPacket.data, rtpPacket.offset, frame, 2);
            Main.mediaDataSenderReceiver.frameTobeSent.offer(rtpPacket);
        }

        AudioFrame.freeFrame(frame);
    }

    public AudioFrame getBackupFrame(int sequenceNumber)
    {
        return (AudioFrame) backupFrames.getFrame(sequenceNumber);
    }

    /**
     * Feeds played samples to the echo canceller as its far-end reference; nothing happens until
     * processRecordedFrame has created the canceller.
     */
    public void feedPlayedData(short[] data, int frameCount)
    {
        if(MeetingRepository.getInstance().getRunningConference().getAudioConfigurations().isWebRTCEchoCancel() && webrtcAEC != null)
        {
            webrtcAEC.feedPlayerDataPJ(data, frameCount);
        }
    }

    /**
     * Resends every stored frame from startSequence through endSequence inclusive, stepping with
     * nextSequence so a range that wraps still ends; numbers with no stored frame are skipped. For
     * example start 5 and end 7 sends 5, 6 and 7 when all are held.
     */
    public void retransmitAudioPacket(int startSequence, int endSequence)
    {
        int currentSequence = startSequence;
        while(currentSequence != SequenceUtils.nextSequence(endSequence))
        {
            AudioFrame audioFrame = (AudioFrame) backupFrames.getFrame(currentSequence);
            if(audioFrame == null)
            {
                currentSequence = SequenceUtils.nextSequence(currentSequence);
                continue;
            }

            AudioFrame cloned = audioFrame.cloneFrame();
            prepareRtpPacket(cloned);

            currentSequence = SequenceUtils.nextSequence(currentSequence);
        }
    }

    /**
     * Drops every lazily created DSP stage and the encoder, so the next frame builds them again
     * from the current configuration.
     */
    public void reset()
    {
        backupFrames.reset();

        if(webrtcAEC != null)
        {
            webrtcAEC.resetEchoCancellerPJ();
            webrtcAEC = null;
        }

        if(webrtcAGC != null)
        {
            webrtcAGC.destroyAGC();
            webrtcAGC = null;
        }

        if(reveAudioProcessor != null)
        {
            reveAudioProcessor.clear();
            reveAudioProcessor = null;
        }

        if(encoder != null)
        {
            encoder.close();
            encoder = null;
        }
    }

    /**
     * Builds the path from the app files directory and the home directory; any existing file is
     * deleted first so each recording starts empty. On failure the error is logged and null is
     * returned.
     */
    public FileOutputStream createAudioFile(String fileName)
    {
        File file = null;
        try
        {
            file = new File(Main.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + Main.getInstance().getHomeDirectory() + File.separator + fileName);
            if (file.exists())
            {
                file.delete();
            }

            return new FileOutputStream(file);
        }
        catch (Exception e)
        {
            logger.debug("Exception in creating file: {}", file.getAbsolutePath(), e);
        }

        return null;
    }

    /**
     * Synchronized so two callers cannot both see a null field and open a file twice or start two
     * recorders; files already open are kept and the capture thread starts only once.
     */
    public synchronized void startRecording()
    {
        if(Configurations.getInstance().isAudioDebug())
        {
            logger.debug("Starting recording javaRecord: {}", true);
        }

        if (raw_Fos == null)
        {
            raw_Fos = createAudioFile("BeforeProcessing.raw");
        }

        if (NS_Fos == null)
        {
            NS_Fos = createAudioFile("NS.raw");
        }

        if (NS_AEC_Fos == null)
        {
            NS_AEC_Fos = createAudioFile("NS_AEC.raw");
        }

        if (NS_AEC_AGC_Fos == null)
        {
            NS_AEC_AGC_Fos = createAudioFile("NS_AEC_AGC.raw");
        }

        if (NS_AEC_AGC_STC_Fos == null)
        {
            NS_AEC_AGC_STC_Fos = createAudioFile("NS_AEC_AGC_STC.raw");
        }

        if (sentFos == null)
        {
            sentFos = createAudioFile("SentVoice.raw");
        }

        if (recorder == null)
        {
            recorder = new JavaRecorder();
            recorder.start();
        }
    }

    /**
     * The capture thread is shut down before the files are closed; each stream is nulled even if
     * close fails, so the next startRecording opens new files.
     */
    public void stopRecording()
    {
        if (recorder != null)
        {
            recorder.shutDown();
            recorder = null;
        }

        if (raw_Fos != null)
        {
            try
            {
                raw_Fos.close();
            }
            catch (IOException e)
            {
            }

            raw_Fos = null;
        }

        if (NS_Fos != null)
        {
            try
            {
                NS_Fos.close();
            }
            catch (IOException e)
            {
            }

            NS_Fos = null;
        }

        if (NS_AEC_Fos != null)
        {
            try
            {
                NS_AEC_Fos.close();
            }
            catch (IOException e)
            {
            }

            NS_AEC_Fos = null;
        }

        if (NS_AEC_AGC_Fos != null)
        {
            try
            {
                NS_AEC_AGC_Fos.close();
            }
            catch (IOException e)
            {
            }

            NS_AEC_AGC_Fos = null;
        }

        if (NS_AEC_STC_Fos != null)
        {
            try
            {
                NS_AEC_STC_Fos.close();
            }
            catch (IOException e)
            {
            }

            NS_AEC_STC_Fos = null;
        }

        if (NS_AEC_AGC_STC_Fos != null)
        {
            try
            {
                NS_AEC_AGC_STC_Fos.close();
            }
            catch (IOException e)
            {
            }

            NS_AEC_AGC_STC_Fos = null;
        }

        if (NS_AEC_STC_AGC_Fos != null)
        {
            try
            {
                NS_AEC_STC_AGC_Fos.close();
            }
            catch (IOException e)
            {
            }

            NS_AEC_STC_AGC_Fos = null;
        }

        if (sentFos != null)
        {
            try
            {
                sentFos.close();
            }
            catch (IOException e)
            {
            }

            sentFos = null;
        }
    }

    /**
     * Flips the app's speaker flag, then applies the new state: both branches use communication
     * mode and differ only in speakerphone routing.
     */
    public void toggleSpeakerMode(android.media.AudioManager audioManager)
    {
        logger.debug("Current Audio mode: " + audioManager.getMode() + " Speaker Phone status: " + audioManager.isSpeakerphoneOn());
        Main.getInstance().toggleSpeakerMode();

        if (Main.getInstance().isSpeakerOn())
        {
            audioManager.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        }
        else
        {
            audioManager.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
