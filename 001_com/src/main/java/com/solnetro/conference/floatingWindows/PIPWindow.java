/*
 * Receives picture-in-picture action broadcasts and forwards them to the running conference's
 * meeting scene, either to leave the meeting or to toggle video. Repeated broadcasts that arrive
 * too close together are ignored.
 */
package com.solnetro.conference.floatingWindows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PIPWindow extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(PIPWindow.class);
    private long lastBroadCastReceiveTime = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        // -1 means nothing has been accepted yet. A broadcast within the interval of the last
        // accepted one is dropped: with an interval of 1000 ms, broadcasts at t and t+400 run only
        // the first. Math.abs also drops a broadcast if the clock has moved back by less than the
        // interval.
        if(lastBroadCastReceiveTime != -1 &&Math.abs(lastBroadCastReceiveTime - System.currentTimeMillis()) < UIConstants.PIP_WINDOW_ACTION_INTERVAL) return;
        lastBroadCastReceiveTime = System.currentTimeMillis();

        // Actions other than these two are ignored, but they still reset the debounce time set
        // above.
        switch (intent.getAction().toString()) {
            case "pipActionDesc:leave":
                MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);
                break;
            case "pipActionDesc:toggleVideo":
                MeetingRepository.getInstance().getRunningConference().meetingScene.toggleVideoMode();
                break;
        }
    }
}
