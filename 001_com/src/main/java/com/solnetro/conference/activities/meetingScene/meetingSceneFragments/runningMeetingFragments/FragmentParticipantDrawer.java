/*
 * Shows the participant drawer of a running meeting: a participant list, a waiting list shown only
 * while someone is waiting, a count title, and buttons to invite, mute all and go back. The lists
 * use adapters owned by the running conference in MeetingRepository. The app user's role, read
 * through Configurations, decides whether mute-all is enabled. A transparent backdrop sits behind
 * the invite popup and the shared participant options popup, and tapping it closes both.
 * Visibility follows the base class isVisible flag, which the container may set before the view
 * exists, so onCreateView applies it after setup.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopup;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopupAction;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardSlider;
import com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup.ParticipantOptionsPopup;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindowManager;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageBuilder;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageProcessor;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

/**
 * Passes itself to its invite popup as the SendInvitesPopupAction, so that popup can call
 * startActivity, showToast, show and hide below.
 */
public class FragmentParticipantDrawer extends MeetingSceneFragments implements SendInvitesPopupAction
{
    private TextView tvParticipantCount;
    private MaterialButton buttonInvite, buttonMuteAll;
    private ImageView btnBack;

    private SendInvitesPopup sendInvitesPopup;

    /**
     * Looked up again each time the view is created, using the repository's personal conference
     * ID, and handed to the invite popup, so the invite button always targets this meeting.
     */
    private Conference personalMeeting;

