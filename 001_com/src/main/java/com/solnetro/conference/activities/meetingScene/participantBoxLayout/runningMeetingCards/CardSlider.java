package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.SliderDots;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.state.ScreenShareState;
import com.solnetro.conference.state.ScreenSharerState;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pages of a ViewPager backed by one shared list of cards. Index 0 is the screen share card and
 * grid cards follow it, so a grid card's list index is the cardID kept on its participants.
 */
public class CardSlider {

    /**
     * Fixed slot of the screen share card. getScreenSharerCard casts whatever card sits here, so
     * it must be added before any grid card.
     */
    public static final int
            SCREEN_SHARE_PAGE_INDEX = 0;



    public CardViewPager cardViewPager;
    public ArrayList<Card> cards;
    public PagerAdapter cardSliderAdapter;
    public CardScreenShare screenShareCard;
    private Context containerContext;
    private Logger logger = LoggerFactory.getLogger(CardSlider.class);
    private SliderDots sliderDots;

    public CardSlider(Context containerContext, CardViewPager cardViewPager, LinearLayout dotContainer) {
        this.containerContext = containerContext;
        this.cardViewPager = cardViewPager;
        sliderDots = new SliderDots(containerContext, dotContainer);
        createCardSlider();
    }

    /**
     * Creating the card slider and it might be called just once !
     */
    public void createCardSlider() {
        //!important : don't change the order of these statements

        { //initialize cards
            cards = new ArrayList<>();
            // The adapter gets this same list, so adding or removing cards through the adapter
            // also changes cards. The context must be an AppCompatActivity or the cast throws.
            cardSliderAdapter = new PagerAdapter(((AppCompatActivity) containerContext).getSupportFragmentManager(), cards);
            cardViewPager.setAdapter(cardSliderAdapter);
            cardViewPager.addOnPageChangeListener(pageChangeListener);
            // Twenty pages stay alive on both sides, so card views and their surfaces are not
            // rebuilt while the user swipes.
            cardViewPager.setOffscreenPageLimit(20);//limit the off screen pager
        }
    }

    public void changeSwipeSettings(boolean swipeSettings) {
        if (swipeSettings)
            cardViewPager.enableSwipe();
        else
            cardViewPager.disableSwipe();

    }

    /**
     * Add participant UI to end of grid card slider
     *
     * @param participant
     */
    public void addParticipantToGrid(Participant participant) {
        //does participant have screen sharing ? if yes then skip...
        if (participant.getSharerState() != ScreenSharerState.IDLE) {
            return; //skipping
        }
        String name = participant.getDisplayName();
        String id = participant.getId();
        //name check in case user ids are removed ( Participant cleanup )
        if (name == null || name.isEmpty() || id == null || id.isEmpty()) //if name or id is empty we suppose it was removed
            return; //We won't display that user
        ((Activity) containerContext).runOnUiThread(() -> {
            CardGrid card = getAssignableGridCard(); //generates a new card if no valid card
            if (card.isCardCreated()) {//the card exists and have one more participant
                card.addParticipant(participant);
            } else { //first participant in the card
                card.setParticipantData(participant);
            }
            // The card used is always the last one, so its index is cards.size() - 1. With the
            // share card at 0, the first grid card gets ID 1.
            participant.setCardID(cards.size() - 1);
            if (getCurrentScreenSharer() == null && MeetingRepository.getInstance().isConferenceRunning() &&
                    !MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode()) {
                // The +1 lands one page past the participant's card. That is the same index
                // addGenericGridCard passes when it appends with -1.
                cardViewPager.setCurrentItem(participant.getCardID() + 1, true);
            }

        });
    }


