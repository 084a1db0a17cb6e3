/*
 * Steps enabled recurring meetings in the Asia/Dhaka zone to their next start by calling
 * RecurringUtil after the current one ends. It covers daily, weekly, biweekly and monthly rules
 * over month and year ends, and both ways a series stops. Repeated next calls on one meeting walk
 * the series, since each call updates startTime.
 */
package com.solnetro.conference.recurring;

import static org.junit.Assert.assertEquals;

import com.solnetro.baseApplication.time.TimeHelper;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Next occurrences of each repeat the schedule screen saves, across a month end and a year end. */
@RunWith(RobolectricTestRunner.class)
public class RecurringUtilTest {

    private static final TimeZone DHAKA = TimeZone.getTimeZone("Asia/Dhaka");

    @Before
    public void setUp() {
        Main.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    /** 09:00 Dhaka time on the day (month 0-based). */
    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance(DHAKA);
        // Clearing drops the current time's seconds and milliseconds, so two calls for the same
        // day give equal values.
        c.clear();
        c.set(year, month, day, 9, 0);
        return c.getTimeInMillis();
    }

    private static Conference meeting(long start, RecurringType type, int interval, WeekDay... days) {
        Conference c = new Conference();
        c.name = "m";
        c.startTime = start;
        c.duration = 60;
        c.setZoneName("Asia/Dhaka");
        RecurringSetting r = c.getSetting().getRecurring();
        r.setEnabled(true);
        r.setType(type);
        r.setInterval(interval);
        r.setEndByDate(Long.MAX_VALUE);
        for (WeekDay d : days)
            r.addWeeklyOccursOn(d);
        return c;
    }

    private static long next(Conference c) {
        // One millisecond after the meeting's end, so the current occurrence is passed and the
        // following one is chosen.
        RecurringUtil.setNextRecurringTime(c, TimeHelper.getEndTime(c) + 1);
        return c.startTime;
    }

    private static Conference monthly(long start, int dayNumber, WeekNumber week, WeekDay weekDay) {
        Conference c = meeting(start, RecurringType.Monthly, 1);
        MonthlyOccursOn on = new MonthlyOccursOn();
        on.setDayNumber(dayNumber);
        on.setWeekNumber(week);
        on.setWeekDay(weekDay);
        c.getSetting().getRecurring().setMonthlyOccursOn(on);
        return c;
    }

    @Test
    public void dailyWeeklyAndBiweeklyCrossTheYearEnd() {
        assertEquals(at(2027, 0, 1), next(meeting(at(2026, 11, 31), RecurringType.Daily, 1)));

        Conference weekly = meeting(at(2026, 11, 28), RecurringType.Weekly, 1, WeekDay.Monday, WeekDay.Wednesday);
        // Starting on a Monday, the next listed day is the Wednesday two days on, then the Monday
        // after the year turns.
        assertEquals(at(2026, 11, 30), next(weekly));
        assertEquals(at(2027, 0, 4), next(weekly));

        // With interval 2 the Monday one week on is skipped, landing fourteen days after the
        // start.
        assertEquals(at(2027, 0, 11), next(meeting(at(2026, 11, 28), RecurringType.Weekly, 2, WeekDay.Monday)));
    }

    @Test
    public void monthlySkipsMonthsWithoutTheDayAndFindsTheLastWeekday() {
        Conference on31st = monthly(at(2026, 11, 31), 31, null, null);
        assertEquals(at(2027, 0, 31), next(on31st));
        // February has no 31st, so after January the series jumps to March.
        assertEquals(at(2027, 2, 31), next(on31st));

        assertEquals(at(2027, 0, 29), next(monthly(at(2026, 11, 25), 0, WeekNumber.Last, WeekDay.Friday)));
    }

    @Test
    public void endDateAndOccurrencesStopTheSeries() {
        Conference ended = meeting(at(2026, 11, 31), RecurringType.Daily, 1);
        ended.getSetting().getRecurring().setEndByDate(at(2026, 11, 31) + 3 * 3600000L);
        // The end date falls three hours after the only start, so no later occurrence exists and
        // the start stays unchanged.
        assertEquals(at(2026, 11, 31), next(ended));

        Conference counted = meeting(at(2026, 11, 31), RecurringType.Daily, 1);
        // End date 0 leaves the occurrence count in charge; with a count of 1 the series advances
        // once, then a second call leaves the start where it was.
        counted.getSetting().getRecurring().setEndByDate(0);
        counted.getSetting().getRecurring().setEndByOccurrence(1);
        assertEquals(at(2027, 0, 1), next(counted));
        assertEquals(at(2027, 0, 1), next(counted));
    }
}
