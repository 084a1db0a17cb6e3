/*
 * Drives the top and bottom control bars of the meeting screen, the extra-options popup and its
 * transparent backdrop. It turns meeting events into visibility changes, and button clicks into
 * calls on the running meeting scene. initComponents binds the views from an inflated layout,
 * mirrors the current audio, video and raised-hand state, sends every click through
 * externalButtonClickManager, and starts a background thread that measures the bars. After that,
 * onMeetingEvent is the main entry: it calls showOptions, hideOptions or the popup helpers, and
 * passes the measured bar heights to the scene as primary-window margins in portrait, or zero
 * margins elsewhere. The bar heights are static, so all instances share them, and most view
 * changes are posted through runOnUiThread on the owner context, which must be an Activity.
 */
package com.solnetro.conference.activities.meetingScene;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingWindowEvent;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentParticipantDrawer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.reaction.ReactionManager;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * to handle the top & bottom section of meeting scene.
 */
public class MeetingOptionBars
{
    private static final Logger logger = LoggerFactory.getLogger(MeetingOptionBars.class);

    private ConstraintLayout topbarView;
    private ConstraintLayout bottombarView;
    public LinearLayout moreOptionsPopupView;
    private ImageButton button_leaveBack;

    private ConstraintLayout section_topbar;
    private LinearLayout bannerBox;
    private TextView tvMeetingNameBanner;
    private ImageView ivReaction;
    private ImageButton button_leave_meeting;
    private ImageButton buttonSpeakerOn;
    private ImageButton buttonSpeakerOff;

    private LinearLayout optionChat;
    private LinearLayout optionParticipantList;
    private LinearLayout optionAudioOn;
    private LinearLayout optionAudioOff;
    private LinearLayout optionVideoOn;
    private LinearLayout optionVideoOff;
    private LinearLayout optionMore;

    private LinearLayout moreOptionSecurity;
    private LinearLayout moreOptionScreenShare;
    private LinearLayout moreOptionSettings;
    private LinearLayout moreOptionRecord;
    private LinearLayout moreOptionBackgroundEffects;
    private LinearLayout moreOptionWhiteboard;
    private LinearLayout moreOptionRaiseHand;
    private ImageView icRaiseHandOn;
    private ImageView icRaiseHandOff;

    private TextView bubbleParticipantCount;
    private TextView bubbleUnreadMsgCount;

    /**
     * Shown whenever the extra-options popup is open and hidden with it; its clicks go to the
     * meeting scene through the shared click dispatcher.
     */
    private View backdrop;
    /** measured heights of the top & bottom bars */
    private static int topBarHeight = 0;
    /**
     * A value of 0 means not yet measured. Because both fields are static, heights measured by one
     * instance are reused by the next, and its measuring thread then skips polling.
     */
    private static int bottomBarHeight = 0;

    private boolean joinWithAudioOn;

    private static MeetingWindowEvent event;
    private Context ownerContext;
    /**
     * Becomes true once MEETING_STARTED has been handled; nothing in this class sets it back to
     * false.
     */
    public boolean icCreated = false;

    /**
     * Tracks the last decision of showOptions or hideOptions, not the views themselves, whose
     * change is posted to the UI thread and lands later.
     */
    public boolean isVisible = false;

    public MeetingOptionBars(){}