    /**
     * Remove participant UI from grid slider
     *
     * @param participant
     */
    public void removeParticipantFromGrid(Participant participant) {
        if (participant == null) return;

        //be careful of deleting screen sharing participant UI !!
        if (!MeetingRepository.getInstance().isConferenceRunning()) { //check in case of early unsubscribe
            return;
        }
        // The card is looked up on the UI thread, after removals queued earlier have shifted
        // indices.

        //participant exists in one of the currently created cards in the grid parts
        // move the last participant of the last card into the freed place

        ((Activity) containerContext).runOnUiThread(() -> {
            // ID 0 marks the screen sharer and -1 marks a participant with no card (also after a
            // removal queued earlier for the same participant), so neither holds a grid slot to free.
            if (participant.getCardID() <= 0) { //skip if participant is sharer or undefined
                return;
            }
            CardGrid participantCard = (CardGrid) cards.get(participant.getCardID());

            // This fills the gap by moving the very last grid participant into the freed slot.
            // Cards then stay filled in order, at most four per card, with no holes. If the
            // removed participant is that last one, it is removed first and the replace sees it
            // already gone.
            CardGrid lastCard = (CardGrid) cards.get(cards.size() - 1);
            String lastParticipantID = lastCard.getLastParticipantID();
            Participant lastParticipant = MeetingRepository.getInstance().getRunningConference().getParticipant(lastParticipantID);

            //remove the last participant
            lastCard.removeParticipant(lastParticipantID);
            //replace old participant with last one !
            participantCard.replaceParticipant(participant.getId(), lastParticipant);

            //if no children after the shifting, destroy the card
            if (lastCard.getNoOfActiveChildren() == 0) {
                // The last card is removed only once it is empty. A card that is partly full stays
                // in place.
                removeCard(cards.size() - 1);
            }

            //update last participant to hold new properties
            if (lastParticipant != null) lastParticipant.setCardID(participant.getCardID());

            //destroy the deleted participant properties
            if (participant.getSharerState() != ScreenSharerState.IDLE) { //deleted participant was sharing
                getScreenSharerCard().hideScreenSharerVideo();
                // Sharers go back to 0, the share page, and everyone else to -1, unassigned. This
                // keeps the <= 0 check in removeParticipantFromGrid true for both.
                participant.setCardID(0);
            } else{
                participant.setCardID(-1);
            }
        });

    }


    /**
     * This function will return assignable grid card that have sets less than 4 participants
     *
     * @return Assignable grid card to assign participant ui to
     */
    private CardGrid getAssignableGridCard() {
        CardGrid card;
        //if conditions are true this means we have no more card generated
        //or our conditions is having only screen sharing cards no more or nothing at all
        if (cards.size() == 0 || (cards.size() == 1 && cards.get(0).isScreenShareCard())) {
            card = addGenericGridCard(-1);
        } else { //this will return last grid card
            card = (CardGrid) cards.get(cards.size() - 1);
        }
        // Four is the most a grid card holds. A fifth participant starts a new card at the end.
        if (card.getNoOfActiveChildren() >= UIConstants.GRID_SLIDER_MAX_PARTICIPANTS) {
            card = addGenericGridCard(-1);
        }
        return card;
    }

    /**
     * Get participant assigned card object, if you want this, card must be available which is a big condition to have
     * here you might get -1, you need to check it
     *
     * @param participant
     * @return screen sharing return 0, grid card return ( >0 ) [ 0 is reserved for screen sharing ]
     */
    private int getParticipantContainerCard(Participant participant) {
        // This returns a list index, not the cardID stored on the participant. Without a match,
        // callers get -1.
        if (getCurrentScreenSharer() != null) {
            if (getCurrentScreenSharer().getId().equals(participant.getId()))
                return 0;// returning 0 because screen sharing page is the first page
        }

        int counter = 0;
        //otherwise we call the grid page part
        for (Card c : cards) {
            if (c.containsParticipant(participant)) {
                return counter;
            }
            counter++;
        }
        //no card to delete a view from , the card might be destroyed already
        return -1;

    }

    public void addParticipantToScreenShareCard(Participant participant) {
        // The sharer's grid slot is freed before the share card shows, so the same participant is
        // never drawn twice.
        removeParticipantFromGrid(participant);
        showScreenShareCard();
        getScreenSharerCard().setParticipantData(participant);
        getScreenSharerCard().addBabyViewToWindowStack();
    }

    public void createSharerViewConnection(Participant participant) {
        getScreenSharerCard().createSharerViewConnection(participant);
        getScreenSharerCard().prepareScreenSharerBabyWindow();
    }

    public void switchToScreenShareCard() {
        ((Activity) containerContext).runOnUiThread(() -> {
            sliderDots.getDotAt(CardSlider.SCREEN_SHARE_PAGE_INDEX).setVisibility(View.VISIBLE);
            //you must first show then display to avoid force crash
            sliderDots.switchToNewDot(CardSlider.SCREEN_SHARE_PAGE_INDEX);
            sliderDots.lastSelectedDot = CardSlider.SCREEN_SHARE_PAGE_INDEX;
            getScreenSharerCard().getScreenShareBox().setVisibility(View.VISIBLE);
            cardViewPager.setCurrentItem(CardSlider.SCREEN_SHARE_PAGE_INDEX, true);
        });
    }

