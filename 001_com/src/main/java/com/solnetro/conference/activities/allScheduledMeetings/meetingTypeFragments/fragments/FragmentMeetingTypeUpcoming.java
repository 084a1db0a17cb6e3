/*
 * One tab of the meeting lists, showing upcoming meetings; the shared FragmentMeetingType base
 * does the listing work once given a layout and a type.
 */
package com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments.FragmentMeetingType;
import com.solnetro.conference.repository.MeetingType;

/**
 * Tab listing the upcoming meetings.
 */
public class FragmentMeetingTypeUpcoming extends FragmentMeetingType {

    /**
     * An empty public constructor lets Android recreate the fragment after a configuration change
     * or process restart.
     */
    public FragmentMeetingTypeUpcoming() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and type go into base fields first, then initComponents runs on them; the
        // type is the only difference from the recorded tab.
        rootView = inflater.inflate(R.layout.fragment_meeting_type, container, false);
        fragmentType = MeetingType.MEETING_TYPE_UPCOMING;
        initComponents();
        return rootView;
    }
}
