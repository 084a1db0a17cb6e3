/*
 * Ties one radio button to the repeat interval, position and label it stands for.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public class RecurringOption {
    private RadioButton radioButton;
    private RecurringInterval recurringInterval;
    private int position;
    private String uiText;
    /**
     * Installing the listener replaces any listener the button already had. The listener fires on
     * both checking and unchecking.
     */
    public RecurringOption(RadioButton radioButton, RecurringInterval recurringInterval, int position, String uiText, CompoundButton.OnCheckedChangeListener onCheckedChangeListener ) {
        this.radioButton = radioButton;
        this.recurringInterval = recurringInterval;
        this.position = position;
        this.uiText = uiText;
        this.radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public String getUiText() {
        return uiText;
    }

    /**
     * Inside a RadioGroup, checking this button unchecks its siblings and fires their listeners
     * with false.
     */
    public void setChecked(boolean b) {
        radioButton.setChecked(b);
    }
}
