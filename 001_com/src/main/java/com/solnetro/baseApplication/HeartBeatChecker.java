/*
 * Unbound Android service that reacts to the app's task being swiped away. If a conference is
 * running and its meeting screen is not in front, it leaves the meeting, hides notification 535
 * and stops itself. The isRunning flag is set only by onStartCommand and cleared by that cleanup.
 */
package com.solnetro.baseApplication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.solnetro.baseApplication.notification.NotificationManager;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartBeatChecker extends Service {
	private Logger logger = LoggerFactory.getLogger(HeartBeatChecker.class);
	private boolean isRunning;

	public Intent serviceIntent;

	public HeartBeatChecker() {
	}

	public HeartBeatChecker(Intent serviceIntent) {
		this.serviceIntent = serviceIntent;
	}

	private void appKilled() {
		// We have a running conference

		if (MeetingRepository.getInstance().getRunningConference() != null)
			MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);
		NotificationManager.getInstance().hideNotification(535);
		this.isRunning = false;

	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.isRunning = true;
		// START_NOT_STICKY keeps the system from recreating this service after its process is
		// killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// The running check comes first, so the conference is only read when one exists; otherwise
		// task removal is ignored.
		if (MeetingRepository.getInstance().isConferenceRunning() && !MeetingRepository.getInstance().getRunningConference().meetingScene.isActivityAtFront) {
			this.appKilled();
			stopSelf();
			super.onTaskRemoved(rootIntent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
	}

	public void start() {

	}

	public void stop() {


	}

	public void restart() {
	}

	public boolean isRunning() {
		return this.isRunning;
	}


}
