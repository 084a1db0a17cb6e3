/*
 * Covers a meeting that is already running: the test starts the personal meeting, goes back to it
 * from the home's ongoing card and from the popup that Join shows, then leaves it for a scheduled
 * meeting started from the list. Two public helpers are shared with SwitchDeviceTest.
 * startAndGoHome starts the meeting a scene was opened for and resumes the home. userIntent checks
 * that an Intent targets MeetingSceneLayout and reads its user-intent extra.
 */
package com.solnetro.conference.activities.commonPopups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.activities.allScheduledMeetings.ActivityAllScheduledMeetings;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.repository.MeetingRepository;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A meeting already running: back to it, leave it and start another (switching device: SwitchDeviceTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestartMeetingPopupTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Starts the meeting the scene was opened for and returns to the home. */
    public static void startAndGoHome(ActivityController<RootActivity> root, ActivityController<MeetingSceneLayout> scene, String name) {
        ((TextView) scene.get().findViewById(R.id.editText_displayName_start_meetingScene)).setText("Alice");
        // Start is clicked only after a display name is set.
        scene.get().findViewById(R.id.button_start_meetingScene).performClick();
        // The wait needs both a running conference and one with the given name, so a meeting that
        // was already running does not end it early.
        StandIn.waitFor(name + " running", 20000, () -> MeetingRepository.getInstance().isConferenceRunning()
                && name.equals(MeetingRepository.getInstance().getRunningConference().name));
        // The scene is paused and stopped but not destroyed, so Screens.comeBack can bring the
        // home back to the front.
        scene.pause().stop();
        Screens.comeBack(root);
    }

    public static String userIntent(Intent intent) {
        // Fails unless the Intent starts MeetingSceneLayout; if the extra is absent the result is
        // null, and the callers' comparison with "START" or "SWITCH" then fails.
        assertEquals(MeetingSceneLayout.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("MEETING_SCENE_USER_INTENT");
    }

    @Test
    public void backToTheRunningMeetingThenLeaveItAndStartAnother() throws Exception {
        ActivityController<RootActivity> root = Screens.home();
        // Scheduled first so that it is in the list for the Start tap later; the empty fill keeps
        // the form's defaults.
        Screens.schedule(root, "Standup", form -> { });
        RootActivity home = root.get();
        home.findViewById(R.id.btnStartPersonalMeeting).performClick();
        startAndGoHome(root, Screens.next(home, MeetingSceneLayout.class), "Alice Host's personal meeting");
        assertEquals("Alice Host's personal meeting", ((TextView) home.findViewById(R.id.tvOngoingConferenceName)).getText().toString());

        // back to it from the card, and from the popup that Join opens while it runs
        home.findViewById(R.id.ongoingConferenceCard).performClick();
        // getNextStartedActivity also takes the Intent off the queue, so the next check sees only
        // what the popup's button starts.
        assertEquals("START", userIntent(shadowOf(home).getNextStartedActivity()));
        home.findViewById(R.id.imagebutton_join_meeting).performClick();
        // While a meeting runs, Join shows the rejoin popup instead of opening a join screen.
        assertTrue(StandIn.shown(home.findViewById(R.id.layoutRejoinPopup)));
        home.findViewById(R.id.btnPopupGoToCurrent).performClick();
        assertEquals("START", userIntent(shadowOf(home).getNextStartedActivity()));

        // Start on another meeting in the list: leave the running one and start that one
        Screens.comeBack(root);
        ActivityAllScheduledMeetings list = Screens.list(root).get();
        Screens.tapMeeting(list.findViewById(R.id.frameListContainer), "Standup", true);
        // Starting another meeting while one runs shows the same rejoin popup, this time on the
        // list screen.
        assertTrue(StandIn.shown(list.findViewById(R.id.layoutRejoinPopup)));
        list.findViewById(R.id.btnLeaveNJoinNewOne).performClick();
        // the popup re-checks every 100 ms on the main looper, so the looper's clock moves on too
        StandIn.waitFor("the next meeting's screen", 20000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Peeks without taking the Intent, so the getNextStartedActivity below still receives
            // it.
            return shadowOf(list).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("START", userIntent(next));
        // The repository already names the new meeting as running before its scene is built.
        assertEquals("Standup", MeetingRepository.getInstance().getRunningConference().name);
        startAndGoHome(root, org.robolectric.Robolectric.buildActivity(MeetingSceneLayout.class, next).setup(), "Standup");
        assertEquals("Standup", ((TextView) home.findViewById(R.id.tvOngoingConferenceName)).getText().toString());
    }
}
