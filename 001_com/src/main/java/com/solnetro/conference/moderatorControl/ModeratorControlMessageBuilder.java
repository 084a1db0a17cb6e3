/*
 * Turns moderator actions into string property maps and hands them to the shared MessageBuilder,
 * which sends them as moderator-control signaling. Each build method chooses keys for its subtype
 * and fills values from its arguments. It passes the caller's success and failed callbacks
 * straight through, except buildACK, which sends an acknowledgement with no callbacks. A
 * JSONException raised while sending is caught and its stack trace printed rather than passed to
 * the caller.
 */
package com.solnetro.conference.moderatorControl;

import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantState;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModeratorControlMessageBuilder {

    private Logger logger = LoggerFactory.getLogger(ModeratorControlMessageBuilder.class.getName());

    private static ModeratorControlMessageBuilder messageBuilder;

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot each
     * create one.
     */
    public static synchronized ModeratorControlMessageBuilder getInstance() {
        if(messageBuilder == null)
            messageBuilder = new ModeratorControlMessageBuilder();
        return messageBuilder;
    }

    private ModeratorControlMessageBuilder() {
    }

    public void buildGeneralMeetingControlMessage(ModeratorControlSubtype subtype, boolean value, RetransmittedMessage.SuccessCallback successCallback,
                                                  RetransmittedMessage.FailedCallback failedCallback) throws JSONException {

        HashMap<String, String> properties = new HashMap<>();
        // Boolean settings travel as the strings "true" or "false".
        String strVal = (value ? "true": "false");

        // Each setting subtype writes its own key; any other subtype, such as MUTE or RENAME, is
        // sent with an empty property map.
        switch (subtype) {
            case LOCK_MEETING:
                properties.put("mLocked", strVal);
                break;
            case LOBBY_ENABLED:
                properties.put("mlEnabled", strVal);
                break;
            case MUTE_UPON_ENTRY:
                properties.put("mMuteUponEntry", strVal);
                break;
            case ALLOW_SCREEN_SHARE:
                properties.put("screenShareEnabled", strVal);
                break;
            case ALLOW_CHAT:
                properties.put("mChatEnabled", strVal);
                break;
            case ALLOW_PARTICIPANTS_TO_UNMUTE:
                properties.put("mUnmuteThemselves", strVal);
                break;
            case ALLOW_PARTICIPANTS_TO_START_VIDEO:
                properties.put("participantStartVideo", strVal);
                break;
        }

        // Although the method declares JSONException, one thrown while sending is caught here and
        // only printed.
        try {
            MessageBuilder.getInstance().sendModeratorControl(subtype, properties, successCallback, failedCallback);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    public void buildGuestControlMessage(ModeratorControlSubtype subtype, Participant participant, RetransmittedMessage.SuccessCallback successCallback,
                                         RetransmittedMessage.FailedCallback failedCallback) {

        HashMap<String, String> properties = new HashMap<>();
        switch (subtype) {
            // For MUTE a missing participant is not rejected; the directed ID is sent as "-1"
            // instead.
            case MUTE: {
                if (participant != null)
                    properties.put("mDirectedPartID", participant.getId());
                else
                    properties.put("mDirectedPartID", "-1");
                break;
            }
            case ASK_TO_UNMUTE:
            case ASK_TO_START_VIDEO:
            case MAKE_HOST:
            case PUT_IN_WAITING_ROOM:
            // These actions need a specific target, so a null participant throws RuntimeException
            // before anything is sent.
            case REMOVE: {
                if (participant != null)
                    properties.put("mDirectedPartID", participant.getId());
                else
                    throw new RuntimeException("Did not provide the participant which the host is attempting to: " +  subtype.name());
                break;
            }
            case WAITING_APPROVAL: {
                if (participant != null) {
                    properties.put("mDirectedPartID", participant.getId());
                    // mAdmit is set only for ADMITTED or DENIED; a participant in any other state
                    // is sent with the directed ID alone.
                    if (participant.getParticipantState() == ParticipantState.ADMITTED)
                        properties.put("mAdmit", "true");
                    else if (participant.getParticipantState() == ParticipantState.DENIED)
                        properties.put("mAdmit", "false");
                }
                else
                    throw new RuntimeException("Did not provide the participant which the host is attempting to admit/deny");
                break;
            }
        }

        try {
            MessageBuilder.getInstance().sendModeratorControl(subtype, properties, successCallback, failedCallback);
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    /**
     * Sends the new name under key mName with the MEETING_NAME subtype; newName is passed on
     * without any check.
     */
    public void buildMeetingNameChangeReq(String newName,  RetransmittedMessage.SuccessCallback successCallback,
                                          RetransmittedMessage.FailedCallback failedCallback) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("mName", newName);
        try {
            MessageBuilder.getInstance().sendModeratorControl(ModeratorControlSubtype.MEETING_NAME, properties, successCallback, failedCallback);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Acknowledges a received moderator control: partId names the requester, mDirectedPartID is
     * the local participant ID from Configurations, and signalingMessageID echoes the message
     * being acknowledged.
     */
    public void buildACK(ModeratorControlSubtype subtype, String requesterPartID, String signalingMessageID) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("partId", requesterPartID);
        properties.put("mDirectedPartID", Configurations.getInstance().getParticipantID());
        properties.put("signalingMessageID", signalingMessageID);
        try {
            MessageBuilder.getInstance().sendModeratorControlACK(subtype, properties);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
