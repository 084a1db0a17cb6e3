/*
 * Dispatches each JSON message from the signaling server to a handler that updates the shared
 * meeting state. processMessage reads the response type "rType", the status "sts" and the id
 * "signalingMessageID", and matches the id to a pending RetransmittedMessage. Error statuses go to
 * that request's failure callback. Otherwise 200 replies are routed by request type, 401
 * challenges are answered with an MD5 digest built from the server's nonce and realm, 9 carries
 * meeting events routed by "eType", and 205 updates the profile. The handlers share the
 * MeetingRepository running conference, the account and participant identity in Configurations,
 * and MessageBuilder for follow-up requests. Start and join replies run startConference before
 * they add participants or ask for chat history, because both steps read the conference state it
 * sets up.
 */
package com.solnetro.conference.signaling;

import androidx.annotation.RequiresApi;

import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.conference.Conference;
import com.solnetro.conference.ConferenceSetting;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.ParticipantState;
import com.solnetro.conference.activities.fragmentConference.FragmentConference;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.meetingChat.Message;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageBuilder;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageProcessor;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.reaction.ReactionManager;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.websocket.MessageProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each processMessage call handles one complete server message. Required fields are read with
 * getInt, getString and similar getters, so a message missing one throws JSONException out of the
 * handler at that point and the remaining steps do not run.
 */
public class SignalingMessageProcessor extends MessageProcessor {
    private final Logger logger;

    /**
     * The name must be set before the logger is created, because the logger is looked up by
     * getName().
     */
    public SignalingMessageProcessor() {
        setName("SignalingMessageProcessor");
        logger = LoggerFactory.getLogger(getName());
    }

    /**
     * Error statuses are decided first and end the method, so success routing only sees statuses
     * for which StatusCode gives no error text.
     */
    @Override
    @RequiresApi(api = 24)
    public void processMessage(JSONObject message) throws JSONException {
        // toString(4) pretty-prints with a four-space indent, and the string is built before the
        // logger checks its level.
        logger.debug("Received signaling message: " + message.toString(4));
        // -1 is kept when "rType" is absent, and it matches no case in the error switch below.
        int responseType = -1;

        if (message.has("rType")) responseType = message.getInt("rType");
        String requestMessageID = null;
        if (message.has("signalingMessageID")) requestMessageID = message.getString("signalingMessageID");
        RetransmittedMessage orgMessage = null;

        // For rType 3 no pending request is looked up, so orgMessage stays null and neither the
        // failure nor the success callback runs for that reply.
        if (responseType != 3){
            orgMessage = RetransmittedMessage.onResponseReceived(requestMessageID);
            // a join response may belong to the join request kept by the waiting room
            if (orgMessage == null && responseType == 2 && MeetingRepository.getInstance().getRunningConference() != null)
                orgMessage = MeetingRepository.getInstance().getRunningConference().getWaitingRoom().getJoinRequestMessage();
        }


        // "sts" is required. A message without it throws before any callback or handler runs.
        int statusCode = message.getInt("sts");

        // A non-null text from StatusCode marks the status as an error. Codes without one fall
        // through to the routing switch further down.
        String errorMsg = StatusCode.getErrorMessage(statusCode);

        if (errorMsg != null){

            // The first argument joins code and text, so status 704 with text T gives "704 - T".
            // "desc" is read while the arguments are evaluated, so an error without "desc" throws
            // before the callback and before the cleanup below.
            if (orgMessage != null && orgMessage.getMessageFailedCallback() != null){
                orgMessage.getMessageFailedCallback().onFailed(statusCode + " - " + errorMsg, message.getString("desc"));
            }

            // For rType 1, 6 and 7 an error ends the meeting locally. stopped() runs and the
            // repository slot is cleared, so later messages find no running conference.
            switch (responseType) {
                case 1:
                case 6:
                case 7:

                    if (MeetingRepository.getInstance().getRunningConference() != null){
                        MeetingRepository.getInstance().getRunningConference().stopped();
                        MeetingRepository.getInstance().setRunningConference(null);
                    }
                    break;

                case 2:
                    // On a type 2 error, statuses 702 and 703 leave the running conference in
                    // place. Any other error tears it down the same way as types 1, 6 and 7.
                    switch (statusCode){
                        case 702:
                        case 703: // let's ignore this.
                            return;
                    }
                    if (MeetingRepository.getInstance().getRunningConference() != null){
                        MeetingRepository.getInstance().getRunningConference().stopped();
                        MeetingRepository.getInstance().setRunningConference(null);
                    }
                    return;
            }

            // Errors for other request types only reach the failure callback. Returning here keeps
            // every success handler from running.
            return;
        }

        // Codes that have no error text and are not listed here are ignored without logging.
        switch (statusCode){
            case 200:
                process200OK(message, orgMessage);
                break;

            case 401:
                processChallenge(message, orgMessage);
                break;

            case 9:
                processMeetingEvent(message);
                break;

            case 205:
                processUpdateProfile(message);
                break;
        }

    }

