/*
 * Builds outgoing signaling messages as JSON objects and queues them on RetransmittedMessage's
 * shared delay queue, from which getNextMessage hands them out. Every message gets the same header
 * fields: type, description, an account id used as both sender and recipient, device IMEI and app
 * version. Meeting messages add the running conference id, mute state and participant id on top.
 * Each send method wraps its JSON in a RetransmittedMessage with initial delay 0, a retry interval
 * and a retry count, attaches any callbacks, and offers it to the queue. Meeting-level methods
 * read MeetingRepository's running conference directly, so a conference must be running before
 * they are called.
 */
package com.solnetro.conference.signaling;

import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageBuilder {

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls still create
     * only one instance.
     */
    private static MessageBuilder builder = null;

    private MessageBuilder() {
    }

    private static final Logger logger = LoggerFactory.getLogger(MessageBuilder.class);

    public static synchronized MessageBuilder getInstance() {
        if (builder == null) {
            builder = new MessageBuilder();
        }
        return builder;
    }

    /**
     * Writes the header fields shared by every message, with from and to both set to the same id.
     * A JSONException is rethrown unchecked so callers need no checked handling.
     */
    private void addMandatoryFields(JSONObject response, int type, String description, String accountID) {
        try {
            response.put("type", type);
            response.put("desc", description);
            response.put("from", accountID);
            response.put("to", accountID);
            response.put("imei", Configurations.getInstance().getImeiNumber());
            response.put("appVersion", "1.0.22");
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }
    }

    /**
     * Resolves the sender from the account uid, falling back to the IMEI when the uid is null or
     * empty. dName is added only for a non-empty display name, so the field is absent rather than
     * blank.
     */
    public void addBasicInfo(JSONObject response, int type, String description) {
        String accountID = Configurations.getInstance().getAccountUid();
        String displayName = Configurations.getInstance().getAccountDisplayName();
        if (accountID == null || accountID.length() == 0) {
            accountID = Configurations.getInstance().getImeiNumber();
            if (Configurations.getInstance().isDebug()) {
                logger.debug("Account ID: {}", accountID);
            }
        }

        addMandatoryFields(response, type, description, accountID);

        if (displayName != null && displayName.length() > 0) {
            try {
                response.put("dName", displayName);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Meeting header for the local user: mute state comes from Main and participant id from
     * Configurations. Dereferencing getRunningConference() throws NullPointerException when no
     * conference is running.
     */
    public void addBasicInfoForMeeting(JSONObject response, int type, String description) {
        try {
            addBasicInfo(response, type, description);
            response.put("mID", MeetingRepository.getInstance().getRunningConference().id);
            response.put("aMuted", Main.getInstance().isAudioMuted());
            response.put("partId", Configurations.getInstance().getParticipantID());
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }
    }

    /**
     * Same as the overload above, but mute state and id come from the given participant, so the
     * header can describe someone other than the local user.
     */
    public void addBasicInfoForMeeting(JSONObject response, int type, String description, Participant participant) {
        try {
            addBasicInfo(response, type, description);
            response.put("mID", MeetingRepository.getInstance().getRunningConference().id);
            response.put("aMuted", participant.isMuted());
            response.put("partId", participant.getId());
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }
    }

    /**
     * Answers an authorization challenge: the challenge response goes under Authorization before
     * the header is added. The new message inherits the original request's callbacks, so that
     * request's caller learns how the authorized retry ends.
     */
    public void sendChallengeResponse(JSONObject response, int type, String description, JSONObject challengeResponse, RetransmittedMessage requestMessage) {
        try {
            response.put("Authorization", challengeResponse);
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }
        addBasicInfo(response, type, description);
        // Initial delay 0 makes the message due at once; later retries are spaced 3000 ms apart,
        // compared with 5000 ms in the other send methods.
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(response, 0, 3000L, 3);
        retransmittedMessage.setSuccessCallback(requestMessage.getSuccessCallback());
        retransmittedMessage.setFailedCallback(requestMessage.getMessageFailedCallback());
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Meeting form of sendChallengeResponse, differing only in the added meeting fields and a 5000
     * ms interval.
     */
    public void sendChallengeResponseForMeeting(JSONObject response, int type, String description, JSONObject challengeResponse, RetransmittedMessage requestMessage) {
        try {
            response.put("Authorization", challengeResponse);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        addBasicInfoForMeeting(response, type, description);
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(response, 0, 5000L, 3);
        retransmittedMessage.setSuccessCallback(requestMessage.getSuccessCallback());
        retransmittedMessage.setFailedCallback(requestMessage.getMessageFailedCallback());
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * No callbacks are attached, so the caller never hears whether the request succeeded or
     * failed.
     */
    public void sendMeetingRequest(int type, String description) {
        JSONObject jsonObject = new JSONObject();
        addBasicInfoForMeeting(jsonObject, type, description);
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject, 0, 5000L, 3);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Login puts pingUsername in both from and to, bypassing addBasicInfo's account-uid and IMEI
     * fallback; the display name is added only when non-empty, as in addBasicInfo.
     */
    public void sendLoginMessage(String pingUsername, RetransmittedMessage.SuccessCallback onSuccess, RetransmittedMessage.FailedCallback onFailure) {
        JSONObject loginMessage = new JSONObject();
        addMandatoryFields(loginMessage, 4, "Login", pingUsername);
        String displayName = Configurations.getInstance().getAccountDisplayName();
        if (displayName != null && !displayName.isEmpty()) {
            try {
                loginMessage.put("dName", displayName);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(loginMessage, 0, 5000L, 3);
        retransmittedMessage.setSuccessCallback(onSuccess);
        retransmittedMessage.setFailedCallback(onFailure);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * The running conference builds the join request, which is queued and also stored in its
     * waiting room, so both hold the same object.
     */
    public void sendJoinRequest() {
        RetransmittedMessage retransmittedMessage = MeetingRepository.getInstance().getRunningConference().createJoinRequest();
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
        MeetingRepository.getInstance().getRunningConference().getWaitingRoom().saveJoinRequest(retransmittedMessage);
    }

    /**
     * Sends a participant-state change as type 9 with eType 10: changedState carries the property
     * code, and stateProperty and stateVal carry the new value. put replaces existing keys, so a
     * stateProperty of "aMuted" overwrites the header's mute value.
     */
    public <T> void changeParticipantState(ParticipantProperty participantProperty, String stateProperty, T stateVal, RetransmittedMessage.SuccessCallback successCallback, RetransmittedMessage.FailedCallback failedCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        addBasicInfoForMeeting(jsonObject, 9, "Meeting Event");
        jsonObject.put("eType", 10);
        jsonObject.put("changedState", participantProperty.getCode());
        jsonObject.put(stateProperty, stateVal);
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject, 0, 5000L, 3);
        retransmittedMessage.setSuccessCallback(successCallback);
        retransmittedMessage.setFailedCallback(failedCallback);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Sends a moderator control as type 11. Each map entry is copied as a top-level field after
     * mcSubType, so an entry whose key matches a header field replaces it.
     */
    public <T> void sendModeratorControl(ModeratorControlSubtype subType, HashMap<String, T> properties, RetransmittedMessage.SuccessCallback successCallback, RetransmittedMessage.FailedCallback failedCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        addBasicInfoForMeeting(jsonObject, 11, "Moderator Control");
        jsonObject.put("mcSubType", subType.getID());
        for (String property : properties.keySet()) {
            jsonObject.put(property, properties.get(property));
        }
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject, 0, 5000L, 3);
        retransmittedMessage.setSuccessCallback(successCallback);
        retransmittedMessage.setFailedCallback(failedCallback);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Acknowledges a moderator control as type 16 with eType 11, using count 1 and no callbacks.
     * properties must contain signalingMessageID, otherwise getString throws JSONException.
     */
    public void sendModeratorControlACK(ModeratorControlSubtype subType, HashMap<String, String> properties) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        addBasicInfoForMeeting(jsonObject, 16, "Moderator Control ACK");
        jsonObject.put("mcSubType", subType.getID());
        jsonObject.put("eType", 11);
        for (String property : properties.keySet()) {
            jsonObject.put(property, properties.get(property));
        }
        // The constructor assigns a fresh ID; restore the one being acknowledged
        String originalSignalingMsgID = jsonObject.getString("signalingMessageID");
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject, 0, 5000L, 1);
        // Restoring must follow construction because the constructor overwrote the key. The
        // message's own id stays the fresh UUID, and that id is what onResponseReceived matches.
        jsonObject.put("signalingMessageID", originalSignalingMsgID);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Device switch request, type 18, sent with count 1 and the caller's callbacks.
     */
    public void sendConfSwitchDevice(RetransmittedMessage.SuccessCallback successCallback, RetransmittedMessage.FailedCallback failedCallback) {
        JSONObject jsonObject = new JSONObject();
        addBasicInfoForMeeting(jsonObject, 18, "Switch device");
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject, 0, 5000L, 1);
        retransmittedMessage.setSuccessCallback(successCallback);
        retransmittedMessage.setFailedCallback(failedCallback);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Requests chat history using the caller's lastTextTime value unchanged; no callbacks are
     * attached.
     */
    public void sendHistoryFetchReq(long lastTextTime) {
        JSONObject chatHistoryFetch = new JSONObject();
        addBasicInfoForMeeting(chatHistoryFetch, 19, "Request chat history");
        try {
            chatHistoryFetch.put(
                "lastTextTime",
                lastTextTime
            );
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(chatHistoryFetch, 0, 5000L, 3);
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

}
