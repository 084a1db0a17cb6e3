/*
 * Holds the pattern letters and English day names shared by the time package. TimeParser imports
 * them statically, and the protected modifier limits them to this package and to subclasses.
 * TimeParser compares its three-letter day text against the short names.
 */
package com.solnetro.utils.time;

import java.util.Calendar;

public class TimeUtil {
    protected static final char CHAR_YEAR = 'y';
    protected static final char CHAR_MONTH_OF_YEAR = 'M';
    protected static final char CHAR_DAY_OF_MONTH = 'd';
    protected static final char CHAR_DAY_OF_WEEK = 'E';
    protected static final char CHAR_HOUR_24_IN_DAY = 'H';
    protected static final char CHAR_HOUR_12_IN_DAY = 'h';
    protected static final char CHAR_MINUTE_IN_HOUR = 'm';
    protected static final char CHAR_SECONDS_IN_MINUTE = 's';
    protected static final char CHAR_MILLISECOND = 'S';
    protected static final char CHAR_ZONE = 'Z';
    protected static final char CHAR_AM_PM = 'a';

    protected static final String SUNDAY = "Sunday" ;
    protected static final String MONDAY = "Monday" ;
    protected static final String TUESDAY = "Tuesday" ;
    protected static final String WEDNESDAY = "Wednesday" ;
    protected static final String THURSDAY = "Thursday" ;
    protected static final String FRIDAY = "Friday" ;
    protected static final String SATURDAY = "Saturday" ;

    protected static final String SUNDAY_SHORT = "Sun" ;
    protected static final String MONDAY_SHORT = "Mon" ;
    protected static final String TUESDAY_SHORT = "Tue" ;
    protected static final String WEDNESDAY_SHORT = "Wed" ;
    protected static final String THURSDAY_SHORT = "Thu" ;
    protected static final String FRIDAY_SHORT = "Fri" ;
    protected static final String SATURDAY_SHORT = "Sat" ;

    @Deprecated
    public static String getDayInYYYY_MM_DD_HH_MM_SS(Calendar calender) {
        String ret = "";
        ret += calender.get(Calendar.YEAR); ret += "_";     // year
        ret += (calender.get(Calendar.MONTH) + 1); ret += "_";     // month
        ret += (calender.get(Calendar.DAY_OF_MONTH)); ret += "_";    // day
        ret += (calender.get(Calendar.HOUR_OF_DAY)); ret += "_";    // hour
        ret += (calender.get(Calendar.MINUTE)); ret += "_";
        ret += (calender.get(Calendar.SECOND)); ret += "_";
        ret += (calender.get(Calendar.MILLISECOND));
        return ret;
    }
}
