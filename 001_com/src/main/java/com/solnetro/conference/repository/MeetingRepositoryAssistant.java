/*
 * Builds the date-grouped meeting lists shown for upcoming and recorded meetings. For upcoming
 * meetings it copies the scheduled conferences from MeetingRepository, moves each recurring one to
 * its next occurrence and sorts them by start time. It then drops the personal conference and any
 * meeting that has already ended, and files the rest under a label of today, tomorrow or the day
 * and month. The result is a LinkedHashMap whose keys keep the order in which the groups were
 * first filled, so the groups appear in start-time order.
 */
package com.solnetro.conference.repository;

import com.example.reveconference.R;
import com.solnetro.baseApplication.time.TimeHelper;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.recurring.RecurringSetting;
import com.solnetro.conference.recurring.RecurringUtil;
import com.solnetro.utils.time.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingRepositoryAssistant {

    private Logger logger = LoggerFactory.getLogger(MeetingRepositoryAssistant.class.getName());
    private final TimeFormatter timeFormatter = new TimeFormatter();


    private static MeetingRepositoryAssistant meetingRepositoryAssistant;

    public static synchronized MeetingRepositoryAssistant getInstance() {
        if(meetingRepositoryAssistant==null){
            meetingRepositoryAssistant = new MeetingRepositoryAssistant();
        }
        return meetingRepositoryAssistant;
    }

    private MeetingRepositoryAssistant() {

    }

    public LinkedHashMap<String, ArrayList<Conference>> getUpcomingMeetingList(){
        LinkedHashMap<String,ArrayList<Conference>> meetingList = new LinkedHashMap<>();

        long currentTime = System.currentTimeMillis();

        // Both labels use the same pattern as formatDate, so string equality there picks out the
        // day; tomorrow is 86,400,000 ms, or 24 hours, ahead.
        String todayDate = timeFormatter.getFormattedTime(currentTime, "dd MMMM");
        String tomorrowDate = timeFormatter.getFormattedTime(currentTime+86400000L, "dd MMMM");

        ArrayList<Conference> scheduledMeetings = getSortedMeetingList();
        for(Conference conference: scheduledMeetings){

            RecurringSetting recurring = conference.getSetting().getRecurring();
            // Recurring meetings get their next occurrence set before sorting and the end-time
            // check, so a past occurrence is neither dropped nor out of order.
            if(recurring != null && recurring.isEnabled()){
                RecurringUtil.setNextRecurringTime(conference,currentTime);
            }
        }
        // Sorted again because setting the next recurring time can change startTime after the
        // first sort.
        Collections.sort(scheduledMeetings, new Comparator<Conference>() {
            @Override
            public int compare(Conference o1, Conference o2) {
                return Long.compare(o1.startTime, o2.startTime);
            }
        });

        for(Conference conference: scheduledMeetings){

            // equals gives false while no personal id is set, so no meeting is skipped on that
            // ground. A meeting whose end equals currentTime is dropped; one from 10:00 to 11:00
            // today checked at 10:30 is kept and filed under today.
            if(conference.id.equals(MeetingRepository.getInstance().getPersonalConferenceID())
                    || TimeHelper.getEndTime(conference) <= currentTime ){
                continue;
            }

            addMeeting(meetingList,conference,todayDate,tomorrowDate);
        }

        return meetingList;
    }

    private ArrayList<Conference> getSortedMeetingList() {

        ArrayList<Conference> scheduledMeetings = new ArrayList<>();
        // Copies the values into a new list, so the sort never reorders the repository's own
        // collection.
        scheduledMeetings.addAll(MeetingRepository.getInstance().getScheduleConferenceList());

        Collections.sort(scheduledMeetings, new Comparator<Conference>() {
            @Override
            public int compare(Conference o1, Conference o2) {
                return Long.compare(o1.startTime, o2.startTime);
            }
        });

        return scheduledMeetings;
    }

    public LinkedHashMap<String, ArrayList<Conference>> getRecordedMeetingList(){
        // Returns a new, empty map on every call.
        LinkedHashMap<String,ArrayList<Conference>> meetingList = new LinkedHashMap<>();

       return meetingList;
    }

    private void addMeeting(LinkedHashMap<String, ArrayList<Conference>> meetingList, Conference conference, String todayDate, String tomorrowDate) {
        String dateString = formatDate(conference.startTime,todayDate,tomorrowDate);

        // A bucket is created the first time a label appears; because meetings arrive sorted, the
        // map's key order follows the earliest start in each group.
        ArrayList<Conference> conferences = meetingList.get(dateString);
        if(conferences == null){
            conferences = new ArrayList<>();
            meetingList.put(dateString,conferences);
        }

        conferences.add(conference);
    }

    private String formatDate(long startTime, String todayDate, String tomorrowDate) {
        String formattedStartTime = timeFormatter.getFormattedTime(startTime,"dd MMMM");

        // Localized string resources replace the date for today and tomorrow, and other days keep
        // the formatted day and month.
        if(formattedStartTime.equals(todayDate)){
            return Main.getApplicationContext().getResources().getString(R.string.today);
        }

        if(formattedStartTime.equals(tomorrowDate)){
            return Main.getApplicationContext().getResources().getString(R.string.tomorrow);
        }
        
        return formattedStartTime;
    }
    
    public void printMeetingData(LinkedHashMap<String, ArrayList<Conference>> meetingList, String logIdentifier){
        String conferenceData = "";
        // Writes one debug line for each date group, keeping the trailing ", " after the last
        // name.
        for(String dateString: meetingList.keySet()){
            conferenceData="";
            conferenceData += logIdentifier + "meetings scheduled on date: " + dateString + " -> ";

            // A group mapped to null is skipped without a log line.
            if(meetingList.get(dateString) == null){
                continue;
            }

            for(Conference conference: meetingList.get(dateString)){
                conferenceData += conference.name +", ";
            }
            logger.debug(conferenceData);
        }
    }

}