    /**
     * Must run before any event is handled, since every other method uses the views bound here.
     * The view v must contain all the ids looked up below, and ctx must be an Activity because
     * later UI work casts it. It can run only once per instance, because the height-measuring
     * thread started at the end cannot be started a second time.
     */
    public void initComponents(View v, Context ctx)
    {
        ownerContext = ctx;

        topbarView = v.findViewById(R.id.section_topbar);
        bottombarView = v.findViewById(R.id.section_bottombar);
        moreOptionsPopupView = v.findViewById(R.id.section_moreOptionsPopup);

        // All three sections start hidden; showOptions reveals the bars later, for example on
        // MEETING_STARTED in portrait.
        topbarView.setVisibility(View.GONE);
        bottombarView.setVisibility(View.GONE);
        moreOptionsPopupView.setVisibility(View.GONE);


        section_topbar = v.findViewById(R.id.section_topbar);
        bannerBox = v.findViewById(R.id.bannerBox);
        tvMeetingNameBanner = v.findViewById(R.id.tvMeetingNameBanner);
        button_leaveBack = v.findViewById(R.id.button_leave_back);
        button_leave_meeting = v.findViewById(R.id.button_leaveMeeting);
        buttonSpeakerOn = v.findViewById(R.id.button_speaker_on);
        buttonSpeakerOff = v.findViewById(R.id.button_speaker_off);
        tvMeetingNameBanner = v.findViewById(R.id.tvMeetingNameBanner);
        ivReaction = v.findViewById(R.id.iv_reaction);
        // The reaction indicator stays hidden until a PART_ADD_REACTION event shows it.
        ivReaction.setVisibility(View.GONE);

        // Every clickable view goes through one dispatcher, which tells them apart by view id.
        bannerBox.setOnClickListener(view -> externalButtonClickManager(view));
        button_leaveBack.setOnClickListener(view -> externalButtonClickManager(view));
        button_leave_meeting.setOnClickListener(view -> externalButtonClickManager(view));
        buttonSpeakerOn.setOnClickListener(view -> externalButtonClickManager(view));
        buttonSpeakerOff.setOnClickListener(view -> externalButtonClickManager(view));
        ivReaction.setOnClickListener(view -> externalButtonClickManager(view));

        optionChat = v.findViewById(R.id.meetingOptionsChat);
        optionParticipantList = v.findViewById(R.id.meetingOptionsParticipants);
        optionAudioOn = v.findViewById(R.id.meetingOptionsAudioOn);
        optionAudioOff = v.findViewById(R.id.meetingOptionsAudioOff);
        optionVideoOn = v.findViewById(R.id.meetingOptionsVideoOn);
        optionVideoOff = v.findViewById(R.id.meetingOptionsVideoOff);
        optionMore = v.findViewById(R.id.meetingOptionsMore);
        bubbleParticipantCount = v.findViewById(R.id.bubbleParticipantCount);
        bubbleUnreadMsgCount = v.findViewById(R.id.bubbleUnreadMsgCount);

        moreOptionScreenShare = v.findViewById(R.id.moreMenu_screenshare);
        moreOptionSettings = v.findViewById(R.id.moreMenu_settings);
        moreOptionRaiseHand = v.findViewById(R.id.moreMenu_raisehands);
        icRaiseHandOn = v.findViewById(R.id.raise_hand_on);
        icRaiseHandOff = v.findViewById(R.id.raise_hand_off);

        backdrop = v.findViewById(R.id.transparent_backdrop);

        // Audio, video and raised hand each come as an on/off pair with exactly one half visible.
        // These blocks set the pairs from the current global state, so the bars are correct before
        // any toggle event arrives.
        if(Main.getInstance().isAudioMuted()) {
            optionAudioOn.setVisibility(View.GONE);
            optionAudioOff.setVisibility(View.VISIBLE);
        }
        else{
            optionAudioOff.setVisibility(View.GONE);
            optionAudioOn.setVisibility(View.VISIBLE);
        }

        if(Main.getInstance().isVideoOff()) {
            optionVideoOn.setVisibility(View.GONE);
            optionVideoOff.setVisibility(View.VISIBLE);
        }
        else{
            optionVideoOff.setVisibility(View.GONE);
            optionVideoOn.setVisibility(View.VISIBLE);
        }

        if(ReactionManager.getInstance().isAppUserReacting()){
            icRaiseHandOff.setVisibility(View.GONE);
            icRaiseHandOn.setVisibility(View.VISIBLE);
        }
        else{
            icRaiseHandOn.setVisibility(View.GONE);
            icRaiseHandOff.setVisibility(View.VISIBLE);
        }


        // The unread bubble starts hidden; UNREAD_MSG_COUNT_UPDATE shows it once the count is
        // above zero.
        bubbleUnreadMsgCount.setVisibility(View.GONE);

        optionChat.setOnClickListener(view -> externalButtonClickManager(view));
        optionAudioOn.setOnClickListener(view -> externalButtonClickManager(view));
        optionAudioOff.setOnClickListener(view -> externalButtonClickManager(view));
        optionVideoOn.setOnClickListener(view -> externalButtonClickManager(view));
        optionVideoOff.setOnClickListener(view -> externalButtonClickManager(view));
        optionMore.setOnClickListener(view -> externalButtonClickManager(view));
        optionParticipantList.setOnClickListener(view -> externalButtonClickManager(view));

        moreOptionScreenShare.setOnClickListener(view -> externalButtonClickManager(view));
        moreOptionSettings.setOnClickListener(view -> externalButtonClickManager(view));
        moreOptionRaiseHand.setOnClickListener(view -> externalButtonClickManager(view));
        backdrop.setOnClickListener(view -> externalButtonClickManager(view));


        moreOptionsPopupView.setVisibility(View.GONE);
        backdrop.setVisibility(View.GONE);

        // Measuring runs in the background because the bars only get a height after the layout
        // pass that follows this call.
        extraSectionsHeightFinder.start();
    }



