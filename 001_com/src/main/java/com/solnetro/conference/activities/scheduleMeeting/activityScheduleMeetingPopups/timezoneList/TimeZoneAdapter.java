/*
 * Shows time zone names in a RecyclerView, each row with the name and a GMT offset looked up from
 * TimeZoneRepository by that name. A tapped row's adapter index goes to the supplied
 * ClickListener, and the caller can turn that index into a zone ID with getID.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.timezoneList;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.repository.TimeZoneRepository;

import java.util.ArrayList;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {
    /**
     * Each name is both row text and a lookup key into TimeZoneRepository, so the repository must
     * resolve every entry; the getZone result is used without a null check.
     */
    private ArrayList<String> timeZoneList;
    private Context context;
    private ClickListener listiner;

    public TimeZoneAdapter (ArrayList<String> timeZoneList, Context context, ClickListener clickListener){
        this.timeZoneList = timeZoneList;
        this.context = context;
        this.listiner = clickListener;
    }

    @Override
    public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.timezone_list_item, parent, false);

        return new TimeZoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeZoneViewHolder viewHolder, int position) {
        // The index is read once and captured by the click listener below, so a tap reports the
        // position the row had when it was bound.
        final int index = viewHolder.getAdapterPosition();
        viewHolder.tvTimezoneName.setText(timeZoneList.get(index));
        viewHolder.tvTimezoneOffset.setText(getGmtOffsetString(TimeZoneRepository.getInstance().getZone(timeZoneList.get(index)).getTimeZone().getRawOffset()));
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                listiner.click(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeZoneList.size();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Maps a position from ClickListener back to a zone ID by looking the name up in the
     * repository again.
     */
    public String getID(int indexSelection){
        return TimeZoneRepository.getInstance().getZone(timeZoneList.get(indexSelection)).getTimeZone().getID();
    }

    /**
     * Divides to whole minutes, splits off the sign, then prints hours and minutes with two digits
     * each: 19800000 ms gives 330 minutes, shown as GMT+05:30, and -12600000 ms gives 210 minutes
     * with a minus sign, shown as GMT-03:30.
     */
    public String getGmtOffsetString(int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        return String.format("GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /**
     * Receives the adapter index of the tapped row.
     */
    public static abstract class ClickListener {
        public abstract void click(int position);
    }
}
