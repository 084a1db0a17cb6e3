/*
 * Process-wide holder for the upcoming and recorded tab fragments, the frame they are placed in,
 * and the MeetingListActions callback the fragments call into. An activity calls initialize with
 * its frame and callback, then switchLayout and adjustVisibility as tabs change, and release when
 * it is torn down. release drops the fragments, and getFragment recreates them on the next
 * request.
 */
package com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnetro.conference.activities.allScheduledMeetings.MeetingListActions;
import com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments.fragments.FragmentMeetingTypeRecorded;
import com.solnetro.conference.activities.allScheduledMeetings.meetingTypeFragments.fragments.FragmentMeetingTypeUpcoming;
import com.solnetro.conference.repository.MeetingType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingTypeFragmentManager {
    private static MeetingTypeFragmentManager manager;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance. This class never
     * resets it.
     */
    public static synchronized MeetingTypeFragmentManager getInstance() {
        if (manager == null) {
            manager = new MeetingTypeFragmentManager();
        }
        return manager;
    }

    private Logger logger = LoggerFactory.getLogger(MeetingTypeFragmentManager.class.getName());

    private MeetingListActions meetingListActions;

    /**
     * fragments
     **/
    private FragmentMeetingTypeUpcoming fragmentMeetingTypeUpcoming;
    private FragmentMeetingTypeRecorded fragmentMeetingTypeRecorded;

    /**
     * layout
      **/
    private FrameLayout frame;

    /**
     * methods
     **/
    private MeetingTypeFragmentManager() {
        fragmentMeetingTypeUpcoming = new FragmentMeetingTypeUpcoming();
        fragmentMeetingTypeRecorded = new FragmentMeetingTypeRecorded();
    }

    /**
     * Must be called before switchLayout, which reads the frame's id. A second call replaces the
     * frame and callback set by the earlier caller.
     */
    public void initialize(FrameLayout frame, MeetingListActions meetingListActions) {
        this.frame = frame;
        this.meetingListActions = meetingListActions;
    }

    /**
     * Drops the frame, the listener and the tab fragments, which hold the views of the activity
     * that is being destroyed, unless another activity has called initialize since.
     */
    public void release(MeetingListActions meetingListActions) {
        // This is a reference comparison. If activity A initializes and then B initializes, A's
        // later release returns here and leaves B's frame and fragments in place.
        if (this.meetingListActions != meetingListActions) {
            return;
        }
        frame = null;
        this.meetingListActions = null;
        fragmentMeetingTypeUpcoming = null;
        fragmentMeetingTypeRecorded = null;
    }

    public void switchLayout(FragmentTransaction transaction, MeetingType currentType) {
        // Replaces whatever fragment is in the frame with the one for currentType and commits
        // straight away, so the transaction cannot be reused.
        transaction.replace(frame.getId(), getFragment(currentType));
        transaction.commit();
    }

    /**
     * Every type other than recorded gets the upcoming fragment. Each fragment is recreated on
     * demand when release has cleared it.
     */
    public Fragment getFragment(MeetingType fragmentType) {
        switch (fragmentType) {
            case MEETING_TYPE_RECORDED: {
                if (fragmentMeetingTypeRecorded == null) {
                    fragmentMeetingTypeRecorded = new FragmentMeetingTypeRecorded();
                }
                return fragmentMeetingTypeRecorded;
            }

            case MEETING_TYPE_UPCOMING:
            default: {
                if (fragmentMeetingTypeUpcoming == null) {
                    fragmentMeetingTypeUpcoming = new FragmentMeetingTypeUpcoming();
                }
                return fragmentMeetingTypeUpcoming;
            }
        }
    }

    /**
     * Only fragments that still exist are told to hide or show. Any type other than these two
     * changes nothing.
     */
    public void adjustVisibility(MeetingType fragmentType) {
        switch (fragmentType) {
            case MEETING_TYPE_UPCOMING: {
                if (fragmentMeetingTypeRecorded != null) {
                    fragmentMeetingTypeRecorded.hide();
                }
                if (fragmentMeetingTypeUpcoming != null) {
                    fragmentMeetingTypeUpcoming.show();
                }
            } break;
            case MEETING_TYPE_RECORDED: {
                if (fragmentMeetingTypeUpcoming != null) {
                    fragmentMeetingTypeUpcoming.hide();
                }
                if (fragmentMeetingTypeRecorded != null) {
                    fragmentMeetingTypeRecorded.show();
                }
            } break;
        }
    }

    /**
     * FragmentMeetingType reads this when a start button is tapped. It is null before initialize
     * and after a matching release.
     */
    public MeetingListActions getMeetingListActions() {
        return meetingListActions;
    }

    public void setMeetingListActions(MeetingListActions meetingListActions) {
        this.meetingListActions = meetingListActions;
    }
}
