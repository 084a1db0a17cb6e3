package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the host starts the personal meeting from home; a guest joins it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMeetingTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void hostStartsPersonalMeetingAndGuestJoins() throws Exception {
        StandIn.start();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        ((TextView) root.findViewById(R.id.editText_field_email)).setText("alice");
        ((TextView) root.findViewById(R.id.etPassword)).setText("alice-pass");
        root.findViewById(R.id.button_sign_in).performClick();
        StandIn.waitFor("home", 20000, () -> StandIn.shown(root.findViewById(R.id.btnStartPersonalMeeting)));

        root.findViewById(R.id.btnStartPersonalMeeting).performClick();
        Intent start = shadowOf(root).getNextStartedActivity();
        MeetingSceneLayout scene = Robolectric.buildActivity(MeetingSceneLayout.class, start).setup().get();
        StandIn.savePicture(scene, "host-start-form");
        ((TextView) scene.findViewById(R.id.editText_displayName_start_meetingScene)).setText("Alice");
        scene.findViewById(R.id.button_start_meetingScene).performClick();
        StandIn.waitFor("running meeting", 20000, () -> MeetingRepository.getInstance().getRunningConference() != null
                && MeetingRepository.getInstance().getRunningConference().getParticipantCount() >= 1);
        StandIn.savePicture(scene, "host-running");
        assertTrue(MeetingRepository.getInstance().getRunningConference().isUserHost);
        assertTrue(StandIn.shown(scene.findViewById(R.id.layoutRunningMeeting)));

        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            bob.login("bob-pass");
            JSONObject joined = bob.join("1000000001", "1234");
            assertEquals(200, joined.getInt("sts"));
            StandIn.waitFor("guest seen by host", 20000,
                    () -> MeetingRepository.getInstance().getRunningConference().getParticipantCount() == 2);
            StandIn.savePicture(scene, "host-with-guest");
        }
    }
}
