/*
 * Renders a millisecond time or a Calendar as text by walking a pattern string from left to right.
 * Each recognised letter starts a run that a per-field helper measures, formats and steps over,
 * and every other character is copied as is. Each helper returns the pattern index after what it
 * consumed, and the main loop continues from there. One StringBuilder and one Calendar are reused
 * by the instance, which is why both public methods are synchronized. Runs of an unsupported
 * length are copied literally, except for years.
 */
package com.solnetro.utils.time;

import com.solnetro.baseApplication.time.Month;
import com.solnetro.utils.string.StringBuilderUtil;
import com.solnetro.utils.string.StringUtil;

import java.util.Calendar;

/**
 * Format long-type time
 */
public class TimeFormatter {
    public TimeFormatter() {}

    /**
     * get time in String representation. String pattern only supports the following.
     * Pattern supported:
     * 1) yy: last two digits of year.
     * 2) yyyy : full 4 digits of year.
     * 3) MM: 2 digits of month number
     * 4) MMM: Month in 3 letters
     * 5) MMMM: Full month name
     * 6) dd: day number in two digits.
     * 7) d: day number in 1-2 digits.
     * 8) EEE: Mon for Monday
     * 9) EEEE: Monday for Monday
     * 10) HH: 24 hours in two digits.
     * 11) hh: 12 hours in two digits.
     * 12) mm: minutes in two digits
     * 13) ss: seconds in two digits
     * 14) SSS: milliseconds in three digits
     * 15) a: AM or PM.

     * @param longTime long-type time
     * @param patternString Pattern String
     * @return time in string.
     */
    public synchronized  String getFormattedTime(long longTime, String patternString) {
        // Loads the shared calendar and then formats it. Both steps run under the same lock, so
        // another thread cannot change the calendar in between.
        calendar.setTimeInMillis(longTime);
        return getFormattedTime(calendar, patternString);
    }

    /**
     * Can also format a caller's Calendar. The shared builder is emptied first, so output from an
     * earlier call never leaks into this one.
     */
    public synchronized String getFormattedTime(Calendar calendar, String patternString) {
        stringBuilder.setLength(0);
        int i = 0;
        while (i < patternString.length()) {
            char c = patternString.charAt(i);
            switch (c) {
                case 'y' :
                    i = appendYear(stringBuilder, calendar, patternString, i);
                    break;
                case 'M' :
                    i = appendMonth(stringBuilder, calendar, patternString, i);
                    break;
                case 'd' :
                    i = appendDayOfMonth(stringBuilder, calendar, patternString, i);
                    break;
                case 'E' :
                    i = appendDayOfWeek(stringBuilder, calendar, patternString, i);
                    break;
                case 'H' :
                case 'h' :
                    i = appendHour(stringBuilder, calendar, patternString, i, c);
                    break;
                case 'm' :
                    i = appendMinute(stringBuilder, calendar, patternString, i);
                    break;
                case 's' :
                    i = appendSeconds(stringBuilder, calendar, patternString, i);
                    break;
                case 'S' :
                    i = appendMilliseconds(stringBuilder, calendar, patternString, i);
                    break;
                case 'a' :
                    i = appendAM_PM(stringBuilder, calendar, i);
                    break;
                default:
                    // Simply copy this character.
                    stringBuilder.append(c);
                    i++;
                    break;
            }
        }
        return stringBuilder.toString();
    }

