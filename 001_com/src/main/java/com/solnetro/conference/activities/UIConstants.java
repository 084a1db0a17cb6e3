/*
 * Shared string, number and resource-id constants for the conference screens, plus one helper that
 * builds the profile-picture directory path. Most values are literals, but the recurring-option
 * labels are read from application string resources when the class is initialized, so Main's
 * application context must already exist the first time this class is initialized.
 */
package com.solnetro.conference.activities;

import com.example.reveconference.R;
import com.solnetro.conference.Main;

import java.io.File;

public class UIConstants {
    public static final String MEETING_SCENE_USER_INTENT = "MEETING_SCENE_USER_INTENT";
    public static final String STARTED_AT = "STARTED_AT";
    public static final String MEETING_ID = "MEETING_ID";
    public static final String TOTAL_SCHEDULED_MEETING = "TOTAL_SCHEDULED_MEETING";
    public static final String MEETING_RUNNING = "GO_TO_RUNNING_MEETING";
    public static final String MEETING_DELETE_SUCCESSFUL = "Meeting deleted";
    public static final String MEETING_DELETE_UNSUCCESSFUL = "Failed to delete meeting";
    public static final String REQUEST_TIMEOUT = "Request Timeout";
    public static final String MEETING_START_UNSUCCESSFUL = "Failed to start meeting";
    public static final String MEETING_JOIN_UNSUCCESSFUL = "Failed to join meeting";
    public static final String SCREENSHARE_ERROR = "Cannot share screen";
    public static final String WAIT_FOR_SCREENSHARE_START_TITLE = "Starting screen share";
    public static final String WAIT_FOR_SCREENSHARE_START_DESC = "Please wait...";
    public static final String DEFAULT_PASSWORD = "1234";
    public static final int GRID_SLIDER_MAX_PARTICIPANTS = 4;
    /**
     * 6 * 1000 gives 6000 ms.
     */
    public static final int PROGRESS_DIALOG_VISIBILITY_INTERVAL = 6 * 1000; //ms
    /**
     * These and the next three are color resource ids, not ARGB values, so they must be resolved
     * through the app's resources before being applied as colors.
     */
    public static final int ENABLED_BUTTON_COLOR = R.color.brand_blue;
    public static final int DISABLED_BUTTON_COLOR = R.color.gray6;
    public static final int ENABLED_BUTTON_TEXT_COLOR = R.color.white;
    public static final int DISABLED_BUTTON_TEXT_COLOR = R.color.black;

    //DEBUG
    public static final boolean PARTICIPANT_VIDEBOX_TESTING = false;

    public static final String TIMEZONE_GMT = "GMT";

    public static final String EXTRA_IS_SHARING_SCREEN = "isSharingScreen";
    public static final String EXTRA_JOIN_WITH_AUDIO_ON = "joinWithAudio";
    public static final String EXTRA_EVENT_INFORMANT = "meetingWindowEvent";
    public static final String EXTRA_MEETING_SCENE_CONTEXT = "meetingSceneContext";
    /**
     * 5 * 1000 gives 5000 ms.
     */
    public static final long EXTRA_SECTION_VISIBILITY_INTERVAl = 5 * 1000; //ms
    /**
     * A width of 9 against a height of 16 gives a tall 9:16 portrait aspect.
     */
    public static final int PIP_WINDOW_WIDTH_RATIO = 9;
    public static final int PIP_WINDOW_HEIGHT_RATIO = 16;
    /**
     * Together with the height ratio of 1, this gives half the screen width at full screen height.
     */
    public static final float VIDEO_PLAYER_TO_SCREEN_WIDTH_RATIO = 0.5f;
    public static final float VIDEO_PLAYER_TO_SCREEN_HEIGHT_RATIO = 1;
    public static final float ZOOM_SCALE_MAGNIFIER = 1.2f;
    public static final float DRAG_MAGNIFIER = 10.5f;
    /**
     * Zoom stays between MIN_ZOOM and this bound: 1.0 to 3.0 in portrait, 1.0 to 1.5 in landscape.
     */
    public static final float MAX_ZOOM_PORTRAIT = 3f;
    public static final float MAX_ZOOM_LANDSCAPE = 1.5f;
    public static final float MIN_ZOOM = 1.0f;
    public static final int BABY_WINDOW_WIDTH = 150;
    public static final int BABY_WINDOW_HEIGHT = 100;
    public static final int MEETING_NAME_SHOW_MAX_CHARS = 15;
    public static final int PART_NAME_MAX_CHARS = 18;

    public static final String PIP_ACTION_DESC = "pipActionDesc";
    /**
     * Evaluates to "pipActionDesc:leave"; both actions are built on PIP_ACTION_DESC, so changing
     * that prefix changes both action strings.
     */
    public static final String PIP_ACTION_LEAVE = PIP_ACTION_DESC + ":leave";
    public static final String PIP_ACTION_VIDEO_TOGGLE = PIP_ACTION_DESC + ":toggleVideo";
    public static final int PIP_WINDOW_ACTION_INTERVAL = 500; //ms

    /**
     * Android notification ids name a notification for later update or cancel; posting again with
     * this id replaces the one already shown.
     */
    public static final int RUNNING_MEETING_NOTIFICATION_ID = 535;
    public static final String RUNNING_MEETING_NOTIFICATION_TITLE = "Kloudtalk";
    public static final String RUNNING_MEETING_NOTIFICATION_DESC = "Meeting in progress";
    public static final String SCREENSHARE_NOTIFICATION_DESC = "You are sharing your screen";

    /**
     * 10 * 1000 evaluates to 10000.
     */
    public final static long SCREEN_SHARE_START_TIMEOUT = 10*1000;

