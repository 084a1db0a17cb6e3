/*
 * Names four screen modes: join, start, running and waiting.
 */
package com.solnetro.conference.activities.meetingScene;

public enum ScreenMode {
    JOIN,
    START,
    RUNNING,
    WAITING
}
