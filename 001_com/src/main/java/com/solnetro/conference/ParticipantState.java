/*
 * Participant lifecycle states; new participants start ABSENT, and fromJSON sets JOINED or
 * WAITING.
 */
package com.solnetro.conference;

public enum ParticipantState {
    JOINED,
    WAITING,
    ADMITTED,
    DENIED,
    ABSENT
}
