/*
 * Categories by which MeetingRepository.getMeetingList selects a grouped meeting list.
 */
package com.solnetro.conference.repository;

public enum MeetingType {
    MEETING_TYPE_UPCOMING,
    MEETING_TYPE_INCOMPLETE,
    MEETING_TYPE_COMPLETED,
    MEETING_TYPE_RECORDED
}
