/*
 * Holds the child views of one participant drawer row, found by id once when the row is inflated.
 * This lets ParticipantListAdapter set text, visibility and click listeners on each bind without
 * searching the view tree again. The fields are public and written directly by the adapter, and
 * reaction records the last reaction bound to the row.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.reaction.Reaction;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class mainly represents an item in the list
 * the layout of the row and the data (participant's information)
 */
public class ParticipantListItem extends RecyclerView.ViewHolder {

    public ParticipantListItem(@NonNull View itemView) {
        super(itemView);
        // The row root is found by its id inside itemView; the adapter sets the row's click
        // listener on it.
        view = itemView.findViewById(R.id.participantDrawerItem);

        tvDisplayName = itemView.findViewById(R.id.tvDisplayName);

        ivScreenShare = itemView.findViewById(R.id.iv_screenShare);
        ivReaction = itemView.findViewById(R.id.iv_reaction);
        ivAudioOn = itemView.findViewById(R.id.iv_audio_on);
        ivAudioOff = itemView.findViewById(R.id.iv_audio_off);
        ivVideoOn = itemView.findViewById(R.id.iv_video_on);
        ivVideoOff = itemView.findViewById(R.id.iv_video_off);

        tvInitials = itemView.findViewById(R.id.tv_initials);

        propic = itemView.findViewById(R.id.propic);
        layoutPropicNone = itemView.findViewById(R.id.layout_propic_none);
        layoutPropic = itemView.findViewById(R.id.layout_propic);
        layoutPhoto = itemView.findViewById(R.id.layout_photo);

        // A new holder starts with no reaction until setReaction runs during its first bind.
        reaction = Reaction.NO_REACTION;
    }

    public ConstraintLayout view;
    public TextView tvDisplayName;

    public ImageView ivScreenShare;
    public ImageView ivReaction;
    public ImageView ivAudioOn;
    public ImageView ivAudioOff;
    public ImageView ivVideoOn;
    public ImageView ivVideoOff;

    public TextView tvInitials;
    /**
     * propic is the image view that ImageLoader and Glide fill with the profile bitmap.
     * layoutPropicNone and layoutPropic are the two containers the adapter switches between for
     * initials and photo.
     */
    public CircleImageView propic;
    public LinearLayout layoutPropicNone;
    public LinearLayout layoutPropic;
    public ConstraintLayout layoutPhoto;

    public Reaction reaction;
}
