/*
 * Checks that a picked date and time become the epoch millis of that wall-clock moment in the
 * meeting's zone. It also checks that converting back in another zone gives the right local date,
 * 24-hour time and weekday.
 */
package com.solnetro.baseApplication.time;

import static org.junit.Assert.assertEquals;

import com.solnetro.baseApplication.util.Date;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.Test;

/** A meeting's start: the date and time picked in the meeting's zone, and that instant shown in another zone. */
public class TimestampUtilsTest {

    /**
     * Months are zero-based, as the tests use 0 for January and 6 for July.
     */
    private static long start(int day, int month, int year, int hour, int minute, String zone) {
        return TimestampUtils.convertDateToLong(new Date(day, month, year), new Time(hour, 0, minute, 0, 0), TimeZone.getTimeZone(zone));
    }

    @Test
    public void startTimeIsReadInTheMeetingsZone() {
        // London is UTC+0 in January, Dhaka is UTC+6, and New York is UTC−4 in July, so 12:30
        // local gives 12:30Z, 06:30Z and 16:30Z.
        assertEquals(Instant.parse("2027-01-20T12:30:00Z").toEpochMilli(), start(20, 0, 2027, 12, 30, "Europe/London"));
        assertEquals(Instant.parse("2027-01-20T06:30:00Z").toEpochMilli(), start(20, 0, 2027, 12, 30, "Asia/Dhaka"));
        assertEquals(Instant.parse("2027-07-20T16:30:00Z").toEpochMilli(), start(20, 6, 2027, 12, 30, "America/New_York"));
    }

    @Test
    public void theStartIsTheExactMinuteWhateverTimeTheCalendarHeldBefore() {
        // Its result is discarded; it only runs a conversion with nonzero seconds and milliseconds
        // before the next one.
        TimestampUtils.getTime24FromLong(Instant.parse("2026-12-14T07:19:29.172Z").toEpochMilli(), TimeZone.getTimeZone("UTC"));
        assertEquals(Instant.parse("2027-01-20T06:30:00Z").toEpochMilli(), start(20, 0, 2027, 12, 30, "Asia/Dhaka"));
    }

    @Test
    public void theSameStartShownInAnotherZoneCrossesTheYearEnd() {
        // 23:30 on 31 December in New York (UTC−5) is 04:30Z on 1 January; Dhaka at UTC+6 shows
        // 10:30 that day, month 0 of 2027.
        long start = start(31, 11, 2026, 23, 30, "America/New_York");
        assertEquals(Instant.parse("2027-01-01T04:30:00Z").toEpochMilli(), start);
        Date date = TimestampUtils.getDateFromLong(start, TimeZone.getTimeZone("Asia/Dhaka"));
        Time time = TimestampUtils.getTime24FromLong(start, TimeZone.getTimeZone("Asia/Dhaka"));
        assertEquals("1 0 2027 10:30 am", date.day + " " + date.monthNo + " " + date.year + " " + time.hour24 + ":" + time.minute
                + (time.ampm == 0 ? " am" : " pm"));
        assertEquals(WeekDay.Friday, date.getWeek());
    }
}
