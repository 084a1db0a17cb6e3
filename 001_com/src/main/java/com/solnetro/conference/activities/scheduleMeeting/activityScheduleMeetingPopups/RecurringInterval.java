/*
 * Repeat choices, paired by ordinal with the radio buttons of PopupRepeatInterval in layout order.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups;

public enum RecurringInterval {
    NEVER,
    DAILY,
    WEEKLY,
    BIWEEKLY,
    MONTHLY,
    YEARLY,
}
