/*
 * Shows one radio button per repeat interval and reports the checked one through
 * ScheduleMeetingActions, while remembering it in currentOption. When the view is built, each
 * child of the radio group is paired with the interval of the same ordinal, labelled, and wrapped
 * in a RecurringOption kept in a map by interval. The remembered option is then checked again, so
 * a rebuilt view shows the last choice and reports it again.
 */
package com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ActivitySchedulePopups;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.RecurringInterval;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.RecurringOption;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.ScheduleMeetingActions;

import java.util.HashMap;

public class PopupRepeatInterval extends ActivitySchedulePopups {
    private RadioGroup recurringIntervalOptions;
    private HashMap<RecurringInterval, RecurringOption> intervalToOptionMap;
    /**
     * Starts at NEVER and outlives view rebuilds, unlike the map, which initComponents recreates.
     */
    private RecurringInterval currentOption;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_repeat_interval_selector, container, false);
        initComponents();

        // Applies the flag left by any show or hide call made before the view existed.
        if(isVisible) {
            show();
        }
        else {
            hide();
        }
        isCreated = true;
        return rootView;
    }

    private void initComponents() {
        recurringIntervalOptions = rootView.findViewById(R.id.recurringIntervalOptions);
        intervalToOptionMap = new HashMap<>();
        // Child index i maps to RecurringInterval.values()[i], so the button order in the layout
        // must match the enum order: the first child is NEVER, the second DAILY, and so on.
        for (int recurringIntervalOption = 0; recurringIntervalOption < recurringIntervalOptions.getChildCount(); recurringIntervalOption++) {
            RecurringInterval recurringInterval = RecurringInterval.values()[recurringIntervalOption];
            RadioButton radioOption = (RadioButton) recurringIntervalOptions.getChildAt(recurringIntervalOption);
            // The map was just recreated and this interval is not in it yet, so the label comes
            // from the UIConstants switch.
            radioOption.setText(getOptionUiText(recurringInterval));
            // Cleared before RecurringOption installs the listener, so this reset reports nothing.
            radioOption.setChecked(false);
            RecurringOption recurringOption = new RecurringOption(radioOption, recurringInterval, recurringIntervalOption, radioOption.getText().toString().trim(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecked siblings also call this with false. Ignoring that case means only
                    // the newly checked interval is reported.
                    if(isChecked) {
                        scheduleMeetingActions.setRecurringInterval(recurringInterval);
                        currentOption = recurringInterval;
                    }
                }
            });
            intervalToOptionMap.put(recurringInterval, recurringOption);
        }
        // Checking here fires the listener installed above, so building the view reports
        // currentOption through the callbacks again.
        intervalToOptionMap.get(currentOption).setChecked(true);
    }

    public PopupRepeatInterval() {
        this(null);
    }

    public PopupRepeatInterval(ScheduleMeetingActions scheduleMeetingActions) {
        isCreated = false;
        isVisible = false;
        this.scheduleMeetingActions = scheduleMeetingActions;
        currentOption = RecurringInterval.NEVER;
        intervalToOptionMap = new HashMap<>();
    }

    /**
     * Before the view exists this only stores the value. Afterwards, if the button was not already
     * checked, the check fires the listener, so the callbacks receive the interval twice.
     */
    public void setRecurringInterval(RecurringInterval recurringInterval) {
        this.currentOption = recurringInterval;
        if(intervalToOptionMap!=null && intervalToOptionMap.containsKey(recurringInterval)) {
            intervalToOptionMap.get(recurringInterval).setChecked(true);
        }
        scheduleMeetingActions.setRecurringInterval(recurringInterval);
    }

    /**
     * Prefers the label stored in a built option. Otherwise it falls back to UIConstants text,
     * with NEVER as the default for any interval not in the switch.
     */
    public String getOptionUiText(RecurringInterval recurringInterval) {
        if(intervalToOptionMap!=null && intervalToOptionMap.containsKey(recurringInterval)) {
            return intervalToOptionMap.get(recurringInterval).getUiText();
        }
        switch (recurringInterval) {
            case DAILY: return UIConstants.RECURRING_OPTION_DAILY;
            case WEEKLY: return UIConstants.RECURRING_OPTION_WEEKLY;
            case BIWEEKLY: return UIConstants.RECURRING_OPTION_BIWEEKLY;
            case MONTHLY: return UIConstants.RECURRING_OPTION_MONTHLY;
            case YEARLY: return UIConstants.RECURRING_OPTION_YEARLY;
        }
        return UIConstants.RECURRING_OPTION_NEVER;
    }

    public RecurringInterval getCurrentOption() {
        return currentOption;
    }
}
