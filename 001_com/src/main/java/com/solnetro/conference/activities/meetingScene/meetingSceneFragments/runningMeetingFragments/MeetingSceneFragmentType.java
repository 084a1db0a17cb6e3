/*
 * Names each panel the meeting-scene container can look up, show or test; NONE matches none of
 * them.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

public enum MeetingSceneFragmentType
{
    MEETING_SETTINGS,
    MEETING_TOPIC_EDITOR,
    PARTICIPANT_DRAWER,
    MEETING_CHAT,
    RECEIVER_SELECTOR,
    NONE
}
