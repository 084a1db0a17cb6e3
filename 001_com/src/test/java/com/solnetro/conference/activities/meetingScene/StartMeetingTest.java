/*
 * Signs alice in through Scenes and starts her personal meeting, then checks the running
 * conference from MeetingRepository: its id, that alice is host by flag and by role, and that the
 * media sender-receiver exists. GuestClient bob then logs in and joins over StandIn's server port,
 * and both his join reply and the host's participant count must show it.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.Main;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The host starts the personal meeting from home; a guest joins it. */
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
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        MeetingSceneLayout scene = Scenes.startPersonalMeeting(root, "Alice");
        StandIn.savePicture(scene, "host-running");
        Conference running = MeetingRepository.getInstance().getRunningConference();
        // The personal meeting's id; bob joins this same id with the password 1234 below.
        assertEquals("1000000001", running.id);
        assertTrue(running.isUserHost);
        assertEquals(ParticipantRole.HOST, running.getParticipant(Configurations.getInstance().getParticipantID()).getParticipantRole());
        assertTrue(Main.mediaDataSenderReceiver != null);

        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            bob.login("bob-pass");
            JSONObject joined = bob.join("1000000001", "1234");
            assertEquals(200, joined.getInt("sts"));
            // Entry 0 of the reply's partList carries the host's display name given at start.
            assertEquals("Alice", joined.getJSONArray("partList").getJSONObject(0).getString("dName"));
            // The reply alone doesn't prove the host saw bob; the app's own conference must count
            // him too.
            StandIn.waitFor("guest seen by host", 20000, () -> running.getParticipantCount() == 2);
            StandIn.savePicture(scene, "host-with-guest");
        }
    }
}
