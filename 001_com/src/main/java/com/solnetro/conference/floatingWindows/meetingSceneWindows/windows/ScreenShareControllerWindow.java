/*
 * Overlay service for screen sharing: it draws a draggable control panel and four edge borders as
 * overlay windows, records the screen through a RecorderThread fed by a MediaProjection, and keeps
 * ScreenUtil's maximum width and height in step with device rotation. onCreate builds and attaches
 * every window and registers this instance with the running meeting's floating window manager.
 * onStartCommand then promotes the service to the foreground, obtains the projection from the
 * intent's extras and starts the recorder. Panel buttons share one touch listener that tells short
 * taps from drags, and onDestroy removes the windows and shuts the recorder down.
 */
package com.solnetro.conference.floatingWindows.meetingSceneWindows.windows;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.baseApplication.notification.NotificationManager;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindow;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.RecorderThread;
import com.solnetro.conference.screen.ScreenUtil;
import com.solnetro.conference.state.ScreenShareState;
import com.solnetro.conference.video.VideoConfiguration;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenShareControllerWindow extends MeetingSceneFloatingWindow {

    private ImageButton buttonStopShare, optionsVisbilitySetter, buttonBackToMeeting, buttonMicOn, buttonMicOff;

    private ViewGroup screenBorderTop, screenBorderBottom, screenBorderLeft, screenBorderRight;

    private WindowManager.LayoutParams screenBorderLayoutParamTop, screenBorderLayoutParamBottom, screenBorderLayoutParamLeft, screenBorderLayoutParamRight;

    /**
     * Overlay window type chosen by API level; both attachWindowToScreen and createScreenBorder
     * write it, so every overlay of this service uses the same type.
     */
    private int LAYOUT_TYPE;
    /**
     * Tracks whether the stop, mic and back buttons are expanded; toggleVisibility reads it to
     * pick the opposite state.
     */
    private boolean isOptionsVisible;
    /**
     * Static horizontal position the panel snaps to when its options are hidden: the negated
     * screen width read in initComponents, so a 1080 px wide screen gives x = -1080.
     */
    private static int LEFT_LIMIT;
    /**
     * Default display from the application context, queried for its current rotation on each
     * orientation callback.
     */
    private Display display;
    private int rotation, orientation, orientationMode;

    private MediaProjectionManager manager;
    private RecorderThread recorder;
    /**
     * Projection obtained in onStartCommand and handed to every recorder this service creates,
     * including the one built by recreateRecorder.
     */
    private MediaProjection projection;
    private VideoConfiguration configuration;

    private static final Logger logger = LoggerFactory.getLogger(ScreenShareControllerWindow.class);

    /**
     * Returns null, so the service cannot be bound and runs only through start requests.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The call order matters: onCreateWindow assigns windowManager and inflates the views that
     * initComponents, createScreenBorder and attachWindowToScreen use, and initComponents sets
     * LEFT_LIMIT before attachWindowToScreen places the panel there.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        display = ((WindowManager) Main.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        onCreateWindow();
        initComponents();
        createScreenBorder();
        attachWindowToScreen();
        showOptions();
        createOrientationChangeSensor();

        // Registering this instance lets the meeting scene reach the controller;
        // dettachWindowFromScreen sets the registration back to null.
        MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.setScreenShareControllerWindow(this);
    }

    /**
     * Asks ScreenUtil to refresh its orientation data; onCreateWindow calls it before the
     * VideoConfiguration and recorder are built.
     */
    private void setScreenConfigurations() {
        logger.debug("onOrientationChanged called from here 3");

        ScreenUtil.getInstance().onOrientationChanged();

    }

    /**
     * The listener is stored on the meeting scene rather than here, and each reported angle is
     * routed to onConfigurationChanged. It is enabled only when the device can detect orientation;
     * otherwise it stays created but idle.
     */
    private void createOrientationChangeSensor() {
        MeetingRepository.getInstance().getRunningConference().meetingScene.orientationEventListener = new OrientationEventListener(Main.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degree) {
                ScreenShareControllerWindow.this.onConfigurationChanged(degree);
            }
        };
        if (MeetingRepository.getInstance().getRunningConference().meetingScene.orientationEventListener.canDetectOrientation()) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.orientationEventListener.enable();
        }
    }

    /**
     * Views are inflated with no parent, so each gets wrap-content layout params explicitly; the
     * WindowManager params passed to addView later take their place.
     */
    @Override
    protected void onCreateWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        screenBorderTop = (ViewGroup) inflater.inflate(R.layout.screen_border_top, null);
        ViewGroup.LayoutParams layoutParamsTop = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenBorderTop.setLayoutParams(layoutParamsTop);

        screenBorderBottom = (ViewGroup) inflater.inflate(R.layout.screen_border_bottom, null);
        ViewGroup.LayoutParams layoutParamsBottom = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenBorderBottom.setLayoutParams(layoutParamsBottom);

        screenBorderLeft = (ViewGroup) inflater.inflate(R.layout.screen_border_left, null);
        ViewGroup.LayoutParams layoutParamsLeft = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenBorderLeft.setLayoutParams(layoutParamsLeft);

        screenBorderRight = (ViewGroup) inflater.inflate(R.layout.screen_border_right, null);
        ViewGroup.LayoutParams layoutParamsRight = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenBorderRight.setLayoutParams(layoutParamsRight);

        primaryViewGroup = (ViewGroup) inflater.inflate(R.layout.floating_layout_screenshare, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        primaryViewGroup.setLayoutParams(layoutParams);

        setScreenConfigurations();

        // recorder used for screen sharing
        configuration = new VideoConfiguration();
        recorder = new RecorderThread(configuration);

        // Seeds the stored orientation from the current resource configuration;
        // onConfigurationChanged passes it to ScreenUtil and overwrites it with each accepted
        // mode.
        orientation = getResources().getConfiguration().orientation;
    }


    /**
     * Binds the panel buttons and hooks them to the shared touch listener. When no conference is
     * running it returns before binding anything.
     */
    @Override
    protected void initComponents() {

        if (!MeetingRepository.getInstance().isConferenceRunning())
            return;

        isOptionsVisible = true;

        buttonStopShare = (ImageButton) primaryViewGroup.findViewById(R.id.button_stop_share);
        buttonMicOn = (ImageButton) primaryViewGroup.findViewById(R.id.button_mic_on);
        buttonMicOff = (ImageButton) primaryViewGroup.findViewById(R.id.button_mic_off);
        buttonBackToMeeting = (ImageButton) primaryViewGroup.findViewById(R.id.button_backToMeeting);
        optionsVisbilitySetter = (ImageButton) primaryViewGroup.findViewById(R.id.screenshare_options_controller);

        buttonStopShare.setOnTouchListener(touchListener);
        buttonMicOff.setOnTouchListener(touchListener);
        buttonMicOn.setOnTouchListener(touchListener);
        buttonBackToMeeting.setOnTouchListener(touchListener);
        optionsVisbilitySetter.setOnTouchListener(touchListener);

        // The panel background uses decideTouchAction instead of the button listener.
        primaryViewGroup.setOnTouchListener((v, event) -> decideTouchAction(event));

        // LEFT LIMIT CALCULATION
        LEFT_LIMIT = -ScreenUtil.getInstance().getScreenMaxWidth();

    }

    @Override
    protected void attachWindowToScreen() {
        // From API 26, apps must use TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older releases fall back to TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_TOAST;

        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath while the panel still
        // receives touches, and TRANSLUCENT allows transparent pixels in the layout.
        primaryWindowLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        primaryWindowLayoutParams.x = LEFT_LIMIT;
        // Vertical offset of a quarter of the screen height, e.g. 2340 / 4 = 585.
        primaryWindowLayoutParams.y = ScreenUtil.getInstance().getScreenMaxHeight() / 4;

        // add the controller window to the screen
        windowManager.addView(primaryViewGroup, primaryWindowLayoutParams);
    }

    @Override
    protected void dettachWindowFromScreen() {
        // Each removal is guarded by getWindowToken, which is non-null only while the view is
        // attached, because WindowManager.removeView throws for a view that is not attached. This
        // lets the method run more than once.
        if (primaryViewGroup.getWindowToken() != null)
            windowManager.removeView(primaryViewGroup);
        if (screenBorderTop.getWindowToken() != null)
            windowManager.removeView(screenBorderTop);
        if (screenBorderBottom.getWindowToken() != null)
            windowManager.removeView(screenBorderBottom);
        if (screenBorderRight.getWindowToken() != null)
            windowManager.removeView(screenBorderRight);
        if (screenBorderLeft.getWindowToken() != null)
            windowManager.removeView(screenBorderLeft);
        // The controller registration is cleared only while a conference is still running.
        if (MeetingRepository.getInstance().isConferenceRunning())
            MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.setScreenShareControllerWindow(null);
    }

    /**
     * Pins four overlay strips to the screen edges. Top and bottom span the full width, left and
     * right span the full height, and each strip's thickness comes from its layout's wrap-content
     * size.
     */
    private void createScreenBorder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_TOAST;

        screenBorderLayoutParamTop = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        screenBorderLayoutParamRight = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        screenBorderLayoutParamLeft = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        screenBorderLayoutParamBottom = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        screenBorderLayoutParamTop.gravity = Gravity.TOP;
        screenBorderLayoutParamBottom.gravity = Gravity.BOTTOM;
        screenBorderLayoutParamLeft.gravity = Gravity.LEFT;
        screenBorderLayoutParamRight.gravity = Gravity.RIGHT;

        windowManager.addView(screenBorderTop, screenBorderLayoutParamTop);
        windowManager.addView(screenBorderBottom, screenBorderLayoutParamBottom);
        windowManager.addView(screenBorderLeft, screenBorderLayoutParamLeft);
        windowManager.addView(screenBorderRight, screenBorderLayoutParamRight);
    }

    @Override
    public void onDestroy() {
        // Windows are removed before the recorder stops; shutdown gets true here, whereas
        // recreateRecorder passes false.
        super.onDestroy();
        this.dettachWindowFromScreen();

        recorder.shutdown(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Configurations.getInstance().isDebug())
            logger.debug("Starting screen share service.");

        // Going foreground first matters: on Android 10 and later, getMediaProjection requires a
        // running foreground service of the media projection type, and createNotification starts
        // it.
        this.createNotification();
        manager = (MediaProjectionManager) Objects.requireNonNull(Main.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE));
        // The result code (defaulting to -1 when absent) and the permission data intent come from
        // the caller's extras under RESULT_CODE and PERMISSION_INTENT.
        projection = manager.getMediaProjection(intent.getIntExtra("RESULT_CODE", -1), intent.getParcelableExtra("PERMISSION_INTENT"));
        // From API 34 (the target) a virtual display is refused until a callback is registered.
        projection.registerCallback(new MediaProjection.Callback() { }, null);

        // The recorder thread was built in onCreateWindow and gets the projection only now, just
        // before it starts.
        recorder.setProjection(projection);
        recorder.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Re-derives orientation from the display rotation on each sensor callback and stores screen
     * dimensions oriented to match. It returns early, leaving all state unchanged, when system
     * auto-rotate is off or when ScreenUtil reports -1.
     */
    public void onConfigurationChanged(int newOrientation) {
        int system_wide_rotation_lock = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        // Auto-rotate is disabled system wide
        if (system_wide_rotation_lock == 0)
            return;

        int rotation = display.getRotation();
        // ScreenUtil maps the display rotation together with the last known orientation to a mode;
        // a result of -1 stops processing.
        int orientationMode = ScreenUtil.getInstance().getOrientationMode(rotation, orientation);

        if (orientationMode == -1)
            return;

        orientation = orientationMode;

        // The accepted mode is also copied to the meeting scene when a conference is running.
        if(MeetingRepository.getInstance().isConferenceRunning())
            MeetingRepository.getInstance().getRunningConference().meetingScene.sceneOrientation = orientationMode;

        int width = ScreenUtil.getInstance().getScreenMaxWidth();
        int height = ScreenUtil.getInstance().getScreenMaxHeight();
        logger.debug(" lala screencontroller called " + width + "   " + height);

        // Odd dimensions are rounded down to even, e.g. 1081 x 2341 becomes 1080 x 2340.
        if (height % 2 != 0)
            height = height - 1;
        if (width % 2 != 0)
            width = width - 1;

        // The smaller side becomes the width in portrait and the larger side in landscape, so a
        // stored 1080 x 2340 turning landscape becomes 2340 wide by 1080 high. A mode matching
        // neither constant leaves the sizes as they were, and no window is repositioned here.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { // Portrait Mode.
            logger.debug(" lala screencontroller called iff " + width + "   " + height);

            ScreenUtil.getInstance().setScreenMaxWidth(Math.min(width, height));
            ScreenUtil.getInstance().setScreenMaxHeight(Math.max(width, height));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logger.debug(" lala screencontroller called else if" + width + "   " + height);
            ScreenUtil.getInstance().setScreenMaxWidth(Math.max(width, height));
            ScreenUtil.getInstance().setScreenMaxHeight(Math.min(width, height));
        }

        logger.debug(" lala screencontroller called new " + ScreenUtil.getInstance().getScreenMaxWidth() + "   " + ScreenUtil.getInstance().getScreenMaxHeight());

    }

    /**
     * Replaces the recorder with a fresh one on a new VideoConfiguration, reusing the existing
     * projection; the old thread is shut down first with false.
     */
    private void recreateRecorder() {
        this.recorder.shutdown(false);
        this.configuration = new VideoConfiguration();
        this.recorder = new RecorderThread(this.configuration);
        recorder.setProjection(this.projection);
        recorder.start();
    }

    /**
     * Reuses the running meeting notification as the foreground notification. If it does not exist
     * yet, it is shown through the meeting scene and fetched again; when no conference is running,
     * the method returns without calling startForeground.
     */
    private void createNotification() {
        Intent notificationIntent = new Intent(this, MeetingSceneLayout.class);
        notificationIntent.setAction("stop");

        Notification notification = NotificationManager.getInstance().getNotification(UIConstants.RUNNING_MEETING_NOTIFICATION_ID).getAppNotification();
        if (notification == null) {
            if (!MeetingRepository.getInstance().isConferenceRunning()) {
                return;
            } else {
                MeetingRepository.getInstance().getRunningConference().meetingScene.showRunningMeetingNotification();
                notification = NotificationManager.getInstance().getNotification(UIConstants.RUNNING_MEETING_NOTIFICATION_ID).getAppNotification();
            }
        }

        // On Android 10 and later the media projection service type is declared explicitly;
        // earlier releases use the two-argument startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(UIConstants.RUNNING_MEETING_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(UIConstants.RUNNING_MEETING_NOTIFICATION_ID, notification);
            }
        } else {
            startForeground(UIConstants.RUNNING_MEETING_NOTIFICATION_ID, notification);
        }

        // The shared meeting notification's text is changed to describe the screen share.
        NotificationManager.getInstance().changeNotificationDescription(UIConstants.RUNNING_MEETING_NOTIFICATION_ID, "You are sharing your screen");


    }

    /**
     * Does not stop the recorder directly: it moves the meeting scene to STOP_ON_PROGRESS, and any
     * exception is logged instead of reaching the touch listener.
     */
    private void stopScreenshare() {
        try {
            MeetingRepository.getInstance().getRunningConference().meetingScene.changeScreenShareState(ScreenShareState.STOP_ON_PROGRESS);
        } catch (Exception e) {
            logger.error("Exception while closing screen share", e);
        }
    }

    /**
     * Asks the meeting scene to toggle audio, then redraws the mic buttons from Main's muted flag.
     */
    private void toggleAudio() {
        MeetingRepository.getInstance().getRunningConference().meetingScene.requestAudioToggle();
        setAudioMode();
    }

    /**
     * Brings MeetingSceneLayout forward, using the meeting scene as the context. CLEAR_TOP
     * finishes the activities above an existing instance in its task, and the overlay stays
     * attached.
     */
    private void returnToMeetingScene() {

        Intent intent = new Intent(MeetingRepository.getInstance().getRunningConference().meetingScene, MeetingSceneLayout.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MeetingRepository.getInstance().getRunningConference().meetingScene.startActivity(intent);
    }

    private void toggleVisibility() {
        if (isOptionsVisible)
            hideOptions();
        else
            showOptions();
    }


    /**
     * Shows the stop and back buttons, exactly one mic button through setAudioMode, and the hide
     * arrow. Unlike hideOptions, it keeps the panel at its current position.
     */
    private void showOptions() {
        isOptionsVisible = true;
        this.buttonStopShare.setVisibility(VISIBLE);

        setAudioMode();

        this.buttonBackToMeeting.setVisibility(VISIBLE);
        this.optionsVisbilitySetter.setImageResource(R.drawable.hide_options_arrow);
    }

    /**
     * Collapses the panel to its arrow and snaps it back to x = LEFT_LIMIT. The change is pushed
     * with updateViewLayout because editing the params alone does not move an attached window.
     */
    private void hideOptions() {
        isOptionsVisible = false;
        this.buttonStopShare.setVisibility(GONE);
        this.optionsVisbilitySetter.setImageResource(R.drawable.show_options_arrow);
        this.buttonMicOn.setVisibility(GONE);
        this.buttonMicOff.setVisibility(GONE);

        this.buttonBackToMeeting.setVisibility(GONE);
        primaryWindowLayoutParams.x = LEFT_LIMIT;
        windowManager.updateViewLayout(primaryViewGroup, primaryWindowLayoutParams);

    }

    /**
     * Exactly one mic button is visible at a time: muted shows the mic-off button, unmuted shows
     * the mic-on button.
     */
    public void setAudioMode() {
        if (Main.getInstance().isAudioMuted()) {
            this.buttonMicOn.setVisibility(GONE);
            this.buttonMicOff.setVisibility(VISIBLE);
        } else {
            this.buttonMicOff.setVisibility(GONE);
            this.buttonMicOn.setVisibility(VISIBLE);
        }

    }


    /**
     * Dispatches a tap by view id; ids not listed are ignored.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_stop_share) {
            this.stopScreenshare();
        } else if (id == R.id.screenshare_options_controller) {
            this.toggleVisibility();
        } else if (id == R.id.button_mic_on || id == R.id.button_mic_off) {
            this.toggleAudio();
        } else if (id == R.id.button_backToMeeting) {
            this.returnToMeetingScene();
        }
    }


    // handling click and drag
    private long downTimeStart = -1;
    /**
     * Tells a tap from a drag by press duration: down at t = 1000 and up at t = 1120 gives 120 ms,
     * under 150, so onClick runs, while up at t = 1200 only ends the drag. Returning false leaves
     * the event unconsumed, so the button's own handling also sees it.
     */
    private View.OnTouchListener touchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTimeStart = System.currentTimeMillis();
                touchWindow(event);
                break;

            case MotionEvent.ACTION_MOVE:
                moveWindow(event);
                break;

            case MotionEvent.ACTION_UP:
                long timeElapsed = System.currentTimeMillis() - downTimeStart;
                if (timeElapsed < 150) {
                    downTimeStart = -1;
                    onClick(v);
                }
                break;
        }
        return false;
    };

    /**
     * Panel and borders change visibility together. The windows stay attached, unlike in
     * dettachWindowFromScreen, which removes them.
     */
    @Override
    public void showView() {
        primaryViewGroup.setVisibility(VISIBLE);
        screenBorderTop.setVisibility(VISIBLE);
        screenBorderBottom.setVisibility(VISIBLE);
        screenBorderLeft.setVisibility(VISIBLE);
        screenBorderRight.setVisibility(VISIBLE);

    }

    @Override
    public void hideView() {
        primaryViewGroup.setVisibility(GONE);
        screenBorderTop.setVisibility(GONE);
        screenBorderBottom.setVisibility(GONE);
        screenBorderLeft.setVisibility(GONE);
        screenBorderRight.setVisibility(GONE);
    }
}