    private RecyclerView participantRecyclerView, waitingListRecyclerview;
    private View listSeparator, backdrop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.participant_drawer, container, false);
        initComponents(rootView);
        // This must run after initComponents, because the list setup there sets the root view to
        // GONE; applying isVisible afterwards restores the state the container chose before the
        // view existed.
        if(isVisible) { showFragment(); }
        else { hideFragment(); }
        return rootView;
    }

    private void initComponents(View view)
    {
        btnBack = view.findViewById(R.id.btnBack);
        tvParticipantCount = view.findViewById(R.id.fragTitle);
        participantRecyclerView = view.findViewById(R.id.participantList);
        waitingListRecyclerview = view.findViewById(R.id.waitingList);
        listSeparator = view.findViewById(R.id.listSeparator);

        buttonInvite = view.findViewById(R.id.button_invite);
        buttonMuteAll = view.findViewById(R.id.button_muteAll);

        backdrop = view.findViewById(R.id.transparent_backdrop);
        backdrop.setVisibility(View.GONE);

        String personalMeetingID = MeetingRepository.getInstance().getPersonalConferenceID();
        personalMeeting = MeetingRepository.getInstance().getScheduleConferenceByID(personalMeetingID);

        // The invite popup and the shared ParticipantOptionsPopup singleton are bound to this new
        // view and closed at once, so a freshly created drawer opens with neither showing.
        sendInvitesPopup = new SendInvitesPopup(view, personalMeeting, backdrop, this);
        sendInvitesPopup.hide();
        ParticipantOptionsPopup.getInstance().init(view, backdrop);
        ParticipantOptionsPopup.getInstance().hidePopup(ParticipantOptionsPopup.PopupType.NO_POPUP);

        createParticipantsListRecyclerView();
        createWaitingListRecyclerView();
        adjustMuteAllBtnClickability();

        btnBack.setOnClickListener(v -> hideParticipantDrawer() );

        backdrop.setOnClickListener(v -> onBackdropClick() );

        buttonMuteAll.setOnClickListener(v -> muteAllParticipants());

        buttonInvite.setOnClickListener(v -> sendPersonalMeetingInvite());

        // Without a running conference the title reads Participant (0).
        if (MeetingRepository.getInstance().isConferenceRunning())
        {
            updateParticipantNumber(MeetingRepository.getInstance().
                    getRunningConference().getParticipantCount());
        }
        else
        {
            updateParticipantNumber(0);
        }
    }

    private void sendPersonalMeetingInvite()
    {
        sendInvitesPopup.show();
    }

    /**
     * Does nothing unless the view exists, a conference is running and its meeting scene already
     * has a participant adapter; it is public so it can be called again once those hold. When it
     * does attach the adapter it also hides the root view, so showFragment must be called
     * afterwards to show the drawer.
     */
    public void createParticipantsListRecyclerView()
    {
        if(participantRecyclerView == null) { return; }
        if(!(MeetingRepository.getInstance().isConferenceRunning())) { return; }
        if(MeetingRepository.getInstance().getRunningConference().meetingScene.participantListAdapter == null)
        { return; }
        participantRecyclerView.setAdapter(MeetingRepository.getInstance().getRunningConference()
                .meetingScene.participantListAdapter);
        participantRecyclerView.setLayoutManager(new LinearLayoutManager(Main.getApplicationContext()));
        rootView.setVisibility(View.GONE);
    }

    /**
     * Uses the same guards as the participant list and also hides the root view. It then matches
     * the waiting list to the waiting room: for example, 2 waiting shows the list and separator,
     * while 0 sets both to GONE.
     */
    public void createWaitingListRecyclerView()
    {
        if(waitingListRecyclerview == null) { return; }
        if(!(MeetingRepository.getInstance().isConferenceRunning())) { return; }
        if(MeetingRepository.getInstance().getRunningConference().getWaitingRoom().getAdapter() == null) { return; }
        waitingListRecyclerview.setAdapter(MeetingRepository.getInstance().getRunningConference().getWaitingRoom().getAdapter());
        waitingListRecyclerview.setLayoutManager(new LinearLayoutManager(Main.getApplicationContext()));
        rootView.setVisibility(View.GONE);

        if(MeetingRepository.getInstance().isConferenceRunning()) {
            if (MeetingRepository.getInstance().getRunningConference().getWaitingRoom().getParticipantCount() > 0) {
                showWaitingList();
            } else {
                hideWaitingList();
            }
        }
    }

    /**
     * Enabled only when the app user's participant in the running conference has role HOST; every
     * other role disables it. Without a running conference the button is left as it is.
     */
    public void adjustMuteAllBtnClickability()
    {
        if(!(MeetingRepository.getInstance().isConferenceRunning())) { return; }

        String appUserID = Configurations.getInstance().getParticipantID();
        Participant participant = MeetingRepository.getInstance().getRunningConference().getParticipant(appUserID);

        if(participant.getParticipantRole() == ParticipantRole.HOST)
        {
            enableMuteButton();
        }
        else
        {
            disableMuteButton();
        }
    }

    /**
     * Both this and enableMuteButton return unchanged if the fragment is not attached, since the
     * drawable and colour lookups need a context; they restyle and toggle the button together so
     * its look matches whether it takes clicks.
     */
    public void disableMuteButton()
    {
        if(getContext() == null) { return; }
        buttonMuteAll.setBackgroundDrawable(getContext().getDrawable(R.drawable.rounded_rectangle_light_gray));
        buttonMuteAll.setTextColor(getContext().getResources().getColor(R.color.gray8));
        buttonMuteAll.setEnabled(false);
    }

    public void enableMuteButton()
    {
        if(getContext() == null) { return; }
        buttonMuteAll.setBackgroundDrawable(getContext().getDrawable(R.drawable.rectange_shadow_white_bottom));
        buttonMuteAll.setTextColor(getContext().getResources().getColor(R.color.brand_red));
        buttonMuteAll.setEnabled(true);
    }

    /**
     * Ignored before the view is created; for example, 5 gives the title Participant (5).
     */
    public void updateParticipantNumber(int participantCount)
    {
        if (tvParticipantCount == null) { return; }
        tvParticipantCount.setText("Participant (" + participantCount + ")");
    }

    /**
     * False before the view exists; otherwise it reports the list's actual visibility, which
     * showWaitingList and hideWaitingList set together with the separator.
     */
    public boolean isWaitingListVisible()
    {
        if(waitingListRecyclerview == null) { return false; }
        return waitingListRecyclerview.getVisibility() == View.VISIBLE;
    }

    public void showWaitingList()
    {
        if (waitingListRecyclerview != null)
        {
            waitingListRecyclerview.setVisibility(View.VISIBLE);
        }
        if (listSeparator != null)
        {
            listSeparator.setVisibility(View.VISIBLE);
        }
    }

    public void hideWaitingList()
    {
        if (waitingListRecyclerview != null)
        {
            waitingListRecyclerview.setVisibility(View.GONE);
        }
        if (listSeparator != null)
        {
            listSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a MUTE moderator control message with null as its second argument through the
     * retransmitting builder. Only after it succeeds is forceMute(null) applied locally; on
     * failure, the returned error text and description are shown as an alert on the running
     * meeting scene.
     */
    private void muteAllParticipants()
    {
        RetransmittedMessage.SuccessCallback successCallback = () ->
                ModeratorControlMessageProcessor.getInstance().forceMute(null);


        RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) ->
                MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert(errorMessage,
                description, false, true);

        ModeratorControlMessageBuilder.getInstance().buildGuestControlMessage(ModeratorControlSubtype.MUTE,
                null, successCallback, failedCallback);

    }

    /**
     * Before hiding, the baby floating window is shown again only if all of these hold: a
     * conference is running, that window exists, it reports it should be visible, and the card
     * slider is on the screen-share page. The running-conference check comes first so the later
     * calls have a conference to read.
     */
    private void hideParticipantDrawer()
    {
        if (MeetingRepository.getInstance().isConferenceRunning() &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow() != null &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow().showBabyWindowBeVisible() &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getCurrentCard() == CardSlider.SCREEN_SHARE_PAGE_INDEX) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.showView(MeetingSceneFloatingWindowManager.ID_BABY_WINDOW);
        }
        hideFragment();
    }

    /**
     * Closes both popups without checking which one is open.
     */
    private void onBackdropClick()
    {
        ParticipantOptionsPopup.getInstance().hidePopup(ParticipantOptionsPopup.PopupType.NO_POPUP);
        sendInvitesPopup.hide();
    }


    /**
     * Called through SendInvitesPopupAction; it wraps the class in an explicit Intent built on
     * this fragment's context.
     */
    @Override
    public void startActivity(Class activity)
    {
        startActivity(new Intent(getContext(), activity));
    }

    @Override
    public void showToast(String toastMessage)
    {
        // Returns silently when detached; otherwise the toast is posted to the UI thread, so it
        // may be called from any thread.
        if (getActivity() == null) { return; }
        getActivity().runOnUiThread(() -> Toast.makeText(getContext(), toastMessage,
                Toast.LENGTH_LONG).show());

    }

    /**
     * Null views are ignored. Without an activity to post to, the view is changed directly;
     * otherwise the change is posted to the UI thread. hide below mirrors this with GONE.
     */
    @Override
    public void show(View view) {
        if (view == null) { return; }
        if (getActivity() == null) { view.setVisibility(View.VISIBLE); return; }
        getActivity().runOnUiThread(() -> view.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide(View view) {
        if (view == null) { return; }
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(() -> view.setVisibility(View.GONE));
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reopening the drawer also closes the invite and options popups, so it always appears with
     * neither showing; the null check covers calls made before the view is created.
     */
    @Override
    public void showFragment()
    {
        super.showFragment();
        if (rootView != null)
        {
            rootView.setVisibility(View.VISIBLE);
        }
        isVisible = true;

        if(sendInvitesPopup != null) {
            sendInvitesPopup.hide();
            ParticipantOptionsPopup.getInstance().hidePopup(ParticipantOptionsPopup.PopupType.NO_POPUP);
        }
    }
}
