/*
 * Stages of a screen sharer, which has no stop or permission stage.
 */
package com.solnetro.conference.state;

public enum ScreenSharerState {

    IDLE,

    START_ON_PROGRESS,

    STARTED
}
