package com.solnetro.conference.recurring;

/**
 * Stored by name under RecurrenceType; a two-week repeat is Weekly with interval 2.
 */
public enum RecurringType {
    Daily,
    Weekly,
    Monthly
}
