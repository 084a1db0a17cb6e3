/*
 * Binds the personal meeting card inside a given root view. The constructor looks up the personal
 * conference in the shared MeetingRepository singleton, shows its ID in grouped form and wires the
 * start, invite and edit buttons. The start and edit handlers check the repository's running
 * conference before calling the PersonalMeetingAction host, so this class only picks which
 * callback fits and the host does the navigation and dialogs. The meeting is fetched once in the
 * constructor, so later repository changes are not picked up here.
 */
package com.solnetro.conference.activities.fragmentConference.personalMeeting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SectionPersonalMeeting {
  private PersonalMeetingAction action;

  private Conference personalMeeting;
  private TextView tvMeetingID;
  private Button btnMeetingStart;
  private Button btnSendInvitation;
  private Button btnMeetingEdit;


  private Logger logger = LoggerFactory.getLogger(SectionPersonalMeeting.class.getName());

  public SectionPersonalMeeting(View rootView, PersonalMeetingAction personalMeetingAction) {
    this.action = personalMeetingAction;

    // The personal conference ID is resolved first and then used to fetch the scheduled
    // conference; a missing entry leaves personalMeeting null, which initComponents and
    // editPersonalMeeting check before using it.
    String personalMeetingID = MeetingRepository.getInstance().getPersonalConferenceID();
    personalMeeting = MeetingRepository.getInstance().getScheduleConferenceByID(personalMeetingID);

    initComponents(rootView);
  }

  private void initComponents(View rootView) {
    tvMeetingID = rootView.findViewById(R.id.tvPersonalMeetingID);
    btnMeetingStart = rootView.findViewById(R.id.btnStartPersonalMeeting);
    btnSendInvitation = rootView.findViewById(R.id.btnSendPersonalInvite);
    btnMeetingEdit = rootView.findViewById(R.id.btnEditPersonalMeeting);

    // Without a meeting, the ID text view keeps whatever text the layout gave it, but the buttons
    // are still wired.
    if (personalMeeting != null) {
      logger.debug("personal meeting id: " + personalMeeting.id);
      tvMeetingID.setText(formatMeetingID(personalMeeting.id));
    }

    btnMeetingStart.setOnClickListener(view -> attemptStartingPersonalMeeting());
    btnSendInvitation.setOnClickListener(view -> sendPersonalMeetingInvite());
    btnMeetingEdit.setOnClickListener(view -> editPersonalMeeting());
  }

  private String formatMeetingID(String meetingID) {
    String formattedMeetingID = "";
    int currentPos = 0;

    // Groups the ID in threes separated by spaces while more than three characters remain, so the
    // last group holds 1 to 3 characters; "123456789" becomes "123 456 789" and "1234567" becomes
    // "123 456 7".
    while (isNextChunkValid(meetingID.length(), currentPos, UIConstants.MEETING_ID_DISPLAY_CHUNK_SIZE)) {
      formattedMeetingID = formattedMeetingID + meetingID.substring(currentPos, currentPos + UIConstants.MEETING_ID_DISPLAY_CHUNK_SIZE) + " ";
      currentPos += UIConstants.MEETING_ID_DISPLAY_CHUNK_SIZE;
    }

    formattedMeetingID = formattedMeetingID + meetingID.substring(currentPos);

    return formattedMeetingID;
  }

  /**
   * Returns true while more than limit characters remain after currentPos. With 9 characters and
   * limit 3, positions 0 and 3 return true and 6 returns false, so the last 3 characters are left
   * for the tail append.
   */
  private boolean isNextChunkValid(int totalLength, int currentPos, int limit) {
    if (totalLength - currentPos > limit)
      return true;
    else
      return false;
  }

  private void attemptStartingPersonalMeeting() {
    // If the running conference is the personal meeting, the host just reopens it; any other
    // running meeting goes to onJoinAttemptWhileMeetingRunning with startMeeting true. With
    // nothing running, the personal meeting is stored as running before startMeeting, so the next
    // press takes the first branch.
    if (MeetingRepository.getInstance().isConferenceRunning()) {
      if (personalMeeting == null) {
        return;
      }
      if (MeetingRepository.getInstance().getRunningConference().id.equals(personalMeeting.id)) {
        action.startMeeting();
      } else {
        action.onJoinAttemptWhileMeetingRunning(personalMeeting, true);
      }
    } else {
      MeetingRepository.getInstance().setRunningConference(personalMeeting);
      action.startMeeting();
    }
  }

  private void sendPersonalMeetingInvite() {
    action.showInvitePopup(personalMeeting);
  }

  private void editPersonalMeeting()
  {
    if (personalMeeting == null) {
      return;
    }
    // Editing is refused only when the running conference is this same meeting; a different
    // running meeting does not block it.
    if(MeetingRepository.getInstance().isConferenceRunning() && MeetingRepository.getInstance().getRunningConference().id.equals(personalMeeting.id))
    {
        action.showAlert("Cannot edit meeting","Cannot edit meeting while the meeting is running");
        return;
    }
    action.editMeeting(personalMeeting);
  }
}
