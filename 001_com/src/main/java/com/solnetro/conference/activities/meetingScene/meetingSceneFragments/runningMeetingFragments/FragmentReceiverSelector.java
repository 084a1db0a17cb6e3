/*
 * Lists chat message receivers, taken from the running conference's participants, in a
 * RecyclerView, with an Everyone entry at the top and the app user's own entry removed. Visibility
 * follows the base class isVisible flag, applied after setup in onCreateView.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.meetingChat.ReceiverAdapter;
import com.solnetro.conference.repository.MeetingRepository;

public class FragmentReceiverSelector extends MeetingSceneFragments
{
    private RecyclerView participantList;

    private ReceiverAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_msg_receiver_selector, container,
                false);
        initComponents();
        if(isVisible) { showFragment(); }
        else { hideFragment(); }
        return rootView;
    }

    /**
     * Expects a running conference, since getRunningConference is used without a check. The
     * adapter starts from the conference participant list. The pseudo entry is added at index 0 so
     * it heads the list, and then the app user's own participant is removed so it is not offered
     * as a receiver.
     */
    private void initComponents()
    {
        participantList = rootView.findViewById(R.id.participantList);
        adapter = new ReceiverAdapter(MeetingRepository.getInstance().getRunningConference().getParticipantList());
        participantList.setAdapter(adapter);
        participantList.setLayoutManager(new LinearLayoutManager(Main.getApplicationContext()));

        // Keeps up to 30 off-screen rows ready for reuse. setHasFixedSize tells RecyclerView that
        // content changes do not alter the list's own size, so it can skip a relayout on those
        // changes.
        participantList.setItemViewCacheSize(30);
        participantList.setHasFixedSize(true);

        // Pseudo participant standing for a message to everyone
        Participant allParticipant = new Participant("-1", "Everyone", false, -1,
                MeetingRepository.getInstance().getRunningConference().getAudioConfigurations(),
                false, ParticipantRole.GUEST);

        adapter.addParticipant(allParticipant, 0);

        adapter.removeParticipant(MeetingRepository.getInstance().getRunningConference().
                getParticipant(Configurations.getInstance().getParticipantID()));
    }
}
