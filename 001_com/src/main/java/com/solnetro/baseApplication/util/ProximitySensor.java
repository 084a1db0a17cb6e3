/*
 * Listens to the proximity sensor during a meeting. While the speaker is off, it switches the
 * running conference's black screen window off when something is near and on otherwise.
 * startListening registers the listener if the device has the sensor; stopListening unregisters it
 * and releases the wake lock made in the constructor.
 */
package com.solnetro.baseApplication.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.solnetro.conference.Main;
import com.solnetro.conference.repository.MeetingRepository;

public class ProximitySensor implements SensorEventListener
{
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLockOff;

    public ProximitySensor(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        wakeLockOff = powerManager.newWakeLock(1 << 5, "runningMeeting:turnScreenOff");
    }

    public void startListening()
    {
        if (proximitySensor != null) sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stopListening()
    {
        if (wakeLockOff != null)
        {
            // If the lock is not held, it is acquired and released at once; either way it ends
            // released, and the nulled field makes later calls skip this block.
            if (wakeLockOff.isHeld() == false)
            {
                wakeLockOff.acquire();
                wakeLockOff.release();
            }
            else wakeLockOff.release();

            wakeLockOff = null;
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && !Main.getInstance().isSpeakerOn() && isBlackScreenCreated())
        {
            // values[0] is the distance in centimetres: any reading above 0 counts as far and
            // turns the screen on, while 0 counts as near.
            if (event.values[0] > 0.0)
                MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBlackScreenWindow().screenOn();
            else
                MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBlackScreenWindow().screenOff();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    private boolean isBlackScreenCreated()
    {
        // The running check comes first, so short-circuit evaluation reaches getRunningConference
        // only while a conference is running.
        return (MeetingRepository.getInstance().isConferenceRunning()
                && MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBlackScreenWindow() != null);
    }
}
