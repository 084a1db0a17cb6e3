/*
 * Holds the child views of one waiting-room row, looked up by id once at construction.
 * WaitingListAdapter uses them on each bind to fill the name and initials, switch the picture
 * layouts and attach the admit and deny handlers. The fields are private, set only in the
 * constructor and read through getters.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class mainly represents an item in the list
 * the layout of the row and the data (participant's information)
 */
public class WaitingListItem extends RecyclerView.ViewHolder {

    /**
     * Each lookup searches only this row's own view, so ids shared with participant list rows,
     * such as tvDisplayName and propic, resolve to this row's children.
     */
    public WaitingListItem(@NonNull View itemView) {
        super(itemView);
        this.view = itemView.findViewById(R.id.participantDrawerItem);

        this.tvDisplayName = itemView.findViewById(R.id.tvDisplayName);

        this.btnAdmit = itemView.findViewById(R.id.btnAdmit);
        this.btnDeny = itemView.findViewById(R.id.btnDeny);

        this.tvInitials = itemView.findViewById(R.id.tv_initials);

        this.propic = itemView.findViewById(R.id.propic);
        this.layoutPropicNone = itemView.findViewById(R.id.layout_propic_none);
        this.layoutPropic = itemView.findViewById(R.id.layout_propic);
    }

    private ConstraintLayout view;

    private TextView tvDisplayName;

    private ImageButton btnAdmit;
    private ImageButton btnDeny;

    private CircleImageView propic;
    private TextView tvInitials;
    private LinearLayout layoutPropicNone;
    private LinearLayout layoutPropic;

    public ConstraintLayout getView() {
        return view;
    }

    public TextView getTvDisplayName() {
        return tvDisplayName;
    }

    /**
     * Returns the admit button, whose click listener the adapter replaces on every bind.
     */
    public ImageButton getBtnAdmit() {
        return btnAdmit;
    }

    /**
     * Returns the deny button, whose click listener the adapter replaces on every bind.
     */
    public ImageButton getBtnDeny() {
        return btnDeny;
    }

    public CircleImageView getPropic() {
        return propic;
    }

    public TextView getTvInitials() {
        return tvInitials;
    }

    public LinearLayout getLayoutPropicNone() {
        return layoutPropicNone;
    }

    public LinearLayout getLayoutPropic() {
        return layoutPropic;
    }
}
