/*
 * Caches a join-history row's owner-name and meeting-ID TextViews and its root view as public
 * fields, which JoinHistoryAdapter fills and attaches its click listener to on each bind.
 */
package com.solnetro.conference.activities.meetingScene.joinHistory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;

public class JoinHistoryViewHolder extends RecyclerView.ViewHolder{
    public TextView tvOwnerName;
    public TextView tvMeetingID;
    public View view;

    public JoinHistoryViewHolder(View itemView){
        super(itemView);

        tvOwnerName = (TextView) itemView.findViewById(R.id.tvOwnerName);
        tvMeetingID = (TextView) itemView.findViewById(R.id.tvMeetingID);
        view = itemView;
    }
}
