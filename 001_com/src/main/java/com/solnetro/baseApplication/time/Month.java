package com.solnetro.baseApplication.time;

/**
 * English month names; also used by TimeFormatter for MMM and MMMM.
 */
public enum Month {
    January, February, March, April, May, June,
    July, August, September, October, November, December;

    /**
     * One array per constant, shared by every caller.
     */
    private final char[] chars = name().toCharArray();

    /**
     * Takes the 0-based Calendar.MONTH value.
     */
    public static Month of(int calendarMonth) {
        // 0 is January. A value outside 0..11 throws ArrayIndexOutOfBoundsException.
        return values()[calendarMonth];
    }

    public char[] getCharArray() {
        return chars;
    }
}
