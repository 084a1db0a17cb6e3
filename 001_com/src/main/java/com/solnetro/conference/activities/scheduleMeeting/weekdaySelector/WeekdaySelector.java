/*
 * Weekday picker that builds one WeekBubble per day, each with this object as its tap listener,
 * and keeps the list of chosen days. A tap reaches onWeekSelected, which flips that bubble and
 * updates the list. show and hide only change visibility and leave the selection as it is.
 */
package com.solnetro.conference.activities.scheduleMeeting.weekdaySelector;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.time.WeekDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class WeekdaySelector implements OnWeekSelected {
    private RelativeLayout weekdaySelectorLayout;
    /**
     * Filled in the constructor. Each bubble ID must exist in root as a TextView, or the bubble
     * setup fails.
     */
    private HashMap<WeekDay, WeekBubble> weekMap;
    private ArrayList<WeekDay> selectedWeeks;

    public WeekdaySelector(View root) {
        this.weekdaySelectorLayout =
                (RelativeLayout) root.findViewById(R.id.sectionWeekdaySelector);
        selectedWeeks = new ArrayList<WeekDay>();
        weekMap = new HashMap<>();
        weekMap.put(WeekDay.Saturday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleSaturday)
                , WeekDay.Saturday, this));
        weekMap.put(WeekDay.Sunday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleSunday)
                , WeekDay.Sunday, this));
        weekMap.put(WeekDay.Monday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleMonday)
                , WeekDay.Monday, this));
        weekMap.put(WeekDay.Tuesday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleTuesday)
                , WeekDay.Tuesday, this));
        weekMap.put(WeekDay.Wednesday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleWednesday)
                , WeekDay.Wednesday, this));
        weekMap.put(WeekDay.Thursday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleThursday)
                , WeekDay.Thursday, this));
        weekMap.put(WeekDay.Friday, new WeekBubble(
                (TextView) root.findViewById(R.id.weekdayBubbleFriday)
                , WeekDay.Friday, this));
    }

    @Override
    public void onWeekSelected(WeekDay weekDay) {
        // Days without a bubble are ignored, so they never reach the list.
        if(!weekMap.containsKey(weekDay)) {
            return;
        }

        // Tapping toggles: a selected day is unselected and removed, otherwise selected and
        // added, so the list holds days in week order (Sunday first, as RecurringUtil reads it), with no duplicates.
        if(weekMap.get(weekDay).isSelected()) {
            weekMap.get(weekDay).onUnselect();
            selectedWeeks.remove(weekDay);
        } else {
            weekMap.get(weekDay).onSelect();
            selectedWeeks.add(weekDay);
            // Sorting after every add makes the list order independent of tap order. Tapping
            // Friday and then Monday leaves the two in WeekDay's natural ordering.
            Collections.sort(selectedWeeks);
        }
    }

    /**
     * Returns the live list rather than a copy. A caller that changes it changes what the selector
     * tracks, while the bubbles keep their look.
     */
    public ArrayList<WeekDay> getSelectedWeeks() {
        return selectedWeeks;
    }

    public void show() {
        this.weekdaySelectorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the section from layout; the selected days are kept for a later show.
     */
    public void hide() {
        this.weekdaySelectorLayout.setVisibility(View.GONE);
    }
}