    /**
     * Handles each meeting event on the caller's thread. Some branches post their view work with
     * runOnUiThread while others touch views directly, so events whose branch does not post must
     * arrive on the UI thread. The running conference is read once up front, and cases that use it
     * without checking isConferenceRunning, such as MEETING_STARTED, BACKDROP_CLICKED and
     * UNREAD_MSG_COUNT_UPDATE, expect a conference to be running. A null event is ignored.
     */
    public void onMeetingEvent(MeetingEvent event)
    {
        if(event == null) {
            return;
        }

        Conference conference = MeetingRepository.getInstance().getRunningConference();

        switch(event)
        {
            case MEETING_STARTED:
            {
                // At start the bars are shown only in portrait; in landscape they stay hidden
                // until a screen tap shows them.
                if(conference.meetingScene.sceneOrientation == Configuration.ORIENTATION_PORTRAIT){
                    showOptions();
                }

                createMeetingNameBanner();

                updateParticipantNumber(conference.getParticipantCount());
                // The speaker pair is reset to the on state here; SPEAKER_STATE_CHANGE later sets
                // it from Main's speaker flag.
                buttonSpeakerOff.setVisibility(View.INVISIBLE);
                buttonSpeakerOn.setVisibility(View.VISIBLE);

                // set primary window margins if orientation is portrait
                if(conference.meetingScene.sceneOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // If the measuring thread has not finished yet, both heights are still 0 and
                    // the margins stay zero until the thread applies them itself in portrait.
                    conference.meetingScene.setPrimaryWindowMargins(topBarHeight, bottomBarHeight);
                }
                else{
                    conference.meetingScene.setPrimaryWindowMargins(0, 0);
                }

                icCreated = true;
                break;
            }
            case SHOW_OPTIONS:
            {
                showOptions();

                // Margins are applied only outside picture-in-picture and when not in landscape;
                // showOptions already returns early in picture-in-picture without showing
                // anything.
                if(MeetingRepository.getInstance().isConferenceRunning())
                {
                    // set primary window margins if not in pip mode
                    if(!conference.meetingScene.isInPiPMode()) {
                        if(conference.meetingScene.sceneOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                            conference.meetingScene.setPrimaryWindowMargins(topBarHeight, bottomBarHeight);
                        }
                    }
                }
                break;
            }

            case ORIENTATION_SWITCHED_TO_PORTAIT:
            {
                // Unlike SHOW_OPTIONS, no orientation check is made here because the event itself
                // names portrait.
                showOptions();

                if(MeetingRepository.getInstance().isConferenceRunning())
                {
                    // set primary window margins if not in pip mode
                    if(!conference.meetingScene.isInPiPMode()) {
                        conference.meetingScene.setPrimaryWindowMargins(topBarHeight, bottomBarHeight);
                    }
                }
                break;
            }

            case HIDE_OPTIONS:
            {
                // In portrait with the always-show setting on, hideOptions keeps the bars, so
                // margins are cleared only outside portrait to stay in step with the bars left on
                // screen.
                hideOptions();

                if(MeetingRepository.getInstance().isConferenceRunning()){
                    if(conference.meetingScene.sceneOrientation != Configuration.ORIENTATION_PORTRAIT) {
                        conference.meetingScene.setPrimaryWindowMargins(0, 0);
                    }
                }
                break;
            }

            case ORIENTATION_SWITCHED_TO_LANDSCAPE:
            {
                hideOptions();

                if(MeetingRepository.getInstance().isConferenceRunning()){
                    // Zero margins let the primary window use the full height once the bars are
                    // gone in landscape.
                    conference.meetingScene.setPrimaryWindowMargins(0, 0);
                }
                break;
            }

            case SHOW_EXTRA_OPTIONS_POPUP:
            {
                ((Activity)ownerContext).runOnUiThread(() -> {
                    // show backdrop
                    if(backdrop.getVisibility() != View.VISIBLE)
                        backdrop.setVisibility(View.VISIBLE);

                    if(moreOptionsPopupView.getVisibility() != View.VISIBLE)
                        moreOptionsPopupView.setVisibility(View.VISIBLE);
                    });
                break;
            }

            case HIDE_EXTRA_OPTIONS_POPUP:
            {
                ((Activity)ownerContext).runOnUiThread(() -> {
                    if(moreOptionsPopupView.getVisibility() != View.GONE)
                        moreOptionsPopupView.setVisibility(View.GONE);

                    if(backdrop.getVisibility() != View.GONE)
                        backdrop.setVisibility(View.GONE);

                    // In landscape, closing the popup also hides the bars; in portrait they stay
                    // on screen.
                    if(conference.meetingScene.sceneOrientation == Configuration.ORIENTATION_LANDSCAPE){
                        hideOptions();
                    }
                });
                break;
            }

            case SPEAKER_STATE_CHANGE:
            {
                if(Main.getInstance().isSpeakerOn()){
                    buttonSpeakerOff.setVisibility(View.INVISIBLE);
                    buttonSpeakerOn.setVisibility(View.VISIBLE);
                }
                else{
                    buttonSpeakerOn.setVisibility(View.INVISIBLE);
                    buttonSpeakerOff.setVisibility(View.VISIBLE);
                }
                break;
            }

            case TOGGLE_AUDIO:
            {
                // Audio state is read from Main's muted flag, while the two video events below
                // carry the new state in the event type itself.
                if(Main.getInstance().isAudioMuted()) {
                    optionAudioOn.setVisibility(View.GONE);
                    optionAudioOff.setVisibility(View.VISIBLE);
                }
                else{
                    optionAudioOff.setVisibility(View.GONE);
                    optionAudioOn.setVisibility(View.VISIBLE);
                }
                break;
            }

            case TOGGLE_VIDEO_OFF:
            {
                optionVideoOn.setVisibility(View.GONE);
                optionVideoOff.setVisibility(View.VISIBLE);
                break;
            }

            case TOGGLE_VIDEO_ON:
            {
                optionVideoOff.setVisibility(View.GONE);
                optionVideoOn.setVisibility(View.VISIBLE);
                break;
            }

            case PARTICIPANT_NO_CHANGED:
            {
                // The count bubble on the bar and, if it has been created, the participant drawer
                // both get the same number.
                if (MeetingRepository.getInstance().isConferenceRunning())
                {
                    int cnt = conference.getParticipantCount();
                    updateParticipantNumber(cnt);

                    if(MeetingSceneFragmentContainer.getInstance().
                            getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER) != null){
                        ((FragmentParticipantDrawer)MeetingSceneFragmentContainer.getInstance().
                                getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER))
                                .updateParticipantNumber(cnt);
                    }
                }
                break;
            }

