/*
 * Binds one weekday to a TextView shown as a tappable bubble labelled with the day's first letter.
 * A tap does not change the bubble itself. It only reports the day to the listener, which then
 * calls onSelect or onUnselect. Those two methods keep the selected flag and the bubble's look in
 * step.
 */
package com.solnetro.conference.activities.scheduleMeeting.weekdaySelector;

import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.conference.Main;

public class WeekBubble {
    private TextView bubble;
    private WeekDay weekDay;
    private boolean isSelect = false;
    private OnWeekSelected onWeekSelected;

    public WeekBubble(TextView weekBubble, WeekDay weekDay, OnWeekSelected onWeekSelected) {
        this.bubble = weekBubble;
        this.weekDay = weekDay;
        this.onWeekSelected = onWeekSelected;

        // The label is the first character of getWeekName, so that name must not be empty.
        this.setText("" + this.weekDay.getWeekName().charAt(0));
        this.bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWeekSelected.onWeekSelected(weekDay);
            }
        });

        // Every bubble starts unselected, which also applies the unselected background and black
        // text.
        onUnselect();
    }

    public boolean isSelected() {
        return isSelect;
    }

    public void setText(String text) {
        this.bubble.setText(text);
    }

    /**
     * Upper-cased, so the result may differ in case from what setText stored.
     */
    public String getText() {
        return this.bubble.getText().toString().toUpperCase();
    }

    public void onSelect() {
        isSelect = true;
        bubble.setBackground(
                Main.getApplicationContext().getResources().getDrawable(R.drawable.weekday_bubble_selected));
        bubble.setTextColor(
                Main.getApplicationContext().getResources().getColor(R.color.white));
    }

    public void onUnselect() {
        isSelect = false;
        bubble.setBackground(
                Main.getApplicationContext().getResources().getDrawable(R.drawable.weekday_bubble_unselected));
        bubble.setTextColor(
                Main.getApplicationContext().getResources().getColor(R.color.black));
    }
}
