package com.solnetro.baseApplication.time;

import java.util.Calendar;

/**
 * Constant names are stored in JSON through toString/valueOf, so toString is left as name().
 */
public enum WeekDay {
    /**
     * Declared in Calendar order, so ordinal() + 1 equals getNumber().
     */
    Sunday(Calendar.SUNDAY),
    Monday(Calendar.MONDAY),
    Tuesday(Calendar.TUESDAY),
    Wednesday(Calendar.WEDNESDAY),
    Thursday(Calendar.THURSDAY),
    Friday(Calendar.FRIDAY),
    Saturday(Calendar.SATURDAY);

    private final int number;

    WeekDay(int number) {
        this.number = number;
    }

    /**
     * The Calendar.DAY_OF_WEEK value, Sunday = 1 to Saturday = 7.
     */
    public int getNumber() {
        return number;
    }

    /**
     * The same as name(), so renaming a constant changes the stored JSON value.
     */
    public String getWeekName() {
        return name();
    }
}
