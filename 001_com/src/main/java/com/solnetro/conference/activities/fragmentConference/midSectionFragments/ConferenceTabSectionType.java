/*
 * The three middle-section layouts that the section handler can switch between.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments;

public enum ConferenceTabSectionType {
    UPCOMING_MEETINGS,
    ONGOING_CONFERENCE_CARD,
    TUTORIAL
}
