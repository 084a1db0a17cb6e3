/*
 * Drives the conference tab screen: onCreateView inflates the layout, builds the personal meeting
 * section, two popups that share one backdrop, and a handler for the three middle sections, then
 * wires the buttons. setupMiddleSection picks the middle section from the connection state, the
 * running conference and today's upcoming meetings. It runs when the view is created, on start, on
 * menu visibility changes and through the static action. Both popups start hidden and are hidden
 * again on resume and on backdrop taps. The fragment also acts as the callback target for the
 * popups and the personal meeting section, launching activities and posting dialogs, toasts and
 * visibility changes onto the UI thread.
 */
package com.solnetro.conference.activities.fragmentConference;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.reveconference.R;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.allScheduledMeetings.ActivityAllScheduledMeetings;
import com.solnetro.conference.activities.commonPopups.RestartMeetingPopup;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopup;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopupAction;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.ConferenceTabSectionHandler;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.ConferenceTabSectionType;
import com.solnetro.conference.activities.fragmentConference.personalMeeting.PersonalMeetingAction;
import com.solnetro.conference.activities.fragmentConference.personalMeeting.SectionPersonalMeeting;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.activities.scheduleMeeting.ActivityScheduleMeeting;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentConference extends Fragment implements SendInvitesPopupAction, PersonalMeetingAction, FragmentConferenceAction {
    /**
     * Owns the tutorial, upcoming meetings and ongoing card sections; it is created in
     * onCreateView, so it is null until the view exists.
     */
    private ConferenceTabSectionHandler conferenceTabSectionHandler;
    private SectionPersonalMeeting sectionPersonalMeeting;
    /**
     * Transparent overlay shared by both popups; tapping it closes both.
     */
    private View backdrop;

    private RestartMeetingPopup restartMeetingPopup;
    private SendInvitesPopup sendInvitesPopup;

    private ImageButton btnShowMeetingList;
    private ImageButton btnJoinMeeting;
    private ImageButton btnScheduleMeeting;

    /**
     * The alert last shown by showAlert, kept so the next call can dismiss it.
     */
    private AlertDialog dialog;
    private static final Logger logger = LoggerFactory.getLogger(FragmentConference.class);
    /**
     * Static, so every instance shares it; onCreateView overwrites it, and the fragment whose view
     * was created last is the one returned by getAction.
     */
    private static FragmentConferenceAction fragmentConferenceAction;

    /**
     * Returns the registered fragment, or installs and returns a do-nothing action with an empty
     * setupMiddleSection when none is set, so callers never receive null.
     */
    public static FragmentConferenceAction getAction() {
        if(fragmentConferenceAction == null) {
            fragmentConferenceAction = () -> {

            };
        }

        return fragmentConferenceAction;
    }

    public FragmentConference() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conference, container, false);

        // Registers this instance so getAction returns it instead of the no-op placeholder.
        fragmentConferenceAction = this;

        // Create the section for a personal meeting from the inflated layout
        sectionPersonalMeeting = new SectionPersonalMeeting(view, this);

        backdrop = view.findViewById(R.id.transparent_backdrop);
        // The popup starts with a freshly built personal conference; showInvitePopup later swaps
        // in whichever conference is passed to it.
        sendInvitesPopup = new SendInvitesPopup(view, createPersonalMeeting(), backdrop, this);
        sendInvitesPopup.hide();

        restartMeetingPopup = new RestartMeetingPopup(getContext(), view, backdrop, false);
        restartMeetingPopup.hide();

        btnShowMeetingList = (ImageButton)view.findViewById(R.id.imagebutton_show_meetings);
        btnJoinMeeting = (ImageButton)view.findViewById(R.id.imagebutton_join_meeting);
        btnScheduleMeeting = (ImageButton)view.findViewById(R.id.imagebutton_schedule_meeting);

        backdrop.setOnClickListener(v -> onBackdropClick());

        // The handler receives the restart popup so the upcoming meetings list can use it; it must
        // exist before setupMiddleSection, which switches its layouts.
        conferenceTabSectionHandler = new ConferenceTabSectionHandler(
                getContext(),
                getChildFragmentManager(),
                view.findViewById(R.id.layoutTutorials),
                view.findViewById(R.id.layoutUpcomingMeetings),
                view.findViewById(R.id.layoutOngoingConferenceCard),
                restartMeetingPopup
        );
        // Picks the first middle section immediately instead of waiting for onStart.
        setupMiddleSection();

        btnShowMeetingList.setOnClickListener(v -> handleShowMeetinglistClick());
        btnJoinMeeting.setOnClickListener(v -> handleJoinMeetingClick());
        btnScheduleMeeting.setOnClickListener(v -> handleScheduleMeetingClick());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the middle section each time the fragment starts, because the connection or
        // meeting state may have changed while it was stopped.
        setupMiddleSection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen always starts with both popups closed.
        restartMeetingPopup.hide();
        sendInvitesPopup.hide();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // This override can be called before the fragment is attached; the context check skips the
        // refresh until then.
        if (getContext() != null){
            setupMiddleSection();
        }
    }

    /**
     * Builds the conference handed to the invite popup. If Main's application context is still
     * null, it is first filled from the host activity, before the repository and configuration
     * singletons are read. Both startTime and startedAt take the current clock.
     */
    private Conference createPersonalMeeting() {
        if (Main.getApplicationContext() == null) {
            Main.setApplicationContext(getActivity().getApplicationContext());
        }

        Conference personalConference = new Conference();
        personalConference.id = MeetingRepository.getInstance().getPersonalConferenceID();
        personalConference.name = "personal conference";
        personalConference.pass = "1234";
        personalConference.startTime = System.currentTimeMillis();
        personalConference.duration = 60;
        personalConference.startedAt = System.currentTimeMillis();
        personalConference.owner = Configurations.getInstance().getAccountUid();
        return personalConference;
    }

    private void handleScheduleMeetingClick() {
        // Switches the base activity's fragment first, then opens the scheduling screen on top.
        Main.getInstance().getBaseActivityGateway().switchToFragment(4);

        // start schedule meeting activity
        startActivity(new Intent(getActivity(), ActivityScheduleMeeting.class));
    }

    private void handleShowMeetinglistClick() {
        startActivity(new Intent(getActivity(), ActivityAllScheduledMeetings.class));
    }

    private void handleJoinMeetingClick() {
        // With a conference already running, the restart popup asks the user first, with no target
        // conference and startMeeting false; otherwise the target is cleared and a new meeting is
        // run directly.
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            onJoinAttemptWhileMeetingRunning(null, false);
        }
        else {
            restartMeetingPopup.setConferenceToJoin(null);
            restartMeetingPopup.runNewMeeting();
        }
    }

    @Override
    public void startMeeting() {
        Intent intent = new Intent(getContext(), MeetingSceneLayout.class);
        // CLEAR_TOP means that if a meeting scene is already in the task, the activities above it
        // are finished instead of stacking a second scene on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The user intent travels as the enum constant's name string.
        intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.START.name());
        startActivity(intent);
    }

    @Override
    public void editMeeting(Conference conference) {
        Intent intent = new Intent(getContext(), ActivityScheduleMeeting.class);
        intent.putExtra("editConferenceID", conference.id);
        startActivity(intent);
    }

    @Override
    public void showInvitePopup(Conference conference) {
        sendInvitesPopup.setConference(conference);
        sendInvitesPopup.show();
    }

    @Override
    public void onJoinAttemptWhileMeetingRunning(Conference conference, boolean startMeeting) {
        // handleJoinMeetingClick calls this with a null conference and startMeeting false.
        restartMeetingPopup.setConferenceToJoin(conference);
        restartMeetingPopup.show(startMeeting);
    }

    /**
     * The order of checks sets the priority: without an AUTHORIZED connection the tutorial shows
     * even if a conference is running, a running conference beats upcoming meetings, and the
     * tutorial is the fallback. For example, authorized with no running conference and an entry
     * for today gives UPCOMING_MEETINGS.
     */
    @Override
    public void setupMiddleSection() {
        if(Connection.getInstance().getConnectionState() != ConnectionState.AUTHORIZED) {
            onStateChange(ConferenceTabSectionType.TUTORIAL);
        }
        else if(isConferenceRunning()) {
            onStateChange(ConferenceTabSectionType.ONGOING_CONFERENCE_CARD);
        }
        else if(anyUpcomingMeetings()) {
            onStateChange(ConferenceTabSectionType.UPCOMING_MEETINGS);
        }
        else {
            onStateChange(ConferenceTabSectionType.TUTORIAL);
        }
    }

    /**
     * Drops the request when the fragment is detached, then posts the switch so the view changes
     * happen on the UI thread whatever thread calls it.
     */
    private void onStateChange(ConferenceTabSectionType conferenceTabSectionType) {
        if(getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            switch (conferenceTabSectionType) {
                case TUTORIAL:
                    conferenceTabSectionHandler.switchLayout(ConferenceTabSectionType.TUTORIAL);
                    break;
                case UPCOMING_MEETINGS:
                    conferenceTabSectionHandler.switchLayout(ConferenceTabSectionType.UPCOMING_MEETINGS);
                    break;
                case ONGOING_CONFERENCE_CARD:
                    conferenceTabSectionHandler.switchLayout(ConferenceTabSectionType.ONGOING_CONFERENCE_CARD);
                    break;
            }
        });
    }

    private boolean anyUpcomingMeetings() {
        // Looks up the upcoming meetings map with the localized today string as the key; the
        // result is true only when that key maps to a non-null value, so entries under any other
        // key are ignored.
        Object obj = MeetingRepository.getInstance().getUpcomingMeetings().get(Main.getApplicationContext().getResources().getString(R.string.today));
        return obj != null;
    }

    private boolean isConferenceRunning() {
        Conference conference = MeetingRepository.getInstance().getRunningConference();
        if (conference == null) {
            return false;
        }
        
        // Two cases count as running: the device id matches and the conference has started, or it
        // differs and it has not started. For example, a matching id with started false gives
        // false, and another id with started true also gives false.
        boolean isRunningOnThisDevice =  conference.runningDeviceImei.equals(Configurations.getInstance().getImeiNumber()) && conference.started; // This ensures that this meeting is running on this device
        boolean isRunningOnDiffDevice =  !conference.runningDeviceImei.equals(Configurations.getInstance().getImeiNumber()) && !conference.started; // This ensures that this meeting is running on another device
        return isRunningOnThisDevice || isRunningOnDiffDevice;
    }

    /**
     * Wired to the backdrop in onCreateView.
     */
    public void onBackdropClick() {
        sendInvitesPopup.hide();
        restartMeetingPopup.hide();
    }

    @Override
    public void startActivity(Class activity) {
        startActivity(new Intent(getContext(), activity));
    }

    @Override
    public void showAlert(String title, String desc) {
        // Builds and shows the dialog on the UI thread; its Ok button only dismisses it.
        getActivity().runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(title);
            builder.setMessage(desc);
            builder.setPositiveButton("Ok", (dialog, id) -> dialog.dismiss()
            );

            // A new dialog is built for each call, so later calls show their own title and
            // message; any earlier dialog is dismissed first.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = builder.create();

            dialog.show();
        });
    }

    @Override
    public void showToast(String toastMessage) {
        // Returns silently when detached, so a toast requested then is never shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show());
    }

    @Override
    public void show(View view) {
        if (view == null) {
            return;
        }

        // When detached there is no activity to post to, so the visibility is set directly on the
        // calling thread.
        if (getActivity() == null) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        getActivity().runOnUiThread(() -> view.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide(View view) {
        if(view == null) {
            return;
        }

        // Same pattern as show: set directly when detached, otherwise posted to the UI thread.
        if (getActivity() == null) {
            view.setVisibility(View.GONE);
            return;
        }
        getActivity().runOnUiThread(() -> view.setVisibility(View.GONE));
    }
}
