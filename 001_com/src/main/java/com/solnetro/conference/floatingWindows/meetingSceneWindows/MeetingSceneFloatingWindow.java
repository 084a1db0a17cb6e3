/*
 * Abstract base for overlay windows run as started Services: subclasses create, attach, detach,
 * show and hide their window through the abstract hooks. The shared fields hold the WindowManager,
 * root view and layout params. The touch helpers drag the window by offsetting its layout params
 * from where the drag began.
 */
package com.solnetro.conference.floatingWindows.meetingSceneWindows;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MeetingSceneFloatingWindow extends Service {
    @Override
    public @Nullable IBinder onBind(Intent intent) {
        // Returning null means these services can only be started, not bound.
        return null;
    }

    protected Logger logger = LoggerFactory.getLogger(MeetingSceneFloatingWindow.class);
    protected WindowManager windowManager;
    protected ViewGroup primaryViewGroup;
    protected WindowManager.LayoutParams primaryWindowLayoutParams;
    /**
     * x and y hold the window position when the touch went down; px and py hold the raw pointer
     * position at that moment.
     */
    protected double x, y, px, py;


    protected abstract void onCreateWindow();
    protected abstract void initComponents();
    protected abstract void attachWindowToScreen();
    protected abstract void dettachWindowFromScreen();
    public abstract void showView();
    public abstract void hideView();

    /**
     * Returns false in every case, so the touch is never reported as consumed.
     */
    protected boolean decideTouchAction(MotionEvent motionEvent){
        switch (motionEvent.getAction()) {
            // save default position, x and y
            case MotionEvent.ACTION_DOWN:
                touchWindow(motionEvent);
                break;
            // Move the window with the cursor
            case MotionEvent.ACTION_MOVE:
                moveWindow(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                // Nothing.
                break;
        }
        return false;
    }

    protected void touchWindow(MotionEvent motionEvent){
        x = primaryWindowLayoutParams.x;
        y = primaryWindowLayoutParams.y;
        px = motionEvent.getRawX();
        py = motionEvent.getRawY();
    }

    protected void moveWindow(MotionEvent motionEvent){
        // The window moves by the pointer's offset from the press: a window at x=50 pressed at raw
        // x=200 and dragged to raw x=260 moves to x=110.
        primaryWindowLayoutParams.x = (int) (x + (motionEvent.getRawX() - px));
        primaryWindowLayoutParams.y = (int) (y + (motionEvent.getRawY() - py));
        windowManager.updateViewLayout(primaryViewGroup, primaryWindowLayoutParams);
    }
}
