/*
 * Models one meeting, from its stored JSON description through joining, running and stopping. The
 * parse methods fill fields from JSON, and createJsonObject plus addAllLocalInfo write them back.
 * createJoinRequest builds a join message whose callbacks either call start or send the user to
 * the waiting room or an alert. While the meeting runs, joined participants are kept in two
 * concurrent maps, one keyed by id and one by media ID; addParticipant, removeParticipant and
 * clearParticipant keep the maps in step and mirror each change onto meetingScene. Many of these
 * methods call meetingScene without a null check, so it must be set first.
 */
package com.solnetro.conference;

import android.content.DialogInterface;
import android.content.Intent;

import com.solnetro.baseApplication.HeartBeatChecker;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.conference.activities.meetingScene.MeetingScene;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.audio.AudioConfigurations;
import com.solnetro.conference.audio.AudioManager;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.meetingChat.MeetingChat;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.repository.JoinedMeetingRepository;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.repository.TimeZoneRepository;
import com.solnetro.conference.screen.ScreenShareManager;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;
import com.solnetro.conference.signaling.StatusCode;
import com.solnetro.conference.state.ScreenShareState;
import com.solnetro.conference.state.ScreenSharerState;
import com.solnetro.conference.transport.rtcp.ControlPacketManager;
import com.solnetro.conference.transport.rtp.ExtensionIPPort;
import com.solnetro.conference.transport.rtp.MediaDataSenderReceiver;
import com.solnetro.conference.video.VideoConfiguration;
import com.solnetro.conference.waitingRoom.WaitingRoom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Conference {
    private static final Logger logger = LoggerFactory.getLogger(Conference.class);
    // These strings are used at parsing purposes.
    public String name;
    public String id;
    public String pass;
    public int duration;
    public String agenda = "";
    /**
     * Written under "mdID" by createJsonObject, while id is read from and written to "mID"; no
     * parse method here fills this field.
     */
    public String dummyId;
    public String owner;
    /**
     * Defaults to the construction time and is overwritten only when the JSON has "mCreateTime".
     */
    public long creationTime = System.currentTimeMillis();
    public long startTime;
    /**
     * Starts as the device's current zone display name and is replaced when the JSON carries
     * "mTimeZone".
     */
    private String zoneName;
    public boolean started = false;
    /**
     * Set when a join attempt fails with status 702 or enterWaitingRoom runs; cleared by start and
     * stopped.
     */
    public boolean inWaiting;
    /**
     * Set here only by parseDiffDeviceConfInfo; start passes it to meetingScene.onStart, and
     * startMedia uses it as the TimestampUtils base.
     */
    public long startedAt;
    /**
     * parseMediaExtensions appends to this list rather than replacing it, so it is cleared on stop
     * and on entering the waiting room; startMedia picks the sender's extension from it.
     */
    private final ArrayList<ExtensionIPPort> mediaExtensions = new ArrayList<>();
    private AudioConfigurations audioConfigurations;
    public TimestampUtils timestampUtils;
    private final ConferenceSetting setting;
    private final WaitingRoom waitingRoom;
    private MeetingChat meetingChat;
    private HeartBeatChecker heartBeatChecker;
    /**
     * Defaults to this device's IMEI and is overwritten by parseDiffDeviceConfInfo when the
     * meeting runs on another device.
     */
    public String runningDeviceImei;
    public boolean isUserHost;
    public MeetingScene meetingScene;
    /**
     * Holds only joined participants, keyed by participant id; waiting participants are looked up
     * through waitingRoom instead.
     */
    private final ConcurrentHashMap<String, Participant> participantList;
    /**
     * Mirror of participantList keyed by media ID, so media data can be matched to a participant;
     * both maps must be changed together.
     */
    private final ConcurrentHashMap<Integer, Participant> participantListByMediaID;

    public Conference() {
        participantList = new ConcurrentHashMap<>();
        participantListByMediaID = new ConcurrentHashMap<>();
        setting = new ConferenceSetting();
        waitingRoom = new WaitingRoom();
        meetingChat = new MeetingChat();
        agenda = "";
        zoneName = TimeZoneRepository.getInstance().getCurrentZoneDisplayName();
        runningDeviceImei = Configurations.getInstance().getImeiNumber();
        isUserHost = false;
    }


    /**
     * Returns a new random UUID string on each call.
     */
    static public String createDummyId() {
        return UUID.randomUUID().toString();
    }

    /**
     * "mName" and "mID" are required, and getString throws JSONException if either is missing;
     * optional keys that are absent leave the current or default value in place.
     */
    public void parseAllPublicInfo(JSONObject jsonObject) throws JSONException {
        name = jsonObject.getString("mName");
        id = jsonObject.getString("mID");
        if (jsonObject.has("mPass")) pass = jsonObject.getString("mPass");
        if (jsonObject.has("mDur")) duration = jsonObject.getInt("mDur");
        if (jsonObject.has("mStartTime")) startTime = jsonObject.getLong("mStartTime");
        if (jsonObject.has("mTimeZone")) zoneName = jsonObject.getString("mTimeZone");
        if (jsonObject.has("settings")) setting.parseFromJSON(jsonObject.getJSONObject("settings"));
    }

    public void parseAllLocalInfo(JSONObject jsonObject) throws JSONException {
        // The owner always comes from the signed-in account, never from the JSON.
        owner = Configurations.getInstance().getAccountUid();
        if (jsonObject.has("mCreateTime")) creationTime = jsonObject.getLong("mCreateTime");
    }


    /**
     * Used for a meeting running on another device, so "stAt" and "imei" are required and started
     * is forced false, since nothing runs locally.
     */
    public void parseDiffDeviceConfInfo(JSONObject jsonObject) throws JSONException {
        parseAllPublicInfo(jsonObject);
        startedAt = jsonObject.getLong("stAt");
        runningDeviceImei = jsonObject.getString("imei");
        started = false;
    }

    /**
     * Builds one Conference per array element, in array order, applying both public and local
     * parsing; an array of two objects yields a list of two conferences.
     */
    private static ArrayList<Conference> parseConferenceListFromString(String meetingListJSONString) throws JSONException {
        ArrayList<Conference> conferenceList = new ArrayList<>();
        JSONArray meetingArray = new JSONArray(meetingListJSONString);
        for (int i = 0; i < meetingArray.length(); i++) {
            JSONObject conf = meetingArray.getJSONObject(i);
            Conference conference = new Conference();
            conference.parseAllPublicInfo(conf);
            conference.parseAllLocalInfo(conf);
            conferenceList.add(conference);
        }

        return conferenceList;
    }

    /**
     * The meeting's id is not included; callers such as addAllLocalInfo or ConferenceAction add
     * "mID" themselves. A null pass leaves the "mPass" key out entirely.
     */
    public JSONObject createJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mdID", dummyId);
        if (pass != null) jsonObject.put("mPass", pass);
        jsonObject.put("mName", name);
        jsonObject.put("mDur", duration);
        jsonObject.put("settings", setting.createJsonObject());
        jsonObject.put("mStartTime", startTime);
        jsonObject.put("mTimeZone", zoneName);
        return jsonObject;
    }

    /**
     * Adds the keys that parseAllLocalInfo and parseAllPublicInfo read back ("mCreateTime",
     * "mID"), so this output plus createJsonObject can be parsed into an equivalent conference,
     * apart from dummyId.
     */
    public JSONObject addAllLocalInfo(JSONObject jsonObject) throws JSONException {
        jsonObject.put("mID", id);
        jsonObject.put("mCreateTime", creationTime);
        return jsonObject;
    }

    /**
     * When a user is not joined in a conference and wants to join in a conference, this request
     * carries the meeting information needed for the user to join that meeting.
     *
     * @return RetransmittedMessage that contains the meeting join request JSON data.
     */
    public RetransmittedMessage createJoinRequest() {
        JSONObject jsonObject = new JSONObject();
        MessageBuilder.getInstance().addBasicInfoForMeeting(jsonObject, 2, "Join Meeting");
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject, 0, 5000, 3);
        // On success start runs, which starts media and tells the scene the meeting began.
        retransmittedMessage.setSuccessCallback(() -> {
            this.start();
            logger.debug("Final Check start conf " + Thread.currentThread().getName());
        });

        logger.debug("Final Check set conf " + Thread.currentThread().getName());
        retransmittedMessage.setFailedCallback((errorMessage, description) -> {
            // A failure without an error message leaves the scene and state untouched.
            if (errorMessage == null) return;
            // Only status 702 moves the user into the waiting room; 703 and every other error show
            // the same closable alert.
            if (errorMessage.equals(StatusCode.constructFullErrorMsg(702))) {
                meetingScene.enterWaitingRoom();
                this.inWaiting = true;
            } else if (errorMessage.equals(StatusCode.constructFullErrorMsg(703))) {
                this.meetingScene.showAlert(errorMessage, description, true, true);
            } else {
                this.meetingScene.showAlert(errorMessage, description, true, true);
            }
        });
        return retransmittedMessage;
    }

    public ConferenceSetting getSetting() {
        return setting;
    }

    public WaitingRoom getWaitingRoom() {
        return waitingRoom;
    }

    public MeetingChat getMeetingChat() {
        return meetingChat;
    }

    public void createHeartBeatChecker(Intent serviceIntent) {
        heartBeatChecker = new HeartBeatChecker(serviceIntent);
    }

    /**
     * createHeartBeatChecker must run first, because this method has no null check, unlike
     * stopHeartBeatChecker; a checker that is already running is restarted rather than started
     * again.
     */
    public void startHearBeatChecker() {
        if (heartBeatChecker.isRunning()) {
            heartBeatChecker.restart();
        } else {
            heartBeatChecker.start();
        }
    }

    public void stopHeartBeatChecker() {
        if (heartBeatChecker == null) return;
        heartBeatChecker.stop();
    }

    /**
     * Counts joined participants only; those in the waiting room are not in participantList.
     */
    public int getParticipantCount() {
        return participantList.size();
    }

    /**
     * A null participant is ignored. A joined participant is skipped if its id is already known;
     * otherwise it goes into both maps and the scene. A waiting participant is not stored in
     * either map; it is only shown, and it raises an admit/deny dialog.
     */
    public void addParticipant(Participant participant) {
        if (participant == null) {
            return;
        }
        switch (participant.getParticipantState()) {
            case JOINED:
                if (participantList.containsKey(participant.getId())) return;
                participantList.put(participant.getId(), participant);
                participantListByMediaID.put(participant.getMediaID(), participant);
                meetingScene.addParticipant(participant);
                addEvent(participant.getDisplayName() + " joined the meeting");
                break;
            case WAITING:
                if (participantList.containsKey(participant.getId()) || waitingRoom.hasParticipant(participant.getId()))
                    return;
                meetingScene.addParticipant(participant);
                DialogInterface.OnClickListener onAdmit = (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The dialog callbacks act on the repository's running conference, not
                    // necessarily on this instance.
                    MeetingRepository.getInstance().getRunningConference().getWaitingRoom().admitParticipant(participant);
                };
                DialogInterface.OnClickListener onDeny = (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    MeetingRepository.getInstance().getRunningConference().getWaitingRoom().denyParticipant(participant);
                };
                MeetingRepository.getInstance().getRunningConference().meetingScene.showCustomActionAlert("New participant in waiting room", "Admit", "Deny", onAdmit, onDeny);
                addEvent(participant.getDisplayName() + " is waiting to join the meeting");
                break;
        }

        logger.debug("final check beforestart: " + Thread.currentThread().getName());
        // A participant who was already sharing, or starting to share, before arriving starts
        // being received at once; participants in any other state skip the switch above but still
        // reach this check.
        if (participant.getSharerState() == ScreenSharerState.STARTED ||
                participant.getSharerState() == ScreenSharerState.START_ON_PROGRESS) {
            logger.debug("New participant with display name: " + participant.getDisplayName() + " has already started sharing their screen " +
                    "prior to joining the meeting");
            startScreenSharing(participant);
        }
    }

    public void removeParticipant(String participantID) {
        if (participantID == null)
            return;
        // Looked up before removal because afterwards the id map no longer holds it;
        // getParticipant can also fall back to a waiting-room participant.
        Participant participant = getParticipant(participantID);
        participantList.remove(participantID);
        meetingScene.removeParticipant(participant);
        if (participant == null)
            return;
        // Later steps need the participant, so an unknown id stops here after the scene has been
        // told to remove it.
        participantListByMediaID.remove(participant.getMediaID());
        addEvent(participant.getDisplayName() + " left the meeting");
        if (participant.getSharerState() == ScreenSharerState.STARTED ||
                participant.getSharerState() == ScreenSharerState.START_ON_PROGRESS) {
            participant.stopScreenShare();
        }
        // The scene is only told when the leaver had an active reaction, so reaction displays drop
        // it.
        if (participant.getReaction() != Reaction.NO_REACTION) {
            meetingScene.onMeetingEvent(MeetingEvent.PART_REMOVE_REACTION);
        }

        // Removes the participant's cached image through ImageLoader.
        ImageLoader.getInstance().deleteImage(participant);
    }

    public void participantStateChanged(Participant participant, ParticipantProperty changedProperty) {
        meetingScene.changeParticipantState(participant, changedProperty);
    }

    /**
     * Stops each joined participant's screen share before both maps are emptied, so no share
     * outlives its participant entry.
     */
    public void clearParticipant() {
        if (meetingScene != null) {
            meetingScene.clearParticipantList();
        }
        for (Participant participant : participantList.values()) {
            participant.stopScreenShare();
        }
        participantList.clear();
        participantListByMediaID.clear();
    }

    public void showParticipantJoining(Participant participant) {
        meetingScene.addParticipantOnChat(participant);
    }

    /**
     * Resets the audio and control-packet managers before recording starts, so state from a
     * previous meeting does not carry over. Timestamps are based on startedAt, and the media
     * sender takes an extension chosen from mediaExtensions.
     */
    public void startMedia() {
        AudioManager.getInstance().reset();
        ControlPacketManager.getInstance().reset();
        AudioManager.getInstance().startRecording();
        timestampUtils = new TimestampUtils(startedAt);
        Main.mediaDataSenderReceiver = new MediaDataSenderReceiver(ExtensionIPPort.getNextPriorityExtension(mediaExtensions, 0));
        Main.mediaDataSenderReceiver.start();
    }

    private void stopMedia() {
        AudioManager.getInstance().stopRecording();
        ScreenShareManager.getInstance().stopShare();

        // Nulling the shared sender lets a repeated stop skip the shutdown.
        if (Main.mediaDataSenderReceiver != null) {
            Main.mediaDataSenderReceiver.shutDown();
            Main.mediaDataSenderReceiver = null;
        }
    }

    // Notify this conference that it is finished.
    public void stopped() {
        // A running meeting gets a full teardown; a waiting one only notifies the scene; otherwise
        // only the image files are removed.
        if(started){
            this.started = false;
            this.inWaiting = false;
            addEvent("Meeting stopped");
            this.stopMedia();
            mediaExtensions.clear();
            // onConferenceStop gets true when the scene is in picture-in-picture, is sharing the
            // screen while its activity is in front, or no account is signed in; otherwise false.
            if(meetingScene.isInPiPMode() || ( meetingScene.isSharingScreen() && meetingScene.isActivityAtFront ) || Configurations.getInstance().getAccountUid() == null){
                meetingScene.onConferenceStop(true);
            }else{
                meetingScene.onConferenceStop(false);
            }
            clearParticipant();
            meetingChat.clearChatHistory();
        }
        else if(inWaiting){
            if(meetingScene.isInPiPMode() || ( meetingScene.isSharingScreen() && meetingScene.isActivityAtFront ) || Configurations.getInstance().getAccountUid() == null) {
                meetingScene.onConferenceStop(true);
            }else{
                meetingScene.onConferenceStop(false);
            }
            this.inWaiting = false;
        }
        ImageLoader.getInstance().deleteAllFiles();
    }

    // Notify this conference that it actually started
    public void start() {
        this.started = true;
        this.inWaiting = false;
        this.meetingScene.onStart(startedAt);
        this.startMedia();
        // Expects the running conference to hold this device's own participant; getParticipant
        // returns null otherwise, and the role lookup would throw. Only guests get a join-history
        // entry.
        ParticipantRole myRole = MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID()).getParticipantRole();
        if (myRole == ParticipantRole.GUEST) {
            JoinedMeetingRepository.getInstance().addToJoinHistory(this, System.currentTimeMillis());
        }
    }

    // Notify this conference that it enter to the waiting room
    public void enterWaitingRoom() {
        // Same media and participant teardown as stopped, but the scene moves to the waiting room
        // instead of closing, and chat history is kept.
        this.started = false;
        this.inWaiting = true;
        addEvent("Meeting stopped");
        this.stopMedia();
        mediaExtensions.clear();
        this.clearParticipant();
        this.meetingScene.enterWaitingRoom();
    }

    public void setAgenda(String agenda) {
    }

    public void onErrorMessage() {
    }

    public void onScreenShareErrorMessage() {
        if (meetingScene != null)
            meetingScene.onScreenShareErrorMessage();
    }

    /**
     * A null id returns null; joined participants are searched before the waiting room.
     */
    public Participant getParticipant(String participantID) {
        if (participantID == null) {
            return null;
        }
        if (participantList.containsKey(participantID))
            return participantList.get(participantID);
        else
            return waitingRoom.getParticipant(participantID);
    }

    /**
     * Searches joined participants only and returns the first HOST found, or null;
     * ConcurrentHashMap iteration order is not defined, so with several hosts the choice is not
     * fixed.
     */
    public Participant getHost() {
        for (Participant participant : getParticipantList()) {
            if (participant.getParticipantRole() == ParticipantRole.HOST) {
                return participant;
            }
        }
        return null;
    }

    /**
     * Either side may be null, for example when no previous host is known; the scene is told in
     * every case.
     */
    public void switchHosts(Participant previousHost, Participant newHost) {
        if (previousHost != null) {
            previousHost.setParticipantRole(ParticipantRole.GUEST);
        }
        if (newHost != null) {
            newHost.setParticipantRole(ParticipantRole.HOST);
        }
        meetingScene.switchHosts(previousHost, newHost);
    }

    /**
     * Finds joined participants only, since waiting ones are never put in this map.
     */
    public Participant getParticipant(int mediaID) {
        return participantListByMediaID.get(mediaID);
    }

    public Collection<Participant> getParticipantList() {
        return participantList.values();
    }

    /**
     * Appends each entry, so calling this twice without a clear in between duplicates extensions.
     */
    public void parseMediaExtensions(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ExtensionIPPort extensionIPPort = new ExtensionIPPort();
            extensionIPPort.parseFromJSON(jsonObject);
            mediaExtensions.add(extensionIPPort);
        }
    }

    /**
     * Events are only written to the debug log.
     */
    public void addEvent(String event) {
        logger.debug(event);
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public AudioConfigurations getAudioConfigurations() {
        return audioConfigurations;
    }

    /**
     * Keeps its own AudioConfigurations instance, created on the first call, and passes the
     * argument to its copy method instead of storing the reference.
     */
    public void setAudioConfigurations(AudioConfigurations audioConfigurations) {
        if (this.audioConfigurations == null) {
            this.audioConfigurations = new AudioConfigurations();
        }
        this.audioConfigurations.copy(audioConfigurations);
    }

    public void updateAudioConfigurationGUI() {
        // setAudioConfigurations must have run first, or audioConfigurations is still null here.
        meetingScene.onDSPStateChange(audioConfigurations.isWebRTCEchoCancel());
        meetingScene.onGainControlStateChange(audioConfigurations.isGainControl());
    }

    /**
     * Changes only the local scene's sharing state; the overload below starts receiving a given
     * participant's share.
     */
    public void startScreenSharing() {
        if (meetingScene == null) {
            logger.error("No scene to start screen share");
            return;
        }
        meetingScene.changeScreenShareState(ScreenShareState.STARTED);
    }

    public void startScreenSharing(Participant participant) {
        // A fresh default VideoConfiguration is used for each participant's share.
        VideoConfiguration screenConfiguration = new VideoConfiguration();
        participant.startScreenShare(screenConfiguration);
    }

    public void stopScreenShare() {
        // Logs instead of throwing when no scene is attached yet.
        if (meetingScene == null) {
            logger.error("No scene to start screen share");
            return;
        }
        meetingScene.changeScreenShareState(ScreenShareState.IDLE);
    }

    public void stopScreenShare(Participant participant) {
        participant.stopScreenShare();
    }
}
