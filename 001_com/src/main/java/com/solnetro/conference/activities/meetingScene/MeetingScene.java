/*
 * Base activity for a running meeting: subclasses implement the screen's own behaviour through the
 * abstract methods, while this class turns participant and chat updates into UI changes. Each
 * update method posts its work with runOnUiThread, so callers on any thread have it applied on the
 * UI thread, possibly after they return. The posted work reads the running conference from the
 * MeetingRepository singleton and updates its waiting room, the participant list adapter, the card
 * grid and the chat fragment. It then reports the change through onMeetingEvent. The subclass must
 * assign participantListAdapter, cardSlider, meetingOptionBars and newParticipantAlert before
 * these updates arrive, since they are dereferenced without checks.
 */
package com.solnetro.conference.activities.meetingScene;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnetro.baseApplication.connection.ConnectionStateListener;
import com.solnetro.conference.Conference;
import com.solnetro.conference.ImageLoader;
import com.solnetro.conference.JoinedConference;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.ParticipantState;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingWindowEvent;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardSlider;
import com.solnetro.conference.activities.meetingScene.participantDrawer.ParticipantListAdapter;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindowManager;
import com.solnetro.conference.meetingChat.Message;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.state.ScreenShareState;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MeetingScene extends AppCompatActivity implements ConnectionStateListener {
    private Logger logger= LoggerFactory.getLogger(MeetingScene.class.getName());
    public boolean isActivityAtFront;
    public int sceneOrientation = -1;

    public ParticipantListAdapter participantListAdapter;
    public CardSlider cardSlider;

    public MeetingOptionBars meetingOptionBars;
    public OrientationEventListener orientationEventListener;
    public NewParticipantAlert newParticipantAlert;

    public MeetingSceneFloatingWindowManager floatingWindowManager;
    public AudioManager audioManager;

    protected MeetingScene() {}

    /**
     * Callbacks for conference life-cycle, audio and screen-share state, which each concrete
     * meeting screen implements. This class itself calls none of them.
     */
    public abstract void setAudioProcessingMode();
    public abstract void onConferenceStop(boolean multipleDevice);
    public abstract void enterWaitingRoom();
    public abstract void onStart(long startedAt);
    public abstract void onErrorMessage(String operation, String text);
    public abstract void onScreenShareErrorMessage();
    public abstract void onDSPStateChange(boolean enabled);
    public abstract void onGainControlStateChange(boolean enabled);
    public abstract void changeScreenShareState(ScreenShareState newState);
    public abstract void refreshJoinHistory(ArrayList<JoinedConference> conferences);
    public abstract void setParticipantAsSharer(Participant participant);
    public abstract void createSharerViewConnection(Participant participant);
    public abstract void switchToScreenShareFragment();
    public abstract void stopScreenShare(Participant participant);

    /**
     * Actions on the meeting screen's own controls and panels, also left to the subclass.
     * leaveMeeting is the method the host exit popup calls, always passing false.
     */
    public abstract void makeMeetingOptionsPeep();
    public abstract void showMoreOptionsPopup();
    public abstract void leaveMeeting(boolean multipleDevice);
    public abstract void toggleSpeakerMode();
    public abstract void requestAudioToggle();
    public abstract void toggleVideoMode();
    public abstract void onDominantSpeakerChange(HashMap<String, Participant> dominantSpeakerMap);
    public abstract void showParticipantListSidebar();
    public abstract void onExtraOptionClick(ExtraMeetingOptions option);
    public abstract void handleBackdropClick();
    public abstract void handleMeetingBannerClick(View view);
    public abstract void hideMeetingInfoPopup();
    public abstract void setPrimaryWindowMargins(int topbarHeight, int bottombarHeight);

    /**
     * Of these, onMeetingEvent is the only hook this class calls itself, after participant list
     * changes and reactions.
     */
    public abstract boolean isInPiPMode();
    public abstract boolean isSharingScreen();
    public abstract void minimizeMeeting();
    public abstract void goToPipMode(int exitEvent);
    public abstract void onMeetingEvent(MeetingEvent event);
    public abstract void showAlert(String message);
    public abstract void showAlert(String message, String editText, boolean numericText, boolean isPassword);
    public abstract void dismissAllDialogs();
    public abstract Participant getCurrentScreenSharer();
    public abstract boolean changeOrientation(int sceneOrientation);
    public abstract void switchSubFragment(MeetingSceneFragmentType fragmentType);
    public abstract void showRunningMeetingNotification();
    public abstract void onReceiveModeratorControlMessage(ModeratorControlSubtype moderatorControlSubtype);
    public abstract void switchHosts(Participant newHost, Participant self);
    public abstract void adjustHostExitPopupVisibility(boolean isHostNow);
    public abstract void showCustomActionAlert(String message, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener onPositiveButtonClick, DialogInterface.OnClickListener onNegativeButtonClick);
    public MeetingWindowEvent event;

    public abstract void updateMeetingInfo();
    
    /**
     * JOINED participants leave the waiting room if they were in it, join the list and grid, and
     * may trigger alerts. WAITING participants only go into the waiting room, and all other states
     * are ignored.
     */
    public void addParticipant(Participant participant) {
        runOnUiThread(() -> {
            switch (participant.getParticipantState()) {
                case JOINED:
                    if (MeetingRepository.getInstance().getRunningConference().getWaitingRoom().hasParticipant(participant.getId())) {
                        MeetingRepository.getInstance().getRunningConference().getWaitingRoom().removeParticipant(participant);
                    }
                    participantListAdapter.addParticipant(participant);
                    cardSlider.addParticipantToGrid(participant);
                    // The count event is sent only once the option bars report icCreated, so it is
                    // not raised before they exist.
                    if(meetingOptionBars.icCreated) {
                        onMeetingEvent(MeetingEvent.PARTICIPANT_NO_CHANGED);
                    }
                    // Skips the join banner for the local user, matched by participant ID.
                    // Everyone else gets a 2000 ms banner, subject to NewParticipantAlert's own
                    // checks.
                    if (!participant.getId().equals(Configurations.getInstance().getParticipantID())) {
                        newParticipantAlert.showAlert(participant.getDisplayName(), 2000);
                    }
                    // A participant who joins with a reaction already set has that reaction
                    // announced as well.
                    if (participant.getReaction() != Reaction.NO_REACTION) {
                        onMeetingEvent(MeetingEvent.PART_ADD_REACTION);
                    }
                    break;
                case WAITING:
                    MeetingRepository.getInstance().getRunningConference().getWaitingRoom().addParticipant(participant);
                    break;
            }
        });
    }

    /**
     * Only ADMITTED participants are passed to the chat, and only when a chat fragment already
     * exists. Other states do nothing.
     */
    public void addParticipantOnChat(Participant participant) {
        runOnUiThread(() -> {
            switch (participant.getParticipantState()) {
                case ADMITTED:
                    if(MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT) != null)
                        ((FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT)).onParticipantJoined(participant);
                    break;
            }
        });
    }
    

    /**
     * The running check happens inside the posted work, so it reflects the conference state when
     * that work runs, not when the call was made.
     */
    public void changeParticipantState(Participant participant, ParticipantProperty part) {
        runOnUiThread(() -> {
            if(MeetingRepository.getInstance().isConferenceRunning()) {
                participantListAdapter.changeParticipantState(participant);
                cardSlider.changeParticipantState(participant, part);
                onMeetingEvent(MeetingEvent.PARTICIPANT_NO_CHANGED);
            }
        });
    }

    /**
     * Null is ignored before posting. The chat fragment is only used when it exists, as in
     * addParticipantOnChat.
     */
    public void removeParticipant(Participant participant) {
        if(participant == null) {
            return;
        }
        runOnUiThread(() -> {
            if(MeetingRepository.getInstance().isConferenceRunning()) {
                // Only JOINED participants are announced as leaving in the chat. The waiting room,
                // list and grid removals run for every state.
                if(participant.getParticipantState() == ParticipantState.JOINED
                        && MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT) != null) {
                    ((FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT)).onParticipantLeft(participant);
                }
                MeetingRepository.getInstance().getRunningConference().getWaitingRoom().removeParticipant(participant);
                participantListAdapter.removeParticipant(participant);
                cardSlider.removeParticipantFromGrid(participant);
                onMeetingEvent(MeetingEvent.PARTICIPANT_NO_CHANGED);
            }
        });
    }

    /**
     * Highlighted participants move to the top and others move to the last index. For example,
     * with 6 items, getItemCount() - 1 gives position 5.
     */
    public void changeParticipantHighlightStatus(Participant participant, boolean highlighted) {
        runOnUiThread(() -> {
            if(highlighted) {
                participantListAdapter.changePosition(participant, 0);
            } else {
                participantListAdapter.changePosition(participant, participantListAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Empties the list and the waiting room, then reports the new count. This only runs while a
     * conference is running.
     */
    public void clearParticipantList() {
        runOnUiThread(() -> {
            if(MeetingRepository.getInstance().isConferenceRunning()) {
                participantListAdapter.clearParticipantList();
                MeetingRepository.getInstance().getRunningConference().getWaitingRoom().clear();
                onMeetingEvent(MeetingEvent.PARTICIPANT_NO_CHANGED);
            }
        });
    }

    /**
     * A message goes to the chat fragment if one exists. The unread count goes up only when that
     * fragment exists but its isVisible is false.
     */
    public void addMessage(Message chatMessage) {
        runOnUiThread(() -> {
            FragmentMeetingChat fragmentMeetingChat = (FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT);
            if(fragmentMeetingChat == null) {
                // kept in the chat history, which the chat shows once it is created
                Conference conference = MeetingRepository.getInstance().getRunningConference();
                // With no running conference, the message is dropped.
                if(conference != null) conference.getMeetingChat().addToChatHistory(chatMessage);
                return;
            }
            fragmentMeetingChat.addMessage(chatMessage);
            if(!fragmentMeetingChat.isVisible) {
                MeetingRepository.getInstance().getRunningConference().getMeetingChat().incUnreadMsgCount();
            }
        });
    }
    /**
     * Host exit popup, left for subclasses to create and show.
     */
    protected PopupHostExitOptions popupHostExitOptions;
    /**
     * Image loading for participant photos, supplied by the subclass, with a callback on success.
     */
    public abstract void loadImage(ImageView photo, Bitmap photoBitmap, ImageLoader.SuccessCallback successCallback);
}
