/*
 * Caches the name and offset text views of one timezone_list_item row by ID, plus the row root
 * that TimeZoneAdapter uses as the click target.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.timezoneList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;

public class TimeZoneViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTimezoneName;
    public TextView tvTimezoneOffset;
    public View view;

    public TimeZoneViewHolder (View view){
        super(view);
        this.tvTimezoneName = view.findViewById(R.id.tv_timezoneName);
        this.tvTimezoneOffset = view.findViewById(R.id.tv_timezoneOffset);
        this.view = view;
    }
}