    private static int appendYear(StringBuilder stringBuilder, Calendar calendar,
                                  String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 'y', startIndex);
        int value = calendar.get(Calendar.YEAR);
        // A run of 1 or 3 'y' is widened to 4 before the year is appended, while 2 or 5 and more
        // keep their own length.
        if (occurrences != 2 && occurrences < 4) {
            occurrences = 4;
        }
        StringBuilderUtil.appendNumber(stringBuilder, value, occurrences);
        return startIndex + occurrences;
    }

    private static int appendMonth(StringBuilder stringBuilder, Calendar calendar,
                                   String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 'M', startIndex);
        if (occurrences < 2 || occurrences > 4) {
            // wrong, just copy the "M" characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        // Calendar.MONTH is zero-based: MM adds 1, so January (index 0) is appended as 1 with
        // width 2, while Month.of receives the raw index.
        int value = calendar.get(Calendar.MONTH);
        switch (occurrences) {
            case 2 :
                StringBuilderUtil.appendNumber(stringBuilder, value + 1, occurrences);
                break;
            case 3 :
                // MMM appends the first three characters of the month's name array; MMMM appends
                // the whole array.
                stringBuilder.append(Month.of(value).getCharArray(),0, 3);
                break;
            case 4 :
                stringBuilder.append(Month.of(value).getCharArray());
                break;
            default:
                break;
        }
        return startIndex + occurrences;
    }

    private static int appendDayOfMonth(StringBuilder stringBuilder, Calendar calendar,
                                        String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 'd', startIndex);
        if (occurrences < 1 || occurrences > 2) {
            // wrong, just copy the "d" characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        int value = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilderUtil.appendNumber(stringBuilder, value, occurrences);
        return startIndex + occurrences;
    }

    private static int appendDayOfWeek(StringBuilder stringBuilder, Calendar calendar,
                                       String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 'E', startIndex);
        if (occurrences != 3 && occurrences != 4) {
            // wrong, just copy the "E" characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        int value = calendar.get(Calendar.DAY_OF_WEEK);
        String dayString = "";
        switch (value) {
            case Calendar.SUNDAY :
                dayString = "Sunday";
                break;
            case Calendar.MONDAY :
                dayString = "Monday";
                break;
            case Calendar.TUESDAY :
                dayString = "Tuesday";
                break;
            case Calendar.WEDNESDAY :
                dayString = "Wednesday";
                break;
            case Calendar.THURSDAY :
                dayString = "Thursday";
                break;
            case Calendar.FRIDAY :
                dayString = "Friday";
                break;
            case Calendar.SATURDAY :
                dayString = "Saturday";
                break;
            default:
                // this cannot happen.
                break;
        }
        // EEE cuts the English name to three letters, e.g. Wednesday becomes Wed, while EEEE
        // appends it in full.
        if (occurrences == 3) {
            stringBuilder.append(dayString, 0, occurrences);
        } else {
            stringBuilder.append(dayString);
        }
        return startIndex + occurrences;
    }

    private static int appendHour(StringBuilder stringBuilder, Calendar calendar,
                                  String patternString, int startIndex, char hourDesignator) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, hourDesignator, startIndex);
        // The run is counted on the letter that started it, so "Hh" is two runs of one letter, and
        // both letters are copied literally.
        if (occurrences != 2) {
            // wrong, just copy the characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        // The hour is read in 24-hour form and mapped for 'h': 0 and 12 both become 12, and 15
        // becomes 3.
        int value = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourDesignator == 'h') {
            value = value % 12 == 0 ? 12 : value % 12;
        }
        StringBuilderUtil.appendNumber(stringBuilder, value, occurrences);
        return startIndex + occurrences;
    }

    private static int appendMinute(StringBuilder stringBuilder, Calendar calendar,
                                    String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 'm', startIndex);
        if (occurrences != 2) {
            // wrong, just copy the characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        int value = calendar.get(Calendar.MINUTE);
        StringBuilderUtil.appendNumber(stringBuilder, value, occurrences);
        return startIndex + occurrences;
    }

    private static int appendSeconds(StringBuilder stringBuilder, Calendar calendar,
                                     String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 's', startIndex);
        if (occurrences != 2) {
            // wrong, just copy the characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        int value = calendar.get(Calendar.SECOND);
        StringBuilderUtil.appendNumber(stringBuilder, value, occurrences);
        return startIndex + occurrences;
    }

    private static int appendMilliseconds(StringBuilder stringBuilder, Calendar calendar,
                                      String patternString, int startIndex) {
        int occurrences = StringUtil.getConsecutiveCharCount(patternString, 'S', startIndex);
        // Three or more S are formatted, and a longer run such as SSSS passes its own length of 4.
        // One or two S are copied literally.
        if (occurrences < 3) {
            // wrong, just copy the characters.
            for (;occurrences > 0; occurrences--) {
                stringBuilder.append(patternString.charAt(startIndex++));
            }
            return startIndex;
        }
        int value = calendar.get(Calendar.MILLISECOND);
        StringBuilderUtil.appendNumber(stringBuilder, value, occurrences);
        return startIndex + occurrences;
    }

    private static int appendAM_PM(StringBuilder stringBuilder, Calendar calendar, int startIndex) {
        // Each 'a' consumes exactly one pattern character, so "aa" prints the marker twice, e.g.
        // "AMAM".
        int value = calendar.get(Calendar.AM_PM);
        switch (value) {
            case Calendar.AM :
                stringBuilder.append("AM");
                break;
            case Calendar.PM :
                stringBuilder.append("PM");
                break;
            default:
                break;
        }
        return startIndex + 1;
    }

    /**
     * Reused across calls and emptied at the start of each one. The String returned by toString
     * does not change when the builder is reused later.
     */
    private final StringBuilder stringBuilder = new StringBuilder();
    /**
     * Used only by the long overload. Calendar.getInstance sets up the default time zone and
     * locale once, when the object is constructed.
     */
    private final Calendar calendar = Calendar.getInstance();
}
