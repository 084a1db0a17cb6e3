/*
 * Keeps the app user's reaction and the running conference in step. sendReactionChangeRequest
 * sends the new reaction id through MessageBuilder; on success it routes the change into
 * onReactionChange, and on failure it puts the previous reaction back on the local participant.
 * onReactionChange is the common step: it stores a participant's reaction, then refreshes the
 * meeting scene's participant state, event and highlight. The app user is looked up each time
 * through the shared MeetingRepository and the configured participant ID. onReactionChange and the
 * two query methods return early when no conference is running.
 */
package com.solnetro.conference.reaction;

import com.solnetro.conference.Conference;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReactionManager {


    private Logger logger = LoggerFactory.getLogger(ReactionManager.class.getName());
    private static ReactionManager reactionManager;

    /**
     * Lazily creates the one shared instance; synchronized so two concurrent first calls cannot
     * each create one.
     */
    public static synchronized ReactionManager getInstance(){
        if (reactionManager == null){
            reactionManager = new ReactionManager();
        }
        return reactionManager;
    }

    private ReactionManager(){

    }

    public void sendReactionChangeRequest(Reaction currReaction, Reaction prevReaction) throws JSONException {

        // Looks up the app user when the callback runs, not when the request is sent, then applies
        // the reaction through onReactionChange so the scene is updated too.
        RetransmittedMessage.SuccessCallback successCallback = () -> {
            Participant appUser = MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID());
            onReactionChange(appUser, currReaction);

        };

        // Only restores the stored reaction to prevReaction; onReactionChange is not called, so no
        // meeting event or highlight change is fired.
        RetransmittedMessage.FailedCallback failedCallback = (errorMessage, errorCode) -> {
            Participant appUser = MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID());
            appUser.setReaction(prevReaction);
        };

        // Sends currReaction's id under the "reaction" key along with both callbacks; local state
        // is changed only inside those callbacks, not here.
        MessageBuilder.getInstance().changeParticipantState(
                ParticipantProperty.REACTION,
                "reaction",
                currReaction.getReactID(),
                  successCallback,
                  failedCallback
                );

    }

    public void onReactionChange(Participant participant , Reaction reaction){

        // Drops the change when no conference is running, since the scene updated below belongs to
        // the running conference.
        if(! MeetingRepository.getInstance().isConferenceRunning())
            return;

        // Stored before the scene is told, so any read of the participant during the scene update
        // sees the new reaction.
        participant.setReaction(reaction);
        Conference conference = MeetingRepository.getInstance().getRunningConference();
        conference.meetingScene.changeParticipantState(participant, ParticipantProperty.REACTION);
        // Any reaction other than NO_REACTION counts as an added reaction and highlights the
        // participant; NO_REACTION removes the highlight.
        if (reaction != Reaction.NO_REACTION) {
            conference.meetingScene.onMeetingEvent(MeetingEvent.PART_ADD_REACTION);
            conference.meetingScene.changeParticipantHighlightStatus(participant,true);

        }
        else {
            conference.meetingScene.onMeetingEvent(MeetingEvent.PART_REMOVE_REACTION);
            conference.meetingScene.changeParticipantHighlightStatus(participant, false);

        }

    }

    /**
     * Gives false when no conference is running; otherwise true when the app user's reaction is
     * anything but NO_REACTION.
     */
    public boolean isAppUserReacting() {

        if(! MeetingRepository.getInstance().isConferenceRunning())
            return false;

        return MeetingRepository.getInstance().getRunningConference().getParticipant(
                Configurations.getInstance().getParticipantID()
        ).getReaction() != Reaction.NO_REACTION;
    }

    /**
     * Returns true at the first participant with a reaction; an empty participant list or no
     * running conference gives false.
     */
    public boolean meetingReactionStatus() {

        if(! MeetingRepository.getInstance().isConferenceRunning())
            return false;

        for (Participant participant : MeetingRepository.getInstance().getRunningConference().getParticipantList()) {
            if (participant.getReaction() != Reaction.NO_REACTION) {
                return true;
            }
        }
        return false;
    }
}
