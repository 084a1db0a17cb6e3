/*
 * Selects which popup the manager shows; NO_POPUP closes the frame and backdrop.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups;

public enum PopupType {
    TIMEZONE_LIST,
    REPEAT_INTERVAL,
    END_DATE_PICKER,
    NO_POPUP
}
