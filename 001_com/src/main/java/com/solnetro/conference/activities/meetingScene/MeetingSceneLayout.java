/*
 * Runs the meeting screen through its whole life. First it shows a start form or a join form,
 * chosen by the "MEETING_SCENE_USER_INTENT" launch extra. Then it can show the waiting room, the
 * running meeting with its card slider, option bars and sub-fragments, and finally
 * picture-in-picture. A ConferenceState field, set by onCreate and by the conference's onStart
 * callback, is turned by onStateChange into a ScreenMode, and onScreenModeChange then shows
 * exactly one layout. Start, join, leave and screen-share requests go out as RetransmittedMessage
 * objects, and their success and failure callbacks move the scene forward. Sharing from this
 * device follows its own ScreenShareState machine, fed by permission results and
 * changeScreenShareState. Methods that may be called off the main thread either re-post themselves
 * or wrap their UI work in runOnUiThread.
 */
package com.solnetro.conference.activities.meetingScene;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.ProgressDialog;
import android.app.RemoteAction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.solnetro.baseApplication.AndroidKeysDetector;
import com.solnetro.baseApplication.HeartBeatChecker;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.baseApplication.notification.Notification;
import com.solnetro.baseApplication.notification.NotificationManager;
import com.solnetro.baseApplication.util.ProximitySensor;
import com.solnetro.conference.Conference;
import com.solnetro.conference.CustomAlertDialog;
import com.solnetro.conference.ImageLoader;
import com.solnetro.conference.JoinedConference;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.fragmentConference.FragmentConference;
import com.solnetro.conference.activities.meetingScene.joinHistory.JoinHistoryAdapter;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingWindowEvent;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.meetingSceneFragments.SceneWaitingRoom;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingSettings;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingTopicEditor;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentParticipantDrawer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.Card;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardSlider;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardViewPager;
import com.solnetro.conference.activities.meetingScene.participantDrawer.ParticipantListAdapter;
import com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup.ParticipantOptionsPopup;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.configuration.PreferenceManager;
import com.solnetro.conference.floatingWindows.PIPWindow;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindowManager;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BlackScreenWindowMeetingScene;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.ScreenShareControllerWindow;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.reaction.ReactionManager;
import com.solnetro.conference.repository.JoinedMeetingRepository;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;
import com.solnetro.conference.state.ConferenceState;
import com.solnetro.conference.state.ScreenShareState;
import com.solnetro.conference.state.ScreenSharerState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The single activity behind the start, join, waiting and running phases of a meeting. It keeps
 * the local audio, video and screen-share state in step with the server and with the shared
 * conference held in MeetingRepository.
 */
public class MeetingSceneLayout extends MeetingScene {

    /**
     * Chooses which negative button startShowingProgressDialog attaches. JOIN_MEETING and
     * START_MEETING re-enable their form button, VIEW_SHARED_SCREEN drops the remote sharer back
     * to generic mode, and CONNECTING and AUTHENTICATING offer to leave the meeting.
     */
    private enum ProgressDialogType {
        JOIN_MEETING, START_MEETING, VIEW_SHARED_SCREEN, START_SCREENSHARE,
        CONNECTING, AUTHENTICATING
    }

    /**
     * Static counter shared by every instance of the scene. Each onCreate takes the current value
     * for its logger name and then increments it, so successive scenes log as "MeetingScene-1",
     * "MeetingScene-2" and so on.
     */
    private static int LOGGER_ID = 1;

    private Logger logger;

    private ImageView btnBack;
    private TextView toolbarTitle;
    private AppBarLayout appbar;
    private SceneWaitingRoom sceneWaitingRoom;
    private ConstraintLayout layoutStartMeeting;
    private ConstraintLayout layoutJoinMeeting;
    private RelativeLayout layoutRunningMeeting;
    private EditText etMeetingDisplayName;
    private EditText etMeetingNameStart;
    private EditText etMeetingRecognizer;
    private EditText etMeetingPassJoin;
    private ImageButton btnShowJoinHistory;
    private LinearLayout layoutPastMeetingHistory;
    private RecyclerView recyclerViewJoinHistory;
    private TextView tvClearHistory;
    private JoinHistoryAdapter joinHistoryAdapter;
    private ArrayList<JoinedConference> joinHistoryList;
    private View backdropJoin;
    private TextView tvJoinOption;
    /**
     * Set true by onJoinOptionClick when the recognizer field switches to the link hint, and false
     * when it switches back to the ID hint.
     */
    private boolean joinWithID;
    private Switch toggleVideo;
    private Switch toggleAudio;
    private MaterialButton btnJoinMeeting;
    private MaterialButton btnStartMeeting;
    private ProgressDialog progressDialog;
    private CustomAlertDialog dialog;
    private TextView tvVersionNo;
    private LinearLayout dotContainer;
    private RelativeLayout participantListGridHolder;
    /**
     * Both flags are reset to false in each setup method. startNewMeeting copies them into the
     * conference settings as muteUponEntry and participantStartVideo, and sendJoinRequest copies
     * joinWithVideoOn.
     */
    private boolean joinWithAudioOn;
    private boolean joinWithVideoOn;
    private CardViewPager cardViewPager;
    private ProximitySensor proximitySensor;
    /**
     * Partial wake lock created in onCreate but not held. enableScreenBlocker acquires it when the
     * meeting starts running and disableScreenBlocker releases it during shutDown.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Id of the participant last passed to the pip card as the dominant speaker, or null when
     * nobody is speaking. onDominantSpeakerChange compares each new speaker set against it.
     */
    private String dominantSpeakerID;
    private ActivityResultLauncher<Intent> overlayPermissionListener;
    private AndroidKeysDetector androidKeysDetector;
    /**
     * Screen sharing by this device only. A remote sharer's progress is tracked separately through
     * ScreenSharerState on its Participant.
     */
    private ScreenShareState screenShareState;
    private ScreenMode screenMode;
    /**
     * Starts as IDLE in onCreate and becomes RUNNING only in onStart(long). Many callbacks check
     * it before touching running-meeting views.
     */
    private ConferenceState state;
    private View root;
    private ActivityResultLauncher<Intent> screenCapturePermissionListener;
    private Intent peepWindowIntent;

    /**
     * Updated only by onPictureInPictureModeChanged. onResume, onOrientationChanged and
     * changeOrientation do nothing while it is true, and setParticipantAsSharer and
     * changeScreenSharerState use it to bring the scene back to full size.
     */
    public boolean isInPictureInPictureMode;
    private PIPWindow pipWindow;
    /**
     * Picture-in-picture buttons. minimizeMeeting builds them on first use, and toggleVideoMode
     * rebuilds them after each toggle so the video icon matches the new state.
     */
    private RemoteAction toggleVideoAction;
    private RemoteAction leaveMeetingAction;

    /**
     * Extra keys under which the MediaProjection consent data and its result code are handed to
     * the ScreenShareControllerWindow service.
     */
    public static final String SCREEN_SHARE_PERMISSION_INTENT = "PERMISSION_INTENT";
    public static final String SCREEN_SHARE_PERMISSION_RESULT_CODE = "RESULT_CODE";

    /**
     * Parsed from the launch extra and one of START, JOIN or SWITCH. sendJoinRequest rewrites
     * SWITCH to JOIN once the switch message is sent, and showRunningMeetingNotification puts the
     * current value back into the reopen intent.
     */
    private UserIntent userIntent;

    /**
     * At first this handler is bound to the thread that creates the activity.
     * waitForInternetFixThreadStart replaces it with one on a background looper, and onDestroy
     * removes the watchdog from whichever handler is current at that time.
     */
    private Handler handler = new Handler();
    /**
     * Background thread that runs the connection watchdog. It is replaced each time the watchdog
     * is restarted and asked to quit in shutDown.
     */
    private HandlerThread handlerThread;
    // Leaves the meeting if the server connection is not restored within 10 seconds
    private Runnable waitForInternetFix = new Runnable() {
        // The runnable is posted to the background HandlerThread's looper, so the ten-second sleep
        // blocks only that thread and never the UI thread.
        @Override
        public void run() {
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // After the wait, both AUTHORIZED and CONNECTED count as restored. Any other
            // connection state tears the meeting down, but only if it is still RUNNING.
            dismissAllDialogs();
            if (Connection.getInstance().getConnectionState() != ConnectionState.AUTHORIZED
                    && Connection.getInstance().getConnectionState() != ConnectionState.CONNECTED
                    && state == ConferenceState.RUNNING) {
                showAlert("App has lost connection with server. Leaving the meeting.");

                // Stops the conference locally and clears it from the repository, with no leave
                // message sent to the server.
                Conference runningConference = MeetingRepository.getInstance().getRunningConference();
                if (runningConference != null) {
                    runningConference.stopped();
                    MeetingRepository.getInstance().setRunningConference(null);
                }
            }
        }
    };

    /**
     * Created when the state becomes RUNNING and null until then. That is why
     * handleMeetingBannerClick and hideMeetingInfoPopup check for null, while updateMeetingInfo
     * relies on the meeting already running.
     */
    public PopupMeetingInfo popupMeetingInfo;

