/*
 * Holds the media stream volume at a fixed share of its maximum: a thread checks it once a second
 * and sets it back whenever it differs, until shutDown or an interrupt stops it.
 */
package com.solnetro.conference.audio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaVolumeController extends Thread
{
    private static final Logger logger = LoggerFactory.getLogger(MediaVolumeController.class);

    private android.media.AudioManager audioManager;
    private int targetVolume;
    private volatile boolean running;

    private static final long VOLUME_CHECK_INTERVAL = 1000L;

    public MediaVolumeController(int targetVolPercentage, android.media.AudioManager audioManager)
    {
        this.audioManager = audioManager;
        running = true;

        int maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        // Integer arithmetic rounds down: with a maximum of 15, 60 percent gives 900 / 100 = 9 and
        // 33 percent gives 495 / 100 = 4.
        targetVolume = maxVolume * targetVolPercentage / 100;
    }

    @Override
    public void run()
    {
        super.run();
        while(running)
        {
            int mediaVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
            if(mediaVolume != targetVolume)
            {
                // Flags of 0 change the volume without showing the system volume panel.
                audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, targetVolume, 0);
            }
            sleepTime(VOLUME_CHECK_INTERVAL);
        }
    }

    private void sleepTime(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // An interrupt during the sleep ends the loop, which lets shutDown stop the thread
            // without waiting out the interval.
            running = false;
            e.printStackTrace();
        }
    }

    public void shutDown()
    {
        running = false;
        interrupt();
    }
}
