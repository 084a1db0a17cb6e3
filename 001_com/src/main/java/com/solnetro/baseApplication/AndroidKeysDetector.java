package com.solnetro.baseApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.repository.MeetingRepository;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS and sends a home or recent-apps key press to the running
 * meeting scene as its pip exit event.
 */
public class AndroidKeysDetector extends BroadcastReceiver {
	/**
	 * Extra key and reason values that the system puts on ACTION_CLOSE_SYSTEM_DIALOGS.
	 */
	private static final String REASON = "reason";
	private static final String REASON_HOME_KEY = "homekey";
	private static final String REASON_RECENT_APPS = "recentapps";

	public AndroidKeysDetector() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this broadcast carries the reason extra read below.
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			return;
		}
		// The receiver is never unregistered, so a key press with no meeting scene left is ignored.
		Conference conference = MeetingRepository.getInstance().getRunningConference();
		if (conference == null || conference.meetingScene == null) {
			return;
		}
		// The scene decides by its own state whether to enter pip or finish.
		String reason = intent.getStringExtra(REASON);
		// Any other reason, or none, leaves the meeting as it is.
		if (REASON_HOME_KEY.equals(reason)) {
			conference.meetingScene.goToPipMode(UIConstants.MEETING_SCENE_EXIT_HOME);
		} else if (REASON_RECENT_APPS.equals(reason)) {
			conference.meetingScene.goToPipMode(UIConstants.MEETING_SCENE_EXIT_RECENT_APPS);
		}
	}
}
