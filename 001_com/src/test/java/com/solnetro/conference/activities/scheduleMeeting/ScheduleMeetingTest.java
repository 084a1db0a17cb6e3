/*
 * Fills the schedule form twice from the home screen and reads the results back. The weekly
 * meeting first meets the form's checks, an empty name and an emptied duration, then is saved with
 * two weekdays, the waiting room and a calendar entry. The monthly one sets its own zone, date,
 * time, duration and end date. The home's upcoming list and the meetings from Screens.relogin then
 * show what StandIn stored, and RecurringUtil must step the weekly meeting to its next days.
 */
package com.solnetro.conference.activities.scheduleMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.baseApplication.time.TimeHelper;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.conference.Conference;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.recurring.RecurringSetting;
import com.solnetro.conference.recurring.RecurringUtil;
import com.solnetro.conference.recurring.RecurringType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Schedule meetings from the home screen; the stand-in stores them and the home lists them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleMeetingTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static String text(ActivityScheduleMeeting form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleWeeklyAndMonthlyMeetings() throws Exception {
        ActivityController<RootActivity> root = Screens.home();

        // a weekly meeting today at the default time, five minutes from now in the device's zone
        root.get().findViewById(R.id.imagebutton_schedule_meeting).performClick();
        ActivityScheduleMeeting form = Screens.next(root.get(), ActivityScheduleMeeting.class).get();
        // A new form starts in the device's default zone and with a six-digit password.
        assertEquals(TimeZone.getDefault().getID(), text(form, R.id.etTimezone));
        assertTrue(text(form, R.id.etPassword).matches("[0-9]{6}"));
        form.findViewById(R.id.button_schedulingMeeting).performClick();
        // An empty name puts an error on the name field and keeps the form open.
        assertEquals("Please name this meeting", ((TextView) form.findViewById(R.id.etConferenceName)).getError().toString());
        assertFalse(form.isFinishing());

        ((TextView) form.findViewById(R.id.etConferenceName)).setText("Weekly sync");
        // an emptied duration is refused with a word, and the form stays open
        String hours = text(form, R.id.etDurationHour);
        ((TextView) form.findViewById(R.id.etDurationHour)).setText("");
        form.findViewById(R.id.button_schedulingMeeting).performClick();
        // With the hour field emptied the form refuses with a toast; the earlier hours are put
        // back after.
        assertEquals("Please enter a valid meeting duration", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((TextView) form.findViewById(R.id.etDurationHour)).setText(hours);
        Screens.pick(form, R.id.etRepeatInterval, R.id.repeatOptionWeekly);
        form.findViewById(R.id.weekdayBubbleWednesday).performClick();
        // Wednesday is ticked before Monday, yet the stored days come back Monday first.
        form.findViewById(R.id.weekdayBubbleMonday).performClick();
        form.findViewById(R.id.transparent_backdrop).performClick();
        ((android.widget.Switch) form.findViewById(R.id.switchWaitingRoom)).setChecked(true);
        ((android.widget.Switch) form.findViewById(R.id.switchAddToCalender)).setChecked(true);
        StandIn.savePicture(form, "schedule-weekly");
        // Kept to check that the stored meeting keeps the password the form offered.
        String pass = text(form, R.id.etPassword);
        form.findViewById(R.id.button_schedulingMeeting).performClick();
        StandIn.waitFor("weekly scheduled", 20000, form::isFinishing);
        // The calendar intent, expected with switchAddToCalender on, is looked for once the form
        // has finished; its description carries the new meeting's id.
        StandIn.waitFor("calendar entry", 2000, () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent calendar = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("Meeting ID: " + Screens.find("Weekly sync").id));

        // a monthly meeting at noon London time on the 20th of next month, 90 minutes, until next year
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        // The month is moved before the day is set, so a day-of-month clamped by the add (the 31st
        // into a shorter month) is overwritten by 20.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 20);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        // Seconds and milliseconds are zeroed so the stored startTime can equal this instant
        // exactly.
        day.set(Calendar.MILLISECOND, 0);
        root.get().findViewById(R.id.imagebutton_schedule_meeting).performClick();
        ActivityScheduleMeeting form2 = Screens.next(root.get(), ActivityScheduleMeeting.class).get();
        ((TextView) form2.findViewById(R.id.etConferenceName)).setText("Monthly review");
        Screens.zone(form2, "Europe/London");
        Screens.when(form2, day.get(Calendar.YEAR), day.get(Calendar.MONTH), 20, 12, 30);
        assertEquals("12:30 pm", text(form2, R.id.etStartTime));
        ((TextView) form2.findViewById(R.id.etDurationMin)).setText("30");
        Screens.pick(form2, R.id.etRepeatInterval, R.id.repeatOptionMonthly);
        form2.findViewById(R.id.transparent_backdrop).performClick();
        form2.findViewById(R.id.etEndRepeat).performClick();
        // The end date picker is only waited for after etEndRepeat is clicked.
        StandIn.waitFor("end date picker", 2000, () -> StandIn.shown(form2.findViewById(R.id.endDatePicker)));
        ((DatePicker) form2.findViewById(R.id.endDatePicker)).updateDate(day.get(Calendar.YEAR) + 1, 0, 31);
        // The picker's month 0 is January, so the end is January 31 of the following year; OK
        // applies it.
        form2.findViewById(R.id.btnEndDatePickOk).performClick();
        StandIn.savePicture(form2, "schedule-monthly");
        form2.findViewById(R.id.button_schedulingMeeting).performClick();
        StandIn.waitFor("monthly scheduled", 20000, form2::isFinishing);

        // the home lists today's meeting only
        Screens.comeBack(root);
        StandIn.savePicture(root.get(), "home-after-schedule");
        assertEquals(Arrays.asList("Weekly sync"), Screens.names(root.get().findViewById(R.id.layoutUpcomingMeetings)));

        // what the stand-in stored comes back at the next login
        Conference weekly = Screens.relogin("Weekly sync");
        Conference monthly = Screens.relogin("Monthly review");
        assertEquals(pass, weekly.pass);
        assertTrue(weekly.getSetting().isLobbyEnabled());
        RecurringSetting w = weekly.getSetting().getRecurring();
        assertEquals(RecurringType.Weekly, w.getType());
        assertEquals(Arrays.asList(WeekDay.Monday, WeekDay.Wednesday), w.getWeeklyOccursOn());
        // No end date was chosen for the weekly meeting, which is stored as Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, w.getEndByDate());
        // its next occurrences: each the first Monday or Wednesday after the one before, at the same time
        for (int i = 0; i < 3; i++) {
            // The expected next start is counted in the device's default zone, where the weekly
            // meeting was scheduled.
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(weekly.startTime);
            // The do-while steps at least one day, so the current start day is never returned;
            // from a Wednesday it passes Thursday to Sunday and stops on Monday.
            do next.add(Calendar.DAY_OF_MONTH, 1);
            while (next.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && next.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY);
            // Given one millisecond past the current occurrence's end, setNextRecurringTime moves
            // startTime on, and each pass then starts from that new time.
            RecurringUtil.setNextRecurringTime(weekly, TimeHelper.getEndTime(weekly) + 1);
            assertEquals(next.getTimeInMillis(), weekly.startTime);
        }

        assertEquals("Europe/London", monthly.getZoneName());
        assertEquals(day.getTimeInMillis(), monthly.startTime);
        assertEquals(90, monthly.duration);
        RecurringSetting m = monthly.getSetting().getRecurring();
        assertEquals(RecurringType.Monthly, m.getType());
        // The monthly day is the 20th that was picked, held as the day number.
        assertEquals(20, m.getMonthlyOccursOn().getDayNumber());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(m.getEndByDate());
        // Year and day are read in the device's zone from the stored end date.
        assertEquals(day.get(Calendar.YEAR) + 1, end.get(Calendar.YEAR));
        assertEquals(31, end.get(Calendar.DAY_OF_MONTH));
    }
}
