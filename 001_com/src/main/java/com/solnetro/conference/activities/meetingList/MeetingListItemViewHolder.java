/*
 * Holds one meeting row and looks up its time, AM/PM, name and ID text views and its start button
 * once, when the row is inflated, so binding only has to set their contents.
 */
package com.solnetro.conference.activities.meetingList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;

public class MeetingListItemViewHolder extends RecyclerView.ViewHolder {
    private TextView tvMeetingTime, tvMeetingTimeAmPm, tvMeetingName, tvMeetingID;
    private MaterialButton btnStartMeeting;
    private View view;

    public MeetingListItemViewHolder(@NonNull View itemView) {
        super(itemView);
        this.view = itemView;

        // The casts and lookups assume the row layout contains each of these IDs. If an ID is
        // missing, the matching getter returns null.
        this.tvMeetingTime = (TextView) itemView.findViewById(R.id.meetingTime);
        this.tvMeetingTimeAmPm = (TextView) itemView.findViewById(R.id.meetingTimeAmPm);
        this.tvMeetingID = (TextView) itemView.findViewById(R.id.meetingListMeetingID);
        this.tvMeetingName = (TextView) itemView.findViewById(R.id.meetingListMeetingName);
        this.btnStartMeeting = (MaterialButton) itemView.findViewById(R.id.meetingListStartMeetingButton);
    }

    public TextView getTvMeetingTime() {
        return tvMeetingTime;
    }

    public TextView getTvMeetingTimeAmPm() {
        return tvMeetingTimeAmPm;
    }

    public TextView getTvMeetingName() {
        return tvMeetingName;
    }

    public TextView getTvMeetingID() {
        return tvMeetingID;
    }

    public MaterialButton getBtnStartMeeting() {
        return btnStartMeeting;
    }

    /**
     * Returns the whole row, which the adapter uses for the item-wide click listener.
     */
    public View getView() {
        return view;
    }
}
