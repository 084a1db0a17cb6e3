package com.solnetro.conference.state;

public enum ConferenceState {

    IDLE,

    JOIN_IN_PROGRESS,                          //conference run state

    RUNNING,                                   //conference run state

    LEAVE_IN_PROGRESS,                         //conference run state

    SIGNING_IN_PROGRESS,                        //conference run state

    START_IN_PROGRESS                          //conference run state
}
