/*
 * Captures microphone audio on a thread and hands it to AudioManager one frame at a time. run
 * checks permissions and opens a voice-communication AudioRecord sized from the conference audio
 * configuration. It enables the platform echo canceller, noise suppressor and loudness enhancer on
 * that session where available, starts recording and starts a JavaPlayer on the same record. It
 * then reads 10 ms chunks into one buffer until a full frame has built up, stamps it with a
 * sequence number and time, and passes it to processRecordedFrame. shutDown stops the loop, stops
 * the player and releases the record and effects.
 */
package com.solnetro.conference.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.Main;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaRecorder extends Thread
{
    private final Logger logger;

    /**
     * Set at the start of run and cleared by shutDown from another thread.
     */
    private volatile boolean running;

    private AudioRecord record = null;
    private AcousticEchoCanceler aec;
    private NoiseSuppressor ns;
    private LoudnessEnhancer le;

    private JavaPlayer player;

    public JavaRecorder()
    {
        super("JavaRecorder");
        this.logger = LoggerFactory.getLogger(getName());
    }

    @Override
    public void run()
    {
        running = true;
        // Only opens the all-files access screen; capture carries on whether or not it is granted.
        getFileManagePermission();

        // Without microphone permission the thread ends before any record or player is created.
        if (ActivityCompat.checkSelfPermission(Main.getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
        {
            logger.error("Audio record permission is not granted for this application");
            return;
        }

        AudioConfigurations audioConfigurations = MeetingRepository.getInstance().getRunningConference().getAudioConfigurations();

        int minBufferSize = AudioRecord.getMinBufferSize(audioConfigurations.getSampleRate(), getChannelFormat(audioConfigurations.getChannels()), getAudioFormat(audioConfigurations.getBitsPerSample()));
        // The record's buffer is twice the platform minimum for this rate, channel layout and
        // sample size.
        record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, audioConfigurations.getSampleRate(), getChannelFormat(audioConfigurations.getChannels()), getAudioFormat(audioConfigurations.getBitsPerSample()), minBufferSize * 2);

        initializeDSP();
        record.startRecording();

        logger.info("{} started successfully", getName());

        // The player gets this record so its track can share the record's format and audio
        // session.
        player = new JavaPlayer(record);
        player.start();

        int numBytesRead = 0;
        // sequenceNumber is advanced before each unmuted frame is stamped, so the first such frame
        // carries nextSequence(1) rather than 1, and muted frames repeat the last number used.
        int sequenceNumber = 1;

        int frameSizeInBytes = audioConfigurations.getFrameSizeInByte();

        if (Configurations.getInstance().isDebug())
        {
            logger.debug("Calculated FrameSize: {}", frameSizeInBytes);
        }

        final int tenMSFrameNumber = 10;
        // Bytes per 10 ms read: if getSampleCountInBetween(10) returns 160 and samples are 2
        // bytes, each read asks for 320 bytes and a 640-byte frame takes two reads.
        int toBeReadSize = audioConfigurations.getSampleCountInBetween(tenMSFrameNumber) * audioConfigurations.getBytesPerSample();
        byte[] audioBuffer = new byte[2048];

        while (running)
        {
            try
            {
                // Each read appends at numBytesRead, so consecutive chunks build the frame in
                // audioBuffer.
                int justRead = record.read(audioBuffer, numBytesRead, toBeReadSize);
                if (justRead >= toBeReadSize)
                {
                    numBytesRead += justRead;
                    // A frame is emitted only when the bytes read equal the configured frame size
                    // exactly; numBytesRead then returns to zero for the next frame.
                    if (numBytesRead == audioConfigurations.getFrameSizeInByte())
                    {
                        AudioFrame frame = AudioFrame.getNewFrame(numBytesRead);

                        // The frame gets its own copy, since the next read overwrites audioBuffer.
                        frame.copy(audioBuffer, numBytesRead);
                        if (!Main.getInstance().isAudioMuted())
                        {
                            sequenceNumber = SequenceUtils.nextSequence(sequenceNumber);
                        }

                        frame.sequenceNumber = sequenceNumber;
                        frame.timestamp = System.currentTimeMillis();

                        if(Configurations.getInstance().isAudioDebug())
                        {
                            logger.debug("Recorded frame sequence: {} len: {} time: {}", frame.sequenceNumber, frame.len, frame.timestamp);
                        }

                        // Processing runs on this capture thread, so a slow DSP or encode step
                        // delays the next read.
                        AudioManager.getInstance().processRecordedFrame(frame);
                        numBytesRead = 0;
                    }
                }
                else
                {
                    // A short read, including a negative error code from AudioRecord.read, ends
                    // the capture loop and the thread.
                    if (Configurations.getInstance().isDebug())
                    {
                        logger.error("Audio input stream could not record audio so exiting the thread");
                    }

                    break;
                }
            }
            catch (Exception e)
            {
                // Errors after shutDown, such as a read on the released record, are not logged.
                if (running)
                {
                    logger.error("Exception while recording audio.", e);
                }
            }
        }
    }

    /**
     * Each platform effect is attached to the record's session only if the device offers it and
     * creation succeeds, and is switched on if it is off.
     */
    private void initializeDSP()
    {
        if (AcousticEchoCanceler.isAvailable())
        {
            aec = AcousticEchoCanceler.create(record.getAudioSessionId());
            if (aec != null)
            {
                if (!aec.getEnabled())
                {
                    aec.setEnabled(true);
                }
            }
        }
        else
        {
            logger.error("AcousticEchoCanceler or AEC is not available for Manufacturer: {} Model: {} Device: {}", Build.MANUFACTURER, Build.MODEL, Build.DEVICE);
        }

        if (NoiseSuppressor.isAvailable())
        {
            ns = NoiseSuppressor.create(record.getAudioSessionId());
            if (ns != null)
            {
                if (!ns.getEnabled())
                {
                    ns.setEnabled(true);
                }
            }
        }
        else
        {
            logger.error("NoiseSuppressor or NS is not available for Manufacturer: {} Model: {} Device: {}", Build.MANUFACTURER, Build.MODEL, Build.DEVICE);
        }

        // LoudnessEnhancer needs API 19 (KITKAT) or later; a failed construction is logged and
        // leaves le null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                le = new LoudnessEnhancer(record.getAudioSessionId());
            }
            catch (Exception e)
            {
                logger.error("Exception", e);
            }

            if (le != null && !le.getEnabled())
            {
                le.setEnabled(true);
            }
            else
            {
                logger.error("LoudnessEnhancer or LE is not available for Manufacturer: {} Model: {} Device: {}", Build.MANUFACTURER, Build.MODEL, Build.DEVICE);
            }
        }
    }

    /**
     * Any size other than 8 or 16 bits falls back to 8-bit PCM.
     */
    private int getAudioFormat(int sameSizeInBits)
    {
        switch (sameSizeInBits)
        {
            case 8:
                return AudioFormat.ENCODING_PCM_8BIT;
            case 16:
                return AudioFormat.ENCODING_PCM_16BIT;
            default:
                return AudioFormat.ENCODING_PCM_8BIT;
        }
    }

    /**
     * Any count other than 2 falls back to mono.
     */
    private int getChannelFormat(int channelCount)
    {
        switch (channelCount)
        {
            case 1:
                return AudioFormat.CHANNEL_IN_MONO;
            case 2:
                return AudioFormat.CHANNEL_IN_STEREO;
            default:
                return AudioFormat.CHANNEL_IN_MONO;
        }
    }

    private void getFileManagePermission()
    {
        // The all-files access setting applies only from API level R onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            return;
        }

        if (Environment.isExternalStorageManager())
        {
            return;
        }

        Intent getPermission = new Intent();
        // NEW_TASK is needed because the settings screen is started from the application context
        // rather than an activity.
        getPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getPermission.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        Main.getApplicationContext().startActivity(getPermission);
    }

    /**
     * Each release has its own try, so one failure does not stop the rest.
     */
    private void releaseResources()
    {
        try
        {
            if (record != null)
            {
                record.stop();
                record.release();
                record = null;
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            if (aec != null)
            {
                aec.release();
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            if (ns != null)
            {
                ns.release();
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            if (le != null)
            {
                le.release();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Clearing running and interrupting end the loop; the player is stopped before the record it
     * shares is released.
     */
    public void shutDown()
    {
        running = false;
        interrupt();

        if(player != null)
        {
            player.shutDown();
        }

        releaseResources();

        if (Configurations.getInstance().isDebug())
        {
            logger.warn("{} stopped successfully", getName());
        }
    }
}
