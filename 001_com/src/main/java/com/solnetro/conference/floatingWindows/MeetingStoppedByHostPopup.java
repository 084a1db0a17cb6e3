/*
 * Shows a full-screen overlay window that starts hidden and, when shown, counts down on its timer
 * label before hiding itself and stopping the service. In onCreate the service creates its
 * main-thread Handler, inflates the layout, attaches it to the WindowManager and hides it. It then
 * registers itself with the running conference's floating window manager, which later calls
 * showView and hideView. showView reveals the view and starts the countdown thread. The countdown
 * updates the label once a second, then hides the view and calls stopSelf, and onDestroy removes
 * the window. setOwnerContext must first be given an Activity, since both showView and the
 * countdown cast it to post to the UI thread.
 */
package com.solnetro.conference.floatingWindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindow;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;

public class MeetingStoppedByHostPopup extends MeetingSceneFloatingWindow {

    /**
     * Window type chosen by API level in attachWindowToScreen.
     */
    private int LAYOUT_TYPE;
    /**
     * Cast to Activity in showView and in the countdown, so it must be an Activity set through
     * setOwnerContext before showView runs.
     */
    private Context context;
    /**
     * Created in onCreate, which runs on the main thread, so anything posted to it runs there.
     */
    private Handler handler;
    /**
     * Shows the countdown text and also works as the dismiss button.
     */
    private TextView timer;

    /**
     * Runs on a worker thread, so the sleeps do not block the UI thread; the text updates go
     * through runOnUiThread and the final hide goes through the main-thread Handler.
     */
    private Runnable timerCountDown =  new Runnable() {
        @Override
        public void run() {
            // Counts down from the constant to 1: if it were 3, the label would read "Ok (3)", "Ok
            // (2)", "Ok (1)", about one second apart, and the hide would follow about three
            // seconds after the start.
            for (int i = UIConstants.MEETING_STOPPED_POPUP_SHOW_DURATION; i > 0; i--) {
                // Copied into a final local so the anonymous Runnable can capture this iteration's
                // value.
                final int finalI = i;
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timer.setText("Ok (" + finalI + ")");
                    }
                });

                // Sleeping after posting keeps each number on screen for about a second; an
                // interrupt is swallowed by sleep, so the loop carries on.
                sleep(1000);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Hidden before stopSelf so the popup disappears even if onDestroy's detach is
                    // delayed; onDestroy may already have cleared it while the countdown ran.
                    if (primaryViewGroup != null)
                        primaryViewGroup.setVisibility(View.GONE);
                    stopSelf();
                }
            });
        }
    };

    public void setOwnerContext(Context context){
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters here: views are inflated before initComponents looks them up, attached
        // before they are hidden, and hidden so nothing shows until showView.
        handler = new Handler();
        onCreateWindow();
        initComponents();
        attachWindowToScreen();
        hideView();
        // Registration happens only while a conference is running; otherwise the manager is never
        // handed this instance.
        if(MeetingRepository.getInstance().isConferenceRunning())
            MeetingRepository.getInstance()
                    .getRunningConference()
                    .meetingScene.floatingWindowManager
                    .setMeetingStoppedByHostPopup(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command hides the view again, so restarting the service never reveals the
        // popup by itself.
        hideView();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onCreateWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent; the window manager becomes the parent once
        // attachWindowToScreen adds the view.
        primaryViewGroup = (ViewGroup) layoutInflater.inflate(R.layout.meeting_stopped_by_host_popup, null);
        primaryViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initComponents() {
        timer = primaryViewGroup.findViewById(R.id.meetingStoppedPopupTimer);
        // A tap only hides the view; a countdown already running still reaches stopSelf when it
        // ends.
        timer.setOnClickListener(view -> hideView());
    }

    @Override
    protected void attachWindowToScreen() {
        // Without an application context the view is never added, and dettachWindowFromScreen then
        // returns early because the view has no window token.
        if(Main.getApplicationContext() == null) return;
        //add a floating window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_PHONE;


        // The window is sized from the screen's maximum width and height, converted from dp to px.
        // FLAG_NOT_FOCUSABLE lets key input go to the windows behind it, and TRANSLUCENT allows
        // see-through parts of the layout.
        primaryWindowLayoutParams = new WindowManager.LayoutParams(
                ScreenUtil.getInstance().dpToPx(ScreenUtil.getInstance().getScreenMaxWidth(), getResources()),
                ScreenUtil.getInstance().dpToPx(ScreenUtil.getInstance().getScreenMaxHeight(), getResources()),
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        this.primaryWindowLayoutParams.gravity = Gravity.CENTER;
        this.primaryWindowLayoutParams.x = 0;
        this.primaryWindowLayoutParams.y = 0;
        windowManager.addView(primaryViewGroup, primaryWindowLayoutParams);
    }

    @Override
    protected void dettachWindowFromScreen() {
        // A view that was never attached, or was already removed, has no window token, so
        // removeView is called only for an attached view. The view is nulled afterwards, which the
        // countdown's final step checks.
        if(primaryViewGroup == null || primaryViewGroup.getWindowToken() == null) return;
        windowManager.removeView(primaryViewGroup);
        primaryViewGroup = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dettachWindowFromScreen();
    }

    private void startTimerCountDown(){
        if(handler == null)
            handler = new Handler();
        // Each call starts another countdown on its own worker thread.
        new Thread(this.timerCountDown).start();
    }

    @Override
    public void showView() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                primaryViewGroup.setVisibility(View.VISIBLE);
            }
        });
        startTimerCountDown();
    }

    @Override
    public void hideView() {
        // Unlike showView, this runs directly on the caller's thread.
        primaryViewGroup.setVisibility(View.GONE);
    }

    /**
     * Swallows InterruptedException and only prints it, so an interrupt shortens one pause but
     * does not end the countdown.
     */
    private void sleep(long millisec) {
        try {
            Thread.sleep(millisec);
        } catch(InterruptedException i) {
            i.printStackTrace();
        }
    }
}
