/*
 * Tab labels that the meetings screen trims and matches to choose a meeting type.
 */
package com.solnetro.conference.activities.allScheduledMeetings;

public class ScheduledMeetingConstants {
    public static final String MEETING_TYPE_UPCOMING =                 "Upcoming";
    public static final String MEETING_TYPE_RECORDED =                 "Recorded";
}
