/*
 * Checks that losing the server in a meeting makes the app show the connection-lost toast and stop
 * its running conference. Alice starts her personal meeting, then only the server is stopped while
 * the app keeps running.
 */
package com.solnetro.conference.activities.meetingScene;

import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** In a meeting: the server goes away; after the grace period the app says so and leaves the meeting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectionLostTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void lostConnectionLeavesTheMeeting() throws Exception {
        StandIn.start();
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        Scenes.startPersonalMeeting(root, "Alice");
        // Stops only the server, so the app sees its connection drop; tearDown still stops the
        // rest of StandIn.
        StandIn.server.stop();
        // The 40-second limit leaves room for the app's grace period, and the toast text and the
        // stopped conference must both hold in the same check.
        StandIn.waitFor("connection lost notice", 40000,
                () -> "App has lost connection with server. Leaving the meeting.".equals(ShadowToast.getTextOfLatestToast())
                        && !MeetingRepository.getInstance().isConferenceRunning());
    }
}
