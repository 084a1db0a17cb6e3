/*
 * Feeds the waiting-room part of the participant drawer, showing each waiting Participant as a row
 * built from pdrawer_wait_list_item. addParticipant, removeParticipant and clearParticipantList
 * edit the list under the adapter's lock and send the matching notify call. Each bound row shows a
 * possibly shortened name and either the picture layout or initials. Its admit and deny buttons
 * pass that row's participant to the running conference's waiting room.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingListAdapter extends RecyclerView.Adapter<WaitingListItem> {

    private final Logger logger = LoggerFactory.getLogger(WaitingListAdapter.class.getName());

    //region android
    private final List<Participant> list;
    //endregion

    public WaitingListAdapter() {
        super();
        list = new ArrayList<>();
    }

    //region android overriding

    @NonNull
    @Override
    public WaitingListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pdrawer_wait_list_item, parent, false);
        return new WaitingListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WaitingListItem viewHolder, int position) {

        // A position at or past the end is logged and the row is left as it was, instead of
        // letting list.get throw.
        if (position >= list.size()) {
            logger.warn("Found position: {} list size: {}", position, list.size());
            return;
        }

        Participant waitingParticipant = list.get(position);
        if (waitingParticipant == null) {
            logger.warn("No participant found for position: {} list size: {}", position, list.size());
            return;
        }

        setDisplayName(waitingParticipant.getDisplayName(), viewHolder);
        setProfilePicture(waitingParticipant, viewHolder);

        // The buttons only call the waiting room; the row stays until removeParticipant or
        // clearParticipantList is called for it. Listeners are reset on each bind so they capture
        // the participant now in this row.
        viewHolder.getBtnAdmit().setOnClickListener(v -> MeetingRepository.getInstance().getRunningConference().getWaitingRoom().admitParticipant(waitingParticipant));

        viewHolder.getBtnDeny().setOnClickListener(v -> MeetingRepository.getInstance().getRunningConference().getWaitingRoom().denyParticipant(waitingParticipant));

    }

    @Override
    public synchronized int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    //endregion

    //region modify recyclerview content -> change DataSet of Adapter

    /**
     * Add a new participant and notify
     *
     * @param participant : to be added
     */
    public synchronized void addParticipant(Participant participant) {
        // The size before adding is the new element's index. For example, 2 waiting entries make
        // the new one index 2.
        int participantIndex = list.size();
        list.add(participant);
        if (Configurations.getInstance().isDebug())
            logger.debug("Added participant: {} position: {} size: {}", participant, participantIndex, list.size());
        notifyItemInserted(participantIndex);
    }

    /**
     * Remove participant from list and notify
     *
     * @param participant : to be removed
     */
    public synchronized void removeParticipant(Participant participant) {
        // The first id match wins. The argument must be non-null whenever the list has entries,
        // since its getId is called in each comparison.
        int participantIndex = 0;

        for (var removedParticipant : list) {
            if (removedParticipant.getId().equals(participant.getId())) break;
            participantIndex++;
        }
        // This debug line is logged on every call, without the isDebug check the add path uses.
        logger.debug("Removing participant: {} position: {} size: {}", participant, participantIndex, list.size());
        // An index equal to the size means no id matched. For example, 2 entries and no match give
        // 2, so nothing is removed or notified.
        if (list.size() <= participantIndex) {
            //Participant not in the list
            return;
        }

        list.remove(participantIndex);
        notifyItemRemoved(participantIndex);
    }

    //endregion

    //region item control

    /**
     * Show the participant's display name, shortened if too long
     *
     * @param displayName this participant's display name is shown
     */
    public void setDisplayName(String displayName, WaitingListItem viewHolder) {
        // Only strictly longer names are cut. With a limit of N, a name of exactly N characters is
        // shown whole, while N + 1 characters become the first N plus "...".
        if (displayName.length() > UIConstants.PART_NAME_MAX_CHARS) {
            displayName = displayName.substring(0, UIConstants.PART_NAME_MAX_CHARS) + "...";
        }
        viewHolder.getTvDisplayName().setText(displayName);
    }

    /**
     * Set profile picture
     *
     * @param participant show this participant's profile picture
     */
    public void setProfilePicture(Participant participant, WaitingListItem viewHolder) {
        // show picture layout, or initials if no picture is provided
        if (participant.getProfilePictureLink() != null) {
            // Both layouts get their visibility set in each branch, so a recycled row does not
            // keep the previous participant's choice.
            viewHolder.getLayoutPropicNone().setVisibility(View.GONE);
            viewHolder.getLayoutPropic().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getLayoutPropic().setVisibility(View.GONE);
            viewHolder.getLayoutPropicNone().setVisibility(View.VISIBLE);
            // The initial is taken with Locale.ROOT upper-casing. An empty name leaves whatever
            // initials text the row already had.
            if (!participant.getDisplayName().isEmpty())
                viewHolder.getTvInitials().setText("" + participant.getDisplayName().toUpperCase(Locale.ROOT).charAt(0));
        }
    }

    //endregion

    //region other functions

    public synchronized void clearParticipantList() {
        // The size is read before clearing so notifyItemRangeRemoved reports the old count, for
        // example (0, 3) for three waiting entries.
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    //endregion

}
