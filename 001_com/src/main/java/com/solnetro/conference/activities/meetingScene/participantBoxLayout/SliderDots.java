/*
 * Draws a row of page-indicator dots in a LinearLayout, one ImageView per page, with the selected
 * dot white and the others dark gray. Dots are added and removed at the end of the row, and
 * switchToNewDot moves the selection from the index in lastSelectedDot to a new position.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.reveconference.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SliderDots {

    private Logger logger = LoggerFactory.getLogger(SliderDots.class);

    private Context containerContext;
    private LinearLayout dotContainer;
    private ImageView selectedDot;

    public int lastSelectedDot = -1;


    public SliderDots(Context context, LinearLayout dotContainer){
        containerContext = context;
        this.dotContainer = dotContainer;
        // Replaces the field default of -1, so the first switch unselects child 0,
        // which addNewDot draws as selected.
        lastSelectedDot = 0;
    }

    public LinearLayout getDotContainer(){
        return dotContainer;
    }

    /**
     * Only a dot added to an empty container starts out selected, so once every dot has been
     * removed, the next one added is selected again.
     */
    public void addNewDot(boolean isVisible){

        ImageView newDot = new ImageView(containerContext);

        if (dotContainer.getChildCount() == 0){
            newDot.setImageResource(R.drawable.selected_dot_white);
        }else{
            newDot.setImageResource(R.drawable.unselected_dot_dark_gray);
        }


        newDot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Padding values are in pixels, not dp.
        newDot.setPadding(8, 8, 8, 8);
        if (isVisible){
            newDot.setVisibility(View.VISIBLE);
        }else{
            // GONE hides the dot and also frees its space in the row, unlike INVISIBLE.
            newDot.setVisibility(View.GONE);
        }

        dotContainer.addView(newDot);
    }
    /**
     * Removes the last child, which is the most recently added dot.
     */
    public void removeDot(){
        dotContainer.removeView(dotContainer.getChildAt(dotContainer.getChildCount() - 1));
    }

    /**
     * Leaves lastSelectedDot to CardSlider, which reads the old page before it sets the new one.
     * A position without a child makes selectedDot null and throws.
     */
    public void switchToNewDot(int position){

        selectedDot = ((ImageView) dotContainer.getChildAt(lastSelectedDot));
        // The null check covers a lastSelectedDot that points past the last child, for example
        // after removeDot.
        if (selectedDot != null) {
            selectedDot.setImageResource(R.drawable.unselected_dot_dark_gray);
        }
        selectedDot = ((ImageView) dotContainer.getChildAt(position));
        selectedDot.setImageResource(R.drawable.selected_dot_white);

    }

    public ImageView getDotAt(int position){
        // Returns null for a position that has no child.
        return ((ImageView)dotContainer.getChildAt(position));
    }
}
