/*
 * Callbacks through which the popups report the chosen repeat interval and end date.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups;

import com.solnetro.baseApplication.util.Date;

public interface ScheduleMeetingActions {
    public void setRecurringInterval(RecurringInterval r);
    public void setRecurringEndDate(Date date);
}
