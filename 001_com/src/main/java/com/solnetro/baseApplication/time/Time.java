/*
 * Holds a clock time in public fields and compares times by seconds since midnight, built from
 * hour24, minute and second; hour12 and ampm play no part.
 */
package com.solnetro.baseApplication.time;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Time
{
    private Logger logger = LoggerFactory.getLogger(Time.class);

    public int hour24;
    public int hour12;
    public int minute;
    public int second;
    public int ampm;

    public Time(){}

    public Time(int h24, int h12, int min, int sec, int ampm)
    {
        hour24 = h24;
        hour12 = h12;
        minute = min;
        second = sec;
        this.ampm = ampm;
    }

    public boolean isLater(Time time)
    {
        // True when the argument is at or after this time; equal times, e.g. 09:30:00 against
        // 09:30:00 giving 34200 each, count as later.
        if (convertToSeconds(time) >= convertToSeconds(this)) return true;
        return false;
    }

    private int convertToSeconds(Time time)
    {
        return (time.hour24*3600 + time.minute * 60 + time.second);
    }

}
