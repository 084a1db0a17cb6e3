/*
 * Holds the three middle sections of the conference tab, each wrapping one view from the
 * fragment's layout, and switches which one is displayed. The constructor builds all three, giving
 * the fragment manager only to the tutorial and the restart popup only to the upcoming meetings
 * list. switchLayout hides the other two before showing the chosen one, while getSection returns
 * the section for a type without touching visibility.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.solnetro.conference.activities.commonPopups.RestartMeetingPopup;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.ongoingConferenceCard.SectionOngoingConferenceCard;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.tutorial.SectionTutorial;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.upcomingMeetingsFragment.SectionUpcomingMeetingsList;

public class ConferenceTabSectionHandler {
    private SectionTutorial sectionTutorial;
    private SectionUpcomingMeetingsList sectionUpcomingMeetingsList;
    private SectionOngoingConferenceCard sectionOngoingConferenceCard;
    private FrameLayout frame;

    public ConferenceTabSectionHandler(Context context, FragmentManager fragmentManager, View viewTutorial, View viewUpcomingMeetings, View viewOngoingConferenceCard, RestartMeetingPopup restartMeetingPopup) {
        sectionTutorial = new SectionTutorial(context, fragmentManager, viewTutorial);
        sectionUpcomingMeetingsList = new SectionUpcomingMeetingsList(context, viewUpcomingMeetings, restartMeetingPopup);
        sectionOngoingConferenceCard = new SectionOngoingConferenceCard(context, viewOngoingConferenceCard);
    }

    public void setFrame(FrameLayout frame) {
        this.frame = frame;
    }

    /**
     * Each of the three enum values has a case, so a non-null type always yields its section.
     */
    public ConferenceTabSection getSection(ConferenceTabSectionType conferenceTabSectionType) {
        ConferenceTabSection conferenceTabSection = null;

        switch (conferenceTabSectionType) {
            case TUTORIAL:
                conferenceTabSection = sectionTutorial;
                break;
            case UPCOMING_MEETINGS:
                conferenceTabSection = sectionUpcomingMeetingsList;
                break;
            case ONGOING_CONFERENCE_CARD:
                conferenceTabSection = sectionOngoingConferenceCard;
        }

        return conferenceTabSection;
    }


    /**
     * Hiding the other two before showing the chosen one leaves exactly one section visible, with
     * each section's isVisible flag matching. For example, UPCOMING_MEETINGS hides the tutorial
     * and the ongoing card, then shows the list. The sections being hidden are null-checked, while
     * the one being shown is called directly.
     */
    public void switchLayout(ConferenceTabSectionType conferenceTabSectionType) {
        switch (conferenceTabSectionType) {
            case TUTORIAL:
                if(sectionUpcomingMeetingsList != null) {
                    sectionUpcomingMeetingsList.hide();
                }

                if(sectionOngoingConferenceCard != null) {
                    sectionOngoingConferenceCard.hide();
                }

                sectionTutorial.show();
                break;
            case UPCOMING_MEETINGS:
                if(sectionTutorial != null) {
                    sectionTutorial.hide();
                }

                if(sectionOngoingConferenceCard != null) {
                    sectionOngoingConferenceCard.hide();
                }

                sectionUpcomingMeetingsList.show();
                break;
            case ONGOING_CONFERENCE_CARD:
                if(sectionTutorial != null) {
                    sectionTutorial.hide();
                }

                if(sectionUpcomingMeetingsList != null) {
                    sectionUpcomingMeetingsList.hide();
                }

                sectionOngoingConferenceCard.show();
                break;
        }
    }
}
