/*
 * Single callback that asks the conference fragment to re-pick its middle section.
 */
package com.solnetro.conference.activities.fragmentConference;

public interface FragmentConferenceAction {
    void setupMiddleSection();
}
