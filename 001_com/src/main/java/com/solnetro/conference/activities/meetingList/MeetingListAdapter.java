/*
 * Binds each Conference in a shared list to an inflated row: its name, shortened past a display
 * limit, its meeting ID, and its start time as hour12 and minute with a separate AM/PM label. Rows
 * are inflated from the layout resource given at construction and wrapped in
 * MeetingListItemViewHolder, which supplies the views. Both click listeners receive the row index
 * and the whole list, so the caller looks up the conference itself.
 */
package com.solnetro.conference.activities.meetingList;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.solnetro.baseApplication.time.Time;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.baseApplication.util.Date;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.UIConstants;

import java.util.ArrayList;
import java.util.TimeZone;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListItemViewHolder>{
    private ArrayList<Conference> meetingList;
    private Context context;
    private int listItemLayoutID;

    private Time meetingTime;
    private Date meetingDate;
    private ClickListener wholeItemClickListener, startMeetingClickListener;

    public MeetingListAdapter(ArrayList<Conference> conferences, Context context, ClickListener clickListener,
                              ClickListener startMeetingClickListener, int listItemLayoutRes) {
        this.meetingList = conferences;
        this.context = context;
        this.wholeItemClickListener = clickListener;
        this.startMeetingClickListener = startMeetingClickListener;
        this.listItemLayoutID = listItemLayoutRes;
    }


    @Override
    public MeetingListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // the LayoutInflater object is used to make a view from XML layout file
        LayoutInflater inflater = LayoutInflater.from(context);
        // true or false indicates attach to parent or not
        
        View listItem = inflater.inflate(listItemLayoutID, parent, false);
        return new MeetingListItemViewHolder(listItem);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onBindViewHolder(final MeetingListItemViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        // The start time is converted in the device's default time zone. The meetingTime field is
        // reused on every bind, so it only holds the time of the row bound last.
        this.meetingTime = TimestampUtils.getTime24FromLong(meetingList.get(position).startTime, TimeZone.getDefault());

        // set meeting name & ID
        holder.getTvMeetingName().setText(getFormattedName(meetingList.get(position).name));
        holder.getTvMeetingID().setText("Meeting ID: " + meetingList.get(position).id);

        // set the time.
        holder.getTvMeetingTime().setText(getFormattedTime(meetingTime));
        // An ampm value of 0 shows "AM"; any other value shows "PM".
        holder.getTvMeetingTimeAmPm().setText(meetingTime.ampm == 0 ? "AM" : "PM");

        // set listeners
        holder.getBtnStartMeeting().setOnClickListener(v -> startMeetingClickListener.click(index, meetingList));
        holder.getView().setOnClickListener(v -> wholeItemClickListener.click(index, meetingList));
    }

    /**
     * Names longer than MEETING_NAME_SHOW_MAX_CHARS are cut to exactly that many characters
     * followed by "...". A name of exactly that length is left as it is.
     */
    private String getFormattedName(String meetingName) {
        if (meetingName.length() > UIConstants.MEETING_NAME_SHOW_MAX_CHARS) {
            meetingName = meetingName.substring(0, UIConstants.MEETING_NAME_SHOW_MAX_CHARS) + "...";
        }
        return meetingName;
    }

    /**
     * Builds "hh:mm " with both parts padded to two digits and a trailing space. For example,
     * hour12 0 and minute 5 give "12:05 ", and hour12 9 and minute 30 give "09:30 ".
     */
    private String getFormattedTime(Time meetingTime) {
        String formattedTime = "";
        // hour12 is 0 at noon and midnight, shown as 12
        int hour12 = meetingTime.hour12 == 0 ? 12 : meetingTime.hour12;

        if (Integer.toString(hour12).length() <= 1) {
            formattedTime+="0";
        }
        formattedTime+=hour12 + ":";

        if (Integer.toString(meetingTime.minute).length() <= 1) {
            formattedTime+="0";
        }
        formattedTime+=meetingTime.minute+" ";

        return formattedTime;
    }

    @Override
    public int getItemCount() {
        return this.meetingList.size();
    }

    /**
     * Callback type shared by the whole-row listener and the start-button listener.
     */
    public abstract static class ClickListener {
        public abstract void click(int position, ArrayList<Conference> conferences);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
}
