/*
 * Keeps the in-call list of guests waiting to be let in: a map of participants keyed by id, kept
 * in step with a list adapter, with the participant drawer's waiting list shown when a guest is
 * added and hidden when the last one leaves. Participants arrive either as objects or as JSON
 * entries, and parseParticipant turns each entry into a GUEST in the WAITING state.
 * parseWaitingList replaces the whole set from a server list and passes each entry to the running
 * meeting scene. Admitting or denying sets the new state at once and sends a moderator message,
 * and a failed send puts the guest back to WAITING.
 */
package com.solnetro.conference.waitingRoom;

import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.ParticipantState;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentParticipantDrawer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.activities.meetingScene.participantDrawer.WaitingListAdapter;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageBuilder;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingRoom {
    /**
     * Keyed by participant id, so a second add with the same id replaces the earlier entry.
     */
    private HashMap<String, Participant> participantList;
    private WaitingListAdapter waitingListAdapter;
    /**
     * Holds the last join request passed to saveJoinRequest until clear() drops it.
     */
    private RetransmittedMessage waitingUserJoinMessage;
    private Logger logger = LoggerFactory.getLogger(WaitingRoom.class.getName());
    public WaitingRoom(){
        participantList = new HashMap<>();
        waitingListAdapter = new WaitingListAdapter();
    }
    public WaitingListAdapter getAdapter(){
        return waitingListAdapter;
    }
    /**
     * Returns null for an unknown id; the map is created first if it is missing.
     */
    public Participant getParticipant(String participantID){
        if(participantList == null){
            participantList = new HashMap<>();
        }
        return participantList.get(participantID);
    }
    /**
     * The map entry and the adapter row are both written on every call, so the drawer list follows
     * each add, including a repeated id.
     */
    public void addParticipant(Participant participant) {
        if(participantList == null){
            participantList = new HashMap<>();
        }
        participantList.put(participant.getId(), participant);
        waitingListAdapter.addParticipant(participant);
        // The drawer fragment may not exist yet, so it is looked up first, and showWaitingList is
        // only called when the list is not already visible.
        if(MeetingSceneFragmentContainer
                .getInstance()
                .getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER)!=null){
            if(!((FragmentParticipantDrawer) MeetingSceneFragmentContainer
                    .getInstance()
                    .getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER))
                    .isWaitingListVisible()){
                ((FragmentParticipantDrawer) MeetingSceneFragmentContainer
                        .getInstance()
                        .getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER))
                        .showWaitingList();
            }
        }
    }
    /**
     * Throws JSONException before anything is stored when a required key is missing, so a bad
     * entry leaves the list unchanged.
     */
    public void addParticipant(JSONObject jsonObject) throws JSONException {
        Participant participant = parseParticipant(jsonObject);
        addParticipant(participant);
    }
    /**
     * A null participant or an id that is not in the map changes nothing, and the adapter is only
     * touched when a map entry was really removed.
     */
    public void removeParticipant(Participant participant){
        if(participant == null){
            return;
        }
        if(participantList == null){
            participantList = new HashMap<>();
        }
        if(participantList.containsKey(participant.getId())){
            participantList.remove(participant.getId());
            waitingListAdapter.removeParticipant(participant);
            // The drawer fragment is only used when it exists, as in addParticipant.
            if(participantList.isEmpty()
                    && MeetingSceneFragmentContainer
                    .getInstance()
                    .getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER)!=null){
                ((FragmentParticipantDrawer)
                        MeetingSceneFragmentContainer
                                .getInstance()
                                .getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER))
                        .hideWaitingList();
            }
        }
    }
    public void removeParticipant(JSONObject jsonObject) throws JSONException {
        Participant participant = parseParticipant(jsonObject);
        removeParticipant(participant);
    }
    public boolean hasParticipant(String participantID){
        return participantList.containsKey(participantID);
    }
    public int getParticipantCount(){
        return participantList.size();
    }
    /**
     * Empties the map and the adapter together and forgets the saved join request, leaving the
     * room as it was after construction.
     */
    public void clear(){
        participantList.clear();
        waitingListAdapter.clearParticipantList();
        waitingUserJoinMessage = null;
    }
    private void createJsonList(JSONObject jsonObject) throws JSONException{
        JSONArray participantList = new JSONArray();
        for(Participant participant : this.participantList.values()){
            JSONObject waitingParticipant = new JSONObject();
            addParticipant(waitingParticipant);
        }
        // Stores the array under "waitingList", the same key that parseWaitingList reads.
        jsonObject.put("waitingList",participantList);
    }
    /**
     * Clears the current map first, so the server's list replaces the old set rather than merging
     * with it.
     */
    public void parseWaitingList(JSONObject jsonObject) throws JSONException{
        if(this.participantList == null){
            this.participantList = new HashMap<>();
        }
        this.participantList.clear();
        // getJSONArray throws JSONException if "waitingList" is absent; in that case the map has
        // already been cleared.
        JSONArray participantList = jsonObject.getJSONArray("waitingList");
        for(int partNo = 0; partNo < participantList.length(); partNo++){
            // Each array element must be a JSON object, or the cast fails.
            JSONObject jsonParticipant = (JSONObject) participantList.get(partNo);
            Participant participant = parseParticipant(jsonParticipant);
            // Entries go to the running conference's meeting scene rather than straight into this
            // map, so a conference must be running when this is called.
            MeetingRepository
                    .getInstance()
                    .getRunningConference()
                    .meetingScene.addParticipant(participant);
        }
    }
    /**
     * "partId", "dName" and "aMuted" are required, and getString or getBoolean throws
     * JSONException if one is missing; the audio settings come from the running conference.
     */
    private Participant parseParticipant(JSONObject jsonObject) throws JSONException {
        String partID = jsonObject.getString("partId");
        String dName = jsonObject.getString("dName");
        boolean muted = jsonObject.getBoolean("aMuted");
        Participant participant = new Participant(
                partID,dName,muted,-1,
                MeetingRepository
                        .getInstance()
                        .getRunningConference()
                        .getAudioConfigurations(),false
                ,ParticipantRole.GUEST
        );
        // Every parsed participant starts as WAITING, whatever else the JSON holds.
        participant.setParticipantState(ParticipantState.WAITING);
        // Picture and thumbnail links are optional and are only set when their key is present.
        if(jsonObject.has("mProfilePic")){
            participant.setProfilePictureLink(jsonObject.getString("mProfilePic"));
        }
        if(jsonObject.has("mThumb")){
            participant.setThumbnailLink(jsonObject.getString("mThumb"));
        }
        return participant;
    }
    public void saveJoinRequest(RetransmittedMessage retransmittedMessage){
        waitingUserJoinMessage = retransmittedMessage;
    }
    public RetransmittedMessage getJoinRequestMessage(){
        return waitingUserJoinMessage;
    }
    /**
     * The state is set to ADMITTED before the message is built, so the UI sees the change at once;
     * no success callback is passed.
     */
    public void admitParticipant(Participant participant){
        // On failure the guest goes back to WAITING, an alert is shown and the guest is removed
        // from the meeting scene, but only while a conference is still running.
        RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) -> {
            if(MeetingRepository.getInstance().isConferenceRunning()){
                participant.setParticipantState(ParticipantState.WAITING);
                MeetingRepository
                        .getInstance()
                        .getRunningConference()
                        .meetingScene
                        .showAlert(errorMessage,description,false,true);
                MeetingRepository
                        .getInstance()
                        .getRunningConference()
                        .meetingScene
                        .removeParticipant(participant);
            }
        };
        participant.setParticipantState(ParticipantState.ADMITTED);
        ModeratorControlMessageBuilder
                .getInstance()
                .buildGuestControlMessage(
                ModeratorControlSubtype.WAITING_APPROVAL,
                participant,
                null,
                failedCallback
        );
    }
    /**
     * Uses the same WAITING_APPROVAL subtype as admitParticipant; the DENIED state set before
     * sending is what tells the two apart in the message.
     */
    public void denyParticipant(Participant participant){
        // Once the denial is delivered, the guest is removed from the meeting scene if the
        // conference is still running.
        RetransmittedMessage.SuccessCallback successCallback = () -> {
            if(MeetingRepository.getInstance().isConferenceRunning()){
                MeetingRepository
                        .getInstance()
                        .getRunningConference()
                        .meetingScene
                        .removeParticipant(participant);
            }

        };
        // A failed denial reverts the guest to WAITING, shows the error and removes the guest from
        // the scene, just as a failed admit does.
        RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) -> {
            if(MeetingRepository.getInstance().isConferenceRunning()){
                participant.setParticipantState(ParticipantState.WAITING);
                MeetingRepository
                        .getInstance()
                        .getRunningConference()
                        .meetingScene
                        .showAlert(errorMessage,description,false,true);
                MeetingRepository
                        .getInstance()
                        .getRunningConference()
                        .meetingScene
                        .removeParticipant(participant);
            }
        };
        // Set before building the message, so the participant passed to the builder already
        // carries DENIED.
        participant.setParticipantState(ParticipantState.DENIED);
        ModeratorControlMessageBuilder
                .getInstance()
                .buildGuestControlMessage(
                        ModeratorControlSubtype.WAITING_APPROVAL,
                        participant,
                        successCallback,
                        failedCallback
                );
    }
}
