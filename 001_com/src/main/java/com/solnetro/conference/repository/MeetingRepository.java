/*
 * Holds in memory the meetings the client knows about: scheduled conferences keyed by their id,
 * pending ones keyed by dummyId, the conference now running and the personal conference id.
 * MeetingRepositoryAssistant reads the scheduled map back through getScheduleConferenceList to
 * build the date-grouped lists that getUpcomingMeetings and getMeetingList return. Both maps are
 * ConcurrentHashMaps, so neither keys nor values may be null.
 */
package com.solnetro.conference.repository;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.Conference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingRepository {
    private static MeetingRepository instance =null;
    private final Logger logger = LoggerFactory.getLogger(MeetingRepository.class);
    /**
     * Keyed by Conference.id; saving a conference with an id that is already present replaces the
     * earlier one.
     */
    private final Map<String,Conference> scheduledMeetingMap = new ConcurrentHashMap<>();
    /**
     * Keyed by dummyId rather than id, so a conference can be held here before it has a real id.
     */
    private final Map<String,Conference> schedulePendingConferenceMap = new ConcurrentHashMap<>();
    private Conference runningConference = null;

    private String personalConferenceID;

    public static synchronized MeetingRepository getInstance() {
        if(instance==null){
            instance = new MeetingRepository();
        }
        return instance;
    }
    private MeetingRepository() {}

    public void saveScheduledConference(Conference conference){
        // conference.id must be non-null, since ConcurrentHashMap rejects null keys with a
        // NullPointerException.
        scheduledMeetingMap.put(conference.id,conference);
    }

    public Conference getScheduleConferenceByID(String conferenceId){
        // This guard is needed because ConcurrentHashMap.get throws on a null key instead of
        // returning null.
        if(conferenceId == null){
            return null;
        }
        return scheduledMeetingMap.get(conferenceId);
    }

    public Collection<Conference> getScheduleConferenceList(){
        // Returns the map's live values view, not a copy, so later saves and removals show through
        // it.
        return scheduledMeetingMap.values();
    }

    public LinkedHashMap<String,ArrayList<Conference>> getUpcomingMeetings(){
        return MeetingRepositoryAssistant.getInstance().getUpcomingMeetingList();
    }

    public LinkedHashMap<String,ArrayList<Conference>> getRecordedMeetings(){
        return MeetingRepositoryAssistant.getInstance().getRecordedMeetingList();
    }

    public LinkedHashMap<String,ArrayList<Conference>> getMeetingList(MeetingType meetingType){
        // Completed, incomplete and upcoming all fall through to the same upcoming list; null is
        // returned only for a type that has no case here.
        switch (meetingType){
            case MEETING_TYPE_COMPLETED:
            case MEETING_TYPE_INCOMPLETE:
            case MEETING_TYPE_UPCOMING:
                return getUpcomingMeetings();
            case MEETING_TYPE_RECORDED:
                return getRecordedMeetings();
            default:
                return null;
        }
    }

    public void removeScheduleConference(String id) throws JSONException {
        if(id == null){
            return;
        }
        scheduledMeetingMap.remove(id);
    }

    public void clearScheduledMap(){
        scheduledMeetingMap.clear();
    }

    public int getScheduledMeetingCount(){
        return scheduledMeetingMap.size();
    }


    public void saveSchedulePendingConference(Conference conference) {
        // Callers of this method and the next two must pass a non-null dummyId, because the map
        // throws on null keys.
        schedulePendingConferenceMap.put(conference.dummyId,conference);
    }

    public Conference getSchedulePendingConferenceByID(String id) {
        return schedulePendingConferenceMap.get(id);
    }

    public void removeSchedulePendingConference(String dummyID) {
        schedulePendingConferenceMap.remove(dummyID);
    }

    /**
     * Each scheduled conference becomes its public JSON plus its local fields, in the map's
     * iteration order, which is unspecified.
     */
    private String getMeetingListAsJSONString() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        for(Conference conference: scheduledMeetingMap.values()){
            jsonObject = conference.createJsonObject();
            jsonObject = conference.addAllLocalInfo(jsonObject);

            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    private ArrayList<Conference> parseConferenceListFromString(String meetingListJSONString) throws JSONException {
        ArrayList<Conference> conferenceList = new ArrayList<>();
        JSONObject conf;

        // Mirrors getMeetingListAsJSONString: each element is read back into a new Conference,
        // public info first and then local info. Malformed JSON throws JSONException, and an
        // element that is not an object fails the cast.
        JSONArray meetingArray = new JSONArray(meetingListJSONString);
        for (int objIndex = 0; objIndex < meetingArray.length(); objIndex++) {
            conf = (JSONObject)meetingArray.get(objIndex);
            Conference conference = new Conference();
            conference.parseAllPublicInfo(conf);
            conference.parseAllLocalInfo(conf);

            conferenceList.add(conference);
        }
        return conferenceList;
    }

    public Conference getRunningConference() {
        return runningConference;
    }

    public void setRunningConference(Conference conference) {
        if(conference == null){
            // Clearing the running conference logs the caller's stack trace, so the path that
            // ended the conference can be found in the logs.
            logger.debug("NETWORK LOGS::: running conference set to null from: " + Functions.getStackTrace());
        }
        runningConference = conference;
    }

    public boolean isConferenceRunning() {
        // Also requires started, whereas the next method counts a conference that is set but not
        // yet started as running.
        return runningConference != null && runningConference.started;
    }

    public boolean isConferenceRunningWithoutStartCheck() {
        return runningConference != null;
    }

    public String getPersonalConferenceID() {
        return personalConferenceID;
    }

    public void setPersonalConferenceID(String personalConferenceID) {
        this.personalConferenceID = personalConferenceID;
    }
}
