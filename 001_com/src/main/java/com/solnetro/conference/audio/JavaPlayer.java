/*
 * Plays the mixed incoming conference audio on its own thread. It opens an AudioTrack that takes
 * the capture AudioRecord's sample rate, encoding and audio session, then repeatedly takes a mixed
 * frame from a SynchronizedMixer, writes it to the track and passes the same samples to
 * AudioManager as the echo canceller's far-end reference. JavaRecorder starts it with its own
 * record and stops it through shutDown.
 */
package com.solnetro.conference.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import java.io.FileOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaPlayer extends Thread
{
    private final Logger logger;

    private AudioTrack track;
    private final AudioRecord record;
    private FileOutputStream receivedFos;
    /**
     * Cleared by shutDown from another thread; volatile so the playing loop sees the change.
     */
    private volatile boolean running = true;

    public JavaPlayer(AudioRecord record)
    {
        super("JavaPlayer");

        this.record = record;
        this.logger = LoggerFactory.getLogger(getName());
    }

    @Override
    public void run()
    {
        if (Configurations.getInstance().isAudioDebug())
        {
            logger.info("{} started successfully", getName());
        }

        AudioConfigurations audioConfigurations = MeetingRepository.getInstance().getRunningConference().getAudioConfigurations();
        try
        {
            // Rate and encoding come from the record and the session id is shared, so played and
            // captured audio match; the buffer holds two frames.
            track = new AudioTrack(android.media.AudioManager.STREAM_VOICE_CALL,
                    record.getSampleRate(),
                    getChannelFormat(audioConfigurations.getChannels()),
                    record.getAudioFormat(),
                    audioConfigurations.getFrameSizeInByte() * 2,
                    AudioTrack.MODE_STREAM,
                    record.getAudioSessionId());
            track.play();
        }
        catch (Exception e)
        {
            // If the track cannot be created or started, the thread releases what it has and ends
            // without playing.
            logger.error("Exception. Exiting {}", getName(), e);

            shutDown();
            return;
        }

        SynchronizedMixer synchronizedMixer = new SynchronizedMixer(MeetingRepository.getInstance().getRunningConference());

        long oldTime = System.currentTimeMillis();
        receivedFos = AudioManager.getInstance().createAudioFile("ReceivedVoice.raw");

        short [] audioData = new short[audioConfigurations.getFrameSizeInByte()];
        // Number of 10 ms blocks per frame passed to the canceller, for example 20 / 10 = 2.
        int frameCountInPacket = audioConfigurations.getFrameDuration() / 10;

        while (running)
        {
            try
            {
                AudioFrame frame = synchronizedMixer.doMixing();
                if (frame != null && frame.len > 0)
                {
                    if (Configurations.getInstance().isAudioDebug())
                    {
                        long newTime = System.currentTimeMillis();
                        long diff = newTime - oldTime;
                        oldTime = newTime;

                        logger.debug("Writing audio data after: {} seq: {} len: {}", diff, frame.sequenceNumber, frame.len);
                    }

                    // The same bytes go to the speaker and, as shorts, to the echo canceller, so
                    // its reference matches what was played.
                    track.write(frame.data, 0, frame.len);

                    Functions.convertByteToShort(frame.data, 0, frame.len, audioData, 0);
                    AudioManager.getInstance().feedPlayedData(audioData, frameCountInPacket);

                    if (Configurations.getInstance().isSaveAudioFiles())
                    {
                    }
                    AudioFrame.freeFrame(frame);
                }
                else
                {
                    // With no mixed frame ready the thread waits 5 ms before polling again instead
                    // of spinning.
                    Thread.sleep(5);
                }
            }
            catch (Exception e)
            {
                // Once shutDown has released the track, a failing write is expected and is not
                // logged.
                if (running)
                {
                    logger.error("Exception while playing audio", e);
                }
            }
        }
    }

    private int getChannelFormat(int channelCount)
    {
        switch (channelCount)
        {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            default:
                return AudioFormat.CHANNEL_OUT_MONO;
        }
    }

    /**
     * Stops the loop, then stops and releases the track and closes the received-voice file,
     * ignoring errors; it does not wait for the thread to end.
     */
    public void shutDown()
    {
        running = false;

        try
        {
            if (track != null)
            {
                track.stop();
                track.release();
                track = null;
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            if (receivedFos != null)
            {
                receivedFos.close();
                receivedFos = null;
            }
        }
        catch (Exception e)
        {
        }

        if (Configurations.getInstance().isDebug())
        {
            logger.warn("{} stopped successfully", getName());
        }
    }
}
