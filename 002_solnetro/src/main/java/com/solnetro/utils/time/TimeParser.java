/*
 * Turns a time string into milliseconds by walking the pattern and reading each field at the same
 * offset in the time string, so pattern and text must line up character for character.
 * setTimeInCalendar first resets the calendar to the epoch. It then hands each letter run to a
 * setter, which reads up to that many digits and returns the pattern index after the run. Literal
 * separators and unsupported letters are skipped without checking the text. getLongTime uses an
 * internal Calendar under a lock, while setTimeInCalendar works on a caller's Calendar without
 * locking.
 */
package com.solnetro.utils.time;

import com.solnetro.utils.string.StringUtil;

import java.util.Calendar;

import static com.solnetro.utils.time.TimeUtil.*;

/**
 * Parse long-type time
 */
public class TimeParser {

    /**
     * get long-type time from String type time.
     * String pattern only supports ones in {@link TimeFormatter#getFormattedTime(long, String)}.
     * @param timeString String time.
     * @param patternString String Pattern
     * @return long-type time.
     */
    public synchronized  long getLongTime(String timeString, String patternString) {
        // Synchronized because the internal calendar is shared by every call on this instance.
        setTimeInCalendar(calendar, timeString, patternString);
        return calendar.getTimeInMillis();
    }

    public void setTimeInCalendar(Calendar calendar, String timeString, String patternString) {
        int i = 0;
        // After the reset, every field the pattern does not mention holds the epoch instant's
        // value in the calendar's time zone, instead of a value left over from an earlier parse.
        calendar.setTimeInMillis(0L);
        while (i < patternString.length()) {
            char c = patternString.charAt(i);
            switch (c) {
                case CHAR_YEAR :
                    i = setYear(calendar, timeString, patternString, i);
                    break;
                case CHAR_MONTH_OF_YEAR:
                    i = setMonth(calendar, timeString, patternString, i);
                    break;
                case CHAR_DAY_OF_MONTH:
                    i = setDayOfMonth(calendar, timeString, patternString, i);
                    break;
                case CHAR_DAY_OF_WEEK:
                    i = setDayOfWeek(calendar, timeString, patternString, i);
                    break;
                case CHAR_HOUR_24_IN_DAY:
                case CHAR_HOUR_12_IN_DAY:
                    i = setHourInDay(calendar, timeString, patternString, i);
                    break;
                case CHAR_MINUTE_IN_HOUR:
                    i = setMinuteInHour(calendar, timeString, patternString, i);
                    break;
                case CHAR_SECONDS_IN_MINUTE:
                    i = setSecondsInMinute(calendar, timeString, patternString, i);
                    break;
                case CHAR_MILLISECOND:
                    i = setMilliseconds(calendar, timeString, patternString, i);
                    break;
                case CHAR_AM_PM:
                    i = setAM_PM(calendar, timeString, i);
                    break;
                default:
                    // Simply skip this character.
                    i++;
                    break;
            }
        }
    }

    private int setYear(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        while(i < patternString.length() && patternString.charAt(i) == CHAR_YEAR) i++;
        // The run length caps the digits read, e.g. "yyyy" over "12345" reads 1234. Reading starts
        // at the first digit at or after startIndex, and a '-' just before that digit makes the
        // value negative.
        int year = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        calendar.set(Calendar.YEAR, year);
        return i;
    }

    private int setMonth(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        while(i < patternString.length() && patternString.charAt(i) == CHAR_MONTH_OF_YEAR) i++;
        int month = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        // Months in the text are 1-based and Calendar.MONTH is 0-based, so "03" sets index 2. Only
        // digits are read, so month names are not recognised.
        calendar.set(Calendar.MONTH, month - 1);
        return i;
    }

    private int setDayOfMonth(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        while(i < patternString.length() && patternString.charAt(i) == CHAR_DAY_OF_MONTH) i++;
        int dayOfMonth = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return i;
    }

    private int setDayOfWeek(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        // Note that this is case sensitive.
        while(i < patternString.length() && patternString.charAt(i) == CHAR_DAY_OF_WEEK) i++;
        // The day text is cut at the pattern's own offset and length, so "EEEE" over "Monday"
        // takes "Mond", which is then shortened to "Mon".
        String dayString = timeString.substring(startIndex, i);
        if (dayString.length() > 3) {
            dayString = dayString.substring(0, 3);
        }
        // Any other text, such as a lower-case "mon", leaves the day of week unchanged.
        switch (dayString) {
            case SUNDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                break;
            case MONDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case TUESDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                break;
            case WEDNESDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                break;
            case THURSDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                break;
            case FRIDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                break;
            case SATURDAY_SHORT:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                break;
            default:
                // this cannot happen.
                break;
        }
        return i;
    }

    private int setHourInDay(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        // The run is measured on whichever hour letter started it, so runs of H and h are counted
        // separately.
        char hourChar = patternString.charAt(startIndex);
        while(i < patternString.length() && patternString.charAt(i) == hourChar) i++;
        int hourOfDay = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        // For 'h' the value is reduced modulo 12 into Calendar.HOUR, so 12 becomes 0 and the AM/PM
        // field picks the half of the day. 'H' sets the 24-hour field directly.
        if (hourChar == CHAR_HOUR_12_IN_DAY) {
            calendar.set(Calendar.HOUR, hourOfDay % 12);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        }
        return i;
    }

    private int setMinuteInHour(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        while(i < patternString.length() && patternString.charAt(i) == CHAR_MINUTE_IN_HOUR) i++;
        int minute = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        calendar.set(Calendar.MINUTE, minute);
        return i;
    }

    private int setSecondsInMinute(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        while(i < patternString.length() && patternString.charAt(i) == CHAR_SECONDS_IN_MINUTE) i++;
        int seconds = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        calendar.set(Calendar.SECOND, seconds);
        return i;
    }

    private int setMilliseconds(Calendar calendar, String timeString, String patternString, int startIndex) {
        int i = startIndex;
        while(i < patternString.length() && patternString.charAt(i) == CHAR_MILLISECOND) i++;
        int milliseconds = StringUtil.parseInteger(timeString, startIndex, i - startIndex);
        calendar.set(Calendar.MILLISECOND, milliseconds);
        return i;
    }

    private int setAM_PM(Calendar calendar, String timeString, int startIndex) {
        // Ignore case.
        String amPmString = timeString.substring(startIndex, startIndex + 2).toUpperCase();
        // Text other than AM or PM leaves the field as it was. The returned pattern index moves
        // ahead by two, the width of the marker in the text, rather than by the single 'a' letter.
        switch (amPmString) {
            case "AM":
                calendar.set(Calendar.AM_PM, Calendar.AM);
                break;
            case "PM":
                calendar.set(Calendar.AM_PM, Calendar.PM);
                break;
            default:
                break;
        }
        return startIndex + 2;
    }

    /**
     * Owned by this instance and reused by getLongTime. Each call starts from the epoch reset, so
     * nothing carries over between parses.
     */
    private final Calendar calendar = Calendar.getInstance();
}
