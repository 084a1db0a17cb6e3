/*
 * Shows the menu a host gets for another participant and turns each button into a moderator
 * action. The constructor looks up every view under the shared root and wires the buttons.
 * setParticipant must run before any button is pressed, because every handler reads that
 * participant. Most actions send a guest-control message and apply the local change only in its
 * success callback; rename is handed to the shared singleton's rename popup. show and hide switch
 * this view and the shared backdrop, and record the current popup type that back-press handling
 * reads.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup;

import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageBuilder;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageProcessor;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

public class OtherOptionsHostPopup extends ParticipantOptionsPopup {
    /**
     * Target of every action. The callbacks read this field when they run, not when they are
     * built, so calling setParticipant again before a reply arrives changes which id the callback
     * uses.
     */
    private Participant participant;
    private TextView btnOption1, btnOption2, btnOption3, btnOption4, btnOption5, btnOption6, btnOption7, btnOption8;

    public OtherOptionsHostPopup(View root, View backdrop) {
        rootView = root;
        this.backdrop = backdrop;
        popupType = PopupType.OTHER_OPTIONS_FOR_HOST;
        initComponents();
    }

    /**
     * The eight buttons are bound in order to mute, ask to unmute, ask to start video, chat, make
     * host, rename, waiting room and remove. The final hide starts the popup closed; if the layout
     * is already GONE, hide returns without touching the backdrop or the current type.
     */
    protected void initComponents() {
        popupView = rootView.findViewById(R.id.otherOptionsHost);
        tvDisplayName = rootView.findViewById(R.id.otherOptionsHostName);
        btnOption1 = rootView.findViewById(R.id.hostOptionOther1);
        btnOption2 = rootView.findViewById(R.id.hostOptionOther2);
        btnOption3 = rootView.findViewById(R.id.hostOptionOther3);
        btnOption4 = rootView.findViewById(R.id.hostOptionOther4);
        btnOption5 = rootView.findViewById(R.id.hostOptionOther5);
        btnOption6 = rootView.findViewById(R.id.hostOptionOther6);
        btnOption7 = rootView.findViewById(R.id.hostOptionOther7);
        btnOption8 = rootView.findViewById(R.id.hostOptionOther8);
        btnCancel = rootView.findViewById(R.id.otherOptionsHostCancel);
        btnOption1.setOnClickListener(v -> hostControl(ModeratorControlSubtype.MUTE));
        btnOption2.setOnClickListener(v -> hostControl(ModeratorControlSubtype.ASK_TO_UNMUTE));
        btnOption3.setOnClickListener(v -> hostControl(ModeratorControlSubtype.ASK_TO_START_VIDEO));
        btnOption4.setOnClickListener(v -> openChatHistory());
        btnOption5.setOnClickListener(v -> hostControl(ModeratorControlSubtype.MAKE_HOST));
        btnOption6.setOnClickListener(v -> hostControl(ModeratorControlSubtype.RENAME));
        btnOption7.setOnClickListener(v -> hostControl(ModeratorControlSubtype.PUT_IN_WAITING_ROOM));
        btnOption8.setOnClickListener(v -> hostControl(ModeratorControlSubtype.REMOVE));
        btnCancel.setOnClickListener(v -> hide());
        hide();
    }

    /**
     * The chat fragment is pointed at this participant before the switch, so the chat opens on
     * their conversation. The cast requires the container to return a FragmentMeetingChat for
     * MEETING_CHAT.
     */
    private void openChatHistory() {
        ((FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT)).setTargetParticipant(participant);
        MeetingRepository.getInstance().getRunningConference().meetingScene.switchSubFragment(MeetingSceneFragmentType.MEETING_CHAT);
    }

    /**
     * Does nothing when no conference is running, because the callbacks and alerts all go through
     * the running conference's meeting scene.
     */
    private void hostControl(ModeratorControlSubtype controlSubtype) {
        if (!MeetingRepository.getInstance().isConferenceRunning()) {
            return;
        }
        logger.debug("Clicked on moderator control: " + controlSubtype.name());
        RetransmittedMessage.SuccessCallback successCallback = null;
        RetransmittedMessage.FailedCallback failedCallback = null;
        // Callbacks differ by action. MUTE and REMOVE get both callbacks. The two ASK cases pass a
        // null success callback and only alert on failure. MAKE_HOST and PUT_IN_WAITING_ROOM pass
        // a null failure callback. An alert uses the status code and description from the failed
        // message.
        switch (controlSubtype) {
            case MUTE:
                successCallback = () -> ModeratorControlMessageProcessor.getInstance().forceMute(participant.getId());
                failedCallback = (statusCode, description) -> MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert(statusCode, description, false, true);
                ModeratorControlMessageBuilder.getInstance().buildGuestControlMessage(controlSubtype, participant, successCallback, failedCallback);
                break;
            case ASK_TO_UNMUTE:
            case ASK_TO_START_VIDEO:
                failedCallback = (statusCode, description) -> MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert(statusCode, description, false, true);
                ModeratorControlMessageBuilder.getInstance().buildGuestControlMessage(controlSubtype, participant, successCallback, failedCallback);
                break;
            case MAKE_HOST:
                // changeHost receives the target as the first id and the local participant's
                // configured id as the second.
                successCallback = () -> ModeratorControlMessageProcessor.getInstance().changeHost(participant.getId(), Configurations.getInstance().getParticipantID());
                ModeratorControlMessageBuilder.getInstance().buildGuestControlMessage(controlSubtype, participant, successCallback, failedCallback);
                break;
            case RENAME:
                // No message is sent here. The singleton hides this popup and opens the rename
                // view for the same participant.
                ParticipantOptionsPopup.getInstance().showPopup(PopupType.RENAME_POPUP, participant);
                break;
            case PUT_IN_WAITING_ROOM:
                successCallback = () -> ModeratorControlMessageProcessor.getInstance().putParticipantInWaitingRoom(participant.getId());
                ModeratorControlMessageBuilder.getInstance().buildGuestControlMessage(controlSubtype, participant, successCallback, failedCallback);
                break;
            case REMOVE:
                successCallback = () -> ModeratorControlMessageProcessor.getInstance().removeParticipant(participant.getId());
                failedCallback = (statusCode, description) -> MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert(statusCode, description, false, true);
                ModeratorControlMessageBuilder.getInstance().buildGuestControlMessage(controlSubtype, participant, successCallback, failedCallback);
                break;
        }

        // After RENAME this view is already GONE, so hide returns early and the current type stays
        // RENAME_POPUP, which lets back press close the rename view.
        hide();
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    /**
     * The early return stops a repeated show from writing the current type again. The backdrop is
     * shared with the other popups.
     */
    public void show() {
        if (popupView.getVisibility() == View.VISIBLE) {
            return;
        }
        popupView.setVisibility(View.VISIBLE);
        backdrop.setVisibility(View.VISIBLE);
        setCurrentPopupType(popupType);
    }

    /**
     * The early return stops a hidden popup from clearing the backdrop or the current type that
     * another, visible popup has set.
     */
    public void hide() {
        if (popupView.getVisibility() == View.GONE) {
            return;
        }
        popupView.setVisibility(View.GONE);
        backdrop.setVisibility(View.GONE);
        setCurrentPopupType(PopupType.NO_POPUP);
    }
}
