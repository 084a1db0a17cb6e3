/*
 * Lists the participants a chat message can be addressed to and, on a tap, opens the meeting chat
 * aimed at the tapped participant. The constructor copies the given collection into its own list.
 * addParticipant, removeParticipant, changeParticipantState and clearParticipantList then edit
 * that list under the adapter's lock, each followed by the matching RecyclerView notification.
 * Rows are matched to participants by list position, and participants are found again by id.
 * onClickItem hands the participant to the chat fragment before switching the meeting scene to it,
 * so the chat has its target when it appears.
 */
package com.solnetro.conference.meetingChat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.meetingScene.chatDrawer.ReceiverListItem;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiverAdapter extends RecyclerView.Adapter<ReceiverListItem> {

    private final Logger logger = LoggerFactory.getLogger(ReceiverAdapter.class.getName());
    private final List<Participant> participantList;

    public ReceiverAdapter(Collection<Participant> participantList){
        // Copies the collection, so later changes to the caller's collection do not reach this
        // list.
        this.participantList = new ArrayList<>();
        this.participantList.addAll(participantList);
    }

    @NonNull
    @Override
    public ReceiverListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.msg_receiver_list_item, parent, false);
        return new ReceiverListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverListItem viewHolder, int position) {

        // Rows past the end, or holding a null participant, are hidden rather than bound.
        if(position >= participantList.size()){
            viewHolder.getView().setVisibility(View.GONE);
            return;
        }

        Participant participant = participantList.get(position);

        if(participant == null){
            viewHolder.getView().setVisibility(View.GONE);
            return;
        }

        setDisplayName(participant, viewHolder);

        // The listener captures this row's participant, so a recycled view gets a new listener on
        // each bind.
        viewHolder.getView().setOnClickListener(v -> {
            onClickItem(participant);
        });
    }

    @Override
    public synchronized int getItemCount() {
        return participantList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //do nothing
    }

    public synchronized void addParticipant(Participant participant){
        // Appends at the old size, for example at index 4 when four participants are listed.
        int position = participantList.size();
        participantList.add(participant);
        if(Configurations.getInstance().isDebug()){
            logger.debug("Added participant: {} position: {} size: {}", participant, position, participantList.size());
        }
        notifyItemInserted(position);
    }

    public synchronized void addParticipant(Participant participant, int position){
        // position must be between 0 and the current size, or ArrayList.add throws
        // IndexOutOfBoundsException.
        participantList.add(position, participant);
        if(Configurations.getInstance().isDebug()){
            logger.debug("Added participant: {} position: {} size: {}", participant, position, participantList.size());
        }
        notifyItemInserted(position);
    }

    public synchronized void changeParticipantState(Participant participant){
        // Finds the row by id and only redraws it; the list entry is not replaced, so the row
        // shows whatever the listed object now holds.
        int position = 0;
        for(Participant listed : participantList)
        {
            if (listed.getId().equals(participant.getId())) {
                break;
            }
            position++;
        }

        if(Configurations.getInstance().isDebug()){
            logger.debug("State changed for participant: {} position: {} size: {}", participant, position, participantList.size());
        }
        notifyItemChanged(position);
    }

    public synchronized void removeParticipant(Participant participant){

        if(participant == null)
            return;

        // Linear search by id; with no match, position ends at the list size and the guard below
        // returns.
        int position = 0;
        for(Participant listed : participantList)
        {
            if (listed.getId().equals(participant.getId())) {
                break;
            }
            position++;
        }

        if(Configurations.getInstance().isDebug()){
            logger.debug("Removing participant: {} position: {} size: {}", participant, position, participantList.size());
        }

        if(participantList.size() <= position)
            return;

        participantList.remove(position);
        notifyItemRemoved(position);
    }

    public void setDisplayName(Participant participant, ReceiverListItem viewHolder){
        viewHolder.getTvDisplayName().setText(participant.getDisplayName());
    }

    public void onClickItem(Participant participant){

        // The chat fragment gets its target first, and then the running conference's meeting scene
        // switches to it, so a conference must be running.
        FragmentMeetingChat fragmentMeetingChat = (FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT);
        fragmentMeetingChat.setTargetParticipant(participant);

        Conference conference = MeetingRepository.getInstance().getRunningConference();
        conference.meetingScene.switchSubFragment(MeetingSceneFragmentType.MEETING_CHAT);
    }

    public synchronized void clearParticipantList() {
        // The size is read before clearing, because the removal notice needs the count of rows
        // that existed.
        int size = participantList.size();
        participantList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
