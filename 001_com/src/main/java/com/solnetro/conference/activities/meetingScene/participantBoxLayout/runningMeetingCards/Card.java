/*
 * An abstract fragment base for a meeting card, which shows either a screen share or a list of
 * video boxes. It keeps flags for visibility and creation, and it queues participants that arrive
 * through setParticipantData. When the orientation changes during a running conference, it tells
 * ScreenUtil and the meeting scene, inflates the layout for the new orientation into its existing
 * root view, and then calls the subclass hooks createCard and restoreCardData in that order.
 * Subclasses supply the video-box lookup, the participant checks and state changes, and the
 * minimized and maximized sizing.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.reveconference.R;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Card extends Fragment {

    /**
     * Chooses between the screen-share layouts and the video-box list layouts in getRootLayout.
     */
    public boolean isScreenSharerCard;

    public boolean returnedFromPip = false;

    /**
     * Set by the constructor, showCard and hideCard; hideCard leaves it unchanged while
     * cardRootView is null.
     */
    public boolean isCardVisible;
    public boolean isCardCreated = false;


    protected Handler handler;
    protected Logger logger;

    /**
     * -1 equals neither orientation constant, so the first configuration change during a running
     * conference always passes the equality check in updateLayout.
     */
    public int orientation = -1;

    /**
     * Appended to by setParticipantData with no duplicate check, so the same participant can be
     * queued twice.
     */
    protected ArrayList<Participant> pendingParticipants = new ArrayList<>();


    public View cardRootView;

    protected abstract void createCard(View v, boolean isOrientationChanged);
    protected abstract void restoreCardData();
    protected abstract SurfaceView getVideoBox(String ownerId);
    protected abstract boolean containsParticipant(Participant participant);
    protected abstract boolean getParticipantAudioState(String participantId);
    protected abstract void changeParticipantState(Participant participant , ParticipantProperty participantProperty);
    protected abstract void onMinimizedMode(int windowWidth, int windowHeight);
    protected abstract void onMaximizedMode(int windowWidth, int windowHeight);


    /**
     * Leaves both card flags false; the no-argument Handler binds to the looper of the thread that
     * constructs the card.
     */
    public Card(){
        handler = new Handler();
        logger = LoggerFactory.getLogger(Card.class);
    }

    public Card(boolean isScreenSharerCard , boolean isCardVisible){
        this.isScreenSharerCard = isScreenSharerCard;
        this.isCardVisible = isCardVisible;
        this.handler = new Handler();
        logger = LoggerFactory.getLogger(Card.class);
    }



    public boolean isCardVisible(){
        return isCardVisible;
    }

    public boolean isCardCreated(){
        return isCardCreated;
    }

    public boolean isScreenShareCard(){
        return isScreenSharerCard;
    }


    public void setParticipantData(Participant participant){
        if(pendingParticipants == null)
            pendingParticipants = new ArrayList<>();
        pendingParticipants.add(participant);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout(newConfig);
    }

    private void updateLayout(Configuration newConfig) {

        // Returns early when no conference is running, so orientation is not recorded and the next
        // change is compared against the older value.
        if(!MeetingRepository.getInstance().isConferenceRunning()) {
            return;
        }

        if(newConfig.orientation == orientation)
            return;

        // The new orientation is stored before getRootLayout runs, because that method switches on
        // this field.
        orientation = newConfig.orientation;
        logger.debug("onOrientationChanged called from here 2");
        ScreenUtil.getInstance().onOrientationChanged();
        // Any orientation that is not landscape is reported as the portrait event.
        MeetingEvent event = orientation == Configuration.ORIENTATION_LANDSCAPE ? MeetingEvent.ORIENTATION_SWITCHED_TO_LANDSCAPE : MeetingEvent.ORIENTATION_SWITCHED_TO_PORTAIT;

        MeetingRepository.getInstance().getRunningConference().meetingScene.onMeetingEvent(event);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View v = getRootLayout(inflater);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((ViewGroup)getView()).removeAllViews();
        ((ViewGroup)getView()).addView(v,params);

        // createCard rebinds views from the new layout before restoreCardData refills them;
        // passing true marks this as an orientation rebuild.
        createCard(getView() , true);

        restoreCardData();

    }

    /**
     * Returns null for any orientation other than portrait or landscape, such as the initial -1.
     */
    private View getRootLayout(LayoutInflater inflater) {

        View v = null;

        switch (orientation){

            case Configuration.ORIENTATION_PORTRAIT:
                if(isScreenSharerCard)
                    v = inflater.inflate(R.layout.screenshare_page, null);
                else
                    v = inflater.inflate(R.layout.custom_videbox_list_view, null);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                if(isScreenSharerCard)
                    v = inflater.inflate(R.layout.screenshare_page_land, null);
                else
                    v = inflater.inflate(R.layout.custom_videbox_list_view_land, null);
                break;
        }
        return v;
    }

    /**
     * When no root view exists, the call returns without changing isCardVisible.
     */
    public void hideCard() {
        if(cardRootView == null)
            return;

        isCardVisible = false;
        cardRootView.setVisibility(View.GONE);
    }

    /**
     * The flag is set even before cardRootView exists, unlike hideCard.
     */
    public void showCard() {
        isCardVisible = true;
        if(cardRootView!=null){
            cardRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Blocks the calling thread; an interruption is printed and swallowed, and the thread's
     * interrupted status stays cleared.
     */
    protected void sleep(long milli){
        try {
            Thread.sleep(milli);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
