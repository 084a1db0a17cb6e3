/*
 * Screen listing scheduled meetings under two tabs, Upcoming and Recorded. The shared
 * MeetingTypeFragmentManager is bound to this activity and its list container, draws the list for
 * the current MeetingType, and is released in onDestroy. A tab tap turns the tab's label text into
 * a MeetingType and swaps the fragment only when that type changes. Through MeetingListActions,
 * the list calls back here either to open the restart popup for a conference that is already
 * running or to launch the meeting scene with a START intent.
 */
package com.solnetro.conference.activities.allScheduledMeetings;

import static com.solnetro.conference.activities.UIConstants.MEETING_SCENE_USER_INTENT;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments.MeetingTypeFragmentManager;
import com.solnetro.conference.activities.commonPopups.RestartMeetingPopup;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.activities.scheduleMeeting.ActivityScheduleMeeting;
import com.solnetro.conference.repository.MeetingType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityAllScheduledMeetings extends AppCompatActivity
        implements MeetingListActions {
    /**
     * Each tab's text, not its id, decides the meeting type, so these labels must match
     * ScheduledMeetingConstants.
     */
    private TextView optionUpcoming;
    private TextView optionRecorded;

    private ImageView button_back;
    private ImageButton btnScheduleMeeting;

    /**
     * Type whose fragment is shown now; a new selection equal to it is ignored.
     */
    private MeetingType currentMeetingType;
    /**
     * Built once in initializeComponents and reused for every running conference; onStart relies
     * on onCreate having created it.
     */
    private RestartMeetingPopup restartMeetingPopup;
    private View backdropDark;
    /**
     * The single alert this screen keeps track of, so opening a new one can dismiss the previous
     * one.
     */
    private AlertDialog dialog;
    private Logger logger  = LoggerFactory.getLogger(ActivityAllScheduledMeetings.class.getName());

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_scheduled_meetings);
        initializeComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tracked type stays that of the tab shown, so the other tab answers a tap on return.
        restartMeetingPopup.hide();
    }

    /**
     * Order matters: the popup must exist before listeners can reach it, and the fragment manager
     * must be initialized before switchLayout runs.
     */
    private void initializeComponents() {
        button_back = (ImageView) findViewById(R.id.button_back);
        btnScheduleMeeting = findViewById(R.id.btnScheduleMeeting);
        optionUpcoming = (TextView) findViewById(R.id.optionUpcoming);
        optionRecorded = (TextView) findViewById(R.id.optionRecorded);
        backdropDark = findViewById(R.id.transparent_backdrop_dark);
        //Set root view of restart popup
        View contentView = findViewById(android.R.id.content).getRootView();
        if(contentView == null)  {
            contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        }

        restartMeetingPopup = new RestartMeetingPopup(this, contentView, backdropDark, true);
        restartMeetingPopup.hide();

        //Set default meeting type
        currentMeetingType = MeetingType.MEETING_TYPE_COMPLETED;

        // No tab styling is applied here, so how the tabs look at first comes from the layout
        // file.
        button_back.setOnClickListener(view -> onBackPressed());
        btnScheduleMeeting.setOnClickListener(view -> goToScheduleMeetingActivity());
        optionUpcoming.setOnClickListener(view -> onMeetingListItemClick(optionUpcoming));
        optionRecorded.setOnClickListener(view -> onMeetingListItemClick(optionRecorded));
        backdropDark.setOnClickListener(view -> onBackdropClick());

        // Attaches the manager to this activity, then shows the list for the default COMPLETED
        // type on a fresh transaction.
        MeetingTypeFragmentManager.getInstance().initialize((FrameLayout) findViewById(R.id.frameListContainer), this);
        MeetingTypeFragmentManager.getInstance().switchLayout(getSupportFragmentManager().beginTransaction(), currentMeetingType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A tap on the dim backdrop closes the popup and hides the backdrop as well.
     */
    private void onBackdropClick() {
        restartMeetingPopup.hide();
        backdropDark.setVisibility(View.GONE);
    }

    /**
     * Example: at start, tapping Upcoming maps to COMPLETED, which matches the current type, so
     * nothing happens. Tapping Recorded maps to RECORDED, restyles both tabs, stores the new type
     * and swaps the fragment.
     */
    private void onMeetingListItemClick(TextView clickedView) {
        //Map view to meeting type
        MeetingType selectedOption = mapMeetingType(clickedView.getText().toString());

        //Check if originating view already in focus
        if (selectedOption == currentMeetingType) return;

        //Adjust tab appearance
        adjustTabAppearance(clickedView);

        //Set meeting type label
        currentMeetingType = selectedOption;
        //Switch layout based on meeting type
        MeetingTypeFragmentManager.getInstance().switchLayout(getSupportFragmentManager().beginTransaction(),currentMeetingType);
    }

    /**
     * Picks the tab by view id; an id matching neither tab changes nothing.
     */
    private void adjustTabAppearance(TextView clickedView) {
        int viewId = clickedView.getId();

        if (viewId == R.id.optionUpcoming) {
            onSelect(optionUpcoming);
            onUnselect(optionRecorded);
        } else if (viewId == R.id.optionRecorded) {
            onSelect(optionRecorded);
            onUnselect(optionUpcoming);
        }
    }

    /**
     * Runs on the UI thread: a blue rounded background on the tab's outer side and white text.
     */
    private void onSelect(TextView view) {
        runOnUiThread(() -> {
            int viewId = view.getId();

            if (viewId == R.id.optionUpcoming) {
                view.setBackground(getResources().getDrawable(R.drawable.left_rounded_rectangle_blue));
            } else if (viewId == R.id.optionRecorded) {
                view.setBackground(getResources().getDrawable(R.drawable.right_rounded_rectangle_blue));
            }
            view.setTextColor(getResources().getColor(R.color.white));
        });
    }

    /**
     * Mirrors onSelect with a white background and gray text.
     */
    private void onUnselect(TextView view) {
        runOnUiThread(() -> {
            int viewId = view.getId();

            if (viewId == R.id.optionUpcoming) {
                view.setBackground(getResources().getDrawable(R.drawable.left_rounded_rectangle_white));
            } else if (viewId == R.id.optionRecorded) {
                view.setBackground(getResources().getDrawable(R.drawable.right_rounded_rectangle_white));
            }
            view.setTextColor(getResources().getColor(R.color.gray11));
        });
    }

    /**
     * The conference is set before show, so the popup acts on this conference rather than one set
     * earlier.
     */
    @Override
    public void startAttemptOnConferenceRunning(Conference conference) {
        //get conference
        restartMeetingPopup.setConferenceToJoin(conference);
        //pop up restart popup
        restartMeetingPopup.show(true);
    }

    /**
     * UserIntent.START travels as its name string, so the meeting scene has to turn that name back
     * into the enum.
     */
    @Override
    public void goToStartMeetingActivity() {
        //open meeting scene to start the meeting
        Intent startMeetingIntent = new Intent(this, MeetingSceneLayout.class);
        startMeetingIntent.putExtra(MEETING_SCENE_USER_INTENT, UserIntent.START.name());
        startActivity(startMeetingIntent);
    }

    /**
     * Trims the label, then matches case-sensitively: "Recorded" gives RECORDED, while "Upcoming"
     * and any other text give COMPLETED.
     */
    private MeetingType mapMeetingType(String textLabel) {
        switch (textLabel.trim()) {
            case ScheduledMeetingConstants.MEETING_TYPE_RECORDED:
                return MeetingType.MEETING_TYPE_RECORDED;

            case ScheduledMeetingConstants.MEETING_TYPE_UPCOMING:
                return MeetingType.MEETING_TYPE_COMPLETED;

            default:
                return MeetingType.MEETING_TYPE_COMPLETED;
        }
    }

    public void goToScheduleMeetingActivity(){
        Intent intent = new Intent(this, ActivityScheduleMeeting.class);
        startActivity(intent);
    }

    /**
     * Dismisses any tracked dialog first, so only one is ever showing; its Ok button dismisses the
     * alert and also finishes the activity when exitPage is true.
     */
    private void showAlert(String title, String message, boolean exitPage) {
        runOnUiThread(() -> {
            dismissAllDialogs();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton("Ok",
                    (dialog, id) -> {
                        dismissAllDialogs();
                        if (exitPage) {
                            finish();
                        }
                    });

            dialog = builder.create();
            dialog.show();
        });
    }

    /**
     * Touches only the single tracked dialog, and only while it is showing.
     */
    private void dismissAllDialogs(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * release(this) pairs with the initialize call made in initializeComponents.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAllDialogs();
        MeetingTypeFragmentManager.getInstance().release(this);
    }
}
