/*
 * A host's leave-or-stop popup shown over a transparent backdrop and wired to two buttons found in
 * the given root view. Both choices hide the popup and end in the running conference's
 * meetingScene.leaveMeeting(false). Leaving first sets the local participant's role to GUEST,
 * while stopping keeps the current role.
 */
package com.solnetro.conference.activities.meetingScene;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.reveconference.R;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopupHostExitOptions {
    private LinearLayout popup;
    private Button btnLeave, btnStop;
    private Logger logger= LoggerFactory.getLogger(PopupHostExitOptions.class.getName());
    private boolean isVisible;
    private View backdrop;


    /**
     * The root view must contain both button IDs, since their listeners are set without checks.
     * The popup and backdrop may be absent, in which case show and hide do nothing.
     */
    public PopupHostExitOptions(View rootView) {
        this.popup = rootView.findViewById(R.id.popupHostExitOptions);
        this.btnLeave = rootView.findViewById(R.id.btnHostLeaveMeeting);
        this.btnStop = rootView.findViewById(R.id.btnHostStopMeeting);
        this.backdrop = rootView.findViewById(R.id.transparent_backdrop);

        this.btnLeave.setOnClickListener((v) -> leaveMeeting());
        this.btnStop.setOnClickListener((v) -> stopMeeting());
    }

    private void leaveMeeting() {
        hide();
        String appUserID = Configurations.getInstance().getParticipantID();
        // Looks up the local participant in the running conference by the configured participant
        // ID.
        Participant participant = MeetingRepository.getInstance().getRunningConference().getParticipant(appUserID);
        participant.setParticipantRole(ParticipantRole.GUEST);
        MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);
    }

    private void stopMeeting() {
        hide();
        MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);
    }

    /**
     * isVisible changes only when both views exist, so it stays false if either is missing.
     */
    public void show() {
        if(popup == null || backdrop == null) {
            return;
        }
        isVisible = true;
        popup.setVisibility(View.VISIBLE);
        backdrop.setVisibility(View.VISIBLE);
    }
    public void hide() {
        if(popup == null || backdrop == null) {
            return;
        }
        isVisible = false;
        popup.setVisibility(View.GONE);
        backdrop.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return isVisible;
    }
}
