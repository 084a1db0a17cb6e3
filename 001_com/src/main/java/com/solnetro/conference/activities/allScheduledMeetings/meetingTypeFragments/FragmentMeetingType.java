/*
 * Builds one tab of scheduled meetings from MeetingRepository data for fragmentType. An optional
 * personal-meeting list goes first, then a date heading and a RecyclerView for each date, all
 * stacked in one container. Each list shares two click listeners: one opens meeting details, the
 * other starts or resumes a meeting through the repository and MeetingTypeFragmentManager. The tab
 * is rebuilt on every onStart, so initComponents must already have run against rootView by then.
 */
package com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.meetingInfo.ActivityMeetingInfo;
import com.solnetro.conference.activities.meetingList.MeetingList;
import com.solnetro.conference.activities.meetingList.MeetingListAdapter;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.repository.MeetingType;
import com.solnetro.conference.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentMeetingType extends Fragment {

    protected View rootView;
    protected ScrollView sectionMeetingList;
    protected LinearLayout layoutMeetingList;
    protected TextView sectionNoMeeting;

    /**
     * show and hide set this even before rootView exists, so it records the requested state rather
     * than what is on screen.
     */
    protected boolean isVisible;
    protected MeetingType fragmentType;
    /**
     * Maps each date label to that date's meetings, and the LinkedHashMap order is the order the
     * headings appear. Each rebuild replaces it with the repository's result, so it can become
     * null.
     */
    protected LinkedHashMap<String, ArrayList<Conference>> meetingMap;
    protected MeetingList meetingList;

    protected Logger logger = LoggerFactory.getLogger(FragmentMeetingType.class);

    protected void initComponents() {
        sectionMeetingList = (ScrollView) rootView.findViewById(R.id.sectionMeetingList);
        layoutMeetingList = (LinearLayout) rootView.findViewById(R.id.layoutMeetingList);
        sectionNoMeeting = (TextView) rootView.findViewById(R.id.sectionNoMeetings);
        meetingMap = new LinkedHashMap<String, ArrayList<Conference>>();
    }

    public void createMeetingList() {

        // Removes the views from the previous build, because onStart runs this again each time the
        // fragment starts.
        clearMeetingList();
        // The personal meeting is added before the dated lists, so it sits above them.
        boolean isPersonalMeetingAvailable = addPersonalMeeting();

        meetingMap = MeetingRepository.getInstance().getMeetingList(fragmentType);
        // The empty state is shown only when there is neither a personal meeting nor any dated
        // entry. A personal meeting on its own still shows the list section.
        if (!isPersonalMeetingAvailable && (meetingMap == null || meetingMap.isEmpty())) {
            //  meeting map is empty. ->  no meetings from this user.
            onMeetingListEmpty();
            return;
        }

        onMeetingListNonEmpty();

        // only the personal meeting is shown
        if (meetingMap == null) {
            return;
        }

        // Example: with a personal meeting and {"Mon": [a, b], "Tue": [c]}, the container ends up
        // holding the personal list, a "Mon" heading, a list of a and b, a "Tue" heading, and a
        // list of c.
        Iterator<String> mp = meetingMap.keySet().iterator();
        while (mp.hasNext()) {
            String date = mp.next();
            addDateHeading(date);
            addNewList(meetingMap.get(date), R.layout.meeting_listitem_generic);
        }
    }

    private void onMeetingListEmpty() {
        sectionMeetingList.setVisibility(View.GONE);
        sectionNoMeeting.setVisibility(View.VISIBLE);
    }

    private void onMeetingListNonEmpty() {
        sectionNoMeeting.setVisibility(View.GONE);
        sectionMeetingList.setVisibility(View.VISIBLE);
    }

    /**
     * The result tells createMeetingList whether to fall back to the empty state. The personal
     * meeting uses its own item layout.
     */
    private boolean addPersonalMeeting() {
        Conference personalConference = fetchPersonalMeeting();
        if (personalConference == null) {
            return false;
        }
        ArrayList<Conference> personalConferenceList = new ArrayList<Conference>();
        personalConferenceList.add(personalConference);

        addNewList(personalConferenceList, R.layout.meeting_listitem_personal);
        return true;
    }

    /**
     * A null result from the ID lookup means there is no personal meeting to show.
     */
    private Conference fetchPersonalMeeting() {
        String personalMeetingID = MeetingRepository.getInstance().getPersonalConferenceID();
        return MeetingRepository.getInstance().getScheduleConferenceByID(personalMeetingID);
    }

    private void addDateHeading(String formattedDate) {
        // With a null parent, layout_ attributes on the header's root are not applied, and the
        // container's default params are used instead.
        TextView dateHeader = (TextView) getLayoutInflater().inflate(R.layout.meeting_list_date_header,null);
        dateHeader.setText(formattedDate);
        layoutMeetingList.addView(dateHeader);
    }

    private void addNewList(ArrayList<Conference> meetings, int layoutID) {
        RecyclerView recyclerView = createRecyclerView();
        MeetingList meetingList = new MeetingList(getContext(), recyclerView, meetings, layoutID, wholeItemClickListener, startMeetingClickListener);
        meetingList.createList();
        layoutMeetingList.addView(recyclerView);
    }

    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(getContext());

        // Full width, with height wrapping the items, so successive lists stack one under another.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        // Adds 8 dp above and 32 dp below each list, converted to pixels through dpToPx.
        recyclerView.setPadding(0, ScreenUtil.getInstance().dpToPx(8,getResources()), 0, ScreenUtil.getInstance().dpToPx(32,getResources()));
        return recyclerView;
    }

    private void clearMeetingList() {
        if (meetingMap != null) {
            meetingMap.clear();
        }
        layoutMeetingList.removeAllViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        createMeetingList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (meetingMap != null) {
            meetingMap.clear();
        }
    }

    /**
     * methods
     **/

    public void show() {
        isVisible = true;

        // Posted to the UI thread so show and hide can be called from any thread. Before rootView
        // exists, only isVisible changes.
        if (rootView != null)
            getActivity().runOnUiThread(() -> {
                rootView.setVisibility(View.VISIBLE);
            });
    }

    public void hide() {
        isVisible = false;

        if (rootView != null)
            getActivity().runOnUiThread(() -> {
                rootView.setVisibility(View.GONE);
            });
    }

    /**
     * Opens the details screen for the tapped item and passes its id as MEETING_ID. The list
     * argument is the one behind the tapped RecyclerView.
     */
    private MeetingListAdapter.ClickListener wholeItemClickListener = new MeetingListAdapter.ClickListener() {
        @Override
        public void click(int position, ArrayList<Conference> meetingMap) {
            Intent intent = new Intent(getContext(), ActivityMeetingInfo.class);
            intent.putExtra("MEETING_ID", meetingMap.get(position).id);
            startActivity(intent);
        }
    };

    private MeetingListAdapter.ClickListener startMeetingClickListener = new MeetingListAdapter.ClickListener() {
        @Override
        public void click(int position, ArrayList<Conference> meetingMap) {
            // There are three cases. If the tapped meeting is the running one, its scene reopens
            // with START. If another meeting is running, the tapped meeting goes to the registered
            // MeetingListActions. If nothing is running, the tapped meeting becomes the running
            // conference.
            if (MeetingRepository.getInstance().isConferenceRunning()) {
                // A meeting is already running

                if (MeetingRepository.getInstance().getRunningConference().id.equals(meetingMap.get(position).id)) {
                    // this meeting is already running.

                    Intent intent = new Intent(getContext(), MeetingSceneLayout.class);
                    intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.START.name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // a different meeting is running

                    MeetingTypeFragmentManager.getInstance().getMeetingListActions().startAttemptOnConferenceRunning(meetingMap.get(position));
                }
            } else {
                // no meeting is running.

                MeetingRepository.getInstance().setRunningConference(meetingMap.get(position));
                // This runs after setRunningConference, so the repository already holds the tapped
                // meeting when the start screen is requested.
                MeetingTypeFragmentManager.getInstance().getMeetingListActions().goToStartMeetingActivity();
            }
        }
    };

}
