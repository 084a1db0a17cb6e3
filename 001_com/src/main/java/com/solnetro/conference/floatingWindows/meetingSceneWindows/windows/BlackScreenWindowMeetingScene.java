/*
 * Runs as an Android Service that puts a full-screen overlay from the black_screen_window layout
 * on screen during a running conference. screenOff shows this overlay and hides the baby window
 * and screen share controller window; screenOn shows those two again and hides the overlay.
 * onCreate creates and attaches the window, then calls screenOn, so the overlay starts hidden, and
 * registers the service with the meeting scene's floating window manager. onDestroy removes the
 * overlay and clears that registration.
 */
package com.solnetro.conference.floatingWindows.meetingSceneWindows.windows;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.conference.Main;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindow;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindowManager;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;

public class BlackScreenWindowMeetingScene extends MeetingSceneFloatingWindow
{


    /**
     * Window type, chosen in attachWindowToScreen from the device's API level.
     */
    private int LAYOUT_TYPE;


    @Override
    public void onCreate()
    {
        super.onCreate();

        // With no running conference the service creates no window and does not register itself.
        if(!MeetingRepository.getInstance().isConferenceRunning())
        {
            return;
        }

        onCreateWindow();
        initComponents();
        attachWindowToScreen();

        // Called right after attaching, so the overlay starts hidden and any existing baby and
        // controller windows are shown.
        screenOn();


        if(MeetingRepository.getInstance().isConferenceRunning())
        {
            MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.setBlackScreenWindow(this);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onCreateWindow()
    {
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        primaryViewGroup  = (ViewGroup)layoutInflater.inflate(R.layout.black_screen_window, null);
        // Inflating with a null parent drops the root's XML layout params, so params are set here.
        primaryViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    protected void initComponents()
    {

    }




    @Override
    protected void attachWindowToScreen()
    {
        if(Main.getApplicationContext() == null)
        {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else
        {
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // The window covers the full screen size in pixels; FLAG_NOT_FOCUSABLE keeps key input
        // going to the windows behind it.
        primaryWindowLayoutParams = new WindowManager.LayoutParams(
                ScreenUtil.getInstance().getScreenMaxWidth(),
                ScreenUtil.getInstance().getScreenMaxHeight(),
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT  );

        // With x and y both zero, the window is pinned to the top of the screen.
        primaryWindowLayoutParams.gravity = Gravity.TOP;

        primaryWindowLayoutParams.x = 0;
        primaryWindowLayoutParams.y = 0;

        windowManager.addView(primaryViewGroup, primaryWindowLayoutParams);


    }

    @Override
    protected void dettachWindowFromScreen()
    {

        // Only a view that currently has a window token is removed, so a window that was never
        // attached is not passed to removeView.
        if (primaryViewGroup != null && primaryViewGroup.getWindowToken() != null)
        {
            windowManager.removeView(primaryViewGroup);

            primaryViewGroup = null;
        }

        if(MeetingRepository.getInstance().isConferenceRunning())
        {
            MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.setBlackScreenWindow(null);
        }

    }

    @Override
    public void showView()
    {

        primaryViewGroup.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideView()
    {

        primaryViewGroup.setVisibility(View.GONE);


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        dettachWindowFromScreen();

    }


    // window ids: 226 is the baby window, 121 the screen share controller window
    public void screenOff()
    {

        // Requires a running conference, because the meeting scene is read without a check; other
        // windows are hidden only when the manager marks floating windows as visible.
        MeetingSceneFloatingWindowManager floatingWindowManager = MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager;

        if(floatingWindowManager != null)
        {
            if(floatingWindowManager.areFloatingWindowsVisible)
            {
                if(isWindowCreated(floatingWindowManager, MeetingSceneFloatingWindowManager.ID_BABY_WINDOW))
                {
                    floatingWindowManager.hideView(MeetingSceneFloatingWindowManager.ID_BABY_WINDOW);
                }

                if(isWindowCreated(floatingWindowManager, MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER))
                {
                    floatingWindowManager.hideView(MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER);
                }

            }
        }

        // The overlay is shown even when the manager is null or floating windows are marked
        // hidden.
        showView();
    }

    public void screenOn()
    {
        // Mirrors screenOff: existing baby and controller windows are shown again only when the
        // manager marks floating windows as visible.
        MeetingSceneFloatingWindowManager floatingWindowManager = MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager;

        if(floatingWindowManager != null)
        {
            if(floatingWindowManager.areFloatingWindowsVisible)
            {
                if(isWindowCreated(floatingWindowManager, MeetingSceneFloatingWindowManager.ID_BABY_WINDOW))
                {
                    floatingWindowManager.showView(MeetingSceneFloatingWindowManager.ID_BABY_WINDOW);
                }

                if(isWindowCreated(floatingWindowManager, MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER))
                {
                    floatingWindowManager.showView(MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER);
                }
            }
        }

        // The overlay is hidden in every case.
        hideView();
    }

    /**
     * Maps a window ID to the manager's matching getter and reports whether that window is
     * registered; any other ID gives false.
     */
    private boolean isWindowCreated(MeetingSceneFloatingWindowManager floatingWindowManager, int ID)
    {
        switch(ID)
        {
            case MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER:
            {
                return floatingWindowManager.getScreenShareControllerWindow() != null;
            }
            case MeetingSceneFloatingWindowManager.ID_BABY_WINDOW:
            {
                return floatingWindowManager.getBabyWindow() != null;
            }
        }

        return false;
    }


}