    /**
     * This will show the card and make it available on the card viewer
     */
    public void showScreenShareCard() {
        ((Activity) containerContext).runOnUiThread(() -> {
            getScreenSharerCard().showCard();
        });
    }

    public void onSwitchToScreenShareCard() {
        getScreenSharerCard().showScreenSharerVideo();
        getScreenSharerCard().showSharerName();
    }

    public void onSwitchFromScreenShareCard() {
        getScreenSharerCard().hideScreenSharerVideo();
        getScreenSharerCard().hideSharerName();
    }

    public void stopScreenShare(Participant sharerParticipant) {
        if (sharerParticipant == null) {
            return;
        }
        //re-add the moved participant if there was no other broadcasters
        if (getCurrentScreenSharer() == null && MeetingRepository.getInstance().isConferenceRunning() &&
                MeetingRepository.getInstance().getRunningConference().getParticipant(sharerParticipant.getId()) != null &&
                getParticipantContainerCard(sharerParticipant) == -1) {
            addParticipantToGrid(sharerParticipant);
        }

        getScreenSharerCard().removeScreenSharer();
        switchToGenericMode(sharerParticipant);


    }

    public void switchToGenericMode(Participant sharerParticipant) {
        //dismiss if dialog is showing

        MeetingRepository.getInstance().getRunningConference().meetingScene.dismissAllDialogs();

        ((Activity) containerContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getScreenSharerCard().hideScreenSharerVideo(); //hiding the video from the card
                if (getScreenSharerCard().getScreenShareBox() != null)
                    getScreenSharerCard().getScreenShareBox().setVisibility(View.GONE); //hiding the remote live video
                getScreenSharerCard().hideCard(); //hiding the card
                getScreenSharerCard().tvScreenSharerName.setVisibility(View.GONE);
                //hiding the first dot
                sliderDots.getDotAt(CardSlider.SCREEN_SHARE_PAGE_INDEX).setVisibility(View.GONE);
                //switching to the next page after the page is hidden
                cardViewPager.setCurrentItem(CardSlider.SCREEN_SHARE_PAGE_INDEX + 1, true);
            }
        });

        // This runs on the UI thread after any add already queued, as stopScreenShare can, and
        // skips participants that already hold a card.
        ((Activity) containerContext).runOnUiThread(() -> {
            if (MeetingRepository.getInstance().isConferenceRunning() &&
                    MeetingRepository.getInstance().getRunningConference().getParticipant(sharerParticipant.getId()) != null &&
                    getParticipantContainerCard(sharerParticipant) == -1) {
                addParticipantToGrid(sharerParticipant);
            }
        });

        if (MeetingRepository.getInstance().isConferenceRunning() &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode()) {
            // In PiP mode only the first grid card shows, so it is resized to fit the minimized
            // window.
            getPipCard().onMinimizedMode(0, 0);
        }


    }

    public CustomSurfaceView getScreenShareBox() {
        return getScreenSharerCard().getScreenShareBox();
    }

    public void addScreenShareCard(ScreenShareState state, TextView tvScreenSharerName) {
        // The dot is added before the card, so dot indices keep matching page indices. Passing
        // false leaves this dot hidden until sharing starts.
        sliderDots.addNewDot(false);
        if (state == ScreenShareState.STARTED || state == ScreenShareState.START_ON_PROGRESS) {
            screenShareCard = new CardScreenShare(true, false, true);
        } else {
            screenShareCard = new CardScreenShare(true, false,
                    true);
        }
        screenShareCard.setTvScreenSharerName(tvScreenSharerName);
        ((PagerAdapter) cardViewPager.getAdapter()).addCard(screenShareCard, -1);
    }


    //increase card count
    public CardGrid addGenericGridCard(int index) {
        sliderDots.addNewDot(true);
        CardGrid card = new CardGrid(false, true);
        ((PagerAdapter) cardViewPager.getAdapter()).addCard(card, index);
        if (getCurrentScreenSharer() == null) {
            if (index != -1) {
                cardViewPager.setCurrentItem(index, true);
            } else {
                // cards.size() after the append is the new card's index plus one. That page exists
                // only if the share card is hidden and the next card is the target.
                cardViewPager.setCurrentItem(cards.size(), true);
            }
        }
        return card;
    }

    //decrease card count
    private void removeCard(int index) {

        // An empty list is ignored. Otherwise the dot count and page count shrink together.
        if (cards.size() == 0) {
            return;
        }

        sliderDots.removeDot();

        //delete card from the internal list
        ((PagerAdapter) cardViewPager.getAdapter()).removeCard(index);


    }


    //change participant state after the event was received
    public void changeParticipantState(Participant participant, ParticipantProperty participantChangedProperty) {
        //only participants assigned to an existing card are updated
        if (participant.getCardID() <= cards.size() - 1 && participant.getCardID() >= 0) {
            Card card = cards.get(participant.getCardID());
            card.changeParticipantState(participant, participantChangedProperty);
        }
    }

    public void maximizeCard(int cardID, int width, int height) {
        cards.get(cardID).onMaximizedMode(width, height);
    }


    public void minimizeCard(int cardID, int width, int height) {
        cards.get(cardID).onMinimizedMode(width, height);
    }

    public CardScreenShare getScreenSharerCard() {
        return (CardScreenShare) cards.get(CardSlider.SCREEN_SHARE_PAGE_INDEX);
    }

    public CardGrid getPipCard() {
        // PiP always shows page 1, the first grid card. This throws if no grid card exists yet.
        return (CardGrid) cards.get(1);
    }

    private Participant getCurrentScreenSharer() {
        return getScreenSharerCard().getScreenSharerParticipant();
    }

    public Card getCardAt(int index) {
        if (index >= cards.size())
            return null;
        return cards.get(index);
    }

    public int getCurrentCard() {
        return cardViewPager.getCurrentItem();
    }


    public LinearLayout getDotSet() {
        return sliderDots.getDotContainer();
    }


    public int getDotContainerHeight() {
        return sliderDots.getDotContainer().getMeasuredHeight();
    }

    public int getCardCount() {
        return cards.size();
    }

    /**
     * A single dialog is kept. A new alert dismisses the previous one, so only the latest stays on
     * screen.
     */
    private AlertDialog dialog; //this dialog is one for all error messages, better than spawning multiple ones and occupying screen place
    public void showScreenshareTimeoutAlert(String title, String message, Participant notSharingParticipant) {
        ((Activity) containerContext).runOnUiThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(containerContext);
            builder.setTitle(title);
            builder.setMessage(message);
            // The lambda's dialog parameter hides the field of the same name. Dismiss acts on the
            // clicked dialog.
            builder.setPositiveButton("Ok", (dialog, id) -> {
                        dialog.dismiss();
                        //add participant grid and remove screen share card if it has no other broadcasters
                        switchToGenericMode(notSharingParticipant);
                    }
            );
            dialog = builder.create();
            dialog.show();
        });
    }


    public void dismissAllDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void sleep(long milSec) {
        try {
            Thread.sleep(milSec);
        } catch (InterruptedException ex) { }
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

            // Skip the screen share page while its card is hidden
            if(i == 0 && !getScreenSharerCard().isCardVisible()){
                cardViewPager.setCurrentItem(1, true);
            }

        }

        @Override
        public void onPageSelected(int position) {
            //simple UI state change
            sliderDots.switchToNewDot(position);

            if (getScreenSharerCard() != null && getScreenSharerCard().getScreenShareBox() != null) { //check if the view is null
                //If the receive only view is available move it according to new position
                //( check if the position is greater than the previous position : right )
                //( check if posiiton is less than the previous one : left )
                if (getScreenSharerCard().isCardVisible()) {
                    // Leaving page 0, or arriving at page 1, moves the shared video aside. Coming
                    // back from page 1 to 0 restores its place. lastSelectedDot must still hold
                    // the old page here, so it is updated only after this check.
                    if ((sliderDots.lastSelectedDot == CardSlider.SCREEN_SHARE_PAGE_INDEX ||
                            position == 1) ) {
                        getScreenSharerCard().getScreenShareBox().shiftToRight();
                    } else if (sliderDots.lastSelectedDot == 1 || //pip mode
                             position == 0 ) {
                        //now we are going from page1 to 0, from pip mode to full screen mode
                        getScreenSharerCard().getScreenShareBox().shiftBackToPreviousPosition();
                    }
                } //else nothing to be done !

            }

            sliderDots.lastSelectedDot = position; //update last position

            // Video and name are shown only while the share page is selected, and hidden on every
            // other page.
            if (getScreenSharerCard().isCardVisible()) {
                if (position != CardSlider.SCREEN_SHARE_PAGE_INDEX) {
                    onSwitchFromScreenShareCard();
                } else {
                    onSwitchToScreenShareCard();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