    /**
     * The reply is routed by its request type, and the matched request's success callback fires
     * once the handler returns. Types outside the switch still reach the callback. A handler that
     * throws skips it.
     */
    private void process200OK(JSONObject message, RetransmittedMessage orgMessage) throws JSONException {
        int requestType = message.getInt("rType");

        switch (requestType){
            case 0:
                saveConference(message);
                break;

            case 1:
                processConfStart200OK(message);
                break;

            case 2:
                processConfJoin200OK(message);
                break;

            case 4:
                processConfLogin200OK(message);
                break;

            case 5:
                processConfDelete200OK(message);
                break;

            case 6:
            case 7:
                processConferenceStopped(message);
                break;

            case 8:
                processConferenceParticipantList(message);
                break;

            case 17:
                processChat200OK(message);
                break;

            case 18:
                processSwitchDevice200OK(message, orgMessage);
                break;

            case 19:
                processChatHistoryFetch200OK(message);
                break;
        }

        // Because this runs after the switch, a success callback already sees the conference and
        // configuration as the handler left them.
        if (orgMessage != null){
            RetransmittedMessage.SuccessCallback callback = orgMessage.getSuccessCallback();
            if (callback != null)
                callback.onSuccess();
        }
    }

    /**
     * Reached only for status 9. eType 6 shares the stop handler with 200 replies of types 6 and
     * 7. Unlisted event types are ignored.
     */
    private void processMeetingEvent(JSONObject message) throws JSONException {
        int eventID = message.getInt("eType");

        switch (eventID){
            case 10:
                processParticipantStateChanged(message);
                break;

            case 2:
                processEventParticipantJoined(message);
                break;

            case 6:
                processConferenceStopped(message);
                break;

            case 7:
                processParticipantLeft(message);
                break;

            case 11:
                processModeratorControlMessage(message);
                break;

            case 12:
                processScreenShareMeetingEvent(message);
                break;

            case 17:
                processChatMeetingEvent(message);
                break;

            case 18:
                processDeviceSwitchEvent(message);
                break;
        }
    }

