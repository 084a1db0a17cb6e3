/*
 * Reports which weekday bubble was tapped.
 */
package com.solnetro.conference.activities.scheduleMeeting.weekdaySelector;

import com.solnetro.baseApplication.time.WeekDay;

public interface OnWeekSelected {
    void onWeekSelected(WeekDay weekDay);
}
