/*
 * Lists today's upcoming conferences in a RecyclerView and routes taps on them. The constructor
 * finds the RecyclerView, builds a MeetingList with an empty list and two click listeners, and
 * wraps it in UpcomingMeetings. That wrapper refills the list from MeetingRepository each time
 * show() or getUpcomingConferences() runs. Tapping the start control opens the meeting scene, or
 * hands the meeting to the restart popup when a different one is running. Tapping the rest of an
 * item opens the meeting info screen by id.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments.upcomingMeetingsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.commonPopups.RestartMeetingPopup;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.ConferenceTabSection;
import com.solnetro.conference.activities.meetingInfo.ActivityMeetingInfo;
import com.solnetro.conference.activities.meetingList.MeetingList;
import com.solnetro.conference.activities.meetingList.MeetingListAdapter;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.ArrayList;

public class SectionUpcomingMeetingsList extends ConferenceTabSection {
    private UpcomingMeetings upcomingMeetings;

    private RecyclerView recyclerViewUpcomingMeetings;
    private MeetingList meetingList;
    private RestartMeetingPopup restartMeetingPopup;

    /**
     * Constructor
     *
     * @param context
     */
    public SectionUpcomingMeetingsList(Context context, View rootView,RestartMeetingPopup restartMeetingPopup) {
        super(context,rootView);
        this.context = context;
        this.rootView = rootView;
        this.restartMeetingPopup = restartMeetingPopup;

        // The listener fields are initialised before the constructor body runs, so they are
        // non-null when initComponents builds the list.
        initComponents();
    }

    private void initComponents() {
        recyclerViewUpcomingMeetings = rootView.findViewById(R.id.recyclerView_allScheduledMeetings);

        // The RecyclerView must be found first, because MeetingList is given that reference.
        createMeetingList(R.layout.meeting_listitem_today);

        //add the meetingList to upcomingMeetings objects that handles the upcoming conferences.
        upcomingMeetings = new UpcomingMeetings(meetingList);

    }

    private MeetingListAdapter.ClickListener startMeetingClickListener = new MeetingListAdapter.ClickListener() {
        @Override
        public void click(int index, ArrayList<Conference> listData) {
            //if this conference is already running, open it; if another one is running, show popup for restart; else start conference
            if (MeetingRepository.getInstance().isConferenceRunning()) {
                // The meeting is looked up by index through upcomingMeetings, not through the
                // listData argument.
                if (MeetingRepository.getInstance().getRunningConference().id.equals(upcomingMeetings.getMeetingAt(index).id)) {
                    Intent intent = new Intent(context, MeetingSceneLayout.class);
                    intent.putExtra("MEETING_SCENE_USER_INTENT",UserIntent.START.name());
                    // Reopens the running meeting with START; NEW_TASK is set here, while the
                    // fresh-start path below uses CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)context).startActivity(intent);
                } else {
                    // The popup is given the meeting to join before it is shown.
                    restartMeetingPopup.setConferenceToJoin(upcomingMeetings.getMeetingAt(index));

                    restartMeetingPopup.show(true);
                }
            } else {
                // Records the chosen meeting as running in the repository before the scene is
                // launched.
                MeetingRepository.getInstance().setRunningConference(upcomingMeetings.getMeetingAt(index));
                Intent intent = new Intent(context, MeetingSceneLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("MEETING_SCENE_USER_INTENT",UserIntent.START.name());
                ((Activity)context).startActivity(intent);

            }
        }
    };

    /**
     * Click Listener for whole item
     */
    private MeetingListAdapter.ClickListener wholeItemClickListener = new MeetingListAdapter.ClickListener() {
        @Override
        public void click(int index, ArrayList<Conference> listData) {
            //launch meeting details page
            Intent intent = new Intent(context, ActivityMeetingInfo.class);
            // Passes only the conference id, so the info screen must look the meeting up itself.
            intent.putExtra("MEETING_ID",upcomingMeetings.getMeetingAt(index).id);

            ((Activity) context).startActivity(intent);
        }
    };

    /**
     * Replaces the meetingList field; upcomingMeetings keeps whichever list existed when
     * initComponents created it.
     */
    public void createMeetingList(int layoutID) {
        meetingList = new MeetingList(context, recyclerViewUpcomingMeetings, new ArrayList<Conference>(), layoutID, wholeItemClickListener, startMeetingClickListener);
        meetingList.createList();
    }


    public ArrayList<Conference> getUpcomingConferences() {
        return upcomingMeetings.getUpcomingConferences();
    }


    @Override
    public void show(){
        // The returned list is discarded, because the call is made for its side effect of
        // reloading the RecyclerView data.
        upcomingMeetings.getUpcomingConferences();
        super.show();

    }

}