            case SCREENSHARE_STOPPED:
            {
                // The label is the screen-share entry's second child, which must be a TextView or
                // the cast throws; its text flips between the start and stop strings.
                TextView t = (TextView)moreOptionScreenShare.getChildAt(1);
                t.setText(ownerContext.getResources().getString(R.string.moreMenu_screenshare));

                break;
            }

            case SCREENSHARE_STARTED:
            {
                TextView t = (TextView)moreOptionScreenShare.getChildAt(1);
                t.setText(ownerContext.getResources().getString(R.string.moreMenu_screenshareStop));

                // Starting a share brings the bars back; orientation 1 is
                // Configuration.ORIENTATION_PORTRAIT, so margins are applied only in portrait.
                showOptions();
                // set primary window margins if in portrait mode
                if(MeetingRepository.getInstance().isConferenceRunning() &&
                        ownerContext.getResources().getConfiguration().orientation == 1){
                    conference.meetingScene.setPrimaryWindowMargins(MeetingOptionBars.topBarHeight,
                            MeetingOptionBars.bottomBarHeight);
                }
                break;
            }

            case BACKDROP_CLICKED:
            {
                // The peep call is made before the popup is hidden, while its visibility still
                // shows that it was open.
                if(moreOptionsPopupView.getVisibility() == View.VISIBLE &&
                        conference.meetingScene.sceneOrientation == Configuration.ORIENTATION_LANDSCAPE){
                    conference.meetingScene.makeMeetingOptionsPeep();
                }

                moreOptionsPopupView.setVisibility(View.GONE); // hide it, if it visible
                conference.meetingScene.hideMeetingInfoPopup(); // hide it, if it visible
                // The host exit popup, which the leave button opens for hosts, is closed by the
                // same outside tap.
                if(conference.meetingScene.popupHostExitOptions.isVisible()){
                    conference.meetingScene.adjustHostExitPopupVisibility(false);
                }

                if(backdrop.getVisibility() != View.GONE)
                    backdrop.setVisibility(View.GONE);

                break;
            }

