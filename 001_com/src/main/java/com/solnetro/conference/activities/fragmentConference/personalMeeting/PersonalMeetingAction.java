/*
 * Callbacks the personal meeting section uses to ask its host to start, edit or share a meeting,
 * to resolve a running-meeting conflict and to show alerts.
 */
package com.solnetro.conference.activities.fragmentConference.personalMeeting;

import com.solnetro.conference.Conference;

public interface PersonalMeetingAction {
  void startMeeting();

  void editMeeting(Conference meeting);

  void showInvitePopup(Conference meeting);

  void onJoinAttemptWhileMeetingRunning(Conference conference, boolean startMeeting);

  void showAlert(String title, String message);
}