    /**
     * Picture links default to empty strings, so a message without "mProfilePic" or "mThumb"
     * overwrites the local participant's links with "". The display name is taken from "dName"
     * only when "username" is present. Otherwise the stored account name is applied to the local
     * participant again.
     */
    public void processUpdateProfile(JSONObject message) throws JSONException {
        String propicUrl = "";
        String thumbUrl = "";

        if(message.has("mProfilePic")) {
            propicUrl= message.getString("mProfilePic");
        }
        if(message.has("mThumb")) {
            thumbUrl = message.getString("mThumb");
        }

        if(message.has("username")){
            Configurations.getInstance().setAccountDisplayName(message.getString("dName"));
        }

        // ALL_STATES makes the scene refresh every property of the local participant in one call,
        // rather than one property at a time.
        if (MeetingRepository.getInstance().isConferenceRunning()){
            Participant self = MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID());

            self.setOriginalDisplayName(Configurations.getInstance().getAccountDisplayName());
            self.setNickName(Configurations.getInstance().getAccountDisplayName());
            self.setProfilePictureLink(propicUrl);
            self.setThumbnailLink(thumbUrl);

            MeetingRepository.getInstance().getRunningConference().meetingScene.changeParticipantState(self, ParticipantProperty.ALL_STATES);
        }
    }

    /**
     * Completes a schedule request. The reply echoes in "mdID" the temporary id under which the
     * pending conference was stored, and gives the server's id in "mID". The conference moves from
     * the pending store to the scheduled list and is owned by the current account. An unknown
     * "mdID" is ignored.
     */
    private void saveConference(JSONObject message) throws JSONException {
        String meetingID = message.getString("mdID");
        Conference conference = MeetingRepository.getInstance().getSchedulePendingConferenceByID(meetingID);

        if (conference == null){
            if (Configurations.getInstance().isDebug())
                logger.debug("Ignoring 200 OK as meeting not found with this dummy id");
            return;
        }

        // The entry is removed by conference.dummyId, the key under which "mdID" found it, before
        // the server id replaces conference.id.
        MeetingRepository.getInstance().removeSchedulePendingConference(conference.dummyId);

        conference.id = message.getString("mID");
        conference.owner = Configurations.getInstance().getAccountUid();

        MeetingRepository.getInstance().saveScheduledConference(conference);

        if (Configurations.getInstance().isDebug())
            logger.debug("Saved conference count: " + MeetingRepository.getInstance().getScheduleConferenceList().size());
    }

    /**
     * Answers a 401 by sending the request again with digest data built from "WWW-Authenticate".
     * Most types sign with the account uid and password. Type 0 also rebuilds the body from the
     * pending conference. requestMessage is passed to the builder for every type. Types not listed
     * get no answer.
     */
    private void processChallenge(JSONObject message, RetransmittedMessage requestMessage) throws JSONException {
        int msgType = message.getInt("rType");
        // An empty body is sent for every type except 0, which replaces it with the pending
        // conference's JSON.
        JSONObject response = new JSONObject();
        JSONObject authenticateObject = message.getJSONObject("WWW-Authenticate");

        switch (msgType) {
            case 6:
                MessageBuilder.getInstance().sendChallengeResponseForMeeting(response, msgType, "Stop Meeting", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
            case 5:
                MessageBuilder.getInstance().sendChallengeResponse(response, msgType, "Delete Meeting", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
            case 4:
                MessageBuilder.getInstance().sendChallengeResponse(response, msgType, "Login", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
            case 1:
                MessageBuilder.getInstance().sendChallengeResponseForMeeting(response, msgType, "Start Meeting", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
            case 0:
                String meetingID = message.getString("mdID");
                Conference conference = MeetingRepository.getInstance().getSchedulePendingConferenceByID(meetingID);

                if (conference == null){
                    if (Configurations.getInstance().isDebug())
                        logger.debug("Ignoring challenge as meeting not found with this dummy id");
                    return;
                }

                response = conference.createJsonObject();

                MessageBuilder.getInstance().sendChallengeResponse(response, msgType, "Schedule Meeting", prepareChallengeResponse(authenticateObject), requestMessage);
                break;

            // these are answered with the running meeting's id and password
            case 2:
            case 7:
            case 11:
            case 12:
            case 17:
                // Without a running conference there is no meeting id or password to sign with, so
                // the challenge is left unanswered. The server's own "desc" is used as the label
                // here instead of a fixed one.
                if (MeetingRepository.getInstance().getRunningConference() != null){
                    MessageBuilder.getInstance().sendChallengeResponseForMeeting(response, msgType, message.getString("desc"), prepareChallengeResponse(authenticateObject, MeetingRepository.getInstance().getRunningConference().id, MeetingRepository.getInstance().getRunningConference().pass), requestMessage);
                }
                break;
            case 13:
                MessageBuilder.getInstance().sendChallengeResponseForMeeting(response, msgType, "Change Meeting Info", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
            case 18:
                MessageBuilder.getInstance().sendChallengeResponseForMeeting(response, msgType, "Switch device", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
            case 19:
                MessageBuilder.getInstance().sendChallengeResponseForMeeting(response, msgType, "Request chat history", prepareChallengeResponse(authenticateObject), requestMessage);
                break;
        }
    }

    /**
     * This overload signs with the account uid and password stored in Configurations.
     */
    private JSONObject prepareChallengeResponse(JSONObject authenticateObject) throws JSONException {
        return prepareChallengeResponse(authenticateObject, Configurations.getInstance().getAccountUid(), Configurations.getInstance().getAccountPassword());
    }

    /**
     * Both fields are read with getString, so a challenge missing either one throws and is not
     * answered. On this path the realm is never null and is always hashed and sent.
     */
    private JSONObject prepareChallengeResponse(JSONObject authenticateObject, String userName, String password) throws JSONException {
        String nonceString = authenticateObject.getString("nonce");
        String realm = authenticateObject.getString("realm");
        return prepareChallengeResponse(nonceString, realm, userName, password);
    }

    // digest style response: MD5(MD5(uri:CONFERENCE):nonce:MD5(user:password[:realm]))
    private static JSONObject prepareChallengeResponse(String WWW_Authenticate_nonce,String WWW_Authenticate_realm, String userName, String password) throws JSONException {
        // The uri is "json:" followed by the signaling server address. It goes into the second
        // hash and is also returned as "uri" in the auth data.
        String uri = "json:" + Configurations.getInstance().getSignalingServerAddress().toString();
        // One StringBuilder is reused for all three hash inputs, and setLength(0) empties it
        // before each new input.
        StringBuilder HA1 = new StringBuilder();
        HA1.append(userName);
        HA1.append(":");
        HA1.append(password);
        if (WWW_Authenticate_realm != null){
            HA1.append(":");
            HA1.append(WWW_Authenticate_realm);
        }

        // With user "u", password "p" and realm "r", h1 is "u:p:r". With a null realm it would be
        // "u:p".
        String h1 = HA1.toString();

        HA1.setLength(0);
        HA1.append(uri);
        HA1.append(":CONFERENCE");

        String h2 = HA1.toString();
        // reset() comes before each of the three updates, so no earlier input carries over into
        // the next digest.
        MD5 md5 = new MD5();

        md5.reset();
        // getBytes() uses the platform default charset, so non-ASCII credentials hash to whatever
        // bytes that charset produces.
        md5.update(h1.getBytes());

        h1 = md5.getHashString();


        md5.reset();
        md5.update(h2.getBytes());

        h2 = md5.getHashString();

        HA1.setLength(0);
        HA1.append(h2);
        HA1.append(":");
        HA1.append(WWW_Authenticate_nonce);
        HA1.append(":");
        HA1.append(h1);

        md5.reset();
        md5.update(HA1.toString().getBytes());
        String response = md5.getHashString();

        // Only the final digest leaves the method. "realm" is added only when it was part of h1,
        // so the sent fields match what was hashed.
        JSONObject authData = new JSONObject();

        authData.put("username", userName);

        if (WWW_Authenticate_realm != null){
            authData.put("realm", WWW_Authenticate_realm);
        }

        authData.put("nonce", WWW_Authenticate_nonce);
        authData.put("uri", uri);
        authData.put("algorithm", "MD5");
        authData.put("response", response);

        return authData;
    }

    /**
     * The connection is marked authorized before anything is parsed. Each account field is read
     * only when present, so a missing key keeps the stored value. Since every branch is optional,
     * a bare 200 reply only changes the connection state.
     */
    private void processConfLogin200OK(JSONObject response) throws JSONException {
        Connection.getInstance().setConnectionState(ConnectionState.AUTHORIZED);

        if (response.has("email"))
            Configurations.getInstance().setAccountEmail(response.getString("email"));

        if (response.has("fullName"))
            Configurations.getInstance().setAccountName(response.getString("fullName"));

        if(response.has("mThumb"))
            Configurations.getInstance().setAccountThumbnailLink(response.getString("mThumb"));

        if(response.has("mProfilePic"))
            Configurations.getInstance().setAccountPropicLink(response.getString("mProfilePic"));


        if (response.has("confList")) {
            JSONArray confList = response.getJSONArray("confList");
            // The map is cleared only when "confList" is present, so the server's list replaces
            // the local one. An empty array leaves no scheduled meetings.
            MeetingRepository.getInstance().clearScheduledMap();

            for (int i = 0; i < confList.length(); i++) {
                JSONObject _json = confList.getJSONObject(i);
                Conference conference = new Conference();
                conference.parseAllPublicInfo(_json);
                conference.owner = Configurations.getInstance().getAccountUid();
                MeetingRepository.getInstance().saveScheduledConference(conference);
            }
        }

        if (response.has("pMeetingID"))
            MeetingRepository.getInstance().setPersonalConferenceID(response.getString("pMeetingID"));

        // "runningConf" describes a meeting already running on another device. It becomes the
        // running conference, and its id and password are saved as the last joined meeting.
        if (response.has("runningConf")){
            JSONObject diffDeviceMeeting = response.getJSONObject("runningConf");

            Conference conference = new Conference();

            conference.parseDiffDeviceConfInfo(diffDeviceMeeting);
            Configurations.getInstance().saveLastJoinedMeetingID(conference.id);
            Configurations.getInstance().saveLastJoinedMeetingPass(conference.pass);

            MeetingRepository.getInstance().setRunningConference(conference);
        }
    }

    /**
     * Removes the scheduled meeting by the server id in "mID". The reply must carry that field.
     */
    private void processConfDelete200OK(JSONObject message) throws JSONException {
        String meetingID = message.getString("mID");
        MeetingRepository.getInstance().removeScheduleConference(meetingID);
    }

    /**
     * A start needs the history request to follow startConference. If startConference returned
     * early and no conference is running, no history is requested.
     */
    private void processConfStart200OK(JSONObject message) throws JSONException {
        startConference(message);

        Conference conference = MeetingRepository.getInstance().getRunningConference();
        // History is requested from startedAt, which startConference sets from "stAt" or the local
        // clock. If it returned early, startedAt keeps whatever value the conference already had.
        if (conference != null)
            MessageBuilder.getInstance().sendHistoryFetchReq(conference.startedAt);
    }

    /**
     * Works like the start path, but also adds the server's participant list after startConference
     * has added the local participant. "partList" is required, and a reply without it throws after
     * startConference has already changed the state.
     */
    private void processConfJoin200OK(JSONObject message) throws JSONException {
        startConference(message);

        // now we have a participant list, also i'm in meeting now.

        addParticipantsToRunningConference(message.getJSONArray("partList"));

        Conference conference = MeetingRepository.getInstance().getRunningConference();
        if (conference != null)
            MessageBuilder.getInstance().sendHistoryFetchReq(conference.startedAt);
    }

    /**
     * Each entry becomes a Participant marked JOINED and is passed to addParticipant. A null or
     * empty list, or no running conference, leaves the conference unchanged.
     */
    private void addParticipantsToRunningConference(JSONArray partList) throws JSONException {
        Conference conference = MeetingRepository.getInstance().getRunningConference();

        if (conference == null)
            return;

        if (partList == null || partList.length() == 0)
            return;

        for (int i = 0; i < partList.length(); i++) {
            JSONObject _json = partList.getJSONObject(i);
            Participant participant = Participant.fromJSON(_json, conference);
            participant.setParticipantState(ParticipantState.JOINED);

            conference.addParticipant(participant);
        }
    }

    /**
     * A type 8 reply rebuilds the list: the conference is cleared and then refilled from
     * "partList". An empty list leaves it empty. processEventParticipantJoined sends this request
     * when its participant count disagrees with the server's.
     */
    private void processConferenceParticipantList(JSONObject message) throws JSONException {
        JSONArray partList = message.getJSONArray("partList");

        MeetingRepository.getInstance().getRunningConference().clearParticipant();
        addParticipantsToRunningConference(partList);
    }

    /**
     * Takes over a meeting on this device. If none is running, a new Conference is stored first so
     * that every later step has a target. The steps run in the numbered order because the
     * participant lookup needs the list, and the waiting or start decision needs everything else
     * in place.
     */
    private void processSwitchDevice200OK(JSONObject message, RetransmittedMessage orgMsg) throws JSONException {
        // 1. init conference ID and other states.
        Conference conference = MeetingRepository.getInstance().getRunningConference();

        if (conference == null){
            conference = new Conference();
            MeetingRepository.getInstance().setRunningConference(conference);
        }

        conference.id = message.getString("mID");
        conference.name = message.getString("mName");
        // the meeting runs on this device from now on
        conference.runningDeviceImei = Configurations.getInstance().getImeiNumber();

        // Only the meeting id is saved here. Unlike the login reply, no password is stored.
        Configurations.getInstance().saveLastJoinedMeetingID(conference.id);

        // 2.parse all setting of conference
        ConferenceSetting settings = conference.getSetting();
        settings.parseFromJSON(message.getJSONObject("settings"));

        // The account's audio configuration is set first, so any fields in "aConfig" are applied
        // on top of it.
        conference.setAudioConfigurations(Configurations.getInstance().getAudioConfigurations());
        if (message.has("aConfig"))
            conference.getAudioConfigurations().parseFromJSON(message.getJSONObject("aConfig"));
        else {
            conference.setAudioConfigurations(Configurations.getInstance().getAudioConfigurations());
        }

        // 3. parse participant list
        if (message.has("partList"))
            addParticipantsToRunningConference(message.getJSONArray("partList"));

        if (message.has("waitingList"))
            conference.getWaitingRoom().parseWaitingList(message);

        // 4. parse media config.
        String participantID = message.getString("partId");
        // The participant id is stored before the lookup, because later handlers compare "partId"
        // against it to recognise the local participant.
        Configurations.getInstance().setParticipantID(participantID);

        // If the list does not include this participant, the display name, media id and mute state
        // keep their previous values.
        Participant me = conference.getParticipant(participantID);
        if (me != null){
            Configurations.getInstance().setAccountDisplayName(me.getDisplayName());
            Configurations.getInstance().setMediaID(me.getMediaID());
            Main.getInstance().setAudioMuted(me.isMuted());
        }

        if (message.has("mIpPorts"))
            conference.parseMediaExtensions(message.getJSONArray("mIpPorts"));

        // The rebuilt join request takes the server's id of the original request and is kept by
        // the waiting room. processMessage falls back to it when a type 2 reply matches no pending
        // request, so a later admission still reaches its callbacks.
        if (message.has("orgJoinReqMessageID")){
            RetransmittedMessage joinRequest = conference.createJoinRequest();
            joinRequest.setId(message.getString("orgJoinReqMessageID"));

            conference.getWaitingRoom().saveJoinRequest(joinRequest);
        }

        // 5. are we in waiting or running?
        boolean waitingState = message.getBoolean("inWaiting");

        // In waiting, the scene shows the waiting room and no history is fetched. Otherwise the
        // conference starts and history is requested from its startedAt.
        if (waitingState) {
            conference.meetingScene.enterWaitingRoom();
            conference.inWaiting = true;
        } else {
            conference.start();
            MessageBuilder.getInstance().sendHistoryFetchReq(conference.startedAt);
        }
    }

    /**
     * Pages through chat history. Each page adds its messages, then asks again from the server
     * time of the last message on it. A page with "msgCount" 3 adds entries 0 to 2 and asks from
     * the time of entry 2. The loop reads exactly "msgCount" entries from "chatHistory".
     */
    private void processChatHistoryFetch200OK(JSONObject message) throws JSONException {
        if (MeetingRepository.getInstance().getRunningConference() == null)
            return;

        int messageCount = message.getInt("msgCount");
        long lastMessageTime = -1;

        // A count of zero or less ends the paging, and no further request is sent.
        if (messageCount <= 0)
            return;

        JSONArray messageList = message.getJSONArray("chatHistory");

        for (int i = 0; i < messageCount; i++) {
            JSONObject jsonObject = messageList.getJSONObject(i);
            Message chatMessage = new Message();
            chatMessage.parseJsonObject(jsonObject);

            MeetingRepository.getInstance().getRunningConference().meetingScene.addMessage(chatMessage);

            lastMessageTime = chatMessage.getServerReceivedTime();
        }

        MessageBuilder.getInstance().sendHistoryFetchReq(lastMessageTime);
    }

    /**
     * Finds the chat message this device sent by its signaling message id and stamps it with the
     * server's receive time. A reply without "msgServerReceivedTime", or with an unknown id,
     * changes nothing.
     */
    private void processChat200OK(JSONObject message) throws JSONException {
        String messageID = message.getString("signalingMessageID");

        if (message.has("msgServerReceivedTime")){
            Message chatMessage = MeetingRepository.getInstance().getRunningConference().getMeetingChat().getPendingMessage(messageID);

            if (chatMessage != null){
                chatMessage.setServerReceivedTime(message.getLong("msgServerReceivedTime"));
            }
        }
    }

    /**
     * After the new participant is added, the local count is compared with the server's "pCount".
     * If the server reports 4 but the conference now holds 3, a type 8 request asks for the full
     * list.
     */
    private void processEventParticipantJoined(JSONObject message) throws JSONException {
        Conference conference = MeetingRepository.getInstance().getRunningConference();
        int participantCount = message.getInt("pCount");

        conference.addParticipant(Participant.fromJSON(message, conference));
        conference.showParticipantJoining(Participant.fromJSON(message, conference));

        // out of sync with the server, ask for the full participant list
        if (participantCount != conference.getParticipantCount())
            MessageBuilder.getInstance().sendMeetingRequest(8, "Participant List Request");
    }

    /**
     * Shared by 200 replies of types 6 and 7 and by event 6. The meeting stops only when "mID"
     * matches the running conference's id. A stop for any other id is only logged in debug mode.
     */
    private void processConferenceStopped(JSONObject message) throws JSONException {
        if (MeetingRepository.getInstance().getRunningConference() == null)
            return;

        String meetingID = message.getString("mID");

        if (MeetingRepository.getInstance().getRunningConference().id.equals(meetingID)) {
            MeetingRepository.getInstance().getRunningConference().stopped();
            MeetingRepository.getInstance().setRunningConference(null);
        }else {
            if (Configurations.getInstance().isDebug())
                logger.debug("Got invalid conference stop message with meeting id: " + meetingID);
        }
    }

    /**
     * Removes the participant named by "partId". The meeting then ends locally when nobody is
     * left, or when the participant who left is this device's own participant.
     */
    private void processParticipantLeft(JSONObject message) throws JSONException {
        String participantID = message.getString("partId");

        if (MeetingRepository.getInstance().getRunningConference() == null){
            if (Configurations.getInstance().isDebug())
                logger.debug("No meeting running here. But got participant left message from signaling. ID: " + participantID);
            return;
        }

        MeetingRepository.getInstance().getRunningConference().removeParticipant(participantID);

        if (Configurations.getInstance().isDebug())
            logger.debug("Participant: " + participantID + " left the meeting");

        // For example, if "partId" equals Configurations' participant id, the conference stops
        // even while others are still listed.
        if (MeetingRepository.getInstance().getRunningConference().getParticipantCount() == 0 ||
                (participantID != null && participantID.equals(Configurations.getInstance().getParticipantID()))){

            MeetingRepository.getInstance().getRunningConference().stopped();
            MeetingRepository.getInstance().setRunningConference(null);
        }
    }

    /**
     * "changedState" selects which property changed, and only the field for that property is read.
     * An event line is added only when the value actually differs. The new value is stored and
     * participantStateChanged is notified either way. Other properties update no field but are
     * still notified. Unknown participants are ignored.
     */
    private void processParticipantStateChanged(JSONObject message) throws JSONException {
        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        Conference conference = MeetingRepository.getInstance().getRunningConference();

        String participantID = message.getString("partId");
        Participant participant = conference.getParticipant(participantID);

        if (participant == null)
            return;

        int changedStateID = message.getInt("changedState");
        ParticipantProperty changedPropertyState = ParticipantProperty.getProperty(changedStateID);

        switch (changedPropertyState){
            case AUDIO:
                boolean audioMuted = message.getBoolean("aMuted");

                if (participant.isMuted() != audioMuted){
                    conference.addEvent(participant.getDisplayName() + (audioMuted ? " muted" : " unmuted"));
                }

                participant.setMuted(audioMuted);
                break;

            case REACTION:
                int reactionID = message.getInt("reaction");
                Reaction reactionType = Reaction.getReaction(reactionID);

                if (participant.getReaction() != reactionType){
                    conference.addEvent("Participant reaction changed to: " + reactionType);
                    ReactionManager.getInstance().onReactionChange(participant, reactionType);
                }
                participant.setReaction(reactionType);
                break;

            case DISPLAY_NAME:
                String newDisplayName = message.getString("dName");

                // The comparison uses the original display name, while the event text shows
                // getDisplayName().
                if (!participant.getOriginalDisplayName().equals(newDisplayName)){
                    conference.addEvent(participant.getDisplayName() + " changed nickname to " + newDisplayName);
                }
                participant.setOriginalDisplayName(newDisplayName);
                break;
            case PROFILE_PICTURE:
                String newProPicLink = message.getString("mProfilePic");

                if (!participant.getProfilePictureLink().equals(newProPicLink)){
                    conference.addEvent(participant.getDisplayName() + " changed their profile picture");
                }
                participant.setProfilePictureLink(newProPicLink);
                break;
        }
        MeetingRepository.getInstance().getRunningConference().participantStateChanged(participant, changedPropertyState);
    }

    /**
     * Handles moderator actions for a running conference, and ignores messages without
     * "mcSubType". Most subtypes name their target in "mDirectedPartID". The acting participant
     * sends an ACK through ModeratorControlMessageBuilder to the requester in "partId", echoing
     * "signalingMessageID".
     */
    private void processModeratorControlMessage(JSONObject message) throws JSONException {
        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        if (!message.has("mcSubType"))
            return;

        int messageSubtypeID = message.getInt("mcSubType");

        ModeratorControlSubtype subtype = ModeratorControlSubtype.getType(messageSubtypeID);

        switch (subtype){
            case MUTE:
                String participantID =  message.getString("mDirectedPartID");

                // "-1" targets everyone
                if (participantID.equals("-1"))
                    participantID = null;

                // A null id is what forceMute receives for the "-1" target.
                ModeratorControlMessageProcessor.getInstance().forceMute(participantID);
                break;

            case ASK_TO_UNMUTE:
            case ASK_TO_START_VIDEO:
                participantID =  message.getString("mDirectedPartID");
                ModeratorControlMessageProcessor.getInstance().requestParticipantStateChange(participantID, subtype);
                break;

            case MAKE_HOST:
                String newHostID = message.getString("mDirectedPartID");
                String oldHostID = message.getString("partId");
                ModeratorControlMessageProcessor.getInstance().changeHost(newHostID, oldHostID);

                String moderatorMessageID = message.getString("signalingMessageID");

                // bind waiting room here.
                if (message.has("waitingList"))
                    MeetingRepository.getInstance().getRunningConference().getWaitingRoom().parseWaitingList(message);

                // Only the new host sends the ACK, addressed to the old host and carrying the
                // moderator message's id. Every other participant only updates host and waiting
                // room state.
                if (newHostID.equals(Configurations.getInstance().getParticipantID()))
                    ModeratorControlMessageBuilder.getInstance().buildACK(subtype, oldHostID, moderatorMessageID);
                break;

            case PUT_IN_WAITING_ROOM:
                participantID =  message.getString("mDirectedPartID");

                // Only the targeted participant enters the waiting room and acknowledges. Others
                // ignore the message.
                if (participantID.equals(Configurations.getInstance().getParticipantID())){
                    MeetingRepository.getInstance().getRunningConference().enterWaitingRoom();

                    String requesterID = message.getString("partId");
                    String messageID = message.getString("signalingMessageID");

                    if (participantID.equals(Configurations.getInstance().getParticipantID()))
                        ModeratorControlMessageBuilder.getInstance().buildACK(subtype, requesterID, messageID);
                }
                break;

            case REMOVE:
                participantID =  message.getString("mDirectedPartID");
                // Requester and message id are read before the target check, so every recipient
                // needs these fields, not only the removed participant.
                String requesterID = message.getString("partId");
                String messageID = message.getString("signalingMessageID");

                if (participantID.equals(Configurations.getInstance().getParticipantID())){
                    MeetingRepository.getInstance().getRunningConference().stopped();

                    ModeratorControlMessageBuilder.getInstance().buildACK(ModeratorControlSubtype.REMOVE, requesterID, messageID);
                }
                break;

            case SETTINGS:
                // get() followed by a cast means a "settings" value that is not an object throws
                // ClassCastException instead of JSONException.
                JSONObject settingJson =  (JSONObject) message.get("settings");
                ModeratorControlMessageProcessor.getInstance().processAllSettingChanged(settingJson);
                break;
        }
    }

    private void processScreenShareMessage(JSONObject message) throws JSONException {
        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        boolean sharingScreen = message.getBoolean("sharingScreen");

        if (sharingScreen){
            MeetingRepository.getInstance().getRunningConference().startScreenSharing();
        }else {
            MeetingRepository.getInstance().getRunningConference().stopScreenShare();
        }
    }

    /**
     * Starts or stops screen sharing for the participant in "partId". Events from unknown
     * participant ids are logged and ignored.
     */
    private void processScreenShareMeetingEvent(JSONObject message) throws JSONException {
        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        String _partID = message.getString("partId");

        // our own screen share event needs no handling
        if (_partID.equals(Configurations.getInstance().getParticipantID()))
            return;

        boolean isSharing = message.getBoolean("sharingScreen");
        Participant participant = MeetingRepository.getInstance().getRunningConference().getParticipant(_partID);

        if (participant == null){
            logger.debug("Found screen share event from invalid participant id: {}", _partID);
            return;
        }

        if (isSharing){
            MeetingRepository.getInstance().getRunningConference().startScreenSharing(participant);
        }else {
            MeetingRepository.getInstance().getRunningConference().stopScreenShare(participant);
        }
    }

    private void processChatMeetingEvent(JSONObject message) throws JSONException {
        if (MeetingRepository.getInstance().getRunningConference() == null)
            return;

        // The chat message is parsed from the whole event object, and the receiver check below
        // uses what parseJsonObject filled in.
        Message chatMessage = new Message();
        chatMessage.parseJsonObject(message);

        // show public messages and private messages addressed to us
        if (chatMessage.getReceiver() == null || chatMessage.getReceiver().getId().equals(Configurations.getInstance().getParticipantID()))
            MeetingRepository.getInstance().getRunningConference().meetingScene.addMessage(chatMessage);
    }

    /**
     * The event's own "rType" selects the case. For 6 and 7 the scene shows the stop first. If the
     * meeting was running on a device other than this one, it is dropped. If it was running here,
     * runningDeviceImei takes the new device's "imei". For 1 and 2, the old conference stops and
     * "runningConf" becomes the new running conference. For 10, one participant's mute state and
     * name are refreshed.
     */
    private void processDeviceSwitchEvent(JSONObject message) throws JSONException {
        Conference oldConf = MeetingRepository.getInstance().getRunningConference();
        int rType = message.getInt("rType");

        switch (rType){
            case 6:
            case 7:
                if (oldConf != null){
                    String oldConfOwnerImei = oldConf.runningDeviceImei;

                    oldConf.meetingScene.onConferenceStop(false);
                    if (!oldConfOwnerImei.equals(Configurations.getInstance().getImeiNumber()))
                        MeetingRepository.getInstance().setRunningConference(null);
                    else {
                        oldConf.runningDeviceImei = message.getString("imei");
                    }
                }

                // The middle section is set up again after either case, even when no conference
                // was running.
                FragmentConference.getAction().setupMiddleSection();
                break;

            case 1:
            case 2:
                if (oldConf != null){
                    oldConf.stopped();
                }

                Conference newConf = new Conference();
                JSONObject newConfInfo = message.getJSONObject("runningConf");
                newConf.parseDiffDeviceConfInfo(newConfInfo);

                MeetingRepository.getInstance().setRunningConference(newConf);
                FragmentConference.getAction().setupMiddleSection();
                break;

            case 10:
                String participantID = message.getString("partId");
                Participant participant = oldConf.getParticipant(participantID);

                if (participant == null)
                    return;

                boolean muted = message.getBoolean("aMuted");
                String participantName = message.getString("dName");

                if (participant.isMuted() != muted)
                    participant.setMuted(muted);
                if (!participant.getOriginalDisplayName().equals(participantName))
                    participant.setOriginalDisplayName(participantName);

                // isPlayerQueueReset is set before the ALL_STATES refresh, so the scene sees the
                // flag when it redraws this participant.
                participant.isPlayerQueueReset = true;

                oldConf.meetingScene.changeParticipantState(participant, ParticipantProperty.ALL_STATES);
                break;
        }
    }

    /**
     * Does nothing unless a running conference exists whose id equals "mID". In that case no
     * participant is added and startedAt is left alone. Otherwise it stores the media id, picks
     * the role, adds the local participant, and parses start time, audio, settings and media
     * extensions. "mIpPorts" is required and is parsed last, so a missing field throws after the
     * local participant was added.
     */
    private void startConference(JSONObject message) throws JSONException {
        if (MeetingRepository.getInstance().getRunningConference() == null ||
                !MeetingRepository.getInstance().getRunningConference().id.equals(message.getString("mID"))){

            if (Configurations.getInstance().isDebug())
                logger.warn("Running conference is null, that's why not starting meeting");
            return;
        }

        int participantMediaID = message.getInt("medID");
        Configurations.getInstance().setMediaID(participantMediaID);

        // HOST is the default, and only a type 2 reply lowers the role to GUEST.
        ParticipantRole role = ParticipantRole.HOST;

        int messageType = message.getInt("rType");

        if (messageType == 2) { // if this was join request.
            MeetingRepository.getInstance().getRunningConference().name = message.getString("mName");
            role = ParticipantRole.GUEST;
        }else { // otherwise this was a start request, so we are the host.
            MeetingRepository.getInstance().getRunningConference().isUserHost = true;
        }

        // add myself to participant list.
        MeetingRepository.getInstance().getRunningConference().addEvent(("Meeting started!") );

        // The local participant uses the participant id already stored in Configurations, with the
        // account display name and current mute state as initial values. It gets the conference's
        // audio configuration object before "aConfig" is parsed.
        Participant me = new Participant(Configurations.getInstance().getParticipantID(), Configurations.getInstance().getAccountDisplayName(),
                Main.getInstance().isAudioMuted(), participantMediaID, MeetingRepository.getInstance().getRunningConference().getAudioConfigurations(), false, role);

        me.setThumbnailLink(Configurations.getInstance().getAccountThumbnailLink());
        me.setProfilePictureLink(Configurations.getInstance().getAccountPropicLink());
        me.setParticipantState(ParticipantState.JOINED);
        MeetingRepository.getInstance().getRunningConference().addParticipant(me);

        // Parse timestamp.
        if (message.has("stAt"))
            MeetingRepository.getInstance().getRunningConference().startedAt = message.getLong("stAt");
        else
            MeetingRepository.getInstance().getRunningConference().startedAt = System.currentTimeMillis();

        // parse audio configuration.
        if (message.has("aConfig"))
            MeetingRepository.getInstance().getRunningConference().getAudioConfigurations().parseFromJSON(message.getJSONObject("aConfig"));
        // parse settings data.
        if (message.has("settings")){
            // Settings are parsed only when present, so a reply without "settings" keeps the
            // conference's current settings.
            ConferenceSetting settings = MeetingRepository.getInstance().getRunningConference().getSetting();
            settings.parseFromJSON(message.getJSONObject("settings"));
        }

        // parse media ip/ports.
        MeetingRepository.getInstance().getRunningConference().parseMediaExtensions(message.getJSONArray("mIpPorts"));
    }

    /**
     * Logs in debug mode, then leaves the actual shutdown to MessageProcessor.shutDown().
     */
    @Override
    public void shutDown(){
        if (Configurations.getInstance().isDebug())
            logger.debug("Shutting down signaling message processor");

        super.shutDown();
    }
}
