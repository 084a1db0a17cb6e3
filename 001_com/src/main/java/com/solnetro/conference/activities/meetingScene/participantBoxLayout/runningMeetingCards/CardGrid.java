/*
 * Shows up to four meeting participants who are not sharing their screen in a grid of two rows of
 * video slots, and keeps each participant's slot in sync with their audio, name, picture and
 * speaking state. Participants reach a slot through addParticipant, which picks the first free
 * slot; participants queued in pendingParticipants before the view existed are added in
 * onCreateView. Each placed participant is recorded twice: activeCardChildren maps their ID to the
 * slot, and participantList keeps them in join order. restoreCardData uses that order to rebuild
 * the slots, removeParticipant collapses empty rows, and onMinimizedMode/onMaximizedMode save and
 * restore slot state around picture-in-picture.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.reveconference.R;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.state.ScreenSharerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CardGrid extends Card {
    /**
     * Row identifiers stored in each CardChild's layout field and returned by
     * getChildHolderLayout; slots 1 and 3 use LAYOUT_TOP, slots 2 and 4 use LAYOUT_BOTTOM.
     */
    public static final int LAYOUT_TOP = 1;
    public static final int LAYOUT_BOTTOM = 2;
    /**
     * Maps a participant ID to the slot showing that participant; its size is the number of
     * occupied slots, and a slot not among its values counts as free in getFreeSlotIndex.
     */
    public HashMap<String, CardChild> activeCardChildren;
    /**
     * Participants in the order they were placed, which can differ from slot order after removals;
     * restoreCardData assigns slots by position in this list.
     */
    public ArrayList<Participant> participantList;
    public LinearLayout layoutTop;
    public LinearLayout layoutBottom;
    /**
     * The four slots, numbered 1 to 4 as passed to their constructors; all four are set to null in
     * onDestroyView.
     */
    public CardChild componentGroup1;
    public CardChild componentGroup2;
    public CardChild componentGroup3;
    public CardChild componentGroup4;

    public CardGrid(boolean isScreenSharerCard, boolean isCardVisible) {
        super(isScreenSharerCard, isCardVisible);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // -1 means no orientation has been recorded yet, so the current configuration is read; a
        // value that is already stored is kept and chooses the layout instead.
        if (orientation == -1) {
            orientation = getResources().getConfiguration().orientation;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cardRootView = inflater.inflate(R.layout.custom_videbox_list_view_land, container, false);
        } else
            cardRootView = inflater.inflate(R.layout.custom_videbox_list_view, container, false);

        // Both collections must exist before the pending queue is drained below, because
        // addParticipant reads and writes them.
        participantList = new ArrayList<>();
        activeCardChildren = new HashMap<>();
        createCard(cardRootView, false);
        isCardCreated = true;

        // Participants queued before the view existed are placed in queue order through the
        // first-free-slot path; clearing the queue afterwards stops containsParticipant from still
        // reporting them as pending.
        if (!pendingParticipants.isEmpty()) {
            for (Participant participant : pendingParticipants)
                addParticipant(participant);

            pendingParticipants.clear();
        }

        if (!isCardVisible)
            hideCard();

        return cardRootView;
    }

    @Override
    public void createCard(View cardRootView, boolean orientationChanged) {

        // A tap anywhere on the grid is passed to the running meeting scene.
        cardRootView.setOnClickListener(v -> MeetingRepository.getInstance().getRunningConference().meetingScene.makeMeetingOptionsPeep());

        // 1.) Getting Linear Parallel Layout
        layoutTop = cardRootView.findViewById(R.id.layout_top);
        layoutBottom = cardRootView.findViewById(R.id.layout_bottom);

        //2.) Creating Parallel layout Components after CardGrid has been inflated
        componentGroup1 = new CardChild(getContext(), 1, getChildHolderLayout(1));
        componentGroup2 = new CardChild(getContext(), 2, getChildHolderLayout(2));
        componentGroup3 = new CardChild(getContext(), 3, getChildHolderLayout(3));
        componentGroup4 = new CardChild(getContext(), 4, getChildHolderLayout(4));

        //// 3.) After creating the cards , component types are initialized (for same variable types)
        componentGroup1.rootView = (ConstraintLayout) cardRootView.findViewById(R.id.videoBoxHolder_1);
        componentGroup2.rootView = (ConstraintLayout) cardRootView.findViewById(R.id.videoBoxHolder_2);
        componentGroup3.rootView = (ConstraintLayout) cardRootView.findViewById(R.id.videoBoxHolder_3);
        componentGroup4.rootView = (ConstraintLayout) cardRootView.findViewById(R.id.videoBoxHolder_4);

        componentGroup1.videobox = (SurfaceView) cardRootView.findViewById(R.id.videobox_1);
        componentGroup2.videobox = (SurfaceView) cardRootView.findViewById(R.id.videobox_2);
        componentGroup3.videobox = (SurfaceView) cardRootView.findViewById(R.id.videobox_3);
        componentGroup4.videobox = (SurfaceView) cardRootView.findViewById(R.id.videobox_4);

        componentGroup1.audioOnLight = (ImageButton) cardRootView.findViewById(R.id.audioOn_1);
        componentGroup2.audioOnLight = (ImageButton) cardRootView.findViewById(R.id.audioOn_2);
        componentGroup3.audioOnLight = (ImageButton) cardRootView.findViewById(R.id.audioOn_3);
        componentGroup4.audioOnLight = (ImageButton) cardRootView.findViewById(R.id.audioOn_4);

        componentGroup1.audioOffLight = (ImageButton) cardRootView.findViewById(R.id.audioOff_1);
        componentGroup2.audioOffLight = (ImageButton) cardRootView.findViewById(R.id.audioOff_2);
        componentGroup3.audioOffLight = (ImageButton) cardRootView.findViewById(R.id.audioOff_3);
        componentGroup4.audioOffLight = (ImageButton) cardRootView.findViewById(R.id.audioOff_4);

        componentGroup1.audioOnDark = (ImageButton) cardRootView.findViewById(R.id.audioOn_gray_1);
        componentGroup2.audioOnDark = (ImageButton) cardRootView.findViewById(R.id.audioOn_gray_2);
        componentGroup3.audioOnDark = (ImageButton) cardRootView.findViewById(R.id.audioOn_gray_3);
        componentGroup4.audioOnDark = (ImageButton) cardRootView.findViewById(R.id.audioOn_gray_4);

        componentGroup1.audioOffDark = (ImageButton) cardRootView.findViewById(R.id.audioOff_gray_1);
        componentGroup2.audioOffDark = (ImageButton) cardRootView.findViewById(R.id.audioOff_gray_2);
        componentGroup3.audioOffDark = (ImageButton) cardRootView.findViewById(R.id.audioOff_gray_3);
        componentGroup4.audioOffDark = (ImageButton) cardRootView.findViewById(R.id.audioOff_gray_4);

        componentGroup1.tvDisplayName = (TextView) cardRootView.findViewById(R.id.displayname_1);
        componentGroup2.tvDisplayName = (TextView) cardRootView.findViewById(R.id.displayname_2);
        componentGroup3.tvDisplayName = (TextView) cardRootView.findViewById(R.id.displayname_3);
        componentGroup4.tvDisplayName = (TextView) cardRootView.findViewById(R.id.displayname_4);

        componentGroup1.defaultBackground = (ConstraintLayout) cardRootView.findViewById(R.id.default_participant_background1);
        componentGroup2.defaultBackground = (ConstraintLayout) cardRootView.findViewById(R.id.default_participant_background2);
        componentGroup3.defaultBackground = (ConstraintLayout) cardRootView.findViewById(R.id.default_participant_background3);
        componentGroup4.defaultBackground = (ConstraintLayout) cardRootView.findViewById(R.id.default_participant_background4);

        componentGroup1.propic = (ImageView) cardRootView.findViewById(R.id.iv_participant_propic1);
        componentGroup2.propic = (ImageView) cardRootView.findViewById(R.id.iv_participant_propic2);
        componentGroup3.propic = (ImageView) cardRootView.findViewById(R.id.iv_participant_propic3);
        componentGroup4.propic = (ImageView) cardRootView.findViewById(R.id.iv_participant_propic4);

        componentGroup1.tvInitials = (TextView) cardRootView.findViewById(R.id.tv_initials1);
        componentGroup2.tvInitials = (TextView) cardRootView.findViewById(R.id.tv_initials2);
        componentGroup3.tvInitials = (TextView) cardRootView.findViewById(R.id.tv_initials3);
        componentGroup4.tvInitials = (TextView) cardRootView.findViewById(R.id.tv_initials4);

        componentGroup1.ivInitialsBackground = (ImageView) cardRootView.findViewById(R.id.initials_background1);
        componentGroup2.ivInitialsBackground = (ImageView) cardRootView.findViewById(R.id.initials_background2);
        componentGroup3.ivInitialsBackground = (ImageView) cardRootView.findViewById(R.id.initials_background3);
        componentGroup4.ivInitialsBackground = (ImageView) cardRootView.findViewById(R.id.initials_background4);

        componentGroup1.dominantSpeakerBorder = (ImageView) cardRootView.findViewById(R.id.domSpeakerBorder1);
        componentGroup2.dominantSpeakerBorder = (ImageView) cardRootView.findViewById(R.id.domSpeakerBorder2);
        componentGroup3.dominantSpeakerBorder = (ImageView) cardRootView.findViewById(R.id.domSpeakerBorder3);
        componentGroup4.dominantSpeakerBorder = (ImageView) cardRootView.findViewById(R.id.domSpeakerBorder4);

        // 4.) Initially hiding the Linear Layouts before any remote participant has been added
        layoutTop.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        componentGroup1.hideView();
        componentGroup2.hideView();
        componentGroup3.hideView();
        componentGroup4.hideView();

        componentGroup1.setPadding();
        componentGroup2.setPadding();
        componentGroup3.setPadding();
        componentGroup4.setPadding();
    }

    @Override
    public SurfaceView getVideoBox(String participantID) {
        // The ID must currently hold a slot; otherwise get returns null and reading videobox
        // throws a NullPointerException.
        return activeCardChildren.get(participantID).videobox;
    }

    @Override
    protected boolean containsParticipant(Participant participant) {

        // Either collection may not exist yet; a participant counts as present if they hold a slot
        // or are still waiting in the pending queue, matched by ID.
        if (activeCardChildren != null) {
            if (activeCardChildren.containsKey(participant.getId())) {
                return true;
            }
        }

        if (pendingParticipants != null) {
            for (Participant pendingParticipant : pendingParticipants)
                if (pendingParticipant.getId().equals(participant.getId()))
                    return true;
        }

        return false;
    }

    @Override
    protected boolean getParticipantAudioState(String participantID) {
        // Returns the muted flag of the slot's owner, so true means muted; the ID must currently
        // hold a slot.
        return activeCardChildren.get(participantID).getGroupOwner().isMuted();
    }

    @Override
    public void changeParticipantState(Participant participant, ParticipantProperty changedProperty) {

        // Creates the map on demand so the method can run before onCreateView; a participant
        // without a slot is ignored.
        if (activeCardChildren == null)
            activeCardChildren = new HashMap<>();

        CardChild cardChild = activeCardChildren.get(participant.getId());

        if (cardChild != null) {
            // Property values without a case leave the slot unchanged.
            switch (changedProperty) {
                case AUDIO:
                    cardChild.setAudioState();
                    break;

                case DISPLAY_NAME:
                    cardChild.setTvDisplayName(participant.getDisplayName());
                    cardChild.setTvInitials(participant.getDisplayName());
                    break;

                case PROFILE_PICTURE:
                    cardChild.setThumbnail();
                    break;

                case ALL_STATES:
                    cardChild.setAudioState();
                    cardChild.setTvDisplayName(participant.getDisplayName());
                    cardChild.setTvInitials(participant.getDisplayName());
                    cardChild.setThumbnail();
                    break;
            }
        }
    }

    /**
     * Odd slot numbers map to the top row and even ones to the bottom row, e.g. slot 3 gives 3 % 2
     * = 1, so LAYOUT_TOP, and slot 4 gives LAYOUT_BOTTOM.
     */
    private int getChildHolderLayout(int childNo) {

        if (childNo % 2 != 0)
            return LAYOUT_TOP;
        else
            return LAYOUT_BOTTOM;
    }

    /**
     * Returns the 0-based index of the lowest slot not in use. Example: with slots 1 and 3
     * occupied it returns 1 (slot 2); with all four occupied it returns 4, which no case in
     * addParticipant handles.
     */
    private int getFreeSlotIndex() {
        CardChild[] slots = {componentGroup1, componentGroup2, componentGroup3, componentGroup4};
        for (int i = 0; i < slots.length; i++)
            if (!activeCardChildren.containsValue(slots[i]))
                return i;
        return slots.length;
    }

    /**
     * Reports 0 before onCreateView has built the map.
     */
    public int getNoOfActiveChildren() {
        if (activeCardChildren == null)
            return 0;
        return activeCardChildren.size();
    }

    @Override
    protected void restoreCardData() {

        // Rebuilds the slots from join order: if A, B and C held slots 1 to 3, A left and D then
        // took slot 1, the list is [B, C, D], so B moves to slot 1, C to slot 2 and D to slot 3.
        if (participantList == null)
            return;

        int participantNo = 0;
        // The map must be emptied first, because addParticipant returns early for any ID it
        // already contains.
        activeCardChildren.clear();
        for (Participant participant : participantList) {
            // The counter goes up even when a participant is skipped, so a skipped entry leaves
            // its slot empty, and entries past the fourth get no slot.
            addParticipant(participant, participantNo);
            participantNo++;
        }
    }

    public void addParticipant(Participant participant) {

        // Screen sharers, calls made while no conference is running, and participants who already
        // hold a slot are all ignored.
        if (participant.getSharerState() != ScreenSharerState.IDLE)
            return;

        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        if (activeCardChildren.containsKey(participant.getId()))
            return;

        // The first slot not in use is picked, so the fifth and later participants fall
        // through and are not shown or added to participantList.
        switch (getFreeSlotIndex()) {

            case 0:
                layoutTop.setVisibility(View.VISIBLE);
                linkParticipantToChild(participant, componentGroup1, true);
                break;

            case 1:
                // The bottom row is revealed only in portrait and outside picture-in-picture; in
                // landscape or PiP its visibility is left as it is.
                if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                        !MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
                    layoutBottom.setVisibility(View.VISIBLE);

                linkParticipantToChild(participant, componentGroup2, true);
                break;

            // Slot 3 is picked only while slots 1 and 2 are taken, and filling slot 1 revealed the
            // top row, so no visibility change is needed here.
            case 2:
                linkParticipantToChild(participant, componentGroup3, true);
                break;

            case 3:
                if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                        !MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
                    layoutBottom.setVisibility(View.VISIBLE);

                linkParticipantToChild(participant, componentGroup4, true);
                break;
        }
    }

    /**
     * Places a participant in a given slot (0-based) without appending them to participantList;
     * restoreCardData uses it to rebuild from a list that already holds them.
     */
    public void addParticipant(Participant participant, int participantNo) {

        if (participant.getSharerState() != ScreenSharerState.IDLE)
            return;

        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        if (activeCardChildren.containsKey(participant.getId()))
            return;

        // Values outside 0 to 3 match no case, so the participant is not placed.
        switch (participantNo) {

            case 0:
                layoutTop.setVisibility(View.VISIBLE);
                linkParticipantToChild(participant, componentGroup1, false);
                break;

            case 1:
                if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                        !MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
                    layoutBottom.setVisibility(View.VISIBLE);

                linkParticipantToChild(participant, componentGroup2, false);
                break;

            case 2:
                linkParticipantToChild(participant, componentGroup3, false);
                break;

            case 3:
                if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                        !MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
                    layoutBottom.setVisibility(View.VISIBLE);

                linkParticipantToChild(participant, componentGroup4, false);
                break;
        }
    }

    public void removeParticipant(String participantID) {

        CardChild cardChild = activeCardChildren.get(participantID);
        if (cardChild == null)
            return;

        // Finds the participant's position in participantList; if the ID appears more than once,
        // the last match is used.
        int index1 = -1;
        int removeParticipantAt = -1;
        for (Participant participant : participantList) {
            index1++;
            if (participant.getId().equals(participantID))
                removeParticipantAt = index1;
        }
        // The int overload of remove is used, so the entry is removed by position, not by object.
        participantList.remove(removeParticipantAt);

        cardChild.hideView();

        activeCardChildren.remove(participantID);

        // With one slot left, the row that no longer holds anyone is hidden, e.g. if only slot 2
        // remains (bottom row), the top row goes away.
        if (activeCardChildren.size() == 1) {
            Iterator<Map.Entry<String, CardChild>> iterator = activeCardChildren.entrySet().iterator();
            CardChild firstChild = iterator.next().getValue();

            if (getChildHolderLayout(firstChild.childNo) == LAYOUT_BOTTOM)
                layoutTop.setVisibility(View.GONE);

            else if (getChildHolderLayout(firstChild.childNo) == LAYOUT_TOP)
                layoutBottom.setVisibility(View.GONE);
        }

        // When the two remaining slots are in the same row, the first one in HashMap iteration
        // order (which is not fixed) is hidden, handed slot 2's views (if it is in the top row) or
        // slot 1's views (if it is in the bottom row) through replaceViews, and shown again.
        if (activeCardChildren.size() == 2) {

            Iterator<Map.Entry<String, CardChild>> iterator = activeCardChildren.entrySet().iterator();
            CardChild firstChild = iterator.next().getValue();
            CardChild secondChild = iterator.next().getValue();

            if (firstChild.layout == secondChild.layout) {

                if (firstChild.layout == LAYOUT_TOP) {
                    firstChild.hideView();
                    firstChild.replaceViews(componentGroup2);
                    firstChild.showAllInfo();
                } else if (firstChild.layout == LAYOUT_BOTTOM) {
                    firstChild.hideView();
                    firstChild.replaceViews(componentGroup1);
                    firstChild.showAllInfo();
                }
            }
        }
    }

    /**
     * Moves a slot from one participant to another without freeing it: the slot gets the new
     * owner, name and audio state, the newcomer takes the old participant's place in
     * participantList, and the map is re-keyed to the new ID.
     */
    public void replaceParticipant(String oldParticipantID, Participant newParticipant) {

        CardChild oldParticipantCardChild = activeCardChildren.get(oldParticipantID);

        if (oldParticipantCardChild == null)
            return;

        if (newParticipant == null)
            return;

        oldParticipantCardChild.setOwner(newParticipant);
        oldParticipantCardChild.setTvDisplayName(newParticipant.getDisplayName());
        oldParticipantCardChild.setAudioState();

        int index2 = -1;
        for (Participant participant : participantList) {
            index2++;
            if (participant.getId().equals(oldParticipantID)) {
                participantList.set(index2, newParticipant);
            }
        }

        activeCardChildren.put(newParticipant.getId(), oldParticipantCardChild);
        activeCardChildren.remove(oldParticipantID);
    }

    /**
     * participantList must not be empty, or get(-1) throws an IndexOutOfBoundsException.
     */
    public String getLastParticipantID() {
        return participantList.get(participantList.size() - 1).getId();
    }

    /**
     * Binds a participant to a slot: the slot takes them as owner and shows its info, they are
     * appended to participantList if asked, and the map records the slot.
     */
    private void linkParticipantToChild(Participant participant, CardChild cardChild, boolean addToParticipantList) {

        cardChild.setOwner(participant);
        cardChild.showAllInfo();
        if (addToParticipantList)
            participantList.add(participant);

        activeCardChildren.put(participant.getId(), cardChild);
        // The participant's camera output is attached to this slot's SurfaceView.
        participant.createCameraViewer(cardChild.videobox);

        // A participant placed while already minimized is shaped for PiP at once, so the new slot
        // matches the slots that onMinimizedMode already adjusted.
        if (MeetingRepository.getInstance().isConferenceRunning() &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
            adjustChildForPip(cardChild);
    }

    /**
     * Each slot saves its state before changing, so onMaximizedMode can restore it. Slot 1 stays
     * on screen with no padding and basic info only; slots 2 to 4 are hidden; other slot numbers
     * are left untouched.
     */
    private void adjustChildForPip(CardChild cardChild) {

        switch (cardChild.childNo) {

            case 1:
                cardChild.saveState();
                cardChild.rootView.setPadding(0, 0, 0, 0);
                cardChild.showBasicInfo();
                cardChild.hideAdditionalInfo();
                break;

            case 2:
            case 3:
            case 4:
                cardChild.saveState();
                cardChild.hideView();
                break;
        }
    }

    /**
     * The given window size is not used; the bottom row is hidden and every slot is adjusted,
     * including empty ones.
     */
    @Override
    public void onMinimizedMode(int minimizedWindowWidth, int minimizedWindowHeight) {

        layoutBottom.setVisibility(View.GONE);

        adjustChildForPip(componentGroup1);
        adjustChildForPip(componentGroup2);
        adjustChildForPip(componentGroup3);
        adjustChildForPip(componentGroup4);
    }

    @Override
    public void onMaximizedMode(int maximizedWindowWidth, int maximizedWindowHeight) {

        // The slots are null after onDestroyView, so nothing is restored once the view is gone.
        if (componentGroup1 == null || componentGroup2 == null
                || componentGroup3 == null || componentGroup4 == null)
            return;

        // Only slots that currently have an owner restore their saved state; empty slots stay
        // hidden.
        if (activeCardChildren.containsKey(componentGroup1.ownerID))
            componentGroup1.restoreState();

        if (activeCardChildren.containsKey(componentGroup2.ownerID))
            componentGroup2.restoreState();

        if (activeCardChildren.containsKey(componentGroup3.ownerID))
            componentGroup3.restoreState();

        if (activeCardChildren.containsKey(componentGroup4.ownerID))
            componentGroup4.restoreState();

        // The bottom row is shown again if either of its slots became visible, whatever the
        // orientation.
        if (componentGroup2.isVisible() || componentGroup4.isVisible())
            layoutBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the slots makes a later onMaximizedMode return early instead of using views
        // that no longer exist.
        componentGroup1 = null;
        componentGroup2 = null;
        componentGroup3 = null;
        componentGroup4 = null;
    }

    public void onDominantSpeakerChange(Participant previousSpeaker, Participant newSpeaker) {

        // Without an attached activity there is no UI thread to post to, so the change is dropped.
        if (getActivity() == null)
            return;

        if (MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode()) {
            // In PiP only slot 1 is on screen, so it shows the new speaker's name as its initials
            // text; with a null name the concatenation gives the text "null".
            getActivity().runOnUiThread(() -> {

                if (newSpeaker != null) {
                    componentGroup1.setTvInitials("" + newSpeaker.getDisplayName());
                }
            });

        } else {
            // Outside PiP the highlight border moves from the previous speaker's slot to the new
            // speaker's slot; a speaker without a slot is skipped. The map is read when the posted
            // task runs, not when it is posted.
            getActivity().runOnUiThread(() -> {
                if (previousSpeaker != null && activeCardChildren != null && activeCardChildren.containsKey(previousSpeaker.getId()))
                    activeCardChildren.get(previousSpeaker.getId()).dominantSpeakerBorder.setVisibility(View.GONE);

                if (newSpeaker != null && activeCardChildren != null && activeCardChildren.containsKey(newSpeaker.getId()))
                    activeCardChildren.get(newSpeaker.getId()).dominantSpeakerBorder.setVisibility(View.VISIBLE);
            });
        }
    }
}
