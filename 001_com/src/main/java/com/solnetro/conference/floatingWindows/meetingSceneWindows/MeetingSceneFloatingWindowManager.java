/*
 * Keeps track of four floating-window services by integer ID: a reference to each live instance
 * and the Intent used to start it. Each service registers its own instance through the setters;
 * MeetingStoppedByHostPopup does this in onCreate. startService records the Intent and starts the
 * component, and stopService stops it with that same Intent. showView and hideView pass the call
 * to the registered instance, so they work only after that service's onCreate has stored itself.
 * IDs that match none of the constants are ignored everywhere.
 */
package com.solnetro.conference.floatingWindows.meetingSceneWindows;

import android.content.Context;
import android.content.Intent;

import com.solnetro.conference.floatingWindows.MeetingStoppedByHostPopup;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BabyWindowMeetingScene;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BlackScreenWindowMeetingScene;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.ScreenShareControllerWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingSceneFloatingWindowManager {
    protected Logger logger = LoggerFactory.getLogger(MeetingSceneFloatingWindowManager.class);

    /**
     * Set by the services themselves and never cleared here, so they can outlive a stopped
     * service.
     */
    private ScreenShareControllerWindow screenShareControllerWindow;
    private BabyWindowMeetingScene babyWindowMeetingScene;
    private BlackScreenWindowMeetingScene blackScreenWindow;
    private MeetingStoppedByHostPopup meetingStoppedByHostPopup;

    /**
     * Stored by startService so stopService can stop the same component; each is nulled again on
     * stop.
     */
    private Intent intentScreenController, intentBabyWindow, intentBlackScreenWindow, intentMeetingStoppedByHostPopup;
    /**
     * Public and not read or written in this class.
     */
    public boolean areFloatingWindowsVisible;

    /**
     * Arbitrary distinct values that the switches below use to pick a window.
     */
    public static final int ID_SCREEN_SHARE_CONTROLLER = 121;
    public static final int ID_BABY_WINDOW = 226;
    public static final int ID_BLACK_SCREEN_WINDOW = 434;
    public static final int ID_MEETING_STOPED_BY_HOST_WINDOW = 875;

    public void setScreenShareControllerWindow(ScreenShareControllerWindow screenShareControllerWindow){
        this.screenShareControllerWindow = screenShareControllerWindow;
    }

    public void setBabyWindow(BabyWindowMeetingScene babyWindowMeetingScene){
        this.babyWindowMeetingScene = babyWindowMeetingScene;
    }

    public void setBlackScreenWindow(BlackScreenWindowMeetingScene blackScreenWindow){
        this.blackScreenWindow = blackScreenWindow;
    }

    public void setMeetingStoppedByHostPopup(MeetingStoppedByHostPopup meetingStoppedByHostPopup){
        this.meetingStoppedByHostPopup = meetingStoppedByHostPopup;
    }

    public ScreenShareControllerWindow getScreenShareControllerWindow(){
        return this.screenShareControllerWindow;
    }

    public BabyWindowMeetingScene getBabyWindow(){
        return this.babyWindowMeetingScene;
    }

    public BlackScreenWindowMeetingScene getBlackScreenWindow(){
        return this.blackScreenWindow;
    }

    public MeetingStoppedByHostPopup getMeetingStoppedByHostPopup(){
        return this.meetingStoppedByHostPopup;
    }

    /**
     * Builds a fresh explicit Intent for the chosen class, replacing any stored one. Starting does
     * not fill in the window reference; that comes later from the service's own onCreate.
     */
    public void startService(int id, Context context){
        switch (id){
            case ID_SCREEN_SHARE_CONTROLLER:
                intentScreenController = new Intent(context, ScreenShareControllerWindow.class);
                context.startService(intentScreenController);
                break;
            case ID_BABY_WINDOW:
                intentBabyWindow = new Intent(context, BabyWindowMeetingScene.class);
                context.startService(intentBabyWindow);
                break;
            case ID_BLACK_SCREEN_WINDOW:
                intentBlackScreenWindow = new Intent(context, BlackScreenWindowMeetingScene.class);
                context.startService(intentBlackScreenWindow);
                break;
            case ID_MEETING_STOPED_BY_HOST_WINDOW:
                intentMeetingStoppedByHostPopup = new Intent(context, MeetingStoppedByHostPopup.class);
                context.startService(intentMeetingStoppedByHostPopup);
                break;
        }
    }

    /**
     * Stores the caller's Intent under the ID even when the ID is unknown to the switch or the
     * start then fails, yet the Intent is still started either way.
     */
    public void startService(int id, Context context, Intent intent){
        switch (id){
            case ID_SCREEN_SHARE_CONTROLLER:
                intentScreenController = intent;
                break;
            case ID_BABY_WINDOW:
                intentBabyWindow = intent;
                break;
            case ID_BLACK_SCREEN_WINDOW:
                intentBlackScreenWindow = intent;
                break;
            case ID_MEETING_STOPED_BY_HOST_WINDOW:
                intentMeetingStoppedByHostPopup = intent;
                break;
        }
        // A RuntimeException from startService is logged at debug level and not rethrown, so the
        // caller gets no sign that the start failed.
        try {
            context.startService(intent);
        }catch(RuntimeException exceptionToStartService){
            logger.debug("EXCEPTION LOGS::: Exception occurred when attempting to start service. Exception: " + exceptionToStartService.getMessage());
        }
    }

    /**
     * The stored Intent is cleared even when it was already null, so calling this twice or for a
     * service that was never started only nulls the field. The registered window reference is left
     * in place.
     */
    public void stopService(int id, Context context){
        switch (id){
            case ID_SCREEN_SHARE_CONTROLLER:
                if(intentScreenController != null)
                    context.stopService(intentScreenController);
                intentScreenController = null;
                break;
            case ID_BABY_WINDOW:
                if(intentBabyWindow != null)
                    context.stopService(intentBabyWindow);
                intentBabyWindow = null;
                break;
            case ID_BLACK_SCREEN_WINDOW:
                if(intentBlackScreenWindow != null)
                    context.stopService(intentBlackScreenWindow);
                intentBlackScreenWindow = null;
                break;
            case ID_MEETING_STOPED_BY_HOST_WINDOW:
                if(intentMeetingStoppedByHostPopup != null)
                    context.stopService(intentMeetingStoppedByHostPopup);
                intentMeetingStoppedByHostPopup = null;
                break;
        }
    }

    /**
     * Calls the registered instance directly; for the popup this reveals the view and starts a new
     * countdown thread.
     */
    public void showView(int id){
        switch (id){
            case ID_SCREEN_SHARE_CONTROLLER:
                screenShareControllerWindow.showView();
                break;
            case ID_BABY_WINDOW:
                babyWindowMeetingScene.showView();
                break;
            case ID_BLACK_SCREEN_WINDOW:
                blackScreenWindow.showView();
                break;
            case ID_MEETING_STOPED_BY_HOST_WINDOW:
                meetingStoppedByHostPopup.showView();
                break;
        }
    }

    /**
     * Passes straight to the instance; the popup's hideView changes visibility on the calling
     * thread and does not stop its countdown.
     */
    public void hideView(int id){
        switch (id){
            case ID_SCREEN_SHARE_CONTROLLER:
                screenShareControllerWindow.hideView();
                break;
            case ID_BABY_WINDOW:
                babyWindowMeetingScene.hideView();
                break;
            case ID_BLACK_SCREEN_WINDOW:
                blackScreenWindow.hideView();
                break;
            case ID_MEETING_STOPED_BY_HOST_WINDOW:
                meetingStoppedByHostPopup.hideView();
                break;
        }
    }
}
