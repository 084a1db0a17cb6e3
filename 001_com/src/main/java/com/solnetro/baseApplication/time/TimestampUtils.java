/*
 * Converts between epoch milliseconds and text, clock fields, and the Date and Time value classes.
 * The static helpers share one SimpleDateFormat and one Calendar. Each Calendar helper sets the
 * zone first, then the instant or fields, then reads, all under the class lock, so a zone left by
 * an earlier call does not carry over. Instances separately shift timestamps to and from offsets
 * relative to the meeting start time given at construction.
 */
package com.solnetro.baseApplication.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Every static helper shares one Calendar and one formatter, so the helpers that use them are
 * synchronized on the class.
 */
public class TimestampUtils
{
    /**
     * The pattern ends with the numeric zone offset, e.g. +0530, and formats in the JVM default
     * zone; getMillis parses the same pattern, so its input must include that offset.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS Z");
    private final long MEETING_START_TIME;
    private static final Calendar calendar = Calendar.getInstance();

    public TimestampUtils(long meetingStartTime)
    {
        MEETING_START_TIME = meetingStartTime;
    }

    public long referenceEncode(long time64)
    {
        // Gives the offset from the meeting start, e.g. start 1000 and time 1500 give 500;
        // referenceDecode adds it back to give 1500.
        return time64 - MEETING_START_TIME;
    }

    public long referenceDecode(long time32)
    {
        return time32 + MEETING_START_TIME;
    }

    public static synchronized String getFormattedDateTime(long timestamp)
    {
        Date resultDate = new Date(timestamp);
        return sdf.format(resultDate);
    }

    public static synchronized long getMillis(String formattedTime) throws ParseException
    {
        Date date = sdf.parse(formattedTime);
        return date.getTime();
    }

    public static String getGmtDate(long timestamp)
    {
        // A local formatter, so this method needs no lock; it uses the default zone and writes no
        // offset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS");
        Date resultDate = new Date(timestamp);
        // Every colon becomes a dot, e.g. 14:05:09.123 turns into 14.05.09.123.
        return sdf.format(resultDate).replace(":", ".");
    }

    public static void main(String[] args) throws ParseException, InterruptedException
    {
    }

    public static synchronized int getHourFromLongTime(long timestamp)
    {
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        // HOUR runs 0 to 11 with noon and midnight as 0, e.g. 13:45 gives 1 here; AM_PM gives 0
        // for AM and 1 for PM.
        return calendar.get(Calendar.HOUR);
    }

    public static synchronized int getMinuteFromLongTime(long timestamp)
    {
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Like the other overloads this uses the default zone.
     */
    public static synchronized int getAMPMFromLongTime(long timestamp)
    {
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.AM_PM);
    }

    public static synchronized int getHourFromLongTime(long timestamp, TimeZone timeZone)
    {
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR);
    }

    public static synchronized int getMinuteFromLongTime(long timestamp, TimeZone timeZone)
    {
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.MINUTE);
    }

    public static synchronized int getAMPMFromLongTime(long timestamp, TimeZone timeZone)
    {
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.AM_PM);
    }

    public static synchronized com.solnetro.baseApplication.util.Date getDateFromLong(long timestamp)
    {
        com.solnetro.baseApplication.util.Date date = new com.solnetro.baseApplication.util.Date();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        // MONTH is zero-based, matching the 0 to 11 cases in Date.setMonthData.
        date.monthNo = calendar.get(Calendar.MONTH);
        date.year = calendar.get(Calendar.YEAR);
        date.setMonthData();
        date.setWeekData();
        return date;
    }

    public static synchronized com.solnetro.baseApplication.util.Date getDateFromLong(long timestamp, TimeZone timeZone)
    {
        com.solnetro.baseApplication.util.Date date = new com.solnetro.baseApplication.util.Date();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestamp);
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.monthNo = calendar.get(Calendar.MONTH);
        date.year = calendar.get(Calendar.YEAR);
        date.setMonthData();
        date.setWeekData();
        return date;
    }

    public static synchronized Time getTime24FromLong(long timestamp)
    {
        Time time = new Time();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        time.hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        // hour24 runs 0 to 23 and hour12 runs 0 to 11, e.g. 12:10 gives hour24 12, hour12 0 and
        // ampm 1.
        time.hour12 = calendar.get(Calendar.HOUR);
        time.minute = calendar.get(Calendar.MINUTE);
        time.second = calendar.get(Calendar.SECOND);
        time.ampm = calendar.get(Calendar.AM_PM);
        return time;
    }

    public static synchronized Time getTime24FromLong(long timestamp, TimeZone timeZone)
    {
        Time time = new Time();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestamp);
        time.hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        time.hour12 = calendar.get(Calendar.HOUR);
        time.minute = calendar.get(Calendar.MINUTE);
        time.second = calendar.get(Calendar.SECOND);
        time.ampm = calendar.get(Calendar.AM_PM);
        return time;
    }

    public static synchronized long convertDateToLong(com.solnetro.baseApplication.util.Date date, Time time, TimeZone timeZone)
    {
        calendar.setTimeZone(timeZone);
        calendar.set(date.year, date.monthNo, date.day, time.hour24, time.minute, time.second);
        // The set call above leaves milliseconds from the shared calendar's previous use, so they
        // are cleared here to give a whole-second result.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads wall-clock fields in the zone and rebuilds them in that same zone, so the result
     * equals the input to the second.
     */
    public static synchronized long convertToTimeZone(TimeZone timeZone, long timeInMillis)
    {
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timeInMillis);
        com.solnetro.baseApplication.util.Date date = new com.solnetro.baseApplication.util.Date(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        Time time = new Time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.AM_PM));

        // Calling another synchronized method here is allowed because Java monitors are reentrant;
        // it re-sets the same zone and the fields read above.
        return convertDateToLong(date, time, timeZone);
    }
}
