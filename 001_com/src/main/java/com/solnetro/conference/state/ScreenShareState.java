/*
 * Lifecycle stages of a screen share, including a pending permission request.
 */
package com.solnetro.conference.state;

public enum ScreenShareState {

    IDLE,

    START_ON_PROGRESS,

    STARTED,

    STOP_ON_PROGRESS,

    ASKING_PERMISSION
}
