package com.solnetro.conference.activities.allScheduledMeetings;

import com.solnetro.conference.Conference;

/**
 * Callbacks from the meeting list to its host activity.
 */
public interface MeetingListActions {

    /**
     * Called when a user attempts to start a conference that is already running
     *
     * @param conference The conference to join
     */
    void startAttemptOnConferenceRunning(Conference conference);

    /**
     * Opens the meeting scene to start a meeting.
     */
    void goToStartMeetingActivity();

}
