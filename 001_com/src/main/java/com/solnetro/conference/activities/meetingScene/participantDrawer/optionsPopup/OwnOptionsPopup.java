/*
 * Shows the local user's own menu: toggle a raised hand, or rename themselves. Both actions find
 * the local participant in the running conference by the configured participant id, so a
 * conference must be running. Every choice ends with hide; the header shows the account display
 * name, not the participant's.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup;

import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Participant;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.reaction.ReactionManager;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONException;

public class OwnOptionsPopup extends ParticipantOptionsPopup {
    private enum Options {
        RAISE_HAND,
        RENAME
    }

    private TextView btnOption1, btnOption2;

    public OwnOptionsPopup(View root, View backdrop) {
        rootView = root;
        this.backdrop = backdrop;
        popupType = PopupType.OWN_OPTIONS;
        initComponents();
    }

    protected void initComponents() {
        popupView = rootView.findViewById(R.id.ownOptions);
        tvDisplayName = rootView.findViewById(R.id.ownOptionName);
        btnOption1 = rootView.findViewById(R.id.ownOption1);
        btnOption2 = rootView.findViewById(R.id.ownOption2);
        btnCancel = rootView.findViewById(R.id.ownParticipantOptionsCancel);
        btnOption1.setOnClickListener(v -> onSelectOption(Options.RAISE_HAND));
        btnOption2.setOnClickListener(v -> onSelectOption(Options.RENAME));
        btnCancel.setOnClickListener(v -> hide());
        hide();
    }

    /**
     * The trailing hide covers RAISE_HAND. After RENAME, showPopup has already hidden this view,
     * so hide returns early and the current type stays RENAME_POPUP.
     */
    public void onSelectOption(Options option) {
        switch (option) {
            case RENAME:
                onClickOptionRename();
                break;
            case RAISE_HAND:
                onClickOptionRaiseHand();
                break;
        }
        hide();
    }

    private void onClickOptionRename() {
        ParticipantOptionsPopup.getInstance().showPopup(PopupType.RENAME_POPUP, MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID()));
    }

    /**
     * Toggles the reaction. Any reaction other than NO_REACTION, not only RAISE_HAND, is cleared
     * to NO_REACTION, and NO_REACTION becomes RAISE_HAND. The local value is set first, then the
     * old and new values are both passed to the request. If a JSONException is thrown, the stack
     * trace is printed and the local value keeps its new setting.
     */
    private void onClickOptionRaiseHand() {
        Conference conference = MeetingRepository.getInstance().getRunningConference();
        Participant participant = conference.getParticipant(Configurations.getInstance().getParticipantID());
        try {
            Reaction prevReaction = participant.getReaction();
            Reaction reaction;
            if (participant.getReaction() != Reaction.NO_REACTION) {
                reaction = Reaction.NO_REACTION;
            } else {
                reaction = Reaction.RAISE_HAND;
            }
            participant.setReaction(reaction);
            ReactionManager.getInstance().sendReactionChangeRequest(reaction, prevReaction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (popupView.getVisibility() == View.VISIBLE)
            return;
        popupView.setVisibility(View.VISIBLE);
        backdrop.setVisibility(View.VISIBLE);
        // The label comes from the account settings, so a rename that updated those settings shows
        // up here the next time the popup opens.
        tvDisplayName.setText(Configurations.getInstance().getAccountDisplayName());
        setCurrentPopupType(popupType);
    }

    public void hide() {
        if (popupView.getVisibility() == View.GONE)
            return;
        popupView.setVisibility(View.GONE);
        backdrop.setVisibility(View.GONE);
        setCurrentPopupType(PopupType.NO_POPUP);
    }
}