    /**
     * Builds every view group up front so that later state changes only switch visibility. It then
     * shows the start or join form and starts listening for connection changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_running_meeting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Takes the shared counter's value and increments it, so each scene instance gets its own
        // logger name.
        logger = LoggerFactory.getLogger("MeetingScene-" + LOGGER_ID++);

        isActivityAtFront = true;
        participantListAdapter = new ParticipantListAdapter();
        floatingWindowManager = new MeetingSceneFloatingWindowManager();
        // Marks floating windows as visible. selectExitMode clears this flag when the scene is
        // left, and onResume sets it again.
        floatingWindowManager.areFloatingWindowsVisible = true;

        sceneOrientation = getResources().getConfiguration().orientation;

        appbar = findViewById(R.id.appbar);
        btnBack = findViewById(R.id.button_back);
        toolbarTitle = findViewById(R.id.toolbarTitle);

        root = findViewById(R.id.meetingSceneRootView);
        layoutStartMeeting = findViewById(R.id.layoutStartMeeting);
        layoutJoinMeeting = findViewById(R.id.layoutJoinMeeting);
        layoutRunningMeeting = findViewById(R.id.layoutRunningMeeting);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The ActivityResult API requires launchers to be registered before the activity reaches
        // STARTED, which is why both are created here rather than when they are first needed.
        screenCapturePermissionListener = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> processScreenCapturePermissionResponse(activityResult));

        overlayPermissionListener = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> overlayPermissionProcessor(activityResult));

        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // The lock is only created here. enableScreenBlocker acquires it once the meeting is
        // running.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakelock:whileRunningMeeting");

        isInPictureInPictureMode = false;

        userIntent = UserIntent.getType(getIntent().getStringExtra("MEETING_SCENE_USER_INTENT"));

        screenShareState = ScreenShareState.IDLE;

        // START reads the name and settings of a conference that must already be in
        // MeetingRepository and registers this scene on it. JOIN and SWITCH only build the join
        // form, and the Conference is attached later in sendJoinRequest.
        switch (userIntent) {
            case START:
                setUpStartMeetingComponents();
                MeetingRepository.getInstance().getRunningConference().meetingScene = this;
                break;
            case JOIN:
            case SWITCH:
                setUpJoinMeetingComponents();
                break;
        }

        // The waiting room and running-meeting views are built for every intent, so
        // onScreenModeChange only toggles visibility later.
        setUpWaitingRoomComponents();
        setUpRunningMeetingComponents();

        // With state IDLE, onStateChange shows the start form for START and the join form for JOIN
        // or SWITCH.
        state = ConferenceState.IDLE;
        onStateChange();

        ConnectionState connectionState = Connection.getInstance().getConnectionState();

        // When the server is not reachable at creation, a transition from NO_INTERNET to the
        // current state is passed to onConnectionStateChange. That handler reacts only while the
        // meeting is RUNNING, so while state is IDLE here it shows nothing.
        if (connectionState != ConnectionState.CONNECTED && connectionState != ConnectionState.AUTHORIZED) {
            onConnectionStateChange(ConnectionState.NO_INTERNET, connectionState);
        }

        // Registered for the whole life of the activity; onDestroy unregisters it.
        Connection.getInstance().registerConnectionStateListener(this);
        logger.debug("NOTIFICATION LOGS::: inside onCreate()");
    }

    /**
     * Only CONNECTING and AUTHENTICATING during a running meeting get a response: a non-cancelable
     * progress dialog with a Leave Meeting button, plus a fresh watchdog. Any other new state,
     * including a return to CONNECTED, falls through, and the dialog is closed by the watchdog's
     * dismissAllDialogs or by later dialog activity.
     */
    @Override
    public void onConnectionStateChange(ConnectionState oldState, ConnectionState newState) {
        switch (newState) {
            case CONNECTING:
                if (state == ConferenceState.RUNNING) {
                    startShowingProgressDialog("Connecting. Please wait", ProgressDialogType.CONNECTING);
                    waitForInternetFixThreadStart(newState);
                }

                break;

            case AUTHENTICATING:
                if (state == ConferenceState.RUNNING) {
                    startShowingProgressDialog("Authenticating. Please wait", ProgressDialogType.AUTHENTICATING);
                    waitForInternetFixThreadStart(newState);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Each call creates a new HandlerThread and handler and posts one watchdog run. The previous
     * thread is asked to quit safely, which stops it from taking new work, but a watchdog already
     * sleeping on it still finishes its check.
     */
    private void waitForInternetFixThreadStart(ConnectionState state) {
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }

        handlerThread = new HandlerThread("Background thread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
        handler.post(waitForInternetFix);
    }

    /**
     * Puts the running-meeting view back together after the activity returns to the front. It
     * skips everything while in picture-in-picture, because onPictureInPictureModeChanged handles
     * that layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isInPictureInPictureMode)
            return;
        // Floating windows may have been removed while the scene was away. The baby window and the
        // black screen window are re-added only if a meeting is running and the manager no longer
        // holds them.
        if (MeetingRepository.getInstance().isConferenceRunning() && state == ConferenceState.RUNNING && floatingWindowManager.getBabyWindow() == null) {
            cardSlider.getScreenSharerCard().addBabyViewToWindowStack();
        }

        if(MeetingRepository.getInstance().isConferenceRunning() && state == ConferenceState.RUNNING && floatingWindowManager.getBlackScreenWindow() == null) {
            addBlackScreenToWindowStack();
        }

        floatingWindowManager.areFloatingWindowsVisible = true;

        // In portrait the option bars and page dots are shown and the grid is placed between the
        // bars. In landscape the bars and dots are hidden and the grid gets zero margins, so it
        // fills the screen.
        if (sceneOrientation == Configuration.ORIENTATION_PORTRAIT) {
            onMeetingEvent(MeetingEvent.SHOW_OPTIONS);
            cardSlider.getDotSet().setVisibility(View.VISIBLE);
            setPrimaryWindowMargins(meetingOptionBars.getTopbarHeight(), meetingOptionBars.getBottomBarHeight());
        }
        else {
            onMeetingEvent(MeetingEvent.HIDE_OPTIONS);
            cardSlider.getDotSet().setVisibility(View.GONE);
            setPrimaryWindowMargins(0, 0);
        }

        // Passing zero sizes returns cards 0 and 1 to full size, undoing the sizes minimizeCard
        // may have set for picture-in-picture. Each call is guarded by the card count.
        if(cardSlider.getCardCount() > 0)
            cardSlider.maximizeCard(0, 0, 0);

        if(cardSlider.getCardCount() > 1)
            cardSlider.maximizeCard(1, 0, 0);

        // Redraws the last frame of a remote share so the box is not left blank after resuming. A
        // NullPointerException from the renderer chain is only logged.
        if (state == ConferenceState.RUNNING && getCurrentScreenSharer() != null) {
            try {
                cardSlider.getScreenSharerCard().iv_screen.getRenderer().reRenderLastImage();
            }
            catch (NullPointerException exception) {
                logger.debug("EXCEPTION LOGS::: exception occurred when re rendering last image: " + exception.getMessage());
            }
        }

        logger.debug("NOTIFICATION LOGS::: inside onResume()");
    }

    /**
     * This instance is brought back to the front with its current intent so the layout is shown
     * at full size. Here it is called when sharing begins while the scene is in pip.
     */
    private void restartActivity() {
        Intent intent = new Intent(this, MeetingSceneLayout.class);
        intent.putExtra("MEETING_SCENE_USER_INTENT", userIntent.name());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Handles the result of the system screen-capture consent screen that initiateScreenShare
     * launched. If the meeting has already ended it only shows a toast. If consent was refused it
     * shows a failure toast and leaves screenShareState unchanged.
     */
    private void processScreenCapturePermissionResponse(ActivityResult activityResult) {
        try {
            if (!MeetingRepository.getInstance().isConferenceRunning()) {
                Toast.makeText(this, "Meeting has stopped already", Toast.LENGTH_SHORT).show();
                if (Configurations.getInstance().isDebug())
                    logger.warn("Found screen capture permission response after meeting has stopped.");
            }
            else {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    if (Configurations.getInstance().isDebug())
                        logger.debug("Screen capture result code: {} result data: {}", activityResult.getResultCode(), activityResult.getData());

                    // The consent data and result code travel to the controller service as intent
                    // extras, under the keys declared above.
                    Intent intent = new Intent(this, ScreenShareControllerWindow.class);
                    intent.putExtra(MeetingSceneLayout.SCREEN_SHARE_PERMISSION_INTENT, activityResult.getData());
                    intent.putExtra(MeetingSceneLayout.SCREEN_SHARE_PERMISSION_RESULT_CODE, activityResult.getResultCode());

                    // Starting the controller service needs overlay permission. Only when it is
                    // granted does the state move to START_ON_PROGRESS, which sends the start
                    // message through onScreenShareStateChange. Otherwise the permission dialog is
                    // shown, and this prepared intent is not stored.
                    if(checkOverlayDisplayPermission()) {
                        floatingWindowManager.startService(MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER, this, intent);
                        changeScreenShareState(ScreenShareState.START_ON_PROGRESS);
                    }
                    else
                        requestOverlayDisplayPermission();
                }
                else {
                    if (Configurations.getInstance().isDebug())
                        logger.warn("Permission for screen captured is denied.");

                    Toast.makeText(this, "Failed to start screen share", Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception while processing screen capture", e);
        }
    }

    /**
     * Receives the result of the system overlay settings screen opened from
     * requestOverlayDisplayPermission. RESULT_OK moves screen sharing to START_ON_PROGRESS; any
     * other result shows a failure toast.
     */
    private void overlayPermissionProcessor(ActivityResult activityResult) {
        try {
            if (!MeetingRepository.getInstance().isConferenceRunning()) {
                Toast.makeText(this, "Meeting has stopped already", Toast.LENGTH_SHORT).show();
                if (Configurations.getInstance().isDebug())
                    logger.warn("Found overlay permission response after meeting has stopped.");
            }
            else {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    changeScreenShareState(ScreenShareState.START_ON_PROGRESS);
                }
                else {
                    if (Configurations.getInstance().isDebug())
                        logger.warn("Overlay permission is denied.");

                    Toast.makeText(this, "Failed to start screen share", Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception while processing overlay permission", e);
        }
    }

    /**
     * Called from a background thread, it re-posts itself to the main thread and returns, so the
     * switch below always runs on the UI thread. Every state change first closes non-sticky
     * dialogs and progress dialogs.
     */
    private void onStateChange() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            runOnUiThread(this::onStateChange);
            return;
        }

        dismissAllDialogs();

        logger.debug("State changed to: " + state.name());

        switch (state) {
            case IDLE:
            case JOIN_IN_PROGRESS:
                switch (userIntent) {
                    case START:
                        onScreenModeChange(ScreenMode.START);
                        break;
                    case JOIN:
                    case SWITCH:
                        onScreenModeChange(ScreenMode.JOIN);
                        break;
                }

                break;

            // Entering RUNNING performs all the one-time meeting setup. If the conference reaches
            // RUNNING again in this instance, the setup, including the receiver registrations,
            // runs again.
            case RUNNING:
                onScreenModeChange(ScreenMode.RUNNING);

                Conference c = MeetingRepository.getInstance().getRunningConference();
                // The heart-beat checker is created here but started only further down with
                // startHearBeatChecker, after the notification is shown. onConferenceStop stops it
                // when the root activity is reopened.
                c.createHeartBeatChecker(new Intent(this, HeartBeatChecker.class));

                MeetingSceneFragmentContainer.getInstance().initializeFragments();

                pipWindow = new PIPWindow();
                IntentFilter filter = new IntentFilter();
                filter.addAction("pipActionDesc:leave");
                filter.addAction("pipActionDesc:toggleVideo");
                // The two actions match the broadcast intents built by getVideoAction and
                // getLeaveAction, so picture-in-picture button taps reach pipWindow. The receiver
                // is not exported, and shutDown unregisters it.
                ContextCompat.registerReceiver(this, pipWindow, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

                androidKeysDetector = new AndroidKeysDetector();
                IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(androidKeysDetector, mFilter);

                if (proximitySensor != null) {
                    proximitySensor.startListening();
                }

                enableScreenBlocker();

                // Main's mute flag is first taken from this participant's record in the
                // conference. setInitialAudioStatus then reconciles it with the pre-join switch
                // and the host settings.
                Main.getInstance().setAudioMuted(c.getParticipant(Configurations.getInstance().getParticipantID()).isMuted());

                setInitialAudioStatus();
                setInitialVideoStatus();

                // Puts audio into communication mode with the speakerphone on, and records
                // speaker-on in Main. shutDown returns the mode to MODE_NORMAL.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                Main.getInstance().setSpeakerOn(true);

                onMeetingEvent(MeetingEvent.MEETING_STARTED);

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    cardSlider.getDotSet().setVisibility(View.GONE);
                else
                    cardSlider.getDotSet().setVisibility(View.VISIBLE);

                showRunningMeetingNotification();
                c.startHearBeatChecker();

                popupMeetingInfo = new PopupMeetingInfo(root.findViewById(R.id.layoutMeetingInfoPopup));
                hideMeetingInfoPopup();

                // Records when this device entered the running meeting, for the new-participant
                // alert.
                newParticipantAlert.joinedAt = System.currentTimeMillis();
                break;
        }
    }

    /**
     * Like onStateChange, it re-posts itself to the main thread. Each mode shows exactly one of
     * the start form, join form, running layout and waiting room.
     */
    private void onScreenModeChange(ScreenMode newMode) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            runOnUiThread(() -> onScreenModeChange(newMode));
            return;
        }

        dismissAllDialogs();
        screenMode = newMode;

        switch (screenMode) {
            case START:
                sceneWaitingRoom.hide();
                layoutRunningMeeting.setVisibility(View.GONE);
                layoutStartMeeting.setVisibility(View.VISIBLE);
                layoutJoinMeeting.setVisibility(View.GONE);
                break;

            case JOIN:
                sceneWaitingRoom.hide();
                layoutRunningMeeting.setVisibility(View.GONE);
                layoutJoinMeeting.setVisibility(View.VISIBLE);
                layoutStartMeeting.setVisibility(View.GONE);
                break;

            // Only RUNNING hides the app bar. It also adds the black screen floating window, which
            // asks for overlay permission when that is missing.
            case RUNNING:
                logger.debug("Screen mode changed to: " + newMode.name());
                appbar.setVisibility(View.GONE);
                sceneWaitingRoom.hide();
                layoutStartMeeting.setVisibility(View.GONE);
                layoutJoinMeeting.setVisibility(View.GONE);
                layoutRunningMeeting.setVisibility(View.VISIBLE);
                addBlackScreenToWindowStack();
                break;

            case WAITING:
                layoutRunningMeeting.setVisibility(View.GONE);
                layoutStartMeeting.setVisibility(View.GONE);
                layoutJoinMeeting.setVisibility(View.GONE);
                sceneWaitingRoom.show();
                break;
        }
    }

    /**
     * Sends this device's start or stop sharing flag with the meeting's basic fields. Both
     * callbacks check screenShareState again, so a reply that arrives after the state has moved on
     * does nothing.
     */
    private void sendScreenShareMessage(boolean isStart) throws JSONException {
        JSONObject conferenceObj = new JSONObject();
        MessageBuilder.getInstance().addBasicInfoForMeeting(conferenceObj, 12, "Screen sharing");
        conferenceObj.put("sharingScreen", isStart);

        // sending screen share start/stop message
        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(conferenceObj, 0, 2000, 3);
        retransmittedMessage.setSuccessCallback(() -> {
            // Start confirmed while still START_ON_PROGRESS: it shows a progress dialog, tells the
            // option bars, and asks the conference to begin capturing.
            if(isStart) {
                if(screenShareState == ScreenShareState.START_ON_PROGRESS) {
                    startShowingProgressDialog("Starting Screen Share", ProgressDialogType.START_SCREENSHARE);
                    onMeetingEvent(MeetingEvent.SCREENSHARE_STARTED);
                    MeetingRepository.getInstance().getRunningConference().startScreenSharing();
                }
            }
            else {
                // Stop confirmed while still STOP_ON_PROGRESS: it stops the controller service and
                // the orientation listener, restores the option bars in portrait, and brings this
                // activity back to the front before the conference stops sharing.
                if(screenShareState == ScreenShareState.STOP_ON_PROGRESS) {
                    floatingWindowManager.stopService(MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER, this);
                    orientationEventListener.disable();
                    if(sceneOrientation == Configuration.ORIENTATION_PORTRAIT)
                        onMeetingEvent(MeetingEvent.SHOW_OPTIONS);

                    Intent intent = new Intent(this, MeetingSceneLayout.class);
                    startActivity(intent);

                    onMeetingEvent(MeetingEvent.SCREENSHARE_STOPPED);
                    MeetingRepository.getInstance().getRunningConference().stopScreenShare();
                }
            }
        });

        // On failure it shows a non-sticky alert and resets sharing to IDLE, which only dismisses
        // dialogs because IDLE sends nothing.
        retransmittedMessage.setFailedCallback((errorMessage, description) -> {
            showAlert(errorMessage, description, false, true);
            changeScreenShareState(ScreenShareState.IDLE);
        });

        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    public void handleScreenShareClick() {
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            return;
    }

    @Override
    public void handleBackdropClick() {
        onMeetingEvent(MeetingEvent.BACKDROP_CLICKED);
    }

    /**
     * Opens the meeting info popup together with the backdrop, but only when the popup is not
     * already visible. hideMeetingInfoPopup reverses both, and dismissAllDialogs calls it.
     */
    @Override
    public void handleMeetingBannerClick(View view) {
        if (popupMeetingInfo != null && popupMeetingInfo.getPopup().getVisibility() != View.VISIBLE) {
            popupMeetingInfo.showPopup(true);
            meetingOptionBars.showBackdrop();
        }
    }

    @Override
    public void hideMeetingInfoPopup() {
        if (popupMeetingInfo != null && popupMeetingInfo.getPopup().getVisibility() != View.GONE) {
            meetingOptionBars.hideBackdrop();
            popupMeetingInfo.hidePopup(true);
        }
    }

    @Override
    public void showMoreOptionsPopup() {
        onMeetingEvent(MeetingEvent.SHOW_EXTRA_OPTIONS_POPUP);
    }

    /**
     * Opens the participant drawer. The floating baby window is hidden only when all of these
     * hold: someone is sharing, their share has STARTED, the baby window exists and reports it
     * should be visible, and the slider is on the screen-share page.
     */
    @Override
    public void showParticipantListSidebar() {
        switchSubFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER);

        if (getCurrentScreenSharer() != null
                && getCurrentScreenSharer().getSharerState() == ScreenSharerState.STARTED
                && floatingWindowManager.getBabyWindow() != null
                && floatingWindowManager.getBabyWindow().showBabyWindowBeVisible()
                && cardSlider.getCurrentCard() == CardSlider.SCREEN_SHARE_PAGE_INDEX) {
            floatingWindowManager.getBabyWindow().hideView();
        }
    }

    /**
     * The app's own audio manager switches speaker mode on the system AudioManager, and the option
     * bars are then told to refresh the speaker icon.
     */
    @Override
    public void toggleSpeakerMode() {
        com.solnetro.conference.audio.AudioManager.getInstance().toggleSpeakerMode(audioManager);
        onMeetingEvent(MeetingEvent.SPEAKER_STATE_CHANGE);
    }

    /**
     * A non-host who is muted cannot unmute when the host has turned off self-unmute. Otherwise
     * the local mute flag is flipped first and the new value is sent. For example, muted true
     * becomes false, the message carries aMuted false, and on failure the flag is toggled back to
     * true and an alert is shown.
     */
    @Override
    public void requestAudioToggle() {
        if (MeetingRepository.getInstance().getRunningConference().isUserHost == false
                && Main.getInstance().isAudioMuted() == true
                && MeetingRepository.getInstance().getRunningConference().getSetting().isUnmuteThemselves() == false) {
            showAlert("Host is not allowing participants to unmute themselves");
            return;
        }

        try {
            Main.getInstance().toggleAudioMute();

            // The UI, the own participant entry and the controller window are updated only after
            // the server accepts the change.
            RetransmittedMessage.SuccessCallback successCallback = () -> changeAudioModeUI(Main.getInstance().isAudioMuted());
            RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) -> {
                Main.getInstance().toggleAudioMute();
                showAlert(errorMessage, description, false, true);
            };

            MessageBuilder.getInstance().changeParticipantState(ParticipantProperty.AUDIO,
                    "aMuted",
                    Main.getInstance().isAudioMuted(), successCallback, failedCallback);
        }
        catch (Exception exception) {
            logger.error("Exception", exception);
        }
    }

    /**
     * Changes mute locally and refreshes the UI without sending anything. It is used for forced
     * mute on entry and for the host's MUTE command.
     */
    private void toggleAudioMode() {
        Main.getInstance().toggleAudioMute();
        changeAudioModeUI(Main.getInstance().isAudioMuted());
    }

    /**
     * Runs on the UI thread. It writes the mute value into this device's Participant and asks the
     * conference's scene to redraw that participant's audio state. The screen-share controller
     * window, if one exists, is synced as well.
     */
    private void changeAudioModeUI(boolean muted) {
        runOnUiThread(() -> {
            onMeetingEvent(MeetingEvent.TOGGLE_AUDIO);

            Conference conference = MeetingRepository.getInstance().getRunningConference();
            Participant participant = conference.getParticipant(Configurations.getInstance().getParticipantID());
            participant.setMuted(muted);
            conference.meetingScene.changeParticipantState(participant, ParticipantProperty.AUDIO);

            if(floatingWindowManager.getScreenShareControllerWindow() != null) {
                floatingWindowManager.getScreenShareControllerWindow().setAudioMode();
            }
        });
    }

    /**
     * The event is picked from the state before the toggle: TOGGLE_VIDEO_ON when video is
     * currently off. A non-host cannot turn video on when the host has disabled participant video,
     * but turning it off is always allowed.
     */
    @Override
    public void toggleVideoMode() {
        if (Main.getInstance().isVideoOff()) {
            if (MeetingRepository.getInstance().getRunningConference().isUserHost == false
                    && MeetingRepository.getInstance().getRunningConference().getSetting().isParticipantStartVideo() == false) {
                showAlert("Cannot Start Video", "The host is not allowing participants to share their video", false, true);
                return;
            }

            onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_ON);
        }
        else
            onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_OFF);

        Main.getInstance().toggleVideoOff();

        // On API 26 and later the picture-in-picture actions are rebuilt after the toggle, so
        // getVideoAction picks the icon for the new state. The parameters are set once with an
        // empty action list and then with the two new actions.
        if (Build.VERSION.SDK_INT >= 26) {
            PictureInPictureParams.Builder paramsBuilder = new PictureInPictureParams.Builder();

            toggleVideoAction = getVideoAction();
            leaveMeetingAction = getLeaveAction();

            paramsBuilder.setActions(Arrays.asList());
            setPictureInPictureParams(paramsBuilder.build());

            paramsBuilder.setActions(Arrays.asList(toggleVideoAction, leaveMeetingAction));
            setPictureInPictureParams(paramsBuilder.build());

        }
    }

    /**
     * Keeps a single dominant speaker for the pip card. Example: with A stored, {A} returns at
     * once; {} tells the card A→null and clears the id; {B} tells the card A→B and stores B. Only
     * the first map value is used, and HashMap order is not defined, so with several speakers any
     * one of them may be picked.
     */
    @Override
    public void onDominantSpeakerChange(HashMap<String, Participant> speakers) {
        if (dominantSpeakerID == null && speakers.isEmpty())
            return;

        if (dominantSpeakerID != null) {
            if (speakers.containsKey(dominantSpeakerID))
                return;
        }

        if (speakers.isEmpty()) {
            if (dominantSpeakerID != null) {
                Participant previousSpeaker = MeetingRepository.getInstance().getRunningConference().getParticipant(dominantSpeakerID);
                cardSlider.getPipCard().onDominantSpeakerChange(previousSpeaker, null);
            }

            dominantSpeakerID = null;
        }
        else {
            cardSlider.getPipCard().onDominantSpeakerChange(MeetingRepository.getInstance().getRunningConference().getParticipant(dominantSpeakerID),
                    (Participant) speakers.values().toArray()[0]);

            dominantSpeakerID = ((Participant) speakers.values().toArray()[0]).getId();
        }
    }

    /**
     * Every option first closes the extra-options popup. RECORD, WHITEBOARD,
     * BACKGROUND_AND_EFFECTS and SECURITY do nothing more.
     */
    @Override
    public void onExtraOptionClick(ExtraMeetingOptions extraMeetingOptions) {
        switch (extraMeetingOptions) {
            case RECORD:
            case WHITEBOARD:
            case BACKGROUND_AND_EFFECTS:
            case SECURITY: {
                onMeetingEvent(MeetingEvent.HIDE_EXTRA_OPTIONS_POPUP);
                break;
            }

            case SETTINGS: {
                onMeetingEvent(MeetingEvent.HIDE_EXTRA_OPTIONS_POPUP);
                switchSubFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
                break;
            }

            case RAISE_HAND: {
                onMeetingEvent(MeetingEvent.HIDE_EXTRA_OPTIONS_POPUP);

                try {
                    String appUserID = Configurations.getInstance().getParticipantID();
                    Participant appUser = MeetingRepository.getInstance().getRunningConference().getParticipant(appUserID);

                    // Raise hand acts as a toggle: RAISE_HAND if this device is not reacting,
                    // otherwise NO_REACTION. The local participant is updated before the request
                    // is sent, and the previous reaction travels with it.
                    Reaction prevReaction = appUser.getReaction();
                    Reaction reaction;
                    if (ReactionManager.getInstance().isAppUserReacting() == false) {
                        reaction = Reaction.RAISE_HAND;
                    }
                    else {
                        reaction = Reaction.NO_REACTION;
                    }

                    appUser.setReaction(reaction);
                    ReactionManager.getInstance().sendReactionChangeRequest(reaction, prevReaction);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }

            case SCREEN_SHARE :{
                onMeetingEvent(MeetingEvent.HIDE_EXTRA_OPTIONS_POPUP);

                // A share that is STARTED or START_ON_PROGRESS is stopped. A new share begins only
                // from IDLE. ASKING_PERMISSION and STOP_ON_PROGRESS are ignored.
                switch (screenShareState) {
                    case STARTED:
                    case START_ON_PROGRESS:
                        changeScreenShareState(ScreenShareState.STOP_ON_PROGRESS);
                        break;

                    case IDLE:
                        if (MeetingRepository.getInstance().isConferenceRunning() == false) {
                            showAlert("No Meeting Running", "You are not in any meeting right now", true, true);
                            return;
                        }

                        if (MeetingRepository.getInstance().getRunningConference().isUserHost == false
                                && MeetingRepository.getInstance().getRunningConference().getSetting().isShareScreen() == false) {
                            showAlert("Host has disabled screen share for this meeting");
                            return;
                        }

                        // Only one sharer is allowed at a time: if any participant is already
                        // sharing, a toast is shown instead of asking for capture consent.
                        if (isScreenShareOn())
                            onMultipleScreenShareAttempt();
                        else {
                            initiateScreenShare();
                        }

                        break;
                }

                break;
            }
        }
    }

    /**
     * Opens the system screen-capture consent screen without changing screenShareState. The answer
     * arrives in processScreenCapturePermissionResponse.
     */
    private void initiateScreenShare() {
        logger.debug("Inside initiate screen share");
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        screenCapturePermissionListener.launch(manager.createScreenCaptureIntent());
    }

    /**
     * Requires a conference already in MeetingRepository, whose name fills the meeting field. The
     * video switch is preset from the host-start-video setting, and the audio switch keeps its
     * layout default.
     */
    private void setUpStartMeetingComponents() {
        appbar.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.start_activity_title);
        btnBack.setOnClickListener(v -> onToolbarBackBtnPress());

        etMeetingNameStart = findViewById(R.id.editText_meetingName_meetingScene);
        etMeetingDisplayName = findViewById(R.id.editText_displayName_start_meetingScene);
        tvVersionNo = findViewById(R.id.tvVersionNoStart);

        etMeetingNameStart.setText(MeetingRepository.getInstance().getRunningConference().name);
        etMeetingDisplayName.setText(Configurations.getInstance().getAccountDisplayName());

        joinWithAudioOn = false;
        joinWithVideoOn = false;

        toggleAudio = findViewById(R.id.button_toggleAudio_start);
        toggleVideo = findViewById(R.id.button_toggleVideo_start);
        toggleVideo.setChecked(MeetingRepository.getInstance().getRunningConference().getSetting().isHostStartVideo());

        btnStartMeeting = findViewById(R.id.button_start_meetingScene);
        btnStartMeeting.setOnClickListener(v -> handleStartMeetingBtnClick());
    }


    /**
     * Fills the join form with the last joined ID and password saved by errorPersists, and with
     * the account display name.
     */
    private void setUpJoinMeetingComponents() {
        appbar.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.join_activity_title);
        btnBack.setOnClickListener(v -> onToolbarBackBtnPress());

        etMeetingRecognizer = findViewById(R.id.edittext_meeting_recognizer);
        etMeetingDisplayName = findViewById(R.id.editText_displayName_join_meetingScene);
        etMeetingPassJoin = findViewById(R.id.editText_field_meetingpass_meetingScene);
        btnShowJoinHistory = findViewById(R.id.button_dropdownJoinHistory);
        layoutPastMeetingHistory = findViewById(R.id.dropdown_joinHistory);
        backdropJoin = findViewById(R.id.transparent_backdrop_join);
        tvJoinOption = findViewById(R.id.tv_join_option);
        recyclerViewJoinHistory = findViewById(R.id.recyclerView_joinHistory);
        tvClearHistory = findViewById(R.id.tvClearHistory);
        tvVersionNo = findViewById(R.id.tvVersionNoJoin);

        setupJoinHistoryList();

        etMeetingRecognizer.setText(Configurations.getInstance().getLastJoinedMeetingID());
        etMeetingDisplayName.setText(Configurations.getInstance().getAccountDisplayName());
        etMeetingPassJoin.setText(Configurations.getInstance().getLastJoinedMeetingPass());

        etMeetingDisplayName.setVisibility(View.VISIBLE);
        etMeetingPassJoin.setVisibility(View.VISIBLE);
        tvJoinOption.setText(getResources().getString(R.string.join_with_link_option));

        joinWithAudioOn = false;
        joinWithVideoOn = false;

        toggleAudio = findViewById(R.id.button_toggleAudio);
        toggleVideo = findViewById(R.id.button_toggleVideo);
        btnJoinMeeting = findViewById(R.id.button_join_meetingScene);

        // A conference that is registered but not running, for example one passed in to be
        // switched, overrides the saved ID and password, and both fields are locked.
        if (MeetingRepository.getInstance().getRunningConference() != null
                && MeetingRepository.getInstance().isConferenceRunning() == false) {
            etMeetingRecognizer.setText(MeetingRepository.getInstance().getRunningConference().id);
            etMeetingPassJoin.setText(MeetingRepository.getInstance().getRunningConference().pass);
            etMeetingRecognizer.setEnabled(false);
            etMeetingPassJoin.setEnabled(false);
        }

        backdropJoin.setVisibility(View.GONE);
        layoutPastMeetingHistory.setVisibility(View.GONE);

        btnJoinMeeting.setOnClickListener(v -> handleJoinBtnClick());
        btnShowJoinHistory.setOnClickListener(v -> onShowJoinHistoryBtnClick());
        backdropJoin.setOnClickListener(v -> onJoinBackdropClick());
        tvJoinOption.setOnClickListener(v -> onJoinOptionClick());
        tvClearHistory.setOnClickListener(v -> clearJoinHistory());
    }

    /**
     * The waiting room is attached to the window's content view and starts hidden until
     * onScreenModeChange selects WAITING.
     */
    private void setUpWaitingRoomComponents() {
        sceneWaitingRoom = new SceneWaitingRoom(getWindow().getDecorView().findViewById(android.R.id.content));
        sceneWaitingRoom.hide();
    }

    /**
     * Builds the running-meeting views while they are still hidden.
     */
    private void setUpRunningMeetingComponents() {
        proximitySensor = new ProximitySensor(this);

        cardViewPager = findViewById(R.id.viewpager_participantBoxes);
        dotContainer = findViewById(R.id.dotContainer);

        // The screen-share card is added before the grid card. Other code depends on that page
        // order: minimizeMeeting selects page 1 when nobody is sharing, and
        // onPictureInPictureModeChanged treats index 0 as the share card and 1 as the grid.
        cardSlider = new CardSlider(this, cardViewPager, dotContainer);
        cardSlider.addScreenShareCard(screenShareState, findViewById(R.id.tvScreenSharerName));
        cardSlider.addGenericGridCard(-1);

        if (!isScreenShareOn()) {
            cardSlider.getScreenSharerCard().hideSharerName();
        }

        participantListGridHolder = findViewById(R.id.section_videoBox);

        ViewGroup mainView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // onMeetingEvent forwards events only once this ViewModel exists, so option-bar events
        // raised before this line are dropped.
        event = new ViewModelProvider(this).get(MeetingWindowEvent.class);
        meetingOptionBars = new MeetingOptionBars();
        meetingOptionBars.initComponents(mainView, this);
        newParticipantAlert = new NewParticipantAlert(findViewById(R.id.newParticipantAlert),
                findViewById(R.id.newParticipantAlertName));

        popupHostExitOptions = new PopupHostExitOptions(this.getWindow().getDecorView().findViewById(android.R.id.content));
        popupHostExitOptions.hide();

        MeetingSceneFragmentContainer.getInstance().setFrame(findViewById(R.id.popup));
    }

    /**
     * Matches Main's mute flag to the pre-join audio switch. For example, switch checked (audio
     * wanted) and muted true: !checked is false, true != false, so it toggles to unmuted. A
     * non-host under mute-upon-entry is forced muted through toggleAudioMode and warned if the
     * switch was on.
     */
    private void setInitialAudioStatus() {
        if (MeetingRepository.getInstance().getRunningConference().isUserHost) {
            if (Main.getInstance().isAudioMuted() != !toggleAudio.isChecked()) {
                Main.getInstance().toggleAudioMute();
            }
        }
        else {
            if (MeetingRepository.getInstance().getRunningConference().getSetting().isMuteUponEntry()) {
                if (!Main.getInstance().isAudioMuted())
                    toggleAudioMode();

                if (toggleAudio.isChecked())
                    Toast.makeText(this, "Host is not allowing participants to join with their audio on", Toast.LENGTH_LONG).show();
            }
            else {
                if (Main.getInstance().isAudioMuted() != !toggleAudio.isChecked()) {
                    Main.getInstance().toggleAudioMute();
                }
            }
        }

        onMeetingEvent(MeetingEvent.TOGGLE_AUDIO);
    }


    /**
     * Uses the same matching rule for video, with the check isVideoOff() != !checked. A non-host
     * whose host disallows participant video is forced off, with an alert if the switch was on.
     * Every path ends by firing the event for the final video state.
     */
    private void setInitialVideoStatus() {
        if (MeetingRepository.getInstance().getRunningConference().isUserHost) {
            if (Main.getInstance().isVideoOff() != !toggleVideo.isChecked()) {
                Main.getInstance().toggleVideoOff();
            }

            if (Main.getInstance().isVideoOff())
                onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_OFF);
            else
                onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_ON);
        }
        else {
            if (MeetingRepository.getInstance().getRunningConference().getSetting().isParticipantStartVideo() == false) {
                if (!Main.getInstance().isVideoOff()) {
                    Main.getInstance().toggleVideoOff();
                }

                if (toggleVideo.isChecked())
                    showAlert("Cannot Start Video", "Host is not allowing participants to join with their video on", false, true);
            }
            else {
                if (Main.getInstance().isVideoOff() != !toggleVideo.isChecked()) {
                    Main.getInstance().toggleVideoOff();
                }
            }

            if (Main.getInstance().isVideoOff())
                onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_OFF);
            else
                onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_ON);
        }
    }


    /**
     * Uses fresh MATCH_PARENT params with only top and bottom margins, so the grid sits between
     * the option bars. Passing (0, 0) lets it fill the screen. The params are applied on the UI
     * thread.
     */
    @Override
    public void setPrimaryWindowMargins(int topbarHeight, int bottombarHeight) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, topbarHeight, 0, bottombarHeight);

        runOnUiThread(() -> participantListGridHolder.setLayoutParams(params));
    }

    /**
     * Starts the black screen floating window through the manager only when overlay drawing is
     * allowed; otherwise it shows the overlay permission dialog.
     */
    private void addBlackScreenToWindowStack() {
        Intent intent = new Intent(this, BlackScreenWindowMeetingScene.class);
        if(checkOverlayDisplayPermission()) {
            floatingWindowManager.startService(MeetingSceneFloatingWindowManager.ID_BLACK_SCREEN_WINDOW, this, intent);
        }
        else {
            requestOverlayDisplayPermission();
        }
    }


    /**
     * Loads past meetings into the list that the adapter shares. Tapping a row copies that
     * meeting's ID into the recognizer field and closes the dropdown and backdrop. The dropdown
     * button is hidden when the history is empty.
     */
    public void setupJoinHistoryList() {
        joinHistoryList = JoinedMeetingRepository.getInstance().getPastJoinedMeetings();
        JoinHistoryAdapter.ClickListener listener = new JoinHistoryAdapter.ClickListener() {
            @Override
            public void click(int index) {

                etMeetingRecognizer.setText(joinHistoryList.get(index).getConferenceID().toString());
                layoutPastMeetingHistory.setVisibility(View.GONE);
                backdropJoin.setVisibility(View.GONE);
            }
        };

        joinHistoryAdapter = new JoinHistoryAdapter(joinHistoryList, MeetingSceneLayout.this, listener);
        recyclerViewJoinHistory.setAdapter(joinHistoryAdapter);
        recyclerViewJoinHistory.setLayoutManager(new LinearLayoutManager(MeetingSceneLayout.this));
        recyclerViewJoinHistory.setItemViewCacheSize(30);

        if (joinHistoryList.isEmpty()) {
            btnShowJoinHistory.setVisibility(View.GONE);
        }
    }

    /**
     * If a share begins while in picture-in-picture, the scene is first brought back to the front
     * before the participant is attached to the share card.
     */
    @Override
    public void setParticipantAsSharer(Participant participant) {
        if (isInPictureInPictureMode) {
            restartActivity();
        }

        cardSlider.addParticipantToScreenShareCard(participant);
    }

    /**
     * A participant that already has a viewer gets its renderer destroyed first, so the new
     * connection replaces it.
     */
    @Override
    public void createSharerViewConnection(Participant participant) {
        if (participant.hasScreenShareViewer()) {
            // we are already streaming screen share
            dismissAllDialogs();
            participant.destroyRenderer();
        }

        // If the share box is not ready yet, only a progress dialog is shown. Its Cancel button
        // sets the sharer to IDLE and switches the slider back to generic mode.
        if (cardSlider.getScreenSharerCard().isScreenShareBoxReady() == false) {
            startShowingProgressDialog(participant.getDisplayName() + " is sharing their screen. Please wait...", ProgressDialogType.VIEW_SHARED_SCREEN);
            return;
        }

        cardSlider.createSharerViewConnection(participant);
    }

    /**
     * A sharer left IDLE, such as by the VIEW_SHARED_SCREEN Cancel button, is restarted first.
     * Dismissing dialogs also closes that progress dialog before the slider moves to the share
     * card and the sharer is marked STARTED.
     */
    @Override
    public void switchToScreenShareFragment() {
        if (getCurrentScreenSharer().getSharerState() == ScreenSharerState.IDLE) {
            getCurrentScreenSharer().restartScreenShare();
        }

        dismissAllDialogs();
        cardSlider.switchToScreenShareCard();
        changeScreenSharerState(ScreenSharerState.STARTED);
    }

    /**
     * True when any participant, local or remote, is shown as the sharer. isSharingScreen, by
     * contrast, reports only this device's own ScreenShareState.
     */
    public boolean isScreenShareOn() {
        if (getCurrentScreenSharer() != null) {
            return true;
        }

        return false;
    }

    public void onMultipleScreenShareAttempt() {
        Toast.makeText(this, "Another participant is already sharing their screen", Toast.LENGTH_LONG).show();
    }

    /**
     * Clears dialogs and marks the current sharer IDLE before the card slider removes the share.
     * changeScreenSharerState still finds the sharer because the card is cleared last.
     */
    @Override
    public void stopScreenShare(Participant participant) {
        dismissAllDialogs();
        changeScreenSharerState(ScreenSharerState.IDLE);
        cardSlider.stopScreenShare(participant);
    }

    private void onToolbarBackBtnPress() {
        onBackPressed();
    }

    /**
     * Makes the muted flag equal to the opposite of the audio switch, then tells the option bars
     * to refresh.
     */
    private void handleAudioToggleClick() {
        if (Main.getInstance().isAudioMuted() != !toggleAudio.isChecked()) {
            Main.getInstance().toggleAudioMute();
        }

        onMeetingEvent(MeetingEvent.TOGGLE_AUDIO);
    }

    /**
     * Returns early when the video flag already matches the switch, so repeated calls toggle
     * nothing.
     */
    private void handleVideoToggleClick() {
        if (Main.getInstance().isVideoOff() == !toggleVideo.isChecked()) {
            return;
        }

        Main.getInstance().toggleVideoOff();

        if (Main.getInstance().isVideoOff())
            onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_ON);
        else
            onMeetingEvent(MeetingEvent.TOGGLE_VIDEO_OFF);
    }

    /**
     * While the history dropdown is open, the three form fields are disabled; onJoinBackdropClick
     * enables them again.
     */
    private void onShowJoinHistoryBtnClick() {
        if (joinHistoryList.size() == 0) {
            return;
        }

        etMeetingRecognizer.setEnabled(false);
        etMeetingPassJoin.setEnabled(false);
        etMeetingDisplayName.setEnabled(false);

        backdropJoin.setVisibility(View.VISIBLE);
        layoutPastMeetingHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the dropdown and backdrop and re-enables the form fields, but only if either of them
     * is showing.
     */
    private void onJoinBackdropClick() {
        if (backdropJoin.getVisibility() != View.GONE ||
                layoutPastMeetingHistory.getVisibility() != View.GONE) {

            backdropJoin.setVisibility(View.GONE);
            layoutPastMeetingHistory.setVisibility(View.GONE);

            etMeetingRecognizer.setEnabled(true);
            etMeetingPassJoin.setEnabled(true);
            etMeetingDisplayName.setEnabled(true);
        }
    }

    /**
     * The current label text decides the mode. Each switch clears the recognizer field and swaps
     * both the hint and the label.
     */
    private void onJoinOptionClick() {
        if (tvJoinOption.getText().toString().equals(getResources().getString(R.string.join_with_link_option))) {
            etMeetingRecognizer.setText("");
            etMeetingRecognizer.setHint(getResources().getString(R.string.edittext_meetinglink_hint));
            tvJoinOption.setText(getResources().getString(R.string.join_with_id_option));
            joinWithID = true;
        }
        else {
            etMeetingRecognizer.setText("");
            etMeetingRecognizer.setHint(getResources().getString(R.string.edittext_meetingid_hint));
            tvJoinOption.setText(getResources().getString(R.string.join_with_link_option));
            joinWithID = false;
        }
    }

    /**
     * Clears the saved preference key, the in-memory list shared with the adapter and the
     * repository copy, and hides the dropdown and its button.
     */
    private void clearJoinHistory() {
        PreferenceManager.getInstance().put("JOINED_MEETING_ID_LIST", "");
        backdropJoin.setVisibility(View.GONE);
        layoutPastMeetingHistory.setVisibility(View.GONE);
        btnShowJoinHistory.setVisibility(View.GONE);
        joinHistoryList.clear();
        joinHistoryAdapter.notifyDataSetChanged();
        JoinedMeetingRepository.getInstance().clearPastJoinHistory();
    }

    /**
     * errorPersists both validates the form and saves the inputs. The mute flag is set from the
     * switch before sending, because sendJoinRequest copies isAudioMuted into muteUponEntry.
     */
    private void handleJoinBtnClick() {
        if (errorPersists()) {
            return;
        }

        toggleBtnEnablity(btnJoinMeeting, false);
        Main.getInstance().setAudioMuted(!toggleAudio.isChecked());

        // Only an exception inside sendJoinRequest returns false. Going back to IDLE re-shows the
        // join form, and dismissAllDialogs re-enables the join button.
        if (!sendJoinRequest(etMeetingRecognizer.getText().toString().trim(), etMeetingPassJoin.getText().toString().trim())) {
            state = ConferenceState.IDLE;
            onStateChange();
        }
    }


    /**
     * Starting needs AUTHORIZED; CONNECTED alone is not enough. Unlike joining, an empty display
     * name is rejected here instead of falling back to the account uid.
     */
    private void handleStartMeetingBtnClick() {
        if (Connection.getInstance().getConnectionState() != ConnectionState.AUTHORIZED) {
            showAlert("No Internet", "Please connect to the network to start a meeting", false, true);
            return;
        }

        String displayName = etMeetingDisplayName.getText().toString().trim();
        if (displayName.isEmpty()) {
            Toast.makeText(this, "Please enter a valid display name", Toast.LENGTH_SHORT).show();
            return;
        }

        toggleBtnEnablity(btnStartMeeting, false);
        Main.getInstance().setAudioMuted(!toggleAudio.isChecked());

        startShowingProgressDialog("Starting Meeting. please wait", ProgressDialogType.START_MEETING);

        try {
            startNewMeeting(displayName);
        }
        catch (JSONException exception) {
            logger.debug("EXCEPTION LOGS:::Exception occured: " + exception.getMessage());
            dismissAllDialogs();
            showAlert("Can't start meeting", "Failed to start meeting", true, true);
            logger.error("Exception while starting meeting", exception);
        }
    }

    private boolean isAppUser() {
        return Connection.getInstance().getConnectionState() == ConnectionState.AUTHORIZED;
    }

    /**
     * Does nothing without a registered conference. Otherwise it clears the participant list and
     * sends a leave or stop message. Success calls onConferenceStop, and failure logs in debug
     * builds and stops the conference locally without a server reply.
     */
    @Override
    public void leaveMeeting(boolean startRootActivity) {
        if (MeetingRepository.getInstance().getRunningConference() != null) {

            clearParticipantList();

            JSONObject conferenceObj = new JSONObject();
            RetransmittedMessage retransmittedMessage = new RetransmittedMessage(conferenceObj, 0, 1000L, 3);

            retransmittedMessage.setSuccessCallback(() -> onConferenceStop(startRootActivity));
            retransmittedMessage.setFailedCallback((errorMessage, description) -> {
                if (Configurations.getInstance().isDebug()) {
                    // The log label comes from userIntent, so SWITCH leaves it empty.
                    String error = "";
                    switch (userIntent) {
                        case START:
                            error = "Stop Meeting";
                            break;
                        case JOIN:
                            error = "Leave Meeting";
                            break;
                    }

                    logger.error("Failed to transmit message: {} doing force leave", error);
                }

                if (MeetingRepository.getInstance().getRunningConference() != null) {
                    MeetingRepository.getInstance().getRunningConference().stopped();
                    MeetingRepository.getInstance().setRunningConference(null);
                }
            });

            // A host of a running conference sends the stop-meeting form and everyone else the
            // leave form. The fields are written into the same JSON object before the message is
            // saved for retransmission.
            if (MeetingRepository.getInstance().isConferenceRunning()
                    && MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID()).getParticipantRole() == ParticipantRole.HOST) {

                MessageBuilder.getInstance().addBasicInfoForMeeting(conferenceObj, 6, "Stop Meeting");
            }
            else {
                MessageBuilder.getInstance().addBasicInfoForMeeting(conferenceObj, 7, "Leave Meeting");
            }

            RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
        }
    }

    /**
     * Returns true, after a toast, when the meeting ID or password is empty, checking the ID
     * first. An empty display name falls back to the account uid but is not written back to the
     * field. On success it saves the display name, ID and password for next time.
     */
    private boolean errorPersists() {
        String meetingID = etMeetingRecognizer.getText().toString().trim();
        String displayName = etMeetingDisplayName.getText().toString().trim();
        String meetingPass = etMeetingPassJoin.getText().toString().trim();

        if (meetingID.isEmpty()) {
            Toast.makeText(this, "Please enter a valid meeting id", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (displayName.isEmpty()) {
            displayName = Configurations.getInstance().getAccountUid();
        }

        if (meetingPass.isEmpty()) {
            Toast.makeText(this, "Please enter a valid meeting password", Toast.LENGTH_SHORT).show();
            return true;
        }

        Configurations.getInstance().setAccountDisplayName(displayName);
        Configurations.getInstance().saveLastJoinedMeetingID(meetingID);
        Configurations.getInstance().saveLastJoinedMeetingPass(meetingPass);

        return false;
    }


    /**
     * Shows the join progress dialog, then sends a join or a device-switch request depending on
     * userIntent. It returns false only when an exception is thrown, after a sticky alert that
     * exits the page.
     */
    private boolean sendJoinRequest(String conferenceID, String conferencePass) {
        try {
            startShowingProgressDialog("Joining Meeting. please wait", ProgressDialogType.JOIN_MEETING);

            switch (userIntent) {
                case JOIN : {
                    // sending join request
                    Conference conference = new Conference();
                    conference.id = conferenceID;
                    conference.pass = conferencePass;
                    conference.meetingScene = this;
                    conference.getSetting().setMuteUponEntry(Main.getInstance().isAudioMuted());
                    conference.getSetting().setParticipantStartVideo(joinWithVideoOn);
                    conference.setAudioConfigurations(Configurations.getInstance().getAudioConfigurations());
                    MeetingRepository.getInstance().setRunningConference(conference);
                    Configurations.getInstance().setParticipantID(UUID.randomUUID().toString());
                    MessageBuilder.getInstance().sendJoinRequest();

                    logger.debug("NETWORK LOGS::: Connection state when sending join request: " + Connection.getInstance().getConnectionState());
                    break;
                }

                case SWITCH: {
                    // sending conference switch
                    MeetingRepository.getInstance().getRunningConference().meetingScene = this;

                    RetransmittedMessage.SuccessCallback successCallback = null;

                    // A switch reuses the existing conference and sends no success callback. A
                    // failure only clears the running conference. userIntent becomes JOIN, so a
                    // later attempt from this scene sends a normal join.
                    RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) -> MeetingRepository.getInstance().setRunningConference(null);

                    MessageBuilder.getInstance().sendConfSwitchDevice(successCallback, failedCallback);
                    userIntent = UserIntent.JOIN;
                    break;
                }
            }
        }
        catch (Exception exception) {
            dismissAllDialogs();
            if (Configurations.getInstance().isDebug()) {
                logger.error("Exception", exception);
            }

            showAlert("Can't join meeting", "Failed to join meeting", true, true);

            return false;
        }

        return true;
    }

    /**
     * Background color, text color and enabled flag are changed together on the UI thread. A null
     * button is ignored, since only one of the start and join buttons exists for any given intent.
     */
    private void toggleBtnEnablity(Button button, boolean enable) {
        if (button == null)
            return;

        runOnUiThread(() -> {
            if (enable) {
                button.setBackgroundColor(getResources().getColor(UIConstants.ENABLED_BUTTON_COLOR));
                button.setTextColor(getResources().getColor(UIConstants.ENABLED_BUTTON_TEXT_COLOR));
                button.setEnabled(true);
            }
            else {
                button.setBackgroundColor(getResources().getColor(UIConstants.DISABLED_BUTTON_COLOR));
                button.setTextColor(getResources().getColor(UIConstants.DISABLED_BUTTON_TEXT_COLOR));
                button.setEnabled(false);
            }
        });
    }

    /**
     * Blocks the calling thread. An interrupt ends the wait early with no error. The landscape
     * peep thread in makeMeetingOptionsPeep uses it.
     */
    public void sleep(long sleepTime) {
        try {
            Thread.sleep(sleepTime);
        }
        catch(InterruptedException ie) {
            return;
        }
    }

    /**
     * Below API level M there is no runtime overlay permission, so nothing is shown. Otherwise a
     * sticky dialog opens the system overlay settings, and the result comes back through
     * overlayPermissionProcessor.
     */
    private void requestOverlayDisplayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Configurations.getInstance().isDebug())
                logger.info("Overlay permission not requested for android version: {}", Build.VERSION.SDK_INT);
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Screen Overlay Permission Needed");
        builder.setMessage("Enable 'Display over other apps' from System Settings.");
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            overlayPermissionListener.launch(intent);
        });

        // The dialog shares the field used by showAlert and showCustomActionAlert, so it replaces
        // whatever dialog that field held. Being sticky, it survives dismissAllDialogs.
        if (dialog == null)
            dialog = new CustomAlertDialog();

        dialog.setDialog(builder.create());
        dialog.setSticky(true);
        dialog.show();
    }

    /**
     * API level M and above query canDrawOverlays. Below M this always returns true, matching
     * requestOverlayDisplayPermission, which only returns early below M.
     */
    private boolean checkOverlayDisplayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this))
                return false;
        }

        return true;
    }

    /**
     * Records the new orientation and tells ScreenUtil about it before onOrientationChanged reads
     * getScreenMaxWidth from ScreenUtil to place the baby window.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        sceneOrientation = newConfig.orientation;
        logger.debug("onOrientationChanged called from here 1");
        ScreenUtil.getInstance().onOrientationChanged();

        onOrientationChanged(sceneOrientation);
    }

    /**
     * Skipped in picture-in-picture. Example portrait: max width 1080, baby view 300 wide, top bar
     * 120 puts the baby window at (780, 120). Example landscape: max width 2340 and top bar 120
     * give (2220, 0). The page dots show only in portrait.
     */
    private void onOrientationChanged(int orientation) {
        if (!isInPictureInPictureMode) {
            runOnUiThread(()-> {
                cardSlider.getDotSet().setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                if (cardSlider.getScreenSharerCard() != null && cardSlider.getScreenSharerCard().getBabyView() != null)
                    switch (orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            cardSlider.getScreenSharerCard().setBabyWindowPosition(ScreenUtil.getInstance().getScreenMaxWidth()
                                    - cardSlider.getScreenSharerCard().getBabyView().getWidth(), meetingOptionBars.getTopbarHeight());
                            break;

                        case Configuration.ORIENTATION_LANDSCAPE:
                            cardSlider.getScreenSharerCard().setBabyWindowPosition( ScreenUtil.getInstance().getScreenMaxWidth() -
                                    meetingOptionBars.getTopbarHeight(), 0);
                            break;
                    }
            });
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Short message as a long toast, always posted to the UI thread.
     */
    @Override
    public void showAlert(String message) {
        runOnUiThread(() -> Toast.makeText(MeetingSceneLayout.this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Closes non-sticky dialogs, then builds a new alert in the shared dialog field on the UI
     * thread. BadTokenException, thrown when the activity window is gone, is caught and the dialog
     * dismissed.
     */
    @Override
    public void showAlert(String title, String message, boolean exitPage, boolean isSticky) {
        dismissAllDialogs();

        runOnUiThread(() -> {

            if (dialog != null)
                dialog.dismiss();
            else
                dialog = new CustomAlertDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            // The lambda's dialog parameter shadows the field, so dialog.dismiss() at the end
            // closes this alert's DialogInterface. With exitPage set, it removes floating windows,
            // leaves a running meeting, stops a waiting one, finishes, and opens the base activity
            // if there is no account uid.
            builder.setPositiveButton("Ok", (dialog, id) -> {
                if (exitPage) {
                    destroyAllFloatingWindows();
                    dismissAllDialogs();

                    if (state == ConferenceState.RUNNING)
                        leaveMeeting(false);

                    if (screenMode == ScreenMode.WAITING)
                        onConferenceStop(true);

                    finish();

                    if (Configurations.getInstance().getAccountUid() == null) {
                        Intent goBackToLogin = Main.getInstance().getBaseActivityGateway().createIntent(this, null, -1, null);
                        startActivity(goBackToLogin);
                    }
                }

                dialog.dismiss();
            });

            if (dialog == null)
                dialog = new CustomAlertDialog();

            dialog.setDialog(builder.create());
            dialog.setSticky(isSticky);
            try {
                dialog.show();
            }
            catch (WindowManager.BadTokenException ex) {
                dialog.dismiss();
                logger.debug("EXCEPTION LOGS::: ", ex);
            }
        });

    }

    @Override
    public void setAudioProcessingMode() {
        return;
    }

    /**
     * shutDown releases meeting resources before finish. With startRootActivity set, the
     * heart-beat checker is stopped and the base activity is opened as a new task with
     * GO_TO_RUNNING_MEETING false. onDestroy also calls this with false, so shutDown can run a
     * second time.
     */
    @Override
    public void onConferenceStop(boolean startRootActivity) {
        shutDown();
        finish();

        if (startRootActivity) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("GO_TO_RUNNING_MEETING", "false");
            MeetingRepository.getInstance().getRunningConference().stopHeartBeatChecker();
            startActivity(Main.getInstance().getBaseActivityGateway().createIntent(this, extras, Intent.FLAG_ACTIVITY_NEW_TASK, null));
        }
    }

    /**
     * Releases running-meeting resources but keeps the activity alive, then shows the waiting
     * room.
     */
    @Override
    public void enterWaitingRoom() {
        shutDown();
        onScreenModeChange(ScreenMode.WAITING);
    }

    /**
     * Undoes the RUNNING setup: the notification, proximity sensor, wake lock, floating windows,
     * audio mode, share card and watchdog thread.
     */
    private void shutDown() {
        hideRunningMeetingNotification();

        proximitySensor.stopListening();
        disableScreenBlocker();
        destroyAllFloatingWindows();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        cardSlider.getScreenSharerCard().removeScreenSharer();

        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quitSafely();
        }

        // pipWindow is registered only once RUNNING has been reached. Unregistering a receiver
        // that was never registered throws IllegalArgumentException, a RuntimeException, which is
        // only logged here.
        try {
            unregisterReceiver(pipWindow);
        }
        catch (RuntimeException ex) {
            logger.debug("Pip window button click event receiver not registered");
        }

        // The conference is marked not started only if the repository still reports it running.
        if (MeetingRepository.getInstance().isConferenceRunning()) {
            MeetingRepository.getInstance().getRunningConference().started = false;
        }

        runOnUiThread(() -> FragmentConference.getAction().setupMiddleSection());
    }

    /**
     * Overload with a long argument called by the conference when the meeting starts; it is not
     * the lifecycle onStart(). It moves to RUNNING and refreshes the conference fragment, and
     * onStateChange then performs the running-meeting setup.
     */
    @Override
    public void onStart(long startedAt) {
        state = ConferenceState.RUNNING;
        FragmentConference.getAction().setupMiddleSection();
        onStateChange();
    }

    /**
     * Option bars are hidden on pause only when the window has lost focus and a stop-share is not
     * in progress.
     */
    @Override
    protected void onPause() {
        dismissAllDialogs();
        if (screenShareState != ScreenShareState.STOP_ON_PROGRESS) {
            if(!isActivityAtFront)
                onMeetingEvent(MeetingEvent.HIDE_OPTIONS);
        }
        super.onPause();
    }


    /**
     * Removes the sub-fragments, stops the sensor and the connection listener, and runs
     * onConferenceStop(false). It then drops the card slider's adapter and card references and the
     * pager adapter.
     */
    @Override
    protected void onDestroy() {
        logger.debug("destroy is called");
        MeetingSceneFragmentContainer.getInstance().removeFragments(getSupportFragmentManager().beginTransaction());

        if (proximitySensor != null) {
            proximitySensor.stopListening();
        }

        dismissAllDialogs();
        Connection.getInstance().unregisterConnectionStateListener(this);
        Log.d(MeetingSceneLayout.class.getSimpleName(), "onDestroy: ");
        onConferenceStop(false);
        cardSlider.cardSliderAdapter.removeFragments(getSupportFragmentManager().beginTransaction());
        for(Card fragment : cardSlider.cards){
            getSupportFragmentManager().beginTransaction().remove(fragment);
        }
        // Removes a pending watchdog, but only from the handler current at this moment.
        handler.removeCallbacks(waitForInternetFix);
        cardSlider.cardSliderAdapter = null;
        cardSlider.cards = null;
        cardViewPager.setAdapter(null);
        cardSlider.screenShareCard = null;
        // After this, cardSlider is null; dismissAllDialogs checks for that before using it.
        cardSlider = null;
        super.onDestroy();
    }

    /**
     * Back closes the innermost layer first, in this order: drawer popups, then the drawer, the
     * topic editor (returning to settings or hiding), the receiver selector (back to chat),
     * settings, chat, and the more-options popup. Only when none is open does it exit the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (MeetingSceneFragmentContainer.getInstance().isFragmentVisible(MeetingSceneFragmentType.PARTICIPANT_DRAWER)) {
            boolean popupsVisible = ParticipantOptionsPopup.getInstance().onBackPress();
            if (!popupsVisible)
                MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER).hideFragment();

            return;
        }

        if (MeetingSceneFragmentContainer.getInstance().isFragmentVisible(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR)) {
            switch (((FragmentMeetingTopicEditor)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR)).getParentFragmentType()) {
                case MEETING_SETTINGS:
                    switchSubFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
                    break;

                case NONE:
                    MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR).hideFragment();
                    break;

            }
            return;
        }

        if (MeetingSceneFragmentContainer.getInstance().isFragmentVisible(MeetingSceneFragmentType.RECEIVER_SELECTOR)) {
            switchSubFragment(MeetingSceneFragmentType.MEETING_CHAT);
            return;
        }

        if (MeetingSceneFragmentContainer.getInstance().isFragmentVisible(MeetingSceneFragmentType.MEETING_SETTINGS)) {
            MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_SETTINGS).hideFragment();
            return;
        }

        if (MeetingSceneFragmentContainer.getInstance().isFragmentVisible(MeetingSceneFragmentType.MEETING_CHAT)) {
            MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT).hideFragment();
            return;
        }

        if (meetingOptionBars != null && meetingOptionBars.moreOptionsPopupView != null &&
                meetingOptionBars.moreOptionsPopupView.getVisibility() != View.GONE) {
            onMeetingEvent(MeetingEvent.BACK_PRESS);
            return;
        }

        exitActivity(UIConstants.MEETING_SCENE_EXIT_BACK);
    }

    /**
     * isActivityAtFront follows window focus, and onPause reads it to decide whether to hide the
     * option bars.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        isActivityAtFront = hasFocus;
    }

    @Override
    public void goToPipMode(int exitEvent) {
        exitActivity(exitEvent);
    }

    /**
     * In a running meeting, an active share from this device leaves through selectExitMode without
     * picture-in-picture. ASKING_PERMISSION does nothing, and any other share state minimizes to
     * picture-in-picture. Outside a running meeting it hides the bars and leaves through
     * selectExitMode.
     */
    private void exitActivity(int exitEvent){
        if (state == ConferenceState.RUNNING) {
            if (screenShareState == ScreenShareState.STARTED) {
                dismissAllDialogs();
                onMeetingEvent(MeetingEvent.HIDE_OPTIONS);
                selectExitMode(exitEvent);
            } else if (screenShareState != ScreenShareState.ASKING_PERMISSION) {
                dismissAllDialogs();
                minimizeMeeting();
            }
        } else {
            onMeetingEvent(MeetingEvent.HIDE_OPTIONS);
            dismissAllDialogs();
            selectExitMode(exitEvent);
        }
    }

    /**
     * Marks floating windows invisible. Back during a running meeting opens the base activity with
     * GO_TO_RUNNING_MEETING false and leaves this activity alive; otherwise back finishes. Home
     * and recent apps finish only when no meeting is running.
     */
    private void selectExitMode(int exitEvent) {
        floatingWindowManager.areFloatingWindowsVisible = false;

        switch (exitEvent) {
            case UIConstants.MEETING_SCENE_EXIT_BACK :
                if(state == ConferenceState.RUNNING) {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("GO_TO_RUNNING_MEETING", "false");
                    startActivity(Main.getInstance().getBaseActivityGateway().createIntent(this, extras, 16777216, null));
                }
                else {
                    finish();
                }

                break;

            case UIConstants.MEETING_SCENE_EXIT_HOME:
            case UIConstants.MEETING_SCENE_EXIT_RECENT_APPS: {
                if (state != ConferenceState.RUNNING) {
                    finish();
                }
                break;
            }

        }
    }

    /**
     * Picture-in-picture needs API 26. It hides the bars, dots, sharer name and all five
     * sub-fragments, then puts the share page in front when anyone is sharing and page 1 (the
     * grid) otherwise.
     */
    @Override
    public void minimizeMeeting() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                onMeetingEvent(MeetingEvent.HIDE_OPTIONS);
                cardSlider.getDotSet().setVisibility(View.GONE);
                cardSlider.getScreenSharerCard().hideSharerName();

                MeetingSceneFragmentContainer fragmentContainer = MeetingSceneFragmentContainer.getInstance();
                fragmentContainer.getFragment(MeetingSceneFragmentType.MEETING_SETTINGS).hideFragment();
                fragmentContainer.getFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR).hideFragment();
                fragmentContainer.getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER).hideFragment();
                fragmentContainer.getFragment(MeetingSceneFragmentType.MEETING_CHAT).hideFragment();
                fragmentContainer.getFragment(MeetingSceneFragmentType.RECEIVER_SELECTOR).hideFragment();

                if (isScreenShareOn()) {
                    runOnUiThread(()-> cardViewPager.setCurrentItem(CardSlider.SCREEN_SHARE_PAGE_INDEX,false));
                    // While minimizing a share, the baby window is hidden and the share box saves
                    // its current window state.
                    if(cardSlider.getScreenSharerCard().getBabyView() != null)
                        floatingWindowManager.hideView(MeetingSceneFloatingWindowManager.ID_BABY_WINDOW);

                    if(cardSlider.getScreenSharerCard().getScreenShareBox() != null)
                        cardSlider.getScreenSharerCard().getScreenShareBox().savePreviousWindowState(null);
                }
                else {
                    runOnUiThread(()-> cardViewPager.setCurrentItem(1,false));
                }
                PictureInPictureParams.Builder paramsBuilder = new PictureInPictureParams.Builder();
                paramsBuilder.setAspectRatio(new Rational(UIConstants.PIP_WINDOW_WIDTH_RATIO, UIConstants.PIP_WINDOW_HEIGHT_RATIO));

                // The actions are built once and reused. enterPictureInPictureMode throws
                // IllegalStateException when the activity cannot enter picture-in-picture, and
                // that is only logged.
                if(toggleVideoAction == null)
                    toggleVideoAction = getVideoAction();

                if(leaveMeetingAction == null)
                    leaveMeetingAction = getLeaveAction();

                paramsBuilder.setActions(Arrays.asList(toggleVideoAction, leaveMeetingAction));
                enterPictureInPictureMode(paramsBuilder.build());
            }
            catch (IllegalStateException ie) {
                logger.debug("EXCEPTION LOGS::: Exception occurred when trying to minimize meeting: " + ie.getMessage());
            }
        }
        else {
            Toast.makeText(this, "This device does not support PiP window", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index 0 is the share card and 1 the grid, chosen by whether anyone is sharing. Leaving
     * picture-in-picture while the lifecycle is only CREATED skips the restore.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;

        int pipFragment = isScreenShareOn() ? 0 : 1;
        
        if(!isInPictureInPictureMode && getLifecycle().getCurrentState() == Lifecycle.State.CREATED)
            return;

        if (isInPictureInPictureMode) {
            cardSlider.getScreenSharerCard().hideScreenSharerVideo();
            cardSlider.getDotSet().setVisibility(View.GONE);
            cardSlider.getScreenSharerCard().hideSharerName();

            onMeetingEvent(MeetingEvent.MINIMIZE_MEETING);

            // If the reported size exceeds half the screen in either dimension, it falls back to
            // one third of the screen. Example: 1100 px wide on a 1080 x 2340 screen is more than
            // 540, so the size becomes 360 x 780.
            int minimizedWindowWidth = ScreenUtil.getInstance().dpToPx(newConfig.screenWidthDp, getResources());
            int minimizedWindowHeight = ScreenUtil.getInstance().dpToPx(newConfig.screenHeightDp, getResources());
            if (minimizedWindowWidth > (ScreenUtil.getInstance().getScreenMaxWidth()/2)
                    || minimizedWindowHeight > (ScreenUtil.getInstance().getScreenMaxHeight()/2)) {
                minimizedWindowWidth = ScreenUtil.getInstance().getScreenMaxWidth() / 3;
                minimizedWindowHeight = ScreenUtil.getInstance().getScreenMaxHeight() / 3;
            }

            // During a share the grid card is collapsed to 0 x 0 and the share card takes the
            // picture-in-picture size. Without a share, only the grid card is resized.
            if(pipFragment == 0 && cardSlider.getCardAt(1) != null) {
                cardSlider.minimizeCard(1, 0, 0);
            }

            if(cardSlider.getCardAt(pipFragment) != null) {
                cardSlider.minimizeCard(pipFragment, minimizedWindowWidth, minimizedWindowHeight);
            }
        }
        else {
            onMeetingEvent(MeetingEvent.SHOW_OPTIONS);
            cardSlider.getDotSet().setVisibility(View.VISIBLE);

            int maximizedWindowWidth = ScreenUtil.getInstance().dpToPx(newConfig.screenWidthDp, getResources());
            int maximizedWindowHeight = ScreenUtil.getInstance().dpToPx(newConfig.screenHeightDp, getResources());

            // On leaving picture-in-picture with a share, both cards are maximized to the new
            // window size. Without a share, only the pip card enters maximized mode.
            if(pipFragment == 0) {
                runOnUiThread(()->cardSlider.maximizeCard(1, maximizedWindowWidth, maximizedWindowHeight));
                cardSlider.maximizeCard( 0, maximizedWindowWidth, maximizedWindowHeight);
            }
            else {
                runOnUiThread(()-> cardSlider.getPipCard().onMaximizedMode(maximizedWindowWidth, maximizedWindowHeight));
            }
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override
    public boolean isInPiPMode() {
        return isInPictureInPictureMode;
    }

    /**
     * Counts START_ON_PROGRESS as sharing too, so a share waiting for server confirmation already
     * reports true.
     */
    @Override
    public boolean isSharingScreen() {
        return screenShareState == ScreenShareState.STARTED || screenShareState == ScreenShareState.START_ON_PROGRESS;
    }

    /**
     * The broadcast action matches the filter registered for pipWindow in onStateChange. Both
     * actions use request code 0 but different action strings, so they are distinct
     * PendingIntents. The icon reflects the video state when the action is built.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private RemoteAction getVideoAction() {
        Intent toggleVideoIntent = new Intent("pipActionDesc:toggleVideo");

        PendingIntent toggleVideoPendingIntent = PendingIntent.getBroadcast(this,
                0, toggleVideoIntent, PendingIntent.FLAG_IMMUTABLE);

        return new RemoteAction(
                Icon.createWithResource(this, Main.getInstance().isVideoOff() ? R.drawable.video_off :R.drawable.video_on),
                "VideoToggle",
                "Turns video on/off",
                toggleVideoPendingIntent
        );
    }

    /**
     * Broadcasts the leave action to pipWindow. The action is immutable and built once, in
     * minimizeMeeting or toggleVideoMode.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private RemoteAction getLeaveAction() {
        Intent leaveMeetingIntent = new Intent("pipActionDesc:leave");

        PendingIntent leaveMeetingPendingIntent = PendingIntent.getBroadcast(this,
                0, leaveMeetingIntent,  PendingIntent.FLAG_IMMUTABLE);

        return new RemoteAction(
                Icon.createWithResource(this, R.drawable.out),
                "LeaveMeeting",
                "Exits the meeting the closes the pip window",
                leaveMeetingPendingIntent
        );
    }


    /**
     * Refuses in picture-in-picture and returns false. Portrait shows the bars and records
     * sceneOrientation at once. Landscape hides the bars and leaves sceneOrientation for
     * onConfigurationChanged. Any other value returns true with no change.
     */
    @Override
    public boolean changeOrientation(int orientation) {
        if(isInPictureInPictureMode){
            return false;
        }
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT :
                onMeetingEvent(MeetingEvent.SHOW_OPTIONS);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                sceneOrientation = Configuration.ORIENTATION_PORTRAIT;
                break;

            case Configuration.ORIENTATION_LANDSCAPE :
                onMeetingEvent(MeetingEvent.HIDE_OPTIONS);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        return true;
    }

    /**
     * Server errors use a sticky alert whose Ok button leaves the page.
     */
    @Override
    public void onErrorMessage(String errorMessage, String description) {
        showAlert(errorMessage, description, true, true);
    }

    /**
     * Resets sharing to IDLE, which only dismisses dialogs because IDLE sends no message.
     */
    @Override
    public void onScreenShareErrorMessage() {
        changeScreenShareState(ScreenShareState.IDLE);
    }

    @Override
    public void onDSPStateChange(boolean webRTCEchoCancel) {
        return;
    }

    @Override
    public void onGainControlStateChange(boolean gainControl) {
        return;
    }

    /**
     * A non-null state is applied directly. Null advances the cycle IDLE → START_ON_PROGRESS →
     * STARTED → STOP_ON_PROGRESS → IDLE, with ASKING_PERMISSION also going to IDLE. Every call
     * runs onScreenShareStateChange, so setting START_ON_PROGRESS again sends the start message
     * again.
     */
    @Override
    public void changeScreenShareState(ScreenShareState newState) {
        if (newState != null) {
            screenShareState = newState;
            onScreenShareStateChange();
            return;
        }

        if (screenShareState == ScreenShareState.IDLE) {
            screenShareState = ScreenShareState.START_ON_PROGRESS;
        }
        else if (screenShareState == ScreenShareState.START_ON_PROGRESS) {
            screenShareState = ScreenShareState.STARTED;
        }
        else if (screenShareState == ScreenShareState.STARTED) {
            screenShareState = ScreenShareState.STOP_ON_PROGRESS;
        }
        else {
            screenShareState = ScreenShareState.IDLE;
        }
        onScreenShareStateChange();
    }

    /**
     * Changes the state of whichever participant the share card holds, and does nothing when none
     * is held. Reaching STARTED from START_ON_PROGRESS while in picture-in-picture brings the
     * scene back to the front. STARTED and IDLE also refresh the conference fragment's middle
     * section.
     */
    public void changeScreenSharerState(ScreenSharerState newState) {
        Participant sharer = cardSlider.getScreenSharerCard().getScreenSharerParticipant();

        if (sharer == null)
            return;

        switch (newState) {
            case STARTED:
                if(isInPictureInPictureMode) {
                    if(sharer.getSharerState() == ScreenSharerState.START_ON_PROGRESS) {
                        restartActivity();
                    }
                }
                FragmentConference.getAction().setupMiddleSection();
                break;

            case IDLE:
                FragmentConference.getAction().setupMiddleSection();
                break;
        }

        sharer.changeScreenSharerState(newState);
    }


    /**
     * Events reach the option bars on the UI thread, and only once the MeetingWindowEvent
     * ViewModel has been created in setUpRunningMeetingComponents.
     */
    @Override
    public void onMeetingEvent(MeetingEvent meetingEvent) {
        if (event != null)
            runOnUiThread(() -> meetingOptionBars.onMeetingEvent(meetingEvent));
    }

    /**
     * Does nothing when the meeting always shows its bars. In landscape with hidden bars, a thread
     * shows them, waits five seconds, then sends the timeout. Each step checks the current
     * orientation, so rotating to portrait midway skips the later steps. In every other case
     * SCREENBOX_CLICKED is sent directly.
     */
    @Override
    public void makeMeetingOptionsPeep() {
        if(MeetingRepository.getInstance().getRunningConference().getSetting().isAlwaysShowMeetingBars())
            return;

        if (!meetingOptionBars.isVisible && sceneOrientation != Configuration.ORIENTATION_PORTRAIT) {
            Thread makeMeetingOptionsPeep = new Thread( () -> {
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    runOnUiThread(() -> onMeetingEvent(MeetingEvent.SCREENBOX_CLICKED));

                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    sleep(5 * 1000L);

                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    runOnUiThread(() -> onMeetingEvent(MeetingEvent.OPTIONS_VIEWABLE_TIMEOUT));
            });

            if(sceneOrientation == Configuration.ORIENTATION_LANDSCAPE)
                makeMeetingOptionsPeep.start();

            return;
        }

        onMeetingEvent(MeetingEvent.SCREENBOX_CLICKED);
    }

    /**
     * Copies the form's audio and video choices and the audio configuration into the running
     * conference and generates a new participant ID. It then sends the start message with the
     * audio configuration as JSON. Success starts the conference, and failure shows a sticky alert
     * that exits the page.
     */
    private void startNewMeeting(String displayName) throws JSONException {
        Configurations.getInstance().setAccountDisplayName(displayName);
        MeetingRepository.getInstance().getRunningConference().getSetting().setMuteUponEntry(joinWithAudioOn);
        MeetingRepository.getInstance().getRunningConference().getSetting().setParticipantStartVideo(joinWithVideoOn);
        MeetingRepository.getInstance().getRunningConference().meetingScene = this;
        MeetingRepository.getInstance().getRunningConference().setAudioConfigurations(Configurations.getInstance().getAudioConfigurations());
        Configurations.getInstance().setParticipantID(UUID.randomUUID().toString());

        JSONObject conferenceObj = new JSONObject();
        MessageBuilder.getInstance().addBasicInfoForMeeting(conferenceObj, 1, "Start Meeting");
        conferenceObj.put("aConfig", MeetingRepository.getInstance().getRunningConference().getAudioConfigurations().getAsJSON());

        RetransmittedMessage retransmittedMessage = new RetransmittedMessage(conferenceObj, 0, 2000, 3);
        retransmittedMessage.setSuccessCallback(() -> MeetingRepository.getInstance().getRunningConference().start());
        retransmittedMessage.setFailedCallback((errorMessage, description) -> showAlert(errorMessage, description, true, true));

        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
    }

    /**
     * Re-posts itself to the UI thread, then acts on the new state. STARTED refreshes this
     * device's participant entry, the two in-progress states send the start or stop message, and
     * other states only dismiss dialogs. Any exception shows a non-sticky alert with its message.
     */
    private void onScreenShareStateChange() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            runOnUiThread(this::onScreenShareStateChange);
            return;
        }

        try {
            dismissAllDialogs();
            switch (screenShareState) {
                case STARTED:
                    changeParticipantState(MeetingRepository.getInstance().getRunningConference().getParticipant(Configurations.getInstance().getParticipantID()),
                                                    ParticipantProperty.SCREEN_SHARE);
                    break;
                case START_ON_PROGRESS:
                    sendScreenShareMessage(true);
                    break;
                case STOP_ON_PROGRESS:
                    sendScreenShareMessage(false);
                    break;
            }
        }
        catch(Exception e) {
            logger.error("Exception. Current screen share state: {}", screenShareState, e);
            dismissAllDialogs();
            showAlert("Can't start screen share", "Failed to share screen. Exception: " + e.getMessage(), false, false);
        }
    }

    /**
     * Reads the sharer from the screen-share card and returns null when nobody is sharing.
     */
    @Override
    public Participant getCurrentScreenSharer() {
        return cardSlider.getScreenSharerCard().getScreenSharerParticipant();
    }

    /**
     * Acquires the wake lock only if it is not already held, and keeps the screen on while the
     * window is visible.
     */
    public void enableScreenBlocker() {
        runOnUiThread(() -> {
            if (wakeLock != null && wakeLock.isHeld() == false)
                wakeLock.acquire();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }


    /**
     * Acquiring first when the lock is not held means release never runs on an unheld
     * reference-counted wake lock, which would throw. It always ends with the lock released and
     * the keep-screen-on flag cleared.
     */
    public void disableScreenBlocker() {
        runOnUiThread(()-> {
            if (wakeLock != null && wakeLock.isHeld() == false)
                wakeLock.acquire();

            wakeLock.release();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }

    /**
     * Only one progress dialog exists at a time; an earlier one is dismissed and dropped first.
     * The new dialog cannot be cancelled by tapping outside or by back, so its single button is
     * the only way out. A BadTokenException while showing is caught.
     */
    private void startShowingProgressDialog(String message, ProgressDialogType progressDialogType) {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        runOnUiThread(()-> {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);

            switch (progressDialogType) {
                case JOIN_MEETING:
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", (dialog, which) -> {
                        dialog.dismiss();
                        if(btnJoinMeeting != null)
                            toggleBtnEnablity(btnJoinMeeting, true);
                    });
                    break;

                case START_MEETING :
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", (dialog, which) -> {
                        dialog.dismiss();
                        if(btnStartMeeting != null)
                            toggleBtnEnablity(btnStartMeeting, true);
                    });
                    break;

                case VIEW_SHARED_SCREEN :
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", (dialog, which) -> {
                        dialog.dismiss();
                        Participant sharer = getCurrentScreenSharer();
                        sharer.setSharerState(ScreenSharerState.IDLE);
                        cardSlider.switchToGenericMode(sharer);
                    });

                    break;
                case CONNECTING:
                case AUTHENTICATING :
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Leave Meeting", (dialog, which) -> {
                        dialog.dismiss();
                        leaveMeeting(false);
                    });
            }

            progressDialog.setMessage(message);
            try {
                progressDialog.show();
            }
            catch (WindowManager.BadTokenException ex) {
                progressDialog.dismiss();
                logger.debug("EXCEPTION LOGS::: ", ex);
            }
        });
    }

    /**
     * Sticky alerts survive. Progress dialogs, card-slider dialogs and the info popup are closed
     * on the UI thread. Both form buttons are then re-enabled, which is how failed start and join
     * attempts get their button back.
     */
    @Override
    public void dismissAllDialogs() {
        runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing() && !dialog.isSticky())
                dialog.dismiss();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if(cardSlider != null)
                cardSlider.dismissAllDialogs();

            hideMeetingInfoPopup();
        });

        if(btnStartMeeting != null)
            toggleBtnEnablity(btnStartMeeting, true);

        if(btnJoinMeeting != null)
            toggleBtnEnablity(btnJoinMeeting, true);
    }

    /**
     * Stops all three floating-window services: the black screen, the screen-share controller and
     * the baby window.
     */
    public void destroyAllFloatingWindows() {
        floatingWindowManager.stopService(MeetingSceneFloatingWindowManager.ID_BLACK_SCREEN_WINDOW, this);
        floatingWindowManager.stopService(MeetingSceneFloatingWindowManager.ID_SCREEN_SHARE_CONTROLLER, this);
        floatingWindowManager.stopService(MeetingSceneFloatingWindowManager.ID_BABY_WINDOW, this);
    }

    /**
     * Refills the list in place, so the adapter keeps working on the same instance it was built
     * with. The adapter is not notified here.
     */
    @Override
    public void refreshJoinHistory(ArrayList<JoinedConference> joinHistoryList) {
        this.joinHistoryList.clear();

        for (JoinedConference jc : joinHistoryList) {
            this.joinHistoryList.add(jc);
        }
    }

    /**
     * Adjusts the container's visibility for the type, swaps the layout in a new fragment
     * transaction, and then shows the fragment.
     */
    @Override
    public void switchSubFragment(MeetingSceneFragmentType fragmentType) {
        MeetingSceneFragmentContainer.getInstance().adjustVisibility(fragmentType);
        MeetingSceneFragmentContainer.getInstance().switchLayout(
                getSupportFragmentManager().beginTransaction(), MeetingSceneFragmentContainer.getInstance().getFragment(fragmentType));

        MeetingSceneFragmentContainer.getInstance().getFragment(fragmentType).showFragment();
    }

    /**
     * Tapping the notification reopens the meeting through the base activity with
     * GO_TO_RUNNING_MEETING true and the current user intent, a "stop" action, and single-top,
     * clear-top and new-task flags. hideRunningMeetingNotification removes it by the same
     * notification ID.
     */
    @Override
    public void showRunningMeetingNotification() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("GO_TO_RUNNING_MEETING", "true");
        extras.put("MEETING_SCENE_USER_INTENT", userIntent.name());
        int flag = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        ArrayList<String> actions = new ArrayList<>();
        actions.add("stop");

        Intent activityIntent = Main.getInstance().getBaseActivityGateway().createIntent(this, extras, flag, actions);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = NotificationManager.getInstance().createNewNotification(this, UIConstants.RUNNING_MEETING_NOTIFICATION_ID, R.drawable.ic_video_on, R.color.brand_blue, false, "Kloudtalk", "Meeting in progress", contentIntent);
        NotificationManager.getInstance().showNotification(notification);
    }

    public void hideRunningMeetingNotification() {
        NotificationManager.getInstance().hideNotification(UIConstants.RUNNING_MEETING_NOTIFICATION_ID);
    }

    /**
     * Only the superclass runs. The new intent is not passed to setIntent, so getIntent still
     * returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * MUTE and both requests are ignored when already in the requested state. MUTE changes mute
     * locally through toggleAudioMode without sending it. Allow re-checks the state, then uses
     * requestAudioToggle or toggleVideoMode, which apply the host restrictions again.
     */
    @Override
    public void onReceiveModeratorControlMessage(ModeratorControlSubtype subtype) {
        DialogInterface.OnClickListener onPositiveButtonClick = null;
        DialogInterface.OnClickListener onNegativeButtonClick = null;

        switch (subtype) {
            case MAKE_HOST :
                alertUserStatusChange("You have been assigned as the host");
                break;

            case MUTE :
                if (Main.getInstance().isAudioMuted())
                    return;

                toggleAudioMode();
                alertUserStatusChange("Host has muted your audio");
                break;

            case ASK_TO_UNMUTE :
                if (!Main.getInstance().isAudioMuted())
                    return;

                onPositiveButtonClick = (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    if (Main.getInstance().isAudioMuted())
                        requestAudioToggle();
                };

                onNegativeButtonClick = (dialogInterface, i) -> dialogInterface.dismiss();

                showCustomActionAlert("Host asked you to unmute", "Allow", "Deny", onPositiveButtonClick, onNegativeButtonClick);
                break;

            case ASK_TO_START_VIDEO:
                if (!Main.getInstance().isVideoOff())
                    return;

                onPositiveButtonClick = (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    if (Main.getInstance().isVideoOff())
                        toggleVideoMode();
                };

                onNegativeButtonClick = (dialogInterface, i) -> dialogInterface.dismiss();
                showCustomActionAlert("Host asked you to start video", "Allow", "Deny", onPositiveButtonClick, onNegativeButtonClick);
                break;
        }
    }

    private void alertUserStatusChange(String message) {
        runOnUiThread(()-> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Shares the dialog field with showAlert and is always sticky, so dismissAllDialogs leaves it
     * open until a button is pressed.
     */
    @Override
    public void showCustomActionAlert(String message,
                                      String positiveButtonText,
                                      String negativeButtonText,
                                      DialogInterface.OnClickListener onPositiveButtonClick,
                                      DialogInterface.OnClickListener onNegativeButtonClick) {
        dismissAllDialogs();

        runOnUiThread(() -> {
            if(dialog != null)
                dialog.dismiss();
            else
                dialog = new CustomAlertDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(positiveButtonText, onPositiveButtonClick);
            builder.setNegativeButton(negativeButtonText, onNegativeButtonClick);

            if (dialog == null)
                dialog = new CustomAlertDialog();

            dialog.setDialog(builder.create());
            dialog.setSticky(true);

            try {
                dialog.show();
            }
            catch (WindowManager.BadTokenException ex) {
                dialog.dismiss();
                logger.debug("EXCEPTION LOGS::: ", ex);
            }
        });
    }

    /**
     * Redraws both host entries in the participant list. The settings fragment re-checks its host
     * controls only when this device is the new host, while the drawer's mute-all button is
     * re-checked every time.
     */
    @Override
    public void switchHosts(Participant previousHost, Participant newHost) {
        runOnUiThread(()-> {
            if (previousHost != null) {
                participantListAdapter.changeParticipantState(previousHost);
            }

            if (newHost != null) {
                participantListAdapter.changeParticipantState(newHost);

                if (newHost.getId().equals(Configurations.getInstance().getParticipantID())) {
                    ((FragmentMeetingSettings)MeetingSceneFragmentContainer.getInstance()
                            .getFragment(MeetingSceneFragmentType.MEETING_SETTINGS)).decideHostControlVisibility();
                }
            }

            ((FragmentParticipantDrawer) MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER))
                                            .adjustMuteAllBtnClickability();
        });
    }

    @Override
    public void adjustHostExitPopupVisibility(boolean isVisible) {
        runOnUiThread(() -> {
            if (isVisible)
                popupHostExitOptions.show();
            else
                popupHostExitOptions.hide();
        });
    }

    /**
     * Expects popupMeetingInfo to exist, which means the meeting has reached RUNNING. The chat
     * fragment re-reads its settings only while it is visible.
     */
    @Override
    public void updateMeetingInfo() {
        runOnUiThread(()-> {
            onMeetingEvent(MeetingEvent.MEETING_NAME_CHANGED);
            popupMeetingInfo.setMeetingInfo();

            FragmentMeetingChat fragmentChat = (FragmentMeetingChat) MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT);
            if (fragmentChat.isVisible) {
                fragmentChat.onChatSettingChange();
            }
        });
    }

    /**
     * Hands the bitmap and view straight back to the callback, on the UI thread.
     */
    @Override
    public void loadImage(ImageView imageView, Bitmap bitmap, ImageLoader.SuccessCallback successCallback) {
        runOnUiThread(()->{
            successCallback.onImageSetSuccessful(imageView, bitmap);
        });
    }
}
