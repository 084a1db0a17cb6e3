/*
 * Base fragment for the scheduling popups. It holds the root view, a visibility flag and the
 * callbacks that report the user's choices.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivitySchedulePopups extends Fragment{
    protected View rootView;
    protected Logger logger = LoggerFactory.getLogger(ActivitySchedulePopups.class.getName());
    protected boolean isVisible;
    protected boolean isCreated;
    protected ScheduleMeetingActions scheduleMeetingActions;

    /**
     * A popup the fragment manager rebuilt with the no-argument constructor takes its callbacks
     * from the activity it is attached to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(scheduleMeetingActions == null && context instanceof ScheduleMeetingActions) {
            scheduleMeetingActions = (ScheduleMeetingActions) context;
        }
    }

    /**
     * The flag is kept even before the view exists, so a subclass's onCreateView can apply the
     * last show or hide request once it inflates rootView.
     */
    public void show() {
        isVisible = true;
        if(rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden popup takes no room in the frame.
     */
    public void hide() {
        isVisible = false;
        if(rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
