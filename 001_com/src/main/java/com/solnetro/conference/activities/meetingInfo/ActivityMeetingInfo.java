/*
 * Shows one scheduled meeting, found in MeetingRepository by the MEETING_ID intent extra, with its
 * name, ID, agenda, date, start time, duration and password, and lets the user start it. It is
 * also the action callback for the options popup and the send invites popup, which ask it for
 * delete confirmations, progress and alert dialogs, toasts, new activities and view visibility
 * changes. A connection state listener is registered in onCreate and removed in onDestroy. If the
 * connection drops while the progress dialog is up, that dialog is replaced by a No Internet
 * alert. Dialogs are closed on pause and destroy, and the fields are refilled on resume.
 */
package com.solnetro.conference.activities.meetingInfo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.baseApplication.connection.ConnectionStateListener;
import com.solnetro.baseApplication.time.Time;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.commonPopups.RestartMeetingPopup;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopupAction;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.utils.time.TimeFormatter;

import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityMeetingInfo extends AppCompatActivity implements ConnectionStateListener, MeetingInfoAdditionalOptionActions, SendInvitesPopupAction
{
    private static final Logger logger= LoggerFactory.getLogger(ActivityMeetingInfo.class);
    
    private Conference conference;
    
    private TextView tvConferenceName, tvConferenceID, tvMeetingAgenda, tvConferenceDate, tvConferenceTime, tvConferenceDuration, tvConferencePassword;
    private ImageView buttonBack;
    private MaterialButton btStartMeeting;
    private ProgressDialog progressDialog;
    /**
     * deleteMeetingEnsure is built once and then reused; dialog holds the most recent alert so
     * that dismissAllDialogs can close it.
     */
    private AlertDialog deleteMeetingEnsure, dialog;

    private RestartMeetingPopup restartMeetingPopup;
    private PopupMeetingInfoExtras popupMeetingInfoExtras;
    private View backdrop;

    private ImageButton btnAdditionalOptions;

    private TimeFormatter timeFormatter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_info);
        
        timeFormatter=new TimeFormatter();
        
        fetchConference();
        // fetchConference calls finish for an unknown ID, but finish does not end onCreate, so
        // this return is what skips the view setup that reads conference.
        if(conference == null)
            return;
        initComponents();
        fillInMeetingInfo();

        // Every popup starts hidden, whatever visibility the layout gives it.
        restartMeetingPopup.hide();
        popupMeetingInfoExtras.hideSendInvitesPopup();
        popupMeetingInfoExtras.hide();

        ConnectionState connectionState= Connection.getInstance().getConnectionState();
        // The current state is checked once at creation. Any state other than CONNECTED or
        // AUTHORIZED is passed to the listener as if it were a change, which has an effect only
        // when a progress dialog is already showing.
        if(connectionState != ConnectionState.CONNECTED && connectionState != ConnectionState.AUTHORIZED)
            onConnectionStateChange(ConnectionState.NO_INTERNET, connectionState);
        
        Connection.getInstance().registerConnectionStateListener(this);
    }
    
    private void fetchConference()
    {
        String meetingid= getIntent().getStringExtra("MEETING_ID");
        conference= MeetingRepository.getInstance().getScheduleConferenceByID(meetingid);

        if(conference == null)
        {
            Toast.makeText(this, "Meeting not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }
    
    private void initComponents() {
        buttonBack =  findViewById(R.id.button_back);
        btnAdditionalOptions = findViewById(R.id.btnOptions);
        
        tvConferenceName = findViewById(R.id.infoMeetingName);
        tvConferenceID = findViewById(R.id.infoMeetingID);
        tvMeetingAgenda = findViewById(R.id.infoMeetingAgenda);
        tvConferenceDate = findViewById(R.id.infoMeetingDate);
        tvConferenceTime = findViewById(R.id.infoMeetingStartTime);
        tvConferenceDuration = findViewById(R.id.infoMeetingDuration);
        tvConferencePassword = findViewById(R.id.infoMeetingPassword);

        backdrop = findViewById(R.id.transparent_backdrop);

        btStartMeeting = findViewById(R.id.button_startMeeting);

        // The popups are attached to the root of the content view; if that is null, the content
        // frame is looked up through the decor view instead.
        View rootView = findViewById(android.R.id.content).getRootView();
        if(rootView == null)
            rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        restartMeetingPopup = new RestartMeetingPopup(this, rootView, backdrop, true);
        popupMeetingInfoExtras = new PopupMeetingInfoExtras(rootView, conference, this, this);

        tvConferenceName.setText("");
        tvConferenceID.setText("");
        tvMeetingAgenda.setText("");
        tvConferenceDate.setText("");
        tvConferenceTime.setText("");
        tvConferenceDuration.setText("");
        tvConferencePassword.setText("");

        buttonBack.setOnClickListener(v -> onBackPressed());

        btnAdditionalOptions.setOnClickListener(v -> popupMeetingInfoExtras.showPopup());

        btStartMeeting.setOnClickListener(v -> startMeeting());
    }
    
    private void fillInMeetingInfo()
    {
        // The start time is converted in the device's default time zone, so the hour shown is
        // local; the date goes through timeFormatter separately.
        Time conferenceTime= TimestampUtils.getTime24FromLong(conference.startTime, TimeZone.getDefault());

        String formattedDate= getFormattedDate(conference.startTime);
        String formattedTime= getFormattedTime(conferenceTime);
        String formattedDuration= getFormattedDuration(conference.duration);

        tvConferenceName.setText(conference.name);
        tvConferenceID.setText(conference.id);
        tvMeetingAgenda.setText(conference.agenda);
        tvConferenceDate.setText(formattedDate);
        tvConferenceTime.setText(formattedTime);
        tvConferenceDuration.setText(formattedDuration);
        tvConferencePassword.setText(conference.pass);
    }

    private void startMeeting() {
        // Three cases: reopen the meeting scene when this meeting is the running one, offer the
        // restart popup with this conference when another one runs, or otherwise mark this
        // conference as running and open the scene.
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            if(MeetingRepository.getInstance().getRunningConference().id.equals(conference.id)) {
                Intent intent = new Intent(this, MeetingSceneLayout.class);
                intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.START.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                restartMeetingPopup.setConferenceToJoin(conference);
                restartMeetingPopup.show(true);
            }
        } else {
            // The repository is updated before the scene starts, so a later press finds this
            // meeting running and takes the first branch.
            MeetingRepository.getInstance().setRunningConference(conference);
            goToStartMeetingActivity();
        }
    }

    private void goToStartMeetingActivity()
    {
        Intent intent= new Intent(this, MeetingSceneLayout.class);
        intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.START.name());
        startActivity(intent);
    }

    @Override
    public void showDeleteEnsureDialog(DialogInterface.OnClickListener onPositiveClick) {
        // The dialog is created only on the first call, so the listener passed then stays attached
        // for every later show.
        if(deleteMeetingEnsure == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMeetingInfo.this);
            builder.setMessage("Are you sure you want to delete this Conference? ")
                    .setCancelable(false)
                    .setPositiveButton("Yes", onPositiveClick)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            deleteMeetingEnsure = builder.create();
        }

        deleteMeetingEnsure.show();
    }

    @Override
    public void onBackdropClick() {
        popupMeetingInfoExtras.hideSendInvitesPopup();
        popupMeetingInfoExtras.hide();
        restartMeetingPopup.hide();

        backdrop.setVisibility(View.GONE);
    }

    private String getFormattedDate(long date)
    {
        return timeFormatter.getFormattedTime(date,"dd MMMM, yyyy");
    }

    private String getFormattedTime(Time time)
    {
        String hour, min;

        // Hours 1 to 12 are kept, 0 shows as 12 and 13 to 23 are reduced by 12, so 15 shows as
        // "03"; the AM or PM suffix comes from time.ampm, not from hour24.
        if(time.hour24 == 0)
            hour= "12";
        else if(time.hour24 <= 12)
            hour= Integer.toString(time.hour24);
        else
            hour= Integer.toString(time.hour24%12);

        min= Integer.toString(time.minute);

        // Both parts are padded to two digits, so hour 9 and minute 5 become "09:05".
        if(hour.length() == 1)
            hour= "0"+hour;

        if(min.length() == 1)
            min= "0"+min;

        return hour+":"+min+" "+ (time.ampm == 0 ? "AM" : "PM");
    }

    private String getFormattedDuration(int duration)
    {
        // Treats duration as minutes: 135 gives 2 and 15, which becomes "2 Hours 15 Mins"; 60
        // gives "1 Hour"; 0 or a negative value gives an empty string.
        int hours= duration/60;
        int min= duration%60;

        String formattedDuration= "";

        if(hours>0)
        {
            formattedDuration += hours + (hours <= 1 ? " Hour" : " Hours");
        }

        if(min>0)
        {
            if(hours>0)
                formattedDuration += " ";

            formattedDuration += min + (min <= 1 ? " Min" : " Mins");
        }
        
        return formattedDuration;
    }

    @Override
    public void startShowingProgressDialog(String message)
    {
        // Other dialogs are closed first so that only the progress dialog shows. The dialog is
        // built once, so its message is set by the first call only, and Cancel finishes the
        // activity.
        dismissAllDialogs();
        if(progressDialog == null)
        {
            progressDialog= new ProgressDialog(ActivityMeetingInfo.this);
            progressDialog.setCancelable(true);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityMeetingInfo.this.finish();
                }
            });
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    @Override
    public void showAlert(String title, String message)
    {
        // The work is posted to the UI thread, so callers on any thread can use it; any open alert
        // or progress dialog is closed, and the new alert replaces dialog.
        runOnUiThread(()->{
            dismissAllDialogs();

            AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityMeetingInfo.this);
            builder1.setTitle(title);
            builder1.setMessage(message);
            builder1.setPositiveButton(
                    "Ok",
                    (dialog, id) -> {
                        dismissAllDialogs();
                    });

            dialog= builder1.create();
            dialog.show();
        });
    }

    @Override
    public void dismissAllDialogs()
    {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityMeetingInfo.this,message,Toast.LENGTH_LONG).show();
            }
        });
    }

    public Object fetchSystemService(String serviceType) {
        // The service is read from the application context, not from this activity.
        return this.getApplicationContext().getSystemService(serviceType);
    }

    /* Activities */
    @Override
    public void startActivity(Class activity) {
        // Builds an explicit intent for the given class and starts it through the framework's
        // startActivity(Intent).
        Intent intent= new Intent(this, activity);
        startActivity(intent);
    }
    
    @Override
    public void startIntent(Intent intent)
    {
        startActivity(intent);
    }
    
    @Override
    public void startActivity(Class activity, String extraID, String extraValue)
    {
        Intent intent= new Intent(this, activity);
        intent.putExtra(extraID, extraValue);
        startActivity(intent);
    }
    
    @Override
    public void finishActivity()
    {
        finish();
    }

    /* Views */
    @Override
    public void show(View view) {
        // Null views are ignored, and the visibility change is posted to the UI thread.
        if(view == null)
            return;
        runOnUiThread(() -> view.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide(View view) {
        if(view == null)
            return;
        runOnUiThread(() -> view.setVisibility(View.GONE));
    }

    public void sleepTime(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionStateChange(ConnectionState oldState, ConnectionState newState)
    {
        // Only the three disconnected states are handled; other states leave the switch with no
        // effect. The alert appears only if the delete progress dialog is showing.
        switch(newState)
        {
            case CONNECTING:
            case AUTHENTICATING:
            case NO_INTERNET:
            {
                if(progressDialog != null && progressDialog.isShowing()) {
                    dismissAllDialogs();
                    showAlert("No Internet", "Please connect to the internet to delete this meeting");
                }

                break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissAllDialogs();
        // Pairs with the registration in onCreate, so the singleton no longer notifies this
        // destroyed activity.
        Connection.getInstance().unregisterConnectionStateListener(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        dismissAllDialogs();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each time the activity comes back to the foreground, the fields are refilled from the
        // held conference and the restart popup is hidden.
        fillInMeetingInfo();
        restartMeetingPopup.hide();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
