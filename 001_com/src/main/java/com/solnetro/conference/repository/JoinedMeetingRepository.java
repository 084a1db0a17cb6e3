/*
 * Keeps a history of the meetings the user has joined, stored as a JSON array of JoinedConference
 * objects in one preference entry. Each read parses that entry again with Gson. Each update reads
 * the list, refreshes or adds the entry for the conference, sorts the list newest first and writes
 * the whole list back under the same key. addToJoinHistory applies this only to conferences that
 * have started, then passes the refreshed list to the conference's meeting scene.
 */
package com.solnetro.conference.repository;

import com.google.gson.Gson;
import com.solnetro.conference.Conference;
import com.solnetro.conference.JoinedConference;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.configuration.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JoinedMeetingRepository {
    private Gson gson;
    private Logger logger = LoggerFactory.getLogger(JoinedMeetingRepository.class.getName());

    private static JoinedMeetingRepository repository;

    /**
     * Creates the single shared instance on first call; synchronized so that concurrent first
     * calls build only one.
     */
    public static synchronized JoinedMeetingRepository getInstance() {
        if (repository == null){
            repository = new JoinedMeetingRepository();
        }
        return repository;
    }
    private JoinedMeetingRepository() {
        gson = new Gson();
    }

    /**
     * Parses the stored JSON on every call, so each caller gets a new list, and changes to it are
     * saved only when the list goes back through uploadMeetingsToLocalDatabase. An absent or empty
     * entry yields an empty list.
     */
    public ArrayList<JoinedConference> getPastJoinedMeetings() {
        String pastMeetingsStr = PreferenceManager.getInstance().get("JOINED_MEETING_ID_LIST", "");
        if(pastMeetingsStr == null || pastMeetingsStr.isEmpty()){
            return new ArrayList<JoinedConference>();
        }

        ArrayList<JoinedConference> confList = new ArrayList<JoinedConference>();
        Collections.addAll(confList, gson.fromJson(pastMeetingsStr, JoinedConference[].class));
        return confList;
    }

    public void addToPastMeetings(Conference conference, long joinedAt) throws JSONException {
        ArrayList<JoinedConference> pastJoinedMeetings = getPastJoinedMeetings();

        if(pastJoinedMeetings == null){
            pastJoinedMeetings = new ArrayList<JoinedConference>();
        }

        JoinedConference joinedConference = getConference(pastJoinedMeetings,conference.id);

        // A conference already in the history only has its join time refreshed, so each conference
        // id appears once.
        if(joinedConference != null) {
            joinedConference.setJoinedAt(joinedAt);
        }else{
            joinedConference = new JoinedConference();
            // Once the list holds more than JOIN_HISTORY_COUNT entries, the last entry is taken
            // out and its object is reused for the new meeting, so adding a meeting no longer
            // grows the list.
            if(pastJoinedMeetings.size() > UIConstants.JOIN_HISTORY_COUNT){
                // the stored list is sorted newest first, so the oldest entry is the last one
                joinedConference = pastJoinedMeetings.remove(pastJoinedMeetings.size() - 1);
            }
            joinedConference.setConferenceID(conference.id);
            joinedConference.setConferenceName(conference.name);
            joinedConference.setConferencePass(conference.pass);
            joinedConference.setJoinedAt(joinedAt);

            pastJoinedMeetings.add(joinedConference);
        }

        // Sorting before the write keeps the stored order newest first, which the removal of the
        // last entry above depends on.
        sortMeetingList(pastJoinedMeetings);
        uploadMeetingsToLocalDatabase(pastJoinedMeetings);
    }

    private void sortMeetingList(ArrayList<JoinedConference> joinedConferences) {
        Collections.sort(joinedConferences, new Comparator<JoinedConference>() {
            @Override
            public int compare(JoinedConference one, JoinedConference other) {
                // Negating Long.compare sorts by descending joinedAt: for 200 and 100 the compare
                // gives 1, negated to -1, so 200 comes first.
                return -Long.compare(one.getJoinedAt(), other.getJoinedAt());
            }
        });
    }

    public void clearPastJoinHistory() {
        // Writes an empty string, which getPastJoinedMeetings reads as no history.
        PreferenceManager.getInstance().put("JOINED_MEETING_ID_LIST", "");
    }

    /**
     * Scans the list in order and returns the first entry whose id equals conferenceID, or null
     * when there is no match.
     */
    public JoinedConference getConference(ArrayList<JoinedConference> pastJoinedMeetings,String conferenceID) {
        for(JoinedConference joinedConference : pastJoinedMeetings){
            if(joinedConference.getConferenceID().equals(conferenceID)){
                return joinedConference;
            }
        }

        return null;
    }

    public void addToJoinHistory(Conference conference, long joinedAt) {
        // add to join history
        try {
            // Only started conferences are recorded, and the scene receives a fresh read of the
            // stored list after the write.
            if(conference.started) {
                addToPastMeetings(conference, joinedAt);
                conference.meetingScene.refreshJoinHistory(getPastJoinedMeetings());
            }
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    private void uploadMeetingsToLocalDatabase(ArrayList<JoinedConference> pastJoinedMeetings){
        String joinList = gson.toJson(pastJoinedMeetings);
        // Must use the same key that getPastJoinedMeetings and clearPastJoinHistory use, or the
        // history would not be read back.
        PreferenceManager.getInstance().put("JOINED_MEETING_ID_LIST", joinList);
    }
}
