/*
 * Holds a participant view's saved initial character and visibility flag, which saveState sets
 * together; STATUS lists three state names.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout;

public class ParticipantViewState {

    public enum STATUS {
        VISBILITY, INITIALS, ALL_INFO_SHOWN
    }

    public char initials;
    public boolean wasVisible;

    public void saveState(char initials, boolean wasVisible){
        this.initials = initials;
        this.wasVisible = wasVisible;
    }

}