            case SCREENBOX_CLICKED:
            {
                // A tap hides visible bars only in landscape; in portrait a tap on visible bars
                // does nothing, and a tap on hidden bars shows them in either orientation.
                if(isVisible) {
                    if(conference.meetingScene.sceneOrientation == Configuration.ORIENTATION_LANDSCAPE)
                        hideOptions();
                }
                else {
                    showOptions();
                }
                break;
            }

            case OPTIONS_VIEWABLE_TIMEOUT:
            {
                // The auto-hide timeout is skipped while the popup is open, so the bars do not
                // close under it.
                if(moreOptionsPopupView.getVisibility() != View.VISIBLE) {
                    hideOptions();
                }
                break;
            }

            case BACK_PRESS:
            {
                // Back first closes an open popup; only a back press with the popup already gone
                // minimizes the meeting.
                if(moreOptionsPopupView.getVisibility() != View.GONE) {
                    hideMoreOptionsPopup();
                }
                else
                    conference.meetingScene.minimizeMeeting();
                break;
            }

            case MINIMIZE_MEETING:
            {
                ((Activity)ownerContext).runOnUiThread(() -> {
                    // The backdrop is hidden only together with an open popup.
                    if(moreOptionsPopupView.getVisibility() != View.GONE) {
                        moreOptionsPopupView.setVisibility(View.GONE);
                        backdrop.setVisibility(View.GONE);
                    }
                });

                // hide options
                hideOptions();

                // clear primary window margins
                if(MeetingRepository.getInstance().isConferenceRunning()){
                    // Margins are cleared even when hideOptions kept the bars in portrait.
                    conference.meetingScene.setPrimaryWindowMargins(0, 0);
                }

                break;
            }

            case MEETING_NAME_CHANGED:
            {
                createMeetingNameBanner();
                break;
            }

            case PART_ADD_REACTION:
            {
                // The reaction icon appears for anyone's reaction, while the raised-hand option
                // switches on only when the app user is the one reacting.
                ivReaction.setVisibility(View.VISIBLE);
                if(ReactionManager.getInstance().isAppUserReacting()){
                    icRaiseHandOff.setVisibility(View.GONE);
                    icRaiseHandOn.setVisibility(View.VISIBLE);
                }
                break;
            }

            case PART_REMOVE_REACTION:
            {
                // The reaction icon stays while any reaction remains in the meeting; the hand
                // option resets only once the app user's own reaction is gone.
                if(!ReactionManager.getInstance().meetingReactionStatus())
                    ivReaction.setVisibility(View.GONE);

                if(!ReactionManager.getInstance().isAppUserReacting()){
                    icRaiseHandOn.setVisibility(View.GONE);
                    icRaiseHandOff.setVisibility(View.VISIBLE);
                }
                break;
            }

