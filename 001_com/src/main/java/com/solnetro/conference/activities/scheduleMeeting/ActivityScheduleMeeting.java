/*
 * Lets the user schedule a new meeting or edit an existing one. onCreate picks the mode from an
 * optional conference ID and fills the form, either with defaults or from the stored conference.
 * It then wires up pickers and popups whose choices land in shared fields: year, month, day,
 * startingHour, startingMinute, startDate, recurringEndDate and the timezone label. Pressing the
 * schedule button copies the form into a Conference through createNewConference, which turns the
 * wall-clock start in the label's zone into epoch millis and fills in the recurrence rule;
 * validityChecker then decides whether anything is sent. A new meeting goes out as a retransmitted
 * JSON message and an edit goes through ConferenceAction.changeInfo; both show a progress dialog,
 * and their callbacks either close the dialogs, toast and finish, or raise an alert. The timezone
 * label also serves as the key for TimeZoneRepository lookups, so it must be set before the start
 * date and time are rendered or converted.
 */
package com.solnetro.conference.activities.scheduleMeeting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.reveconference.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.baseApplication.connection.ConnectionStateListener;
import com.solnetro.baseApplication.time.Time;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.baseApplication.util.Date;
import com.solnetro.conference.Conference;
import com.solnetro.conference.ConferenceAction;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ActivitySchedulePopupManager;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ActivitySchedulePopups;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.PopupType;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.RecurringInterval;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ScheduleMeetingActions;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups.PopupEndDatePicker;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups.PopupRepeatInterval;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups.PopupTimezoneList;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.timezoneList.TimeZoneAdapter;
import com.solnetro.conference.activities.scheduleMeeting.textfields.TextInputAgenda;
import com.solnetro.conference.activities.scheduleMeeting.textfields.TextInputName;
import com.solnetro.conference.activities.scheduleMeeting.textfields.TextInputPassword;
import com.solnetro.conference.activities.scheduleMeeting.weekdaySelector.WeekdaySelector;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.meetingPassword.MeetingPasswordConstants;
import com.solnetro.conference.meetingPassword.MeetingPasswordGenerator;
import com.solnetro.conference.recurring.MonthlyOccursOn;
import com.solnetro.conference.recurring.RecurringUtil;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.repository.TimeZoneRepository;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityScheduleMeeting extends AppCompatActivity implements ConnectionStateListener, ScheduleMeetingActions
{
    private ImageView btBack;
    private TextView activityTitle;
    private TextInputName etConferenceName;
    private TextInputPassword etConferencePass;
    private TextInputAgenda etConferenceAgenda;
    private TextView tvDate;
    private TextView tvTimeStart;
    private TextView tvTimezone;
    private RelativeLayout sectionEndRepeat;
    private View repeatIntervalUnderline;
    private TextView tvRepeatInterval;
    private TextView tvEndRepeat;
    private WeekdaySelector weekdaySelector;
    private EditText etDurationHour;
    private EditText etDurationMin;
    private Switch switchWaitingRoom;
    private Switch switchHostVideo;
    private Switch switchParticipantVideo;
    private Switch switchMuteUponEntry;
    private Switch switchAddToCalender;
    private Button buttonScheduleMeeting;
    /**
     * Start date as shown in the date label, kept in step with year, month and day. setDate(long,
     * TimeZone) replaces it; setDate(int,int,int) creates it if no millis-based setDate has run.
     * The timezone click handler and the MONTHLY recurrence read it.
     */
    private Date startDate;
    /**
     * End of a repeating series, chosen in the end-date popup; null means the series has no end,
     * and setRecurringData then stores Long.MAX_VALUE.
     */
    private Date recurringEndDate;
    private Logger logger;
    /**
     * Static counter, so each activity instance gets its own logger name: the first instance logs
     * as ActivityScheduleMeeting-1 and the next as ActivityScheduleMeeting-2, because the
     * post-increment reads the value and then bumps it.
     */
    private static int LOGGER_ID = 1;
    /**
     * Set only in edit mode; null means a new meeting is being scheduled. editMeeting writes the
     * form back into this same object.
     */
    private Conference editOngoingConference;


    /**
     * Last alert built by showAlert; dismissAllDialogs closes it before another alert or progress
     * dialog takes its place.
     */
    private AlertDialog dialog;
    private ProgressDialog progressDialog;

    /**
     * Chosen once in onCreate; every setup step and handleScheduleButtonClick branch on it to
     * choose between creating and editing.
     */
    private enum Mode
    {
        MODE_EDIT,
        MODE_SCHEDULE
    }
    private Mode activityMode;

    /**
     * Edit mode needs both an editConferenceID extra and a matching conference in
     * MeetingRepository; an unknown ID falls back to scheduling a blank meeting. The setup calls
     * run in this order because setDefaultFieldValues and initializeSwitches use the views and
     * popups that initComponents creates, and both branch on activityMode.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_meeting);
        logger = LoggerFactory.getLogger("ActivityScheduleMeeting-"+(LOGGER_ID++));

        editOngoingConference = null;
        String editConferenceID = getIntent().getStringExtra("editConferenceID");
        if (editConferenceID != null)
        {
            editOngoingConference = MeetingRepository.getInstance().getScheduleConferenceByID(editConferenceID);
        }
        if (editOngoingConference != null)
        {
            activityMode = Mode.MODE_EDIT;
        }
        else
        {
            activityMode = Mode.MODE_SCHEDULE;
        }

        // CALL
        initilizeToolbar();
        initComponents();
        setDefaultFieldValues();
        initializeSwitches();

        // Only CONNECTED and AUTHORIZED count as online here; any other state is passed to
        // onConnectionStateChange. Its body is empty, so the screen does not change, and the
        // button handler makes its own AUTHORIZED check before sending.
        ConnectionState state = Connection.getInstance().getConnectionState();
        if(state != ConnectionState.CONNECTED && state != ConnectionState.AUTHORIZED){
            onConnectionStateChange(ConnectionState.NO_INTERNET, state);
        }

        // Paired with the unregister call in onDestroy.
        Connection.getInstance().registerConnectionStateListener(this);

    }

    /**
     * Popups must exist before createTimeZoneList is called on one of them, and activityTitle must
     * be found before initializeAppbar sets its text at the end.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initComponents()
    {

        // POPUPS
        createPopups();

        // Creating callbacks of the TimeZoneList's time zone click
        ((PopupTimezoneList)getPopup(PopupType.TIMEZONE_LIST)).createTimeZoneList(timeZoneClickListener);

        // WeekdaySelector is given the root of the content view so it can find its views anywhere
        // in the window; the decor-view lookup covers a null root.
        View rootView = findViewById(android.R.id.content).getRootView();
        if (rootView == null)
        {
            rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        }

        weekdaySelector = new WeekdaySelector(rootView);
        // Weekday choices only apply to weekly repeats, so they start hidden. setRecurringInterval
        // shows them when WEEKLY or BIWEEKLY is picked.
        weekdaySelector.hide();


        // DATA
        activityTitle = (TextView)findViewById(R.id.title);
        // Each wrapper pairs a TextInputLayout with its edit text; validityChecker calls
        // validateName and validatePassword on these wrappers.
        etConferenceName = new TextInputName((TextInputLayout) findViewById(R.id.layoutConferenceName), (TextInputEditText) findViewById(R.id.etConferenceName));
        etConferencePass = new TextInputPassword((TextInputLayout) findViewById(R.id.layoutPassword), (TextInputEditText) findViewById(R.id.etPassword));
        etConferenceAgenda = new TextInputAgenda((TextInputLayout)findViewById(R.id.layoutAgenda), (TextInputEditText) findViewById(R.id.etConferenceAgenda));
        tvDate = (TextView)findViewById(R.id.etStartDate);
        tvTimeStart = (TextView)findViewById(R.id.etStartTime);
        tvTimezone = (TextView)findViewById(R.id.etTimezone);
        sectionEndRepeat = (RelativeLayout)findViewById(R.id.sectionEndRepeat);
        repeatIntervalUnderline = (View)findViewById(R.id.repeatIntervalUnderline);
        tvRepeatInterval = (TextView)findViewById(R.id.etRepeatInterval);
        tvEndRepeat = (TextView)findViewById(R.id.etEndRepeat);
        // Duration is entered as two numeric fields, hours and minutes. createNewConference parses
        // both with Integer.valueOf, so an empty field raises the NumberFormatException that
        // handleScheduleButtonClick turns into a toast.
        etDurationHour = (EditText) findViewById(R.id.etDurationHour);
        etDurationMin = (EditText) findViewById(R.id.etDurationMin);


        // Switches
        switchWaitingRoom = (Switch) findViewById(R.id.switchWaitingRoom);
        switchMuteUponEntry = (Switch) findViewById(R.id.switchMuteUponEntry);
        switchParticipantVideo = (Switch) findViewById(R.id.switchParticipantVideo);
        switchHostVideo = (Switch) findViewById(R.id.switchHostVideo);
        switchAddToCalender = (Switch) findViewById(R.id.switchAddToCalender);

        // Button Click Listeners
        buttonScheduleMeeting = (Button) findViewById(R.id.button_schedulingMeeting);
        // All validation and sending happens in handleScheduleButtonClick.
        buttonScheduleMeeting.setOnClickListener(v -> {
            handleScheduleButtonClick();
        });
        // Each label opens its popup. Choices come back through timeZoneClickListener and the
        // ScheduleMeetingActions overrides setRecurringInterval and setRecurringEndDate.
        tvTimezone.setOnClickListener(v -> { showPopup(PopupType.TIMEZONE_LIST); });
        tvRepeatInterval.setOnClickListener(v -> { showPopup(PopupType.REPEAT_INTERVAL); });
        tvEndRepeat.setOnClickListener(v -> { showPopup(PopupType.END_DATE_PICKER); });



        initializeAppbar();
    }

    /**
     * Needs activityMode set and activityTitle found, so it runs last in initComponents.
     */
    private void initializeAppbar()
    {
        switch (activityMode)
        {
            case MODE_SCHEDULE:
                activityTitle.setText(getResources().getString(R.string.scheduleActivityTitle));
                break;

            case MODE_EDIT:
                activityTitle.setText(getResources().getString(R.string.editActivityTitle));
                break;
        }
    }



    /**
     * Binds the shared popup manager to this screen's popup frame, its backdrop and this activity.
     * getPopup and the switchLayout calls depend on this having run, which is why it is the first
     * step of initComponents.
     */
    public void createPopups()
    {
        ActivitySchedulePopupManager.getInstance().initializeManager((FrameLayout) findViewById(R.id.popup), findViewById(R.id.transparent_backdrop), this);
    }

    /**
     * Returns the popup instance for the type; callers cast it to the concrete popup class that
     * matches the type they asked for.
     */
    public ActivitySchedulePopups getPopup(PopupType popupType)
    {
        return ActivitySchedulePopupManager.getInstance().getPopup(popupType);
    }

    /**
     * Schedule mode fills defaults from the clock and the device's zone; edit mode copies each
     * field from editOngoingConference. Both branches attach the same date and time picker
     * listeners. The shared tail then brings the repeat label and end section in line with the
     * repeat popup's current option.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setDefaultFieldValues()
    {
        switch (activityMode)
        {
            case MODE_SCHEDULE:

                // A fresh password of length MeetingPasswordConstants.PASSWORD_LEN is generated
                // for each new meeting.
                etConferencePass.setText(MeetingPasswordGenerator.getInstance().generatePassword(MeetingPasswordConstants.PASSWORD_LEN));
                // Current timezone as main text, set first: the date and time below are shown in it
                tvTimezone.setText(TimeZoneRepository.getInstance().getCurrentZoneDisplayName());

                // Current Date-time
                setDate(System.currentTimeMillis(), java.util.TimeZone.getTimeZone(tvTimezone.getText().toString()));

                // Current Time (5 minutes from now).
                setTimes(System.currentTimeMillis() + 1000*60*UIConstants.DEFAULT_SCHEDULE_STARTTIME_OFFSET, java.util.TimeZone.getTimeZone(tvTimezone.getText().toString()));

                // DURATION HOUR
                String defaultDurationHours = Integer.toString(1);
                // The default duration is one hour: the padding turns 1 and 0 into "01" and "00",
                // the same two-digit form getDurationHourString and getDurationMinString give in
                // edit mode.
                String defaultDurationMins = Integer.toString(0);
                if (defaultDurationHours.length() <= 1)
                {
                    defaultDurationHours = "0" + defaultDurationHours;
                }
                if(defaultDurationMins.length() <= 1)
                {
                    defaultDurationMins = "0" + defaultDurationMins;
                }
                etDurationHour.setText(defaultDurationHours);
                etDurationMin.setText(defaultDurationMins);



                // CHOSEN TIMEZONE
                ((PopupTimezoneList)getPopup(PopupType.TIMEZONE_LIST)).chosenTimezone = TimeZoneRepository.getInstance().getZone(TimeZoneRepository.getInstance().getCurrentZoneDisplayName()).getTimeZone();

                // DATA PICKER (Start Date)
                tvDate.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showDateSettingDialogue();
                    }
                });

                // TIME PICKER (Start Time)

                tvTimeStart.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {

                        // The picker opens at timePickerDefaultHour and timePickerDefaultMinute,
                        // which only setTimes updates. The false argument turns off the 24-hour
                        // view, so the picker shows AM/PM.
                        TimePickerDialog mTimePicker = new TimePickerDialog(ActivityScheduleMeeting.this, new TimePickerDialog.OnTimeSetListener()
                        {
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay)
                            {
                                // Only the start hour (0-23) and minute change; the date and
                                // timezone stay as they were, and convertStartTimeToLong combines
                                // them later.
                                startingHour = hourOfDay;
                                startingMinute = minuteOfDay;

                                String time = getFormattedTime(hourOfDay, minuteOfDay);
                                tvTimeStart.setText(time);
                            }
                        }, timePickerDefaultHour, timePickerDefaultMinute, false);

                        mTimePicker.show();
                    }
                });
                break;

            case MODE_EDIT:

                etConferenceName.setText(editOngoingConference.name);
                etConferencePass.setText(editOngoingConference.pass);
                etConferenceAgenda.setText(editOngoingConference.agenda);
                // The label is set before setDate and setTimes render the stored start instant in
                // the conference's own zone; convertStartTimeToLong later reads this label to find
                // the zone.
                tvTimezone.setText(TimeZoneRepository.getInstance().getZone(editOngoingConference.getZoneName()).getDisplayName());
                setDate(editOngoingConference.startTime, TimeZoneRepository.getInstance().getZone(editOngoingConference.getZoneName()).getTimeZone());
                setTimes(editOngoingConference.startTime, TimeZoneRepository.getInstance().getZone(editOngoingConference.getZoneName()).getTimeZone());
                // The stored duration is in minutes and is split back into padded hour and minute
                // strings; for example, 90 becomes "01" and "30".
                etDurationHour.setText(getDurationHourString(editOngoingConference.duration));
                etDurationMin.setText(getDurationMinString(editOngoingConference.duration));

                TimeZone chosenTimeZone = TimeZoneRepository.getInstance().getZone(TimeZoneRepository.getInstance().getCurrentZoneDisplayName()).getTimeZone();
                // A disabled recurrence shows as NEVER; otherwise the stored type and interval are
                // mapped back to the option the repeat popup uses.
                RecurringInterval recurringFreq = !editOngoingConference.getSetting().getRecurring().isEnabled() ? RecurringInterval.NEVER
                        : RecurringUtil.convertIntervalPCToAndroid(editOngoingConference.getSetting().getRecurring().getType(), editOngoingConference.getSetting().getRecurring().getInterval());
                // Long.MAX_VALUE here stands for "no end date", matching what setRecurringData
                // writes; the end label then keeps "Forever".
                long recurringEndDate = editOngoingConference.getSetting().getRecurring().getEndByDate();

                ((PopupTimezoneList)getPopup(PopupType.TIMEZONE_LIST)).chosenTimezone = chosenTimeZone;
                ((PopupRepeatInterval)getPopup(PopupType.REPEAT_INTERVAL)).setRecurringInterval(recurringFreq);
                // The end-date popup is primed only for a repeating meeting with a real end, so 0
                // and Long.MAX_VALUE leave it unset.
                if (recurringFreq != RecurringInterval.NEVER && recurringEndDate > 0 && recurringEndDate != Long.MAX_VALUE)
                    ((PopupEndDatePicker)getPopup(PopupType.END_DATE_PICKER)).setPickedDate(recurringEndDate);

                // Stored weekdays are re-ticked one at a time in the selector so that
                // setRecurringData can read them back on save; a null list leaves every day
                // unticked.
                if(editOngoingConference.getSetting().getRecurring().getWeeklyOccursOn() != null)
                {
                    for (WeekDay weekday : editOngoingConference.getSetting().getRecurring().getWeeklyOccursOn())
                    {
                        weekdaySelector.onWeekSelected(weekday);
                    }
                }

                tvDate.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showDateSettingDialogue();
                    }
                });

                // TIME PICKER (Start Time)
                tvTimeStart.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {

                        TimePickerDialog mTimePicker = new TimePickerDialog(ActivityScheduleMeeting.this, new TimePickerDialog.OnTimeSetListener()
                        {
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay)
                            {
                                startingHour = hourOfDay;
                                startingMinute = minuteOfDay;

                                String time = getFormattedTime(hourOfDay, minuteOfDay);
                                tvTimeStart.setText(time);
                            }
                        }, timePickerDefaultHour, timePickerDefaultMinute, false);



                        mTimePicker.show();
                    }
                });

                break;
        }


        // Shared by both modes: the repeat label and the end-repeat section follow whatever option
        // the repeat popup now holds.
        RecurringInterval recurringInterval = ((PopupRepeatInterval)getPopup(PopupType.REPEAT_INTERVAL)).getCurrentOption();
        tvRepeatInterval.setText(((PopupRepeatInterval)getPopup(PopupType.REPEAT_INTERVAL)).getOptionUiText(recurringInterval));
        setSectionEndRepeatVisibility(recurringInterval);
    }



    /**
     * Schedule mode takes only the waiting-room default from Configurations and turns the other
     * switches off; edit mode restores the four meeting switches from the stored settings.
     * Add-to-calendar starts off in both modes.
     */
    private void initializeSwitches()
    {
        switch (activityMode)
        {
            case MODE_SCHEDULE:
                switchWaitingRoom.setChecked(Configurations.getInstance().getMeetingSettings("LOBBY_ENABLED"));
                switchMuteUponEntry.setChecked(false);
                switchParticipantVideo.setChecked(false);
                switchHostVideo.setChecked(false);
                switchAddToCalender.setChecked(false);
                break;
            case MODE_EDIT:
                switchWaitingRoom.setChecked(editOngoingConference.getSetting().isLobbyEnabled());
                switchMuteUponEntry.setChecked(editOngoingConference.getSetting().isMuteUponEntry());
                switchParticipantVideo.setChecked(editOngoingConference.getSetting().isParticipantStartVideo());
                switchHostVideo.setChecked(editOngoingConference.getSetting().isHostStartVideo());
                switchAddToCalender.setChecked(false);
                break;
        }


    }

    /**
     * The back arrow behaves like the system back key.
     */
    private void initilizeToolbar(){
        btBack = (ImageView) findViewById(R.id.button_back);

        /**************************** Back button ***************************/
        btBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Uses GONE rather than INVISIBLE, so the end-repeat row and its divider take no space when
     * the meeting does not repeat.
     */
    private void setSectionEndRepeatVisibility(RecurringInterval currentOption)
    {
        if(currentOption == RecurringInterval.NEVER)
        {
            sectionEndRepeat.setVisibility(View.GONE);
            repeatIntervalUnderline.setVisibility(View.GONE);
        }
        else
        {
            sectionEndRepeat.setVisibility(View.VISIBLE);
            repeatIntervalUnderline.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Converts a 24-hour time to a zero-padded 12-hour label. Traces: 13:05 gives "01:05 pm", 0:30
     * gives "12:30 am", and 12:00 keeps 12 and gives "12:00 pm". It formats times picked in the
     * time dialog.
     */
    private String getFormattedTime(int hourOfDay, int minute)
    {
        String hour = "", min = "";

        String ampm = hourOfDay >= 12 ? "pm" : "am";
        if (hourOfDay > 12)
        {
            hourOfDay = hourOfDay % 12;

        }
        else if (hourOfDay == 0)
        {
            hourOfDay = 12;
        }
        hour = Integer.toString(hourOfDay);
        if (hourOfDay < 10)
        {
            hour = "0"+hour;
        }



        min = Integer.toString(minute);
        if (minute < 10)
        {
            min = "0" + min;
        }
        return hour + ":" + min + " " + ampm;
    }

    /**
     * Builds the same 12-hour label from a 24-hour hour, but the suffix comes from the ampm
     * argument, where 0 means am and any other value means pm. A leading zero is added for hours
     * 1-9 and 13-21, which are one digit after %12. Traces: 13:05 with ampm 1 gives "01:05 pm",
     * 22:10 gives "10:10 pm", and 0:00 with ampm 0 gives "12:00 am".
     */
    private String getFormattedTime(int hourOfDay, int minute, int ampm)
    {
        String formattedTime = "";
        if ((hourOfDay > 0 && hourOfDay < 10) || (hourOfDay > 12 && hourOfDay < 22))
        {
            formattedTime = "0";
        }
        if (hourOfDay == 0)
        {
            formattedTime += "12:";
        }
        else if (hourOfDay <= 12)
        {
            formattedTime += hourOfDay + ":";
        }
        else
        {
            formattedTime += (hourOfDay %12) + ":";
        }

        if (minute < 10)
        {
            formattedTime += "0";
        }
        formattedTime += minute;
        formattedTime += " " + (ampm == 0 ? "am" : "pm");
        return formattedTime;
    }

    /**
     * Renders the date as day, long month name, comma and year, in the form "5 <month name>,
     * <year>". The Date constructor takes day, month and year in that order and supplies the month
     * name.
     */
    private String getFormattedDate(int year, int month, int day)
    {
        Date date = new Date(day, month, year);
        String formattedDate = "";
        formattedDate += date.day + " ";

        if (Integer.toString(date.day).length() < 1)
        {
            formattedDate = "0"+formattedDate;
        }

        formattedDate += date.getMonthLong()+ ", ";
        formattedDate += date.year;

        return formattedDate;
    }


    /**
     * Uses the Activity dialog-by-id mechanism; onCreateDialog builds the picker for
     * DATE_PICKER_DIALOG_ID.
     */
    private void showDateSettingDialogue()
    {
        showDialog(UIConstants.DATE_PICKER_DIALOG_ID);
    }


    /* TIME AND DATE - selected start date and time */
    private int year;
    /**
     * Selected start date as plain numbers; the date dialog is built from these fields. After a
     * pick, month holds the DatePickerDialog's zero-based month, stored unchanged.
     * convertStartTimeToLong reads these fields rather than startDate.
     */
    private int month;
    private int day;
    /**
     * Start time in 24-hour form, with the hour from 0 to 23; set by setTimes and by the time
     * picker.
     */
    private int startingHour;

    private int startingMinute;

    /**
     * Where the time picker opens: 12:00 until setTimes first runs, then the last time setTimes
     * rendered, not the last time the user picked.
     */
    private int timePickerDefaultHour = 12;
    private int timePickerDefaultMinute = 0;



    /**
     * Renders an instant as a calendar date in the given zone and replaces startDate with a new
     * object, so year, month, day and startDate all describe that date. The same instant can fall
     * on different days in different zones, so the timezone listener calls this after a zone
     * change.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setDate(long milliseconds, TimeZone timeZone)
    {
        this.startDate = TimestampUtils.getDateFromLong(milliseconds, timeZone);

        this.year = startDate.year;
        this.month = startDate.monthNo;
        this.day = startDate.day;

        tvDate.setText(getFormattedDate(startDate.year, startDate.monthNo, startDate.day));
    }



    /**
     * Used by the date picker. It changes the existing startDate in place, creating one only when
     * none exists. It does not touch the year, month and day fields; the caller sets those first.
     */
    private void setDate(int year, int month, int day)
    {

        if(startDate == null){
            startDate = new Date();
        }
        startDate.day = day;
        startDate.monthNo = month;
        startDate.year = year;

        tvDate.setText(getFormattedDate(year, month, day));


    }


    /**
     * Splits an instant into a 24-hour hour and minute in the given zone and makes that the time
     * picker's opening value. It shows the time with the three-argument formatter, which takes its
     * am/pm from TimestampUtils.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setTimes(long milliseconds, java.util.TimeZone timeZone)
    {

        Time time = TimestampUtils.getTime24FromLong(milliseconds, timeZone);
        startingHour = time.hour24;
        startingMinute = time.minute;
        int ampm = time.ampm;
        timePickerDefaultHour = startingHour;
        timePickerDefaultMinute = startingMinute;
        String currentTime = getFormattedTime(startingHour, startingMinute, ampm);
        tvTimeStart.setText(currentTime);
    }

    /**
     * The label and visibility changes go through runOnUiThread, which runs them at once when
     * already on the UI thread. The chosen option is not stored here; createNewConference later
     * reads it from the repeat popup's getCurrentOption.
     */
    @Override
    public void setRecurringInterval(RecurringInterval recurringInterval)
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                tvRepeatInterval.setText(((PopupRepeatInterval) getPopup(PopupType.REPEAT_INTERVAL)).getOptionUiText(recurringInterval));
                setSectionEndRepeatVisibility(recurringInterval);

                if(recurringInterval == RecurringInterval.WEEKLY || recurringInterval == RecurringInterval.BIWEEKLY)
                {
                    weekdaySelector.show();
                }
                else
                {
                    weekdaySelector.hide();
                }
            }
        });

    }



    /**
     * Stores the chosen end for setRecurringData; null switches the label to the forever text. The
     * popup is closed afterwards through hidePopup.
     */
    @Override
    public void setRecurringEndDate(Date date)
    {
        recurringEndDate = date;
        if (date == null)
        {
            tvEndRepeat.setText(getResources().getString(R.string.optionRepeatForever));
        }
        else
        {
            tvEndRepeat.setText(((PopupEndDatePicker)getPopup(PopupType.END_DATE_PICKER)).getFormattedDate(date));
        }
        hidePopup();
    }

    /**
     * Activity.showDialog caches the dialog returned here per id, so this runs only on the first
     * opening; later openings reuse the same picker with the date it last held. Any other id gets
     * null.
     */
    protected Dialog onCreateDialog(int id)
    {
        if (id == UIConstants.DATE_PICKER_DIALOG_ID)
        {
            return new DatePickerDialog(this,dateSetListener, year, month, day);
        }
        return null;
    }



    /**
     * Stores the picked date into the fields first; then setDate(int,int,int) copies it into
     * startDate and the label. The start time and zone are left untouched.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
        {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            setDate(year, month, day);

        }
    };

    /**
     * Duration is in minutes; for example, 90 gives startTime + 5,400,000 ms. The product is
     * computed in int before being widened to long, and the 1440-minute limit in validityChecker
     * keeps it at most 86,400,000.
     */
    private long getConferenceEndTime(long startTime, int duration)
    {
        long endTime = startTime + (long)(duration*60*1000);  // in millis

        return endTime;
    }

    /**
     * Each call opens a new fragment transaction and lets the manager swap the shown popup to the
     * given type.
     */
    private void showPopup(PopupType popupType)
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ActivitySchedulePopupManager.getInstance().switchLayout(getSupportFragmentManager().beginTransaction(), popupType);
            }
        });

    } // showPopup()

    /**
     * Passing NO_POPUP tells the manager to show no popup.
     */
    private void hidePopup()
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ActivitySchedulePopupManager.getInstance().switchLayout(getSupportFragmentManager().beginTransaction(), PopupType.NO_POPUP);
            }
        });

    }

    /**
     * Keeps the same instant and re-expresses it in the newly picked zone. The wall-clock start is
     * first read as a time in the old zone and then rendered in the new one. For example, 09:00 in
     * a zone two hours ahead of UTC becomes 07:00 when UTC is picked, and 01:00 would move back to
     * the previous day.
     */
    private TimeZoneAdapter.ClickListener timeZoneClickListener = new TimeZoneAdapter.ClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void click(int index) {

            TimeZone selectedTimezone  = ((PopupTimezoneList)ActivityScheduleMeeting.this.getPopup(PopupType.TIMEZONE_LIST)).getTimeZone(index);

            Date newZoneDate = new Date(startDate.day, startDate.monthNo, startDate.year);
            Time newZoneTime = new Time(startingHour, 0,startingMinute, 0, 0);

            // Order matters: the old zone is read from tvTimezone here, so the label must not
            // change until this instant has been computed.
            long convertedTime = TimestampUtils.convertDateToLong(newZoneDate, newZoneTime, TimeZoneRepository.getInstance().getZone(tvTimezone.getText().toString()).getTimeZone());

            // The label gets the zone ID at this index. convertStartTimeToLong and the next zone
            // change look this text up in TimeZoneRepository, so it must be a name the repository
            // accepts.
            tvTimezone.setText(TimeZoneRepository.getInstance().getZoneIDs().get(index));

            // Both the time and the date are re-rendered from the same instant, because a zone
            // shift can cross midnight.
            ActivityScheduleMeeting.this.setTimes(convertedTime, ((PopupTimezoneList)ActivityScheduleMeeting.this.getPopup(PopupType.TIMEZONE_LIST)).getTimeZone(index));
            ActivityScheduleMeeting.this.setDate(convertedTime, ((PopupTimezoneList)ActivityScheduleMeeting.this.getPopup(PopupType.TIMEZONE_LIST)).getTimeZone(index));
            ((PopupTimezoneList)getPopup(PopupType.TIMEZONE_LIST)).chosenTimezone = selectedTimezone;
            hidePopup();
        }
    };


    /**
     * Only AUTHORIZED allows sending; a session that is merely CONNECTED still gets the
     * no-internet alert, which leaves the page open. Empty or non-numeric duration fields surface
     * as a NumberFormatException from createNewConference and become a toast; JSONException is
     * only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void handleScheduleButtonClick()
    {
        if (Connection.getInstance().getConnectionState() != ConnectionState.AUTHORIZED)
        {
            switch (activityMode)
            {
                case MODE_SCHEDULE:
                    showAlert("No Internet", "Please connect to the internet to schedule your meeting", false);
                    break;

                case MODE_EDIT:
                    showAlert("No Internet", "Please connect to the internet to edit your meeting", false);
                    break;
            }
            return;
        }
        try
        {
            Conference editedMeeting = null;
            switch (activityMode)
            {
                case MODE_SCHEDULE:
                    editedMeeting = scheduleMeeting();
                    break;

                case MODE_EDIT:
                    editedMeeting = editMeeting();
                    break;
            }

            // A null result means validation failed, so nothing is added to the calendar. A new
            // meeting is added once the server has given its ID (scheduleMeeting's success).
            if (editedMeeting != null && activityMode == Mode.MODE_EDIT)
            {
                // Edit mode adds the calendar entry as soon as the change is sent, before
                // changeInfo reports back.
                if(switchAddToCalender.isChecked())
                {
                    addToCalender(editedMeeting);
                }
            }
        } catch (JSONException e)
        {
            logger.debug("EDIT::: Exception scheduling meeting. ", e);
        } catch (NumberFormatException e)
        {
            Toast.makeText(ActivityScheduleMeeting.this, "Please enter a valid meeting duration", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the new conference once the request is queued, or null when validation fails; the
     * server's answer arrives later in the callbacks.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Conference scheduleMeeting() throws JSONException
    {
        // Create new conference object
        Conference conference = new Conference();
        createNewConference(conference);

        String validityCheck = validityChecker(conference);
        if (validityCheck == null)
        {
            startShowingProgressDialog("Scheduling your meeting. Please wait");

            // dummyId is set before the JSON object is built from the conference, and the
            // conference is saved as pending before the message is queued.
            conference.dummyId = Conference.createDummyId();
            JSONObject object = conference.createJsonObject();
            MessageBuilder.getInstance().addBasicInfo(object, 0, "Schedule Meeting");
            MeetingRepository.getInstance().saveSchedulePendingConference(conference);

            RetransmittedMessage retransmittedMessage = new RetransmittedMessage(object, 0, 5000, 3);
            retransmittedMessage.setSuccessCallback(new RetransmittedMessage.SuccessCallback()
            {
                @Override
                public void onSuccess()
                {
                    // Dialogs are dismissed from the callback's own thread, while the toast and
                    // calendar insert are posted to the UI thread; finish is called right after
                    // posting.
                    dismissAllDialogs();

                    ActivityScheduleMeeting.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(ActivityScheduleMeeting.this, "Meeting Scheduled", Toast.LENGTH_LONG).show();
                            if (switchAddToCalender.isChecked())
                            {
                                addToCalender(conference);
                            }
                        }
                    });

                    ActivityScheduleMeeting.this.finish();
                }
            });

            retransmittedMessage.setFailedCallback(new RetransmittedMessage.FailedCallback()
            {
                @Override
                public void onFailed(String errorTitle, String errorMessage)
                {
                    // A null title shows nothing. Any other failure goes to an alert, which
                    // dismisses the progress dialog and finishes the page when OK is pressed.
                    if (errorTitle == null)
                    {
                        return;
                    }
                    showAlert(errorTitle, errorMessage, true);
                }
            });
            // Queues the message through saveMessageForRetransmission and returns without waiting
            // for either callback.
            RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);

            return conference;
        }
        return null;
    }

    /**
     * The form values are written into editOngoingConference itself before validation; a failed
     * check returns null without restoring the earlier values.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Conference editMeeting() throws JSONException
    {
        Conference conference = editOngoingConference;
        createNewConference(conference);

        String validityCheck = validityChecker(conference);

        if (validityCheck == null)
        {
            startShowingProgressDialog("Editing meeting info. Please wait");
            // On success, if a meeting with the same id is running, its meetingScene receives
            // MEETING_NAME_CHANGED; the page then finishes. A null error message is ignored; other
            // errors show an alert that closes the page on OK.
            ConferenceAction.getInstance().changeInfo(conference,
                    () ->
                    {
                        dismissAllDialogs();
                        runOnUiThread(() -> Toast.makeText(this, "Meeting Edited", Toast.LENGTH_LONG).show());
                        if(MeetingRepository.getInstance().isConferenceRunning() && MeetingRepository.getInstance().getRunningConference().id.equals(conference.id))
                        {
                            conference.meetingScene.onMeetingEvent(MeetingEvent.MEETING_NAME_CHANGED);
                        }
                        finish();
                    },
                    (errorMessage, instructions) ->
                    {
                        if (errorMessage == null)
                        {
                            return;
                        }
                        showAlert(errorMessage, instructions, true);
                    });
            return conference;
        }
        return null;
    }

    /**
     * Closes the dialogs, then on the UI thread shows a toast that depends on the mode and
     * finishes the page.
     */
    public void success()
    {
        dismissAllDialogs();

        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                switch (activityMode)
                {
                    case MODE_SCHEDULE:
                        Toast.makeText(ActivityScheduleMeeting.this, "Meeting Scheduled", Toast.LENGTH_LONG).show();
                        break;

                    case MODE_EDIT:
                        Toast.makeText(ActivityScheduleMeeting.this, "Meeting Edited", Toast.LENGTH_LONG).show();
                        break;
                }

                ActivityScheduleMeeting.this.finish();
            }
        });
    }

    /**
     * Joins status and title into the alert title; for example, status 500 and title "Busy" give
     * "Error: 500 - Busy". Pressing OK closes the page.
     */
    public void onFailure(int status, String errorTitle, String errorMessage)
    {
        showAlert("Error: "+status + " - "+errorTitle, errorMessage, true);
    }

    /**
     * Closes the page on the UI thread without a toast and without dismissing dialogs.
     */
    public void meetingScheduleFinished()
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                ActivityScheduleMeeting.this.finish();
            }
        });
    }

    /**
     * Copies every form field into the given conference, whether it is new or the one being
     * edited. Duration is hours*60 plus minutes, so "01" and "30" give 90. Integer.valueOf accepts
     * leading zeros but throws NumberFormatException on an empty field, after the name and
     * password have already been written.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNewConference(Conference conference)
    {

        conference.name = etConferenceName.getText().toString().trim();
        conference.pass = etConferencePass.getText().toString().trim();
        conference.duration = (Integer.valueOf(etDurationHour.getText().toString().trim())) * 60 + (Integer.valueOf(etDurationMin.getText().toString().trim())); // minutes



        // Depends on the timezone label and on the date and time fields, which
        // convertStartTimeToLong combines.
        conference.startTime = convertStartTimeToLong(); // millis
        conference.getSetting().setLobbyEnabled(switchWaitingRoom.isChecked());
        conference.getSetting().setMuteUponEntry(switchMuteUponEntry.isChecked());
        conference.getSetting().setParticipantStartVideo(switchParticipantVideo.isChecked());
        conference.getSetting().setHostStartVideo(switchHostVideo.isChecked());

        // creationTime is reset to the current time on every save, edits included.
        conference.creationTime = System.currentTimeMillis();
        // The zone is stored as the same label text used for lookups, so edit mode can find it
        // again with getZone.
        conference.setZoneName(tvTimezone.getText().toString());

        // Recurrence comes from the repeat popup's current option, not from the label text.
        setRecurringData(conference, ((PopupRepeatInterval)getPopup(PopupType.REPEAT_INTERVAL)).getCurrentOption());

        // Only new meetings get the lock, screen-share, chat and self-unmute defaults; edits keep
        // whatever the conference already had.
        if(activityMode == Mode.MODE_SCHEDULE)
        {
            // change default settings
            conference.getSetting().setLocked(false);
            conference.getSetting().setShareScreen(Configurations.getInstance().getMeetingSettings("SCREEN_SHARE_ENABLED"));
            conference.getSetting().setChatEnabled(Configurations.getInstance().getMeetingSettings("CHAT_ENABLED"));
            conference.getSetting().setUnmuteThemselves(Configurations.getInstance().getMeetingSettings("UNMUTE_THEMSELVES"));
        }
    }

    /**
     * NEVER only clears the enabled flag and leaves the previously stored type, interval, end and
     * day rules in place. Every other option sets type, interval and an end instant through
     * RecurringUtil; only WEEKLY, BIWEEKLY and MONTHLY also add day rules.
     */
    private void setRecurringData(Conference conference, RecurringInterval currentOption)
    {
        if(currentOption == RecurringInterval.NEVER)
        {
            conference.getSetting().getRecurring().setEnabled(false);
        }
        else
        {
            conference.getSetting().getRecurring().setEnabled(true);
            conference.getSetting().getRecurring().setType(RecurringUtil.convertRecurringTypeAndroidToPC(currentOption));
            conference.getSetting().getRecurring().setInterval(RecurringUtil.convertIntervalAndroidToPc(currentOption));

            long recurringEndDateLong;
            // A picked end date is converted at a fixed Time value, using the repository's current
            // display name as the TimeZone ID.
            if (recurringEndDate != null)
            {
                recurringEndDateLong = TimestampUtils.convertDateToLong(
                        recurringEndDate,
                        new Time(12, 0, 60, 60, 1),
                        TimeZone.getTimeZone(TimeZoneRepository.getInstance().getCurrentZoneDisplayName()));
            }
            else
            {
                recurringEndDateLong = Long.MAX_VALUE;
            }
            conference.getSetting().getRecurring().setEndByDate(recurringEndDateLong);


            switch (currentOption)
            {
                case WEEKLY:
                case BIWEEKLY:
                    // The ticked days replace the stored ones; none ticked means the start date's weekday.
                    if (conference.getSetting().getRecurring().getWeeklyOccursOn() != null)
                        conference.getSetting().getRecurring().getWeeklyOccursOn().clear();
                    // Each ticked day is added after the clear, so the stored set matches the
                    // selector exactly.
                    for(WeekDay weekday : weekdaySelector.getSelectedWeeks())
                    {
                        conference.getSetting().getRecurring().addWeeklyOccursOn(weekday);
                    }
                    // The fallback weekday is computed from the year, month and day fields rather
                    // than from startDate.
                    if (weekdaySelector.getSelectedWeeks().isEmpty())
                        conference.getSetting().getRecurring().addWeeklyOccursOn(new Date(day, month, year).getWeek());
                    break;
                // A monthly repeat records the start date's day number, its weekday and its
                // getWeekNo value, all taken from startDate.
                case MONTHLY:
                    MonthlyOccursOn monthlyOccursOn = new MonthlyOccursOn();
                    monthlyOccursOn.setDayNumber(startDate.day);
                    monthlyOccursOn.setWeekDay(startDate.getWeek());
                    monthlyOccursOn.setWeekNumber(startDate.getWeekNo());
                    conference.getSetting().getRecurring().setMonthlyOccursOn(monthlyOccursOn);
                    break;
            }
        }
    }

    /**
     * Checks whether the conference has valid data for scheduling
     * Returns null if successful, otherwise returns an error message
     * @param conference Conference object that should be validated
     */
    private String validityChecker(Conference conference)
    {
        // Checks stop at the first failure, in this order: name, password, future start, duration.
        // Callers only test the result for null, and only the last two checks show their message
        // in a toast here.
        String error = null;

        error = etConferenceName.validateName();
        if(error != null){
            return error;
        }
        error = etConferencePass.validatePassword(etConferencePass.getText()) ;
        if(error != null){
            return error;
        }
        if (!isScheduledForFuture(conference.startTime)){
            error = "Scheduled time must be in the future";
            Toast.makeText(ActivityScheduleMeeting.this, error, Toast.LENGTH_SHORT).show();
            return error;
        }
        // 1440 is 24*60 minutes; exactly 1440 passes and 1441 is rejected.
        if (conference.duration > 1440){
            error = "Meeting duration must be less than 24 hours";
            Toast.makeText(ActivityScheduleMeeting.this, error, Toast.LENGTH_SHORT).show();
            return error;
        }
        return null;
    }

    /**
     * A strict comparison against the clock at validation time, so a start equal to the current
     * millisecond fails.
     */
    private boolean isScheduledForFuture(long startTime)
    {
        return startTime > System.currentTimeMillis();
    }

    /**
     * Reads year, month, day, startingHour and startingMinute as wall-clock time in the zone named
     * by the timezone label and returns epoch millis, with seconds set to 0. Changing the label
     * without re-rendering these fields would shift the meeting, which is why the timezone
     * listener converts first.
     */
    public long convertStartTimeToLong()
    {
        Date localDate = new Date();
        Time localTime = new Time();

        localDate.year = year;
        localDate.monthNo = month;
        localDate.day = day;

        localTime.hour24 = startingHour;
        localTime.minute = startingMinute;
        localTime.second = 0;

        long localTimeMillis = TimestampUtils.convertDateToLong(localDate, localTime, TimeZoneRepository.getInstance().getZone(tvTimezone.getText().toString()).getTimeZone());

        return localTimeMillis;
    }

    /**
     * Whole hours of a minute count, padded to two digits; for example, 150 gives "02" and 605
     * gives "10". Hours of three or more digits stay unpadded.
     */
    private String getDurationHourString(int duration)
    {
        int hour = duration / 60;
        String hourString =  Integer.toString(hour);
        if (hourString.length() <= 1)
        {
            hourString = "0" + hourString;
        }
        return hourString;
    }
    /**
     * Minutes left over after whole hours; for example, 150 gives "30" and 605 gives "05".
     */
    private String getDurationMinString(int duration)
    {
        int min = duration % 60;
        String minString =  Integer.toString(min);
        if (minString.length() <= 1)
        {
            minString = "0" + minString;
        }
        return minString;
    }

    /**
     * Adds the conference to the native Calendar app
     * @param conference Conference object that needs to be added to the calendar application
     */
    private void addToCalender(Conference conference)
    {


        // ACTION_INSERT on CalendarContract.Events.CONTENT_URI opens the calendar app's new-event
        // screen prefilled with these extras, so the user confirms the event there. Begin and end
        // are epoch millis; the description carries the agenda, meeting ID and password.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, conference.name)
                .putExtra(CalendarContract.Events.DESCRIPTION, conference.agenda
                        +"\nMeeting Info :"
                        +"\nMeeting ID: "+conference.id
                        +"\nMeeting Pass:"+conference.pass
                        +"\nMeeting link: "+"*** meeting link here ***" )
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, conference.startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, getConferenceEndTime(conference.startTime, conference.duration));

        startActivity(intent);
    }


    /**
     * The body is empty, so neither the call from onCreate nor later notifications change the
     * screen.
     */
    @Override
    public void onConnectionStateChange(ConnectionState oldState, ConnectionState newState)
    {

    }






    /**
     * Closes any open progress dialog or alert first, so only one is shown. The dialog is built on
     * the calling thread and shown through runOnUiThread. With exitPage set, OK finishes the
     * activity; otherwise it only closes the alert.
     */
    private void showAlert(String title, String message, boolean exitPage)
    {
        dismissAllDialogs();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (exitPage)
                {
                    ActivityScheduleMeeting.this.finish();
                }
            }
        });
        // Kept in the dialog field so dismissAllDialogs, and through it onDestroy, can close it.
        dialog = builder.create();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
    /**
     * Any existing progress dialog is dismissed first; the replacement is built and shown on the
     * UI thread.
     */
    private void startShowingProgressDialog(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            if (progressDialog.isShowing()) {
                return;
            }
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progressDialog = new ProgressDialog(ActivityScheduleMeeting.this);
                // Cannot be cancelled by back or by tapping outside; the Cancel button only closes
                // the dialog and does not stop the request already queued.
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                progressDialog.setMessage(message);
                // show throws BadTokenException when the activity's window is gone, for example if
                // the page finished while a request was in flight; the exception is logged and the
                // app does not crash.
                try {
                    progressDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    progressDialog.dismiss();
                    logger.debug("EXCEPTION LOGS::: ", e);
                }
            }
        });
    }

    /**
     * Closes whichever of the two dialogs is showing; it runs before each new alert or progress
     * dialog, from the success callbacks and in onDestroy.
     */
    private void dismissAllDialogs()
    {

        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    private void sleep(long milliseconds)
    {
        try
        {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // Dialogs are dismissed before the activity is torn down so no dialog window outlives it;
        // the listener registered in onCreate is removed afterwards.
        dismissAllDialogs();
        super.onDestroy();
        Connection.getInstance().unregisterConnectionStateListener(this);
    }
}
