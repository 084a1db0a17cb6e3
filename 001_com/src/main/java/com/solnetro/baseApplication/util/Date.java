/*
 * Holds a calendar day as day, zero-based month and year, and derives the month names and weekday
 * from them. The two full constructors fill the derived values at once. After the no-argument
 * constructor, callers that set the public fields must call setMonthData and setWeekData, or rely
 * on the getters, which fill a missing value on first use. Changing the fields later does not
 * refresh derived values already set. getDateStatus compares dates by year, then month, then day.
 */
package com.solnetro.baseApplication.util;

import com.solnetro.baseApplication.time.Month;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.conference.recurring.WeekNumber;

import java.util.Calendar;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Date
{
    public enum Status
    {
        PAST, PRESENT, FUTURE
    }

    private Logger logger = LoggerFactory.getLogger(Date.class);

    public int day;
    public int monthNo;
    private Month monthLong;
    private String monthShort;
    public int year;
    private WeekDay weekDay;
    private WeekNumber weekNumber;
    /**
     * Null after the no-argument constructor; setWeekData then falls back to the default zone.
     */
    public TimeZone timeZone;

    public Date(){}

    public Date(int day, int month, int year)
    {
        this.day = day;
        this.monthNo = month;
        this.year = year;
        this.timeZone = TimeZone.getDefault();
        setMonthData();
        setWeekData();
    }

    public Date(int day, int month, int year, TimeZone timeZone)
    {
        this.day = day;
        this.monthNo = month;
        this.year = year;
        this.timeZone = timeZone;
        setMonthData();
        setWeekData();
    }

    public void setWeekData()
    {
        if (timeZone == null) timeZone = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        // set replaces only year, month and day and keeps the current time of day, which does not
        // affect the weekday read next.
        calendar.set(year, monthNo, day);
        weekDay = getWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        // The argument is the constant 4, so weekNumber becomes WeekNumber.Fourth for every date.
        weekNumber = getWeekNumber(4);
    }

    public WeekDay getWeek()
    {
        if (weekDay == null) setWeekData();
        return weekDay;
    }

    public WeekNumber getWeekNo()
    {
        if (weekNumber == null) setWeekData();
        return  weekNumber;
    }

    public Status getDateStatus(Date anotherDate)
    {
        // Describes anotherDate relative to this one: a later date gives FUTURE, e.g. same year
        // and month with this day 5 and the other day 7.
        if (anotherDate.year > year) return Status.FUTURE;
        if (anotherDate.year < year) return  Status.PAST;
        if (anotherDate.monthNo > monthNo) return Status.FUTURE;
        if (anotherDate.monthNo < monthNo) return Status.PAST;
        if (anotherDate.day > day) return  Status.FUTURE;
        if (anotherDate.day == day) return Status.PRESENT;
        return Status.PAST;
    }

    /**
     * Maps Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; other values give null.
     */
    private WeekDay getWeekDay(int day)
    {
        switch (day)
        {
            case 1: return WeekDay.Sunday;

            case 2: return WeekDay.Monday;

            case 3: return WeekDay.Tuesday;

            case 4: return WeekDay.Wednesday;

            case 5: return WeekDay.Thursday;

            case 6: return WeekDay.Friday;

            case 7: return WeekDay.Saturday;

            default: return null;
        }
    }

    /**
     * 1 to 4 map to First to Fourth, and any other number maps to Last.
     */
    private WeekNumber getWeekNumber(int weekNo)
    {
        switch (weekNo)
        {
            case 1: return WeekNumber.First;

            case 2: return WeekNumber.Second;

            case 3: return WeekNumber.Third;

            case 4: return WeekNumber.Fourth;

            default: return WeekNumber.Last;
        }
    }

    public String getMonthShort()
    {
        // For a monthNo outside 0 to 11, setMonthData sets nothing, so this still returns null.
        if (monthShort == null) setMonthData();
        return this.monthShort;
    }

    public Month getMonthLong()
    {
        if (monthLong == null) setMonthData();
        return this.monthLong;
    }

    public void setMonthData()
    {
        // The cases follow Calendar's zero-based months, 0 for January to 11 for December.
        switch (monthNo)
        {
            case 0:
                monthShort = "Jan";
                monthLong = Month.January;
                break;

            case 1:
                monthShort = "Feb";
                monthLong = Month.February;
                break;

            case 2:
                monthShort = "Mar";
                monthLong = Month.March;
                break;

            case 3:
                monthShort = "Apr";
                monthLong = Month.April;
                break;

            case 4:
                monthShort = "May";
                monthLong = Month.May;
                break;

            case 5:
                monthShort = "Jun";
                monthLong = Month.June;
                break;

            case 6:
                monthShort = "Jul";
                monthLong = Month.July;
                break;

            case 7:
                monthShort = "Aug";
                monthLong = Month.August;
                break;

            case 8:
                monthShort = "Sep";
                monthLong = Month.September;
                break;

            case 9:
                monthShort = "Oct";
                monthLong = Month.October;
                break;

            case 10:
                monthShort = "Nov";
                monthLong = Month.November;
                break;

            case 11:
                monthShort = "Dec";
                monthLong = Month.December;
                break;

            default:
                break;
        }
    }
}
