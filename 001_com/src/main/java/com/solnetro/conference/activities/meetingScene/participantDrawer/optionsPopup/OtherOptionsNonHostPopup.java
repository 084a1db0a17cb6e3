/*
 * Shows the menu a participant who is not host gets for someone else: open a chat with them, or
 * rename them. setParticipant supplies the target before show. show also writes the target's
 * display name into the header label. Visibility changes record the current popup type in the
 * shared state used for back-press handling.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup;

import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.repository.MeetingRepository;

public class OtherOptionsNonHostPopup extends ParticipantOptionsPopup {
    /**
     * Maps the two buttons to their actions so onClick can switch on them.
     */
    private enum Options {
        CHAT,
        RENAME
    }

    private TextView btnOption1, btnOption2;
    private Participant participant;

    public OtherOptionsNonHostPopup(View root, View backdrop) {
        rootView = root;
        this.backdrop = backdrop;
        popupType = PopupType.OTHER_OPTIONS_FOR_NON_HOST;
        initComponents();
    }

    protected void initComponents() {
        popupView = rootView.findViewById(R.id.otherOptionsNonHost);
        tvDisplayName = rootView.findViewById(R.id.otherOptionsNonHostName);
        btnOption1 = rootView.findViewById(R.id.nonHostOptionOther1);
        btnOption2 = rootView.findViewById(R.id.nonHostOptionOther2);
        btnCancel = rootView.findViewById(R.id.otherOptionsNonHostCancel);
        btnOption1.setOnClickListener(v -> onClick(Options.CHAT));
        btnOption2.setOnClickListener(v -> onClick(Options.RENAME));
        btnCancel.setOnClickListener(v -> hide());
        hide();
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    /**
     * CHAT points the chat fragment at the target, then switches the meeting scene to it. RENAME
     * goes through the singleton, which hides this popup before showing the rename view.
     */
    private void onClick(Options option) {
        switch (option) {
            case CHAT:
                ((FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT)).setTargetParticipant(participant);
                MeetingRepository.getInstance().getRunningConference().meetingScene.switchSubFragment(MeetingSceneFragmentType.MEETING_CHAT);
                break;
            case RENAME:
                ParticipantOptionsPopup.getInstance().showPopup(PopupType.RENAME_POPUP, participant);
                break;
        }
    }

    public void show() {
        if (popupView.getVisibility() == View.VISIBLE)
            return;
        popupView.setVisibility(View.VISIBLE);
        backdrop.setVisibility(View.VISIBLE);
        // Before setParticipant is called, participant is null and the label keeps its previous
        // text.
        if (participant != null && tvDisplayName != null)
            tvDisplayName.setText(participant.getDisplayName());
        setCurrentPopupType(popupType);
    }

    public void hide() {
        if (popupView.getVisibility() == View.GONE)
            return;
        popupView.setVisibility(View.GONE);
        backdrop.setVisibility(View.GONE);
        // hide refreshes the label as well, so it holds the last target's name while hidden.
        if (participant != null && tvDisplayName != null)
            tvDisplayName.setText(participant.getDisplayName());
        setCurrentPopupType(PopupType.NO_POPUP);
    }
}
