/*
 * Signs in and starts a meeting with bob as a guest. It then runs by hand the two floating-window
 * services the scene asked for, because Robolectric records started services rather than running
 * them. Next it drives the black screen through a shadow proximity sensor and enters
 * picture-in-picture with the back button. Bob starting a screen share must bring the scene back
 * to the front. Finally the picture-in-picture action broadcasts are sent, ending with leave,
 * which must stop the running conference and reach bob as event 6.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BabyWindowMeetingScene;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BlackScreenWindowMeetingScene;
import com.solnetro.conference.repository.MeetingRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** Leaving the meeting screen: the baby window, the black screen near the ear, picture-in-picture and its actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureInPictureTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void floatingWindowsAndPictureInPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        // Overlay permission and a proximity sensor are in place before sign-in, so they exist
        // when the scene starts.
        ShadowSettings.setCanDrawOverlays(true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        MeetingSceneLayout scene = Scenes.startPersonalMeeting(root, "Alice");
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            bob.join("1000000001", "1234");

            // the scene asked for the baby window and the black screen: run those services
            Intent baby = null, black = null;
            // Drains every started service intent; if a class was started more than once, the last
            // intent wins.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(BabyWindowMeetingScene.class.getName())) baby = i;
                if (i.getComponent().getClassName().equals(BlackScreenWindowMeetingScene.class.getName())) black = i;
            }
            assertNotNull(baby);
            assertNotNull(black);
            // create runs first, as a real start would, then startCommand(0, 1) passes no flags
            // and start id 1.
            Robolectric.buildService(BabyWindowMeetingScene.class, baby).create().startCommand(0, 1);
            Robolectric.buildService(BlackScreenWindowMeetingScene.class, black).create().startCommand(0, 1);
            assertNotNull(scene.floatingWindowManager.getBabyWindow());
            assertNotNull(scene.floatingWindowManager.getBlackScreenWindow());
            View blackView = null, babyView = null;
            // The window manager's shadow lists the views added to it. The black screen is found
            // by its own id, and the baby window by a videobox inside it.
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                if (v.getId() == R.id.blackScreen) blackView = v;
                if (v.findViewById(R.id.videobox) != null) babyView = v;
            }
            assertNotNull(babyView);
            assertEquals(View.GONE, blackView.getVisibility());

            // speaker off, phone at the ear: the screen goes black, and back when taken away
            scene.findViewById(R.id.button_speaker_on).performClick();
            // The black-screen checks below rely on the speaker being off after this tap.
            assertTrue(!Main.getInstance().isSpeakerOn());
            // A proximity reading of 0 must make blackView VISIBLE, and a reading of 5 must make
            // it GONE again.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
            assertEquals(View.VISIBLE, blackView.getVisibility());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
            assertEquals(View.GONE, blackView.getVisibility());

            // back leaves the screen into picture-in-picture; the system then reports the mode
            scene.findViewById(R.id.button_leave_back).performClick();
            assertTrue(scene.isInPictureInPictureMode());
            Configuration small = new Configuration(scene.getResources().getConfiguration());
            small.screenWidthDp = 120;
            small.screenHeightDp = 213;
            // The test delivers the mode change itself, with a copy of the current configuration
            // shrunk to 120 by 213 dp, before checking isInPiPMode.
            scene.onPictureInPictureModeChanged(true, small);
            assertTrue(scene.isInPiPMode());
            StandIn.savePicture(scene, "host-pip");

            // bob starts sharing: the scene is brought back to the front and the meeting goes on
            bob.inMeeting(12, "Screen sharing", "sharingScreen", true);
            // peek leaves the intent in place, so the next line can take it and check that its
            // flags are exactly FLAG_ACTIVITY_REORDER_TO_FRONT and nothing else.
            StandIn.waitFor("brought to the front", 10000, () -> shadowOf(scene).peekNextStartedActivity() != null);
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, shadowOf(scene).getNextStartedActivity().getFlags());
            assertFalse(scene.isFinishing());

            // its actions: video toggle, then leave (broadcasts closer than 500 ms are dropped)
            boolean videoOff = Main.getInstance().isVideoOff();
            app.sendBroadcast(new Intent("pipActionDesc:toggleVideo"));
            StandIn.waitFor("video toggled", 5000, () -> Main.getInstance().isVideoOff() != videoOff);
            // Sleeping 600 ms clears the 500 ms gap, so leave is not dropped as too close to
            // toggleVideo.
            Thread.sleep(600);
            app.sendBroadcast(new Intent("pipActionDesc:leave"));
            StandIn.waitFor("meeting ended", 20000, () -> !MeetingRepository.getInstance().isConferenceRunning());
            bob.awaitEvent(6, 10000);
        }
    }
}
