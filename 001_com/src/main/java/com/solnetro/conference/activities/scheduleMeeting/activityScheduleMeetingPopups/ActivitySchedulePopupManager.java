/*
 * Shows one of three scheduling popups at a time inside a single frame, with a backdrop behind it
 * that closes the popup when tapped. One shared instance builds all three popup fragments in
 * initializeManager, gives each the same ScheduleMeetingActions callbacks, and keeps them for
 * reuse. switchLayout sets each popup's show or hide flag first, then swaps the chosen fragment
 * into the frame with the caller's transaction. The popups also reach each other through this
 * instance: the end date picker reads the chosen time zone from the timezone list.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups.PopupEndDatePicker;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups.PopupRepeatInterval;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups.PopupTimezoneList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivitySchedulePopupManager {
    private Logger logger = LoggerFactory.getLogger(ActivitySchedulePopupManager.class.getName());
    private FrameLayout popupFrame;
    private PopupTimezoneList popupTimezoneList;
    private PopupRepeatInterval popupRepeatInterval;
    private PopupEndDatePicker popupEndDatePicker;
    private View backdrop;

    /**
     * Created on the first getInstance call. Every caller, including the popups themselves, shares
     * this one instance and its fields.
     */
    private static ActivitySchedulePopupManager activitySchedulePopupManager;
    public static ActivitySchedulePopupManager getInstance() {
        if(activitySchedulePopupManager == null) {
            activitySchedulePopupManager = new ActivitySchedulePopupManager();
        }
        return activitySchedulePopupManager;
    }

    private ActivitySchedulePopupManager() {

    }

    /**
     * Must run before switchLayout, which otherwise dereferences null frame and backdrop fields.
     * Calling it again replaces all three popups with new fragments, which drops any interval,
     * date or zone the old ones held.
     */
    public void initializeManager(FrameLayout popupFrame, View backdrop, ScheduleMeetingActions scheduleMeetingActions) {
        this.popupFrame = popupFrame;
        this.backdrop = backdrop;
        popupTimezoneList = new PopupTimezoneList(scheduleMeetingActions);
        popupRepeatInterval = new PopupRepeatInterval(scheduleMeetingActions);
        popupEndDatePicker = new PopupEndDatePicker(scheduleMeetingActions);
        // The backdrop tap passes a null transaction, which works only because the NO_POPUP branch
        // of switchLayout never touches it.
        this.backdrop.setOnClickListener(v-> {
            switchLayout(null, PopupType.NO_POPUP);
        });
    }

    /**
     * For any type other than NO_POPUP, the transaction must be non-null and not yet committed,
     * because it is committed here. Closing only hides the frame and backdrop and leaves the
     * current fragment in place.
     */
    public void switchLayout(FragmentTransaction fragmentTransaction, PopupType show) {
        if(show == PopupType.NO_POPUP) {
            popupFrame.setVisibility(View.GONE);
            backdrop.setVisibility(View.GONE);
        }
        else {
            // Flags are set before the fragment is placed. A popup whose view is built by this
            // transaction therefore reads isVisible in onCreateView and starts out shown.
            adjustVisibility(show);
            popupFrame.setVisibility(View.VISIBLE);
            fragmentTransaction.replace(popupFrame.getId(), getPopup(show));
            fragmentTransaction.commit();
        }
    }

    /**
     * Returns the stored fragment itself, so callers read and change the same instance shown in
     * the frame. NO_POPUP yields null.
     */
    public ActivitySchedulePopups getPopup(PopupType popupType) {
        switch (popupType) {
            case TIMEZONE_LIST:
                return popupTimezoneList;
            case REPEAT_INTERVAL:
                return popupRepeatInterval;
            case END_DATE_PICKER:
                return popupEndDatePicker;
        }
        return null;
    }

    private void adjustVisibility(PopupType popupType) {
        switch (popupType) {
            case TIMEZONE_LIST:
                if(popupRepeatInterval != null) {
                    popupRepeatInterval.hide();
                }
                if(popupEndDatePicker != null) {
                    popupEndDatePicker.hide();
                }
                if(popupTimezoneList != null) {
                    popupTimezoneList.show();
                }
                backdrop.setVisibility(View.VISIBLE);
                break;
            case REPEAT_INTERVAL:
                if(popupRepeatInterval != null) {
                    popupRepeatInterval.show();
                }
                if(popupEndDatePicker != null) {
                    popupEndDatePicker.hide();
                }
                if(popupTimezoneList != null) {
                    popupTimezoneList.hide();
                }
                backdrop.setVisibility(View.VISIBLE);
                break;
            case END_DATE_PICKER:
                if(popupRepeatInterval != null) {
                    popupRepeatInterval.hide();
                }
                if(popupTimezoneList != null) {
                    popupTimezoneList.hide();
                }
                if(popupEndDatePicker != null) {
                    popupEndDatePicker.show();
                }
                backdrop.setVisibility(View.VISIBLE);
                break;
            case NO_POPUP:
                if(popupTimezoneList != null) {
                    popupTimezoneList.hide();
                }
                if(popupRepeatInterval != null) {
                    popupRepeatInterval.hide();
                }
                if(popupEndDatePicker != null) {
                    popupEndDatePicker.hide();
                }
                backdrop.setVisibility(View.GONE);
                break;

        }
    }
}
