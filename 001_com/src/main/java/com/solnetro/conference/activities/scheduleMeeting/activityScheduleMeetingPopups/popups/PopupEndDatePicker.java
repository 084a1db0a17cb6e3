/*
 * Lets the user pick the date a repeating meeting stops, or choose to repeat without end, and
 * reports the result through ScheduleMeetingActions. The picker starts at currentDate, or at today
 * in the zone chosen in the timezone popup, which it reads through the shared manager. Both
 * buttons report on click. setPickedDate sets the date from code and reports it at once.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.baseApplication.util.Date;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ActivitySchedulePopupManager;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ActivitySchedulePopups;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.PopupType;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ScheduleMeetingActions;

import java.util.TimeZone;

public class PopupEndDatePicker extends ActivitySchedulePopups {
    private DatePicker datePicker;
    private Button btnRepeatForever;
    private Button btnEndDatePickOk;
    /**
     * Null until setPickedDate or the first view build sets it. A date confirmed with the OK
     * button is not stored here, so a rebuilt view shows this value instead.
     */
    private Date currentDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_recurring_end_date_picker, container, false);
        initComponents();
        isCreated = true;
        if(isVisible) {
            show();
        }
        else {
            hide();
        }
        return rootView;
    }

    public PopupEndDatePicker() {
        this(null);
    }

    public PopupEndDatePicker(ScheduleMeetingActions scheduleMeetingActions) {
        this.scheduleMeetingActions = scheduleMeetingActions;
        currentDate = null;
    }

    private void initComponents() {
        datePicker = rootView.findViewById(R.id.endDatePicker);
        btnRepeatForever = rootView.findViewById(R.id.btnRepeatForever);
        btnEndDatePickOk = rootView.findViewById(R.id.btnEndDatePickOk);
        // Reading the zone through the manager ties this popup to the timezone popup built by
        // initializeManager, which must have run first.
        TimeZone chosenTimeZone = ((PopupTimezoneList) ActivitySchedulePopupManager.getInstance().getPopup(PopupType.TIMEZONE_LIST)).chosenTimezone;

        if(currentDate == null) {
            currentDate = TimestampUtils.getDateFromLong(System.currentTimeMillis(), chosenTimeZone);
        }
        // monthNo goes straight to DatePicker, which counts months from zero.
        datePicker.updateDate(currentDate.year, currentDate.monthNo, currentDate.day);

        // Repeat forever reports null in place of an end date.
        btnRepeatForever.setOnClickListener(v-> scheduleMeetingActions.setRecurringEndDate(null));
        btnEndDatePickOk.setOnClickListener(v-> scheduleMeetingActions.setRecurringEndDate(getPickedDate()));
    }

    /**
     * Converts the timestamp without the chosen zone, unlike initComponents. It reports the date
     * even when no view exists yet.
     */
    public void setPickedDate(long longDate) {
        currentDate = TimestampUtils.getDateFromLong(longDate);
        if(datePicker != null) {
            datePicker.updateDate(currentDate.year, currentDate.monthNo, currentDate.day);
        }
        scheduleMeetingActions.setRecurringEndDate(currentDate);
    }
    /**
     * Builds the date from the picker's day, zero-based month and year in the chosen zone. It
     * needs the view, because datePicker is null before onCreateView.
     */
    private Date getPickedDate() {
        int date = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        TimeZone chosenTimeZone = ((PopupTimezoneList) ActivitySchedulePopupManager.getInstance().getPopup(PopupType.TIMEZONE_LIST)).chosenTimezone;
        return new Date(date, month, year, chosenTimeZone);
    }

    /**
     * Joins the first three letters of the weekday's enum name, the day, the short month name and
     * the year. A comma follows the weekday and spaces separate the rest.
     */
    public String getFormattedDate(Date date) {
        String formattedDate = "";
        formattedDate += (date.getWeek().name()).substring(0,3) + ", ";
        formattedDate += date.day + " ";
        formattedDate += date.getMonthShort() + " ";
        formattedDate += date.year;

        return formattedDate;
    }
}
