package com.solnetro.conference.activities.commonPopups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.repository.MeetingRepository;

/**
 * Popup offered when a meeting is already running: leave it, return to it, leave and join or start
 * the chosen one, or cancel.
 */
public class RestartMeetingPopup {

    private LinearLayout layoutRejoinPopup;
    private TextView btnLeaveCurrentMeeting;
    private TextView btnGoToCurrentMeeting;
    private TextView btnLeaveNJoinNewMeeting;
    private TextView btnCancel;
    private View backdrop;


    private Conference newConference;

    // variables taken from context
    private Context context;
    public boolean startMeeting;
    private Handler handler;


    /**
     * @param context the location where the popup will be shown
     */
    public RestartMeetingPopup(Context context, View parentLayout, View backdrop, boolean startMeeting) {
        this.context = context;
        this.backdrop = backdrop;
        this.startMeeting = startMeeting;
        layoutRejoinPopup = parentLayout.findViewById(R.id.layoutRejoinPopup);
        btnLeaveCurrentMeeting = parentLayout.findViewById(R.id.btnPopupLeave);
        btnGoToCurrentMeeting = parentLayout.findViewById(R.id.btnPopupGoToCurrent);
        btnLeaveNJoinNewMeeting = parentLayout.findViewById(R.id.btnLeaveNJoinNewOne);
        btnCancel = parentLayout.findViewById(R.id.btnCancelRejoinPopup);

        // The same button reads leave-and-start or leave-and-join, depending on startMeeting.
        if (startMeeting) {
            btnLeaveNJoinNewMeeting.setText(R.string.btn_leaveNStartNewOne);
        }
        else {
            btnLeaveNJoinNewMeeting.setText(R.string.btn_leaveNJoinNewOne);
        }

        btnLeaveCurrentMeeting.setOnClickListener((v) -> {
            onSelectRejoinOption(v);
        });

        btnGoToCurrentMeeting.setOnClickListener((v) -> {
            onSelectRejoinOption(v);
        });

        btnLeaveNJoinNewMeeting.setOnClickListener((view) -> {
            onSelectRejoinOption(view);
        });

        btnCancel.setOnClickListener((v) -> {
            onSelectRejoinOption(v);
        });

        newConference = null;
        handler = new Handler();
    }

    /**
     * Functions
     **/
    public void onSelectRejoinOption(View btn) {
        // All four buttons share this handler, which dispatches on view id.
        int ID = btn.getId();

        if (ID == R.id.btnPopupLeave) {
            //Leave the currently running meeting
            leaveCurrentMeeting();
            hide();
        } else if (ID == R.id.btnPopupGoToCurrent) {
            //Go to the Android Screen where the current meeting is running
            goToCurrentMeeting();
            hide();
        } else if (ID == R.id.btnLeaveNJoinNewOne) {
            //1. Leave the current meeting
            //2. Assign the newly selected conference to Meeting Repository so it knows what to join (when the current one completely leaves)
            //3. Wait for the meeting repository thread (that deletes the meeting), and meanwhile stay at the current place.
            //4. Once the thread is done, switch to meetingSceneActivity
            leaveAndJoinNewMeeting();
            hide();
        } else if (ID == R.id.btnCancelRejoinPopup) {
            hide();
        }
    }

    public void leaveCurrentMeeting() {
        // Assumes a running conference; with none, this call throws a NullPointerException.
        MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);
    }

    public void goToCurrentMeeting() {
        // switch to the meeting scene fragment
        Main.getInstance().getBaseActivityGateway().switchToFragment(4);

        // the scene needs to know the user's part: the host goes back with START, a guest with JOIN
        String userIntent = (MeetingRepository.getInstance().getRunningConference().isUserHost ? UserIntent.START : UserIntent.JOIN).name();
        // if sharing/viewing screen share, then go back with existing activities
        if (MeetingRepository.getInstance().getRunningConference().meetingScene.isSharingScreen()) {
            ((Activity) context).startActivity(new Intent(context, MeetingSceneLayout.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("MEETING_SCENE_USER_INTENT", userIntent));
        }
        // if not sharing/viewing screen share, then simply keep the current meeting scene layout
        else {
            ((Activity) context).startActivity(new Intent(context, MeetingSceneLayout.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("MEETING_SCENE_USER_INTENT", userIntent));
        }
    }

    /**
     * The new conference comes from setConferenceToJoin; runNewMeeting sends START only when the
     * popup was shown for starting it, and JOIN otherwise.
     */
    public void leaveAndJoinNewMeeting() {
        MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);

        // The Handler was made in the constructor, so the wait runs on that thread's looper,
        // normally the UI thread.
        handler.post(waitForCurrentMeetingToStop);
    }

    private Runnable waitForCurrentMeetingToStop = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself every 100ms until the repository reports no running conference; there
            // is no time limit.
            if (MeetingRepository.getInstance().getRunningConference() != null) {
                handler.postDelayed(this, 100);
                return;
            }

            // now run the new meeting
            MeetingRepository.getInstance().setRunningConference(newConference);
            runNewMeeting();
        }
    };

    public void runNewMeeting() {
        // switch to the meeting scene fragment
        Main.getInstance().getBaseActivityGateway().switchToFragment(4);

        Intent intent = new Intent(context, MeetingSceneLayout.class);
        // Clear top returns to an existing meeting scene instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (startMeeting && newConference != null) {
            intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.START.name());
        } else {
            intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.JOIN.name());
        }
        ((Activity) context).startActivity(intent);
    }

    /**
     * Relabels the action button for each showing, since one popup instance serves both starting
     * and joining.
     */
    public void show(boolean startMeeting) {
        this.startMeeting = startMeeting;

        if (startMeeting) {
            btnLeaveNJoinNewMeeting.setText(R.string.btn_leaveNStartNewOne);
        }
        else {
            btnLeaveNJoinNewMeeting.setText(R.string.btn_leaveNJoinNewOne);
        }

        backdrop.setVisibility(View.VISIBLE);
        layoutRejoinPopup.setVisibility(View.VISIBLE);
    }

    public void hide() {
        backdrop.setVisibility(View.GONE);
        layoutRejoinPopup.setVisibility(View.GONE);
    }

    public void setConferenceToJoin(Conference conferenceToJoin) {
        this.newConference = conferenceToJoin;
    }

    public Conference getConferenceToJoin() {
        return this.newConference;
    }
}
