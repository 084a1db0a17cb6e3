/*
 * Holds a receiver row's root view and its display-name TextView, looked up once at construction,
 * so binding code can set the name and attach listeners to the whole row.
 */
package com.solnetro.conference.activities.meetingScene.chatDrawer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;

public class ReceiverListItem extends RecyclerView.ViewHolder {
    private View view;
    private TextView tvDisplayName;

    public ReceiverListItem(@NonNull View itemView) {
        super(itemView);

        this.view = itemView;
        tvDisplayName = (TextView) itemView.findViewById(R.id.tvDisplayName);
    }

    public TextView getTvDisplayName() {
        return tvDisplayName;
    }

    public View getView() {
        return view;
    }
}
