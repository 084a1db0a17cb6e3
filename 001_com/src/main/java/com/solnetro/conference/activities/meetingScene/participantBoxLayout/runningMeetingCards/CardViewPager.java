/*
 * Lets the meeting scene lock card paging by toggling one flag that both touch hooks check.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the meeting cards whose swipe can be turned off; setCurrentItem still works then.
 */
public class CardViewPager extends ViewPager {

    /**
     * Swiping starts enabled.
     */
    private boolean swipeEnabled = true;

    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwipe() {
        swipeEnabled = true;
    }

    public void disableSwipe() {
        swipeEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipe off, super is never called, so the pager neither intercepts children's
        // touches nor starts a drag.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so it passes on to other views.
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