            case UNREAD_MSG_COUNT_UPDATE:
            {
                // A count of 0 hides the bubble; any other count, for example 3, is shown as the
                // text "3".
                if(conference.getMeetingChat().getUnreadMsgCount() == 0) {
                    bubbleUnreadMsgCount.setVisibility(View.GONE);
                }
                else {
                    bubbleUnreadMsgCount.setText(""+conference.getMeetingChat().getUnreadMsgCount());
                    bubbleUnreadMsgCount.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }


    /**
     * Shows both bars unless no conference is running or the scene is in picture-in-picture; in
     * those two cases it returns without changing isVisible. isVisible is set at once while the
     * views change later on the UI thread, so callers see the new state before the bars appear.
     */
    public void showOptions()
    {
        if(!MeetingRepository.getInstance().isConferenceRunning())
            return;

        // if meeting is visible in pip window, then return
        if(MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
            return;

        isVisible = true;

        ((Activity)ownerContext).runOnUiThread(() -> {
            topbarView.setVisibility(View.VISIBLE);
            bottombarView.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Hides both bars, the popup and the backdrop. The only case that keeps them is a running
     * conference, not in picture-in-picture, in portrait, with the always-show-bars setting on;
     * there it returns without touching isVisible. Without a running conference it still hides the
     * views.
     */
    public void hideOptions()
    {
        if(MeetingRepository.getInstance().isConferenceRunning())
        {
            if (!MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
            {
                if (MeetingRepository.getInstance().getRunningConference().meetingScene.sceneOrientation ==
                        Configuration.ORIENTATION_PORTRAIT)
                {
                    if (MeetingRepository.getInstance().getRunningConference().getSetting().isAlwaysShowMeetingBars()) {
                        return;
                    }
                }
            }
        }

        isVisible = false;

        ((Activity)ownerContext).runOnUiThread(() -> {
            topbarView.setVisibility(View.GONE);
            bottombarView.setVisibility(View.GONE);

            // show sharer name on screen sharing view if needed
            if (MeetingRepository.getInstance().isConferenceRunning() &&
                    MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getScreenSharerCard().makeSharerNameVisible()) {
                MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getScreenSharerCard().showSharerName();
            }

            if(moreOptionsPopupView.getVisibility() != View.GONE)
                moreOptionsPopupView.setVisibility(View.GONE);

            if(backdrop.getVisibility() != View.GONE)
                backdrop.setVisibility(View.GONE);
        });

    }


    /**
     * Cuts long names to the limit and adds an ellipsis: with a limit of 20, a 26-character name
     * shows its first 20 characters followed by "...", while a name of exactly 20 shows in full.
     * Without a running conference the banner is cleared; a running conference's name must not be
     * null.
     */
    private void createMeetingNameBanner()
    {
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            String meetingName = MeetingRepository.getInstance().getRunningConference().name;
            if(meetingName.length() > UIConstants.MEETING_NAME_SHOW_MAX_CHARS){
                tvMeetingNameBanner.setText(meetingName.substring(0, UIConstants.MEETING_NAME_SHOW_MAX_CHARS) + "...");
            }
            else
                tvMeetingNameBanner.setText(MeetingRepository.getInstance().getRunningConference().name);
        }
        else
            tvMeetingNameBanner.setText("");
    }



    private void showMoreOptionsPopup()
    {
        ((Activity)ownerContext).runOnUiThread(() -> {
            // show backdrop
            if(backdrop.getVisibility() != View.VISIBLE)
                backdrop.setVisibility(View.VISIBLE);

            if(moreOptionsPopupView.getVisibility() != View.VISIBLE)
                moreOptionsPopupView.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Used on BACK_PRESS; unlike HIDE_EXTRA_OPTIONS_POPUP, it leaves the bars as they are, even in
     * landscape.
     */
    private void hideMoreOptionsPopup()
    {
        ((Activity)ownerContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(backdrop.getVisibility() != View.GONE)
                    backdrop.setVisibility(View.GONE);

                if(moreOptionsPopupView.getVisibility() != View.GONE)
                    moreOptionsPopupView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sets visibility directly without posting, so it must be called on the UI thread; the same
     * holds for hideBackdrop.
     */
    public void showBackdrop(){
        backdrop.setVisibility(View.VISIBLE);
    }


    public void hideBackdrop(){
        backdrop.setVisibility(View.GONE);
    }



    private void muteAllParticipants()
    {

    }


    /**
     * Posts the new count to the UI thread, so it can be called from any thread; it does nothing
     * until initComponents has set the context and the bubble.
     */
    private void updateParticipantNumber(int cnt) {
        if (ownerContext != null && bubbleParticipantCount != null)
            ((Activity) ownerContext).runOnUiThread(() -> bubbleParticipantCount.setText("" + cnt));
    }


    /**
     * get top height
     */
    public int getTopbarHeight(){
        // Returns 0 until a measurement has succeeded; the value is shared by all instances.
        return topBarHeight;
    }


    /**
     * get bottom height
     */
    public int getBottomBarHeight(){
        return bottomBarHeight;
    }


    /**
     * Waits for a layout that gives both bars a height and stores both heights. It then sizes the
     * popup margin, the count bubbles and the screen-share views from them. If an earlier instance
     * already stored heights, the static fields let it skip polling and go straight to those
     * steps.
     */
    private Thread extraSectionsHeightFinder = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            if(topBarHeight == 0  ||  bottomBarHeight == 0)
            {
                // Polls every 10 ms for up to 60000 ms, about 6000 reads, and stops as soon as
                // both bars report a positive height.
                long startTime = System.currentTimeMillis();
                while(true)
                {
                    int topHeight = topbarView.getMeasuredHeight();
                    int bottomHeight = bottombarView.getMeasuredHeight();

                    if(topHeight <= 0  ||  bottomHeight <= 0)
                    {
                        sleep(10);

                        // if it can not get size, then break
                        long now = System.currentTimeMillis();
                        if (now - startTime >= 60000) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                // After a timeout these reads can still be 0, which leaves meetingBarsReady false
                // in portrait until measureBarsOnLayout succeeds.
                topBarHeight = topbarView.getMeasuredHeight();
                bottomBarHeight = bottombarView.getMeasuredHeight();

                // bars were not laid out yet (e.g. hidden in landscape), so measure them on a later layout
                if(topBarHeight <= 0  ||  bottomBarHeight <= 0) {
                    ((Activity)ownerContext).runOnUiThread(() -> measureBarsOnLayout());
                }
            }

            // adjust margins on more options popup
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moreOptionsPopupView.getLayoutParams();
            // The popup sits just above the bottom bar; while the height is 0 its margin is 0
            // until measureBarsOnLayout sets it.
            lp.bottomMargin = bottomBarHeight;

            ((Activity)ownerContext).runOnUiThread(() -> {
                moreOptionsPopupView.setLayoutParams(lp);

                // Each bubble is shifted from its option's left edge by half the option's width;
                // see getDeviationFromCenter.
                setNotificationBubblePos(bubbleUnreadMsgCount, getDeviationFromCenter(optionChat));
                setNotificationBubblePos(bubbleParticipantCount, getDeviationFromCenter(optionParticipantList));

                if (MeetingRepository.getInstance().isConferenceRunning())
                {
                    if(MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.
                            getScreenSharerCard().getBabyView() != null) {
                        // add margins on screen sharing baby window
                        MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager
                                .getBabyWindow().setCoordinates(-1, topBarHeight);
                    }


                    // adjust margins on names & buttons on right side for screen sharing view
                    MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.
                            getScreenSharerCard().setTvScreenSharerNamePos(bottomBarHeight);
                }
            });

            // add margins if orientation is portrait
            if (MeetingRepository.getInstance().isConferenceRunning())
            {
                if(MeetingRepository.getInstance().getRunningConference().meetingScene.sceneOrientation ==
                        Configuration.ORIENTATION_PORTRAIT){
                    MeetingRepository.getInstance().getRunningConference().meetingScene.
                            setPrimaryWindowMargins(topBarHeight, bottomBarHeight);
                }
            }
        }
    });



    /**
     * Fallback for when polling ended without heights. It registers a listener on the top bar that
     * waits for a layout in which both bars have a positive height, stores the heights once, and
     * then removes itself so later layouts do not repeat the work. It repeats the thread's popup
     * margin and portrait margin steps, but not the bubble or screen-share steps.
     */
    private void measureBarsOnLayout()
    {
        topbarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layouts in which either bar still measures 0, as when both are hidden, keep the
                // listener waiting.
                if(topbarView.getMeasuredHeight() <= 0  ||  bottombarView.getMeasuredHeight() <= 0)
                    return;

                topbarView.removeOnLayoutChangeListener(this);
                topBarHeight = topbarView.getMeasuredHeight();
                bottomBarHeight = bottombarView.getMeasuredHeight();

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moreOptionsPopupView.getLayoutParams();
                lp.bottomMargin = bottomBarHeight;
                moreOptionsPopupView.setLayoutParams(lp);

                if (MeetingRepository.getInstance().isConferenceRunning()) {
                    MeetingScene scene = MeetingRepository.getInstance().getRunningConference().meetingScene;
                    if(!scene.isInPiPMode() && scene.sceneOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        scene.setPrimaryWindowMargins(topBarHeight, bottomBarHeight);
                    }
                }
            }
        });
    }


    /**
     * Replaces only the left margin and sets top, right and bottom to 0; the bubble must be a
     * direct child of a ConstraintLayout or the cast fails.
     */
    private void setNotificationBubblePos(TextView bubble, int distFromCenter)
    {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bubble.getLayoutParams();
        lp.setMargins(distFromCenter, 0, 0, 0);
        bubble.setLayoutParams(lp);
    }


    /**
     * Returns half the option's width, e.g. 180 px for a 360 px option. Before layout the width is
     * 0, so it estimates from the screen instead: a 1080 px screen with 6 children in the primary
     * options container gives 1080/(6-1)/2 = 108 in integer division. The container needs at least
     * two children, since one child would divide by zero.
     */
    private int getDeviationFromCenter(LinearLayout optionChat)
    {
        if(optionChat.getWidth() != 0){
            return optionChat.getWidth()/2;
        }
        else
        {
            LinearLayout primaryOptionsContainer = bottombarView.findViewById(R.id.primaryOptionsContainer);
            return ScreenUtil.getInstance().getScreenMaxWidth()/(primaryOptionsContainer.getChildCount()-1)/2;
        }
    }


    /**
     * Sends each click, by view id, to the running meeting scene, and does nothing when no
     * conference is running. Ids with no matching branch fall through without effect.
     */
    private void externalButtonClickManager(View v)
    {
        if(!MeetingRepository.getInstance().isConferenceRunning()){
            return;
        }

        MeetingScene meetingScene = MeetingRepository.getInstance().getRunningConference().meetingScene;

        int id = v.getId();

        if(id == R.id.button_leave_back){
            meetingScene.onBackPressed();
        }
        else if(id == R.id.button_leaveMeeting)
        {
            Conference conference = MeetingRepository.getInstance().getRunningConference();
            // The local user is looked up by the configured participant id, which must belong to a
            // participant of the conference.
            String reqPID = Configurations.getInstance().getParticipantID();

            // Hosts get the exit-options popup instead of leaving at once; others leave directly,
            // with false passed to leaveMeeting.
            if (conference.getParticipant(reqPID).getParticipantRole() == ParticipantRole.HOST)
            {
                meetingScene.adjustHostExitPopupVisibility(true);
            }
            else
            {
                meetingScene.leaveMeeting(false);
            }
        }
        else if((id == R.id.button_speaker_on || id == R.id.button_speaker_off)){
            // Both halves of each on/off pair lead to the same toggle; which half is visible is
            // set by the SPEAKER_STATE_CHANGE, TOGGLE_AUDIO and TOGGLE_VIDEO events handled above.
            meetingScene.toggleSpeakerMode();
        }
        else if((id == R.id.meetingOptionsAudioOn || id == R.id.meetingOptionsAudioOff)) {
            meetingScene.requestAudioToggle();
        }
        else if((id == R.id.meetingOptionsVideoOn || id == R.id.meetingOptionsVideoOff)) {
            meetingScene.toggleVideoMode();
        }
        else if(id == R.id.meetingOptionsMore) {
            meetingScene.showMoreOptionsPopup();
        }
        else if(id == R.id.meetingOptionsChat)
        {
            ((FragmentMeetingChat)MeetingSceneFragmentContainer.getInstance().
                    getFragment(MeetingSceneFragmentType.MEETING_CHAT)).setTargetParticipant(null);
            // The chat fragment must already be in the container, since it is cast and used
            // without a null check; its target participant is reset to null before the chat opens.
            meetingScene.switchSubFragment(MeetingSceneFragmentType.MEETING_CHAT);
        }
        else if(id == R.id.meetingOptionsParticipants) {
            meetingScene.showParticipantListSidebar();
        }
        else if(id == R.id.moreMenu_security) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.SECURITY);
        }
        else if(id == R.id.moreMenu_screenshare) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.SCREEN_SHARE);
        }
        else if(id == R.id.moreMenu_settings) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.SETTINGS);
        }
        else if(id == R.id.moreMenu_record) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.RECORD);
        }
        else if(id == R.id.moreMenu_background) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.BACKGROUND_AND_EFFECTS);
        }
        else if(id == R.id.moreMenu_whiteboards) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.WHITEBOARD);
        }
        else if(id == R.id.moreMenu_raisehands) {
            meetingScene.onExtraOptionClick(ExtraMeetingOptions.RAISE_HAND);
        }
        else if(id == R.id.transparent_backdrop) {
            meetingScene.handleBackdropClick();
        }
        else if(id == R.id.bannerBox) {
            meetingScene.handleMeetingBannerClick(v);
        }
        else if(id == R.id.iv_reaction) {
            // Tapping the reaction icon opens the participant drawer.
            meetingScene.switchSubFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER);
        }
    }


    /**
     * it returns true if meeting bar are ready.
     */
    public boolean meetingBarsReady(int orientation)
    {
        // Portrait needs both stored heights above 0, because the portrait margins come from them;
        // any other orientation returns true without checking.
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if(topBarHeight <= 0 || bottomBarHeight <= 0)
                return false;
            else
                return true;
        }
        else{
            return true;
        }
    }


    /**
     * Sleeps for d milliseconds; an interrupt is printed and ends the wait early, so the polling
     * loop just reads the heights sooner.
     */
    private void sleep(long d) {
        try {
            Thread.sleep(d);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
