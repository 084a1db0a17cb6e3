/*
 * Lists the participant attributes the meeting scene can be told have changed, each with a fixed
 * integer code from 1 to 7.
 */
package com.solnetro.conference;

public enum ParticipantProperty {
    AUDIO(1),
    VIDEO(2),
    DISPLAY_NAME(3),
    REACTION(4),
    PROFILE_PICTURE(5),
    SCREEN_SHARE(6),
    ALL_STATES(7);

    private int code;

    ParticipantProperty(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search by code; an unknown code such as 0 or 8 gives null.
     */
    public static ParticipantProperty getProperty(int code) {
        for(ParticipantProperty participantProperty: ParticipantProperty.values()) {
            if(participantProperty.code == code) {
                return participantProperty;
            }
        }
        return null;
    }
}
