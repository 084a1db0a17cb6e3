/*
 * Covers the same account running a meeting on two devices. After the personal meeting is started,
 * Configurations gets a fresh random IMEI and is reloaded, and Main logs in again; the home's
 * ongoing card must then offer to switch the meeting to this device and show its name and start
 * time. A click on switch must start exactly one MeetingSceneLayout with the SWITCH user intent.
 * Joining from that scene must leave the conference running and the card showing the running
 * description.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments.ongoingConferenceCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.activities.commonPopups.RestartMeetingPopupTest;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The meeting running on another device of the same account is switched to this one from the home's card (18). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchDeviceTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void switchTheMeetingRunningOnAnotherDeviceToThisOne() throws Exception {
        ActivityController<RootActivity> root = Screens.home();
        RootActivity home = root.get();
        home.findViewById(R.id.btnStartPersonalMeeting).performClick();
        RestartMeetingPopupTest.startAndGoHome(root, Screens.next(home, MeetingSceneLayout.class), "Alice Host's personal meeting");
        // Kept for an identity check: the wait below ends only when the new login has put a
        // different object in the repository.
        Conference here = MeetingRepository.getInstance().getRunningConference();

        // the same account signs in on another device: the login tells of the meeting running on the first
        Configurations.getInstance().setImeiNumber(UUID.randomUUID().toString());
        // Settings are reloaded after the random IMEI is set; configurationChanged then makes Main
        // log in again, as Screens.relogin does.
        Configurations.getInstance().loadFromPreference();
        Main.getInstance().configurationChanged();
        // Compares by reference, not by name: the meeting keeps its name, so only a replaced
        // object shows that the login's answer arrived.
        StandIn.waitFor("login on the second device", 20000, () -> MeetingRepository.getInstance().getRunningConference() != here);
        // Resumes the home so it redraws the card from the state the login left.
        Screens.comeBack(root);
        StandIn.savePicture(home, "home-switch-device");
        assertTrue(StandIn.shown(home.findViewById(R.id.btnSwitchDevice)));
        assertEquals("Alice Host's personal meeting", ((TextView) home.findViewById(R.id.tvOngoingConferenceName)).getText().toString());
        // The card shows the start time in English "hh:mm a" form, e.g. a startedAt of 14:07 reads
        // "02:07 PM".
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(MeetingRepository.getInstance().getRunningConference().startedAt),
                ((TextView) home.findViewById(R.id.tvOngoingConferenceStartTime)).getText().toString());

        home.findViewById(R.id.btnSwitchDevice).performClick();
        // Consumes the single Intent the switch button started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("SWITCH", RestartMeetingPopupTest.userIntent(intent));
        // Nothing else may be queued after it: one click, one Activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        MeetingSceneLayout scene = Robolectric.buildActivity(MeetingSceneLayout.class, intent).setup().get();
        // The scene opened for switching arrives with the meeting's ID already in its recognizer
        // field.
        assertEquals("1000000001", ((TextView) scene.findViewById(R.id.edittext_meeting_recognizer)).getText().toString());
        // A switch is joined, not started.
        scene.findViewById(R.id.button_join_meetingScene).performClick();
        StandIn.waitFor("switched", 20000, () -> MeetingRepository.getInstance().isConferenceRunning());
        Screens.comeBack(root);
        StandIn.savePicture(home, "home-switched");
        // After the switch the card shows the plain running-conference description instead of the
        // switch button's state.
        assertEquals(home.getString(R.string.desc_conf_running), ((TextView) home.findViewById(R.id.tvRunningConfDesc)).getText().toString());
        assertTrue(StandIn.shown(home.findViewById(R.id.ongoingConferenceCard)));
    }
}