    public final static String TUTORIAL_HEADING_1 = "Schedule Meeting";
    public final static String TUTORIAL_DETAILS_1 = "You can set scheduled meeting by clicking the schedule meeting button";
    public final static String TUTORIAL_HEADING_2 = "Schedule Meeting";
    public final static String TUTORIAL_DETAILS_2 = "You can set scheduled meeting by clicking the schedule meeting button";
    public final static String TUTORIAL_HEADING_3 = "Schedule Meeting";
    public final static String TUTORIAL_DETAILS_3 = "You can set scheduled meeting by clicking the schedule meeting button";
    public final static int SINGLE_TAP_INTERVAL = 150; //ms..add delay before single tap

    /**
     * These three codes differ from one another, so each exit cause can be told apart by value
     * alone.
     */
    public final static int MEETING_SCENE_EXIT_BACK = 905;
    public final static int MEETING_SCENE_EXIT_HOME = 186;
    public final static int MEETING_SCENE_EXIT_RECENT_APPS = 963;
    /**
     * Unlike the millisecond intervals above, this one is in seconds.
     */
    public final static int MEETING_STOPPED_POPUP_SHOW_DURATION = 5; //Seconds

    public static final int MEETING_DURATION_LIMIT_HOURS = 24;
    /**
     * Minutes added to the current time to get the default start of a new schedule.
     */
    public static final int DEFAULT_SCHEDULE_STARTTIME_OFFSET = 5; //minutes from current time
    public static final int DEFAULT_SCHEDULE_DURATION_MINS = 60;
    public static final int DATE_PICKER_DIALOG_ID = 999;
    /**
     * Resolved once, when the class is initialized, and held in a static final field, so these
     * labels keep the language in effect at that moment.
     */
    public static final String RECURRING_OPTION_NEVER = Main.getApplicationContext().getResources().getString(R.string.repeatNever);
    public static final String RECURRING_OPTION_DAILY = Main.getApplicationContext().getResources().getString(R.string.repeatDaily);
    public static final String RECURRING_OPTION_WEEKLY = Main.getApplicationContext().getResources().getString(R.string.repeatWeekly);
    public static final String RECURRING_OPTION_BIWEEKLY = Main.getApplicationContext().getResources().getString(R.string.repeatBiweekly);
    public static final String RECURRING_OPTION_MONTHLY = Main.getApplicationContext().getResources().getString(R.string.repeatMonthly);
    public static final String RECURRING_OPTION_YEARLY = Main.getApplicationContext().getResources().getString(R.string.repeatYearly);

    public static final String EDIT_CONFERENCE_ID = "editConferenceID";

    public static final int JOIN_HISTORY_COUNT = 10;
    public static final int MEETING_ID_DISPLAY_CHUNK_SIZE = 3;

    public static final String MUTE_ALERT_DESC = "Host has muted your audio";
    public static final String UNMUTE_ALERT_DESC = "Host asked you to unmute";
    public static final String START_VIDEO_ALERT_DESC = "Host asked you to start video";
    public static final String MAKE_HOST_ALERT_DESC = "You have been assigned as the host";
    public static final String ADMIT_PERMISSION_DESC = "New participant in waiting room";

    public static final String MUTE_ALERT_POS_BUTTON = "Ok";
    public static final String ASK_PERMISSION_POS_BUTTON = "Allow";
    public static final String ASK_PERMISSION_NEG_BUTTON = "Deny";
    public static final String MAKE_HOST_ALERT_POS_BUTTON = "Ok";
    public static final String ADMIT_PERMISSION_POS_BTN = "Admit";
    public static final String ADMIT_PERMISSION_NEG_BTN = "Deny";

    public static final String TOAST_MUTE_UPON_ENTRY = "Host is not allowing participants to join with their audio on";
    public static final String TOAST_UNMUTE_DISABLED = "Host is not allowing participants to unmute themselves";
    public static final String TOAST_SCREENSHARE_DISABLED = "Host has disabled screen share for this meeting";
    public static final String TOAST_MULTIPLE_SCREENSHARE = "Another participant is already sharing their screen";
    public static final String TOAST_INVALID_DISPLAY_NAME = "Please enter a valid display name";
    public static final String TOAST_INVALID_MEETING_ID = "Please enter a valid meeting id";
    public static final String TOAST_INVALID_MEETING_PASS = "Please enter a valid meeting password";
    public static final String TOAST_PIPMODE_UNSUPPORTED = "This device does not support PiP window";
    public static final String TOAST_MEETING_STOPPED = "Meeting has stopped already";
    public static final String TOAST_SS_FAILED = "Failed to start screen share";
    public static final String TOAST_HOST_ENDED_MEETING = "The meeting has been ended by the host";
    public static final String TOAST_EMPTY_MSG = "Cannot send empty message";
    /**
     * The limit quoted in this text is typed out by hand, so it has to be kept in step with
     * MAX_MSG_LEN when either one changes.
     */
    public static final String TOAST_TOO_BIG_MSG = "Message must be less than 64000";

    public static final int MAX_MSG_LEN = 64000;
    /**
     * Relative path with no leading separator.
     */
    public static final String IMAGE_FOLDER_PATH ="images/icon/participant";
    public static final String IMAGE_EXTENSION = ".png";

    /**
     * Joins the app's private files directory, Main's home directory and "profilePictures". For
     * example, a files dir of /data/app/files and a home directory of u1 give
     * /data/app/files/u1/profilePictures/. The trailing separator lets a file name be appended
     * directly.
     */
    public static String getImageResourcePath() {
        String resourcePath = Main.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
        resourcePath = resourcePath + Main.getInstance().getHomeDirectory() + File.separator + "profilePictures" + File.separator;
        return resourcePath;
    }


}
