/*
 * Fills a MeetingList with the repository's meetings stored under the localized "today" key, and
 * reads meetings back by list position.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments.upcomingMeetingsFragment;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.meetingList.MeetingList;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpcomingMeetings {
    private MeetingList meetingList;
    private Logger logger = LoggerFactory.getLogger(UpcomingMeetings.class.getName());

    public UpcomingMeetings(MeetingList meetingList) {
        this.meetingList = meetingList;
    }

    /**
     * The index refers to the list as last loaded, so it must match what the adapter currently
     * shows.
     */
    public Conference getMeetingAt(int index) {
        return meetingList.getListData().get(index);
    }

    public ArrayList<Conference> getUpcomingConferences() {
        if (meetingList.getListData() == null) {
            meetingList.setListData(new ArrayList<Conference>());
        }

        // Clearing before adding keeps repeated refreshes from duplicating entries.
        meetingList.clearList();

        // If the repository has no entry under the today key, the list stays empty and an empty
        // list is returned.
        if (MeetingRepository.getInstance().getUpcomingMeetings().get(Main.getApplicationContext().getResources().getString(R.string.today)) != null) {
            meetingList.addItems(MeetingRepository.getInstance().getUpcomingMeetings().get(Main.getApplicationContext().getResources().getString(R.string.today)));
        }

        return meetingList.getListData();
    }


}
