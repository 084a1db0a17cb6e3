/*
 * Extra meeting actions, each handed to MeetingScene.onExtraOptionClick when chosen.
 */
package com.solnetro.conference.activities.meetingScene;

public enum ExtraMeetingOptions {
    SECURITY,
    SCREEN_SHARE,
    SETTINGS,
    RECORD,
    BACKGROUND_AND_EFFECTS,
    WHITEBOARD,
    RAISE_HAND
}
