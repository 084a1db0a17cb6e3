/*
 * Lists time zone IDs from TimeZoneRepository in a scrolling list and holds the meeting's chosen
 * zone in a public field that the end date popup reads. Row clicks go to a listener set through
 * createTimeZoneList. That call must come before the view is built, because the adapter takes the
 * listener only then.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ActivitySchedulePopups;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ScheduleMeetingActions;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.timezoneList.TimeZoneAdapter;
import com.solnetro.conference.repository.TimeZoneRepository;

import java.util.TimeZone;

public class PopupTimezoneList extends ActivitySchedulePopups {
    private RecyclerView timezoneListView;
    private TimeZoneAdapter timezonesAdapter;
    private TimeZoneAdapter.ClickListener timeZoneClickListener;
    /**
     * Public and read by PopupEndDatePicker through the manager. It stays null until something
     * assigns it.
     */
    public TimeZone chosenTimezone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_timezone_list, container, false);
        initComponents();
        if(isVisible) {
            show();
        }
        else {
            hide();
        }
        isCreated = true;
        return rootView;
    }

    public PopupTimezoneList() {
        this(null);
    }

    public PopupTimezoneList(ScheduleMeetingActions scheduleMeetingActions) {
        isCreated = false;
        isVisible = false;
        this.scheduleMeetingActions = scheduleMeetingActions;
    }

    private void initComponents() {
        timezoneListView = (RecyclerView) rootView.findViewById(R.id.recyclerView_timezones);
        // The adapter captures the listener current at view creation, so a later
        // createTimeZoneList call does not reach it.
        timezonesAdapter = new TimeZoneAdapter(TimeZoneRepository.getInstance().getZoneIDs(), getContext(), timeZoneClickListener);
        timezoneListView.setAdapter(timezonesAdapter);
        timezoneListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to 20 off-screen rows built, so scrolling back to them skips rebinding.
        timezoneListView.setItemViewCacheSize(20);
    }

    public void createTimeZoneList(TimeZoneAdapter.ClickListener timezoneClickListener) {
        timeZoneClickListener = timezoneClickListener;
    }

    /**
     * Needs the view, since the adapter is null before it. TimeZone.getTimeZone returns GMT for an
     * ID it does not know.
     */
    public TimeZone getTimeZone(int index) {
        return TimeZone.getTimeZone(timezonesAdapter.getID(index));
    }
}
