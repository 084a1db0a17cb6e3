/*
 * Checks the host's stop-meeting path. Alice hosts her personal meeting in the app, bob and carol
 * join through GuestClient, and alice ends the meeting from the host exit options popup. The app's
 * conference must then stop and its meeting scene must finish. Both guests must receive event 6,
 * with bob's naming meeting 1000000001, and the home screen's start button must be visible again.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Host side: the host exit options end the meeting (6); the guests see it stopped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndMeetingTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void hostEndsTheMeetingForEveryone() throws Exception {
        StandIn.start();
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        MeetingSceneLayout scene = Scenes.startPersonalMeeting(root, "Alice");
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob");
             GuestClient carol = new GuestClient(StandIn.server.getPort(), "carol")) {
            // Alice's personal meeting uses the id 1000000001 and the password 1234, the same
            // values as InMeeting.MEETING_ID.
            bob.join("1000000001", "1234");
            carol.join("1000000001", "1234");
            // Three counts alice and both guests; ending the meeting before this could leave a
            // guest still joining.
            StandIn.waitFor("guests in", 20000, () -> MeetingRepository.getInstance().getRunningConference().getParticipantCount() == 3);

            // For the host, the leave button opens the exit options popup rather than leaving at
            // once.
            scene.findViewById(R.id.button_leaveMeeting).performClick();
            StandIn.waitFor("exit options", 5000, () -> StandIn.shown(scene.findViewById(R.id.popupHostExitOptions)));
            StandIn.savePicture(scene, "host-exit-options");
            scene.findViewById(R.id.btnHostStopMeeting).performClick();

            StandIn.waitFor("meeting ended", 20000, () -> !MeetingRepository.getInstance().isConferenceRunning() && scene.isFinishing());
            // Bob's event 6 is checked for the meeting id in mID, while carol's is only awaited,
            // not inspected.
            assertEquals("1000000001", bob.awaitEvent(6, 10000).getString("mID"));
            carol.awaitEvent(6, 10000);
            assertTrue(StandIn.shown(root.findViewById(R.id.btnStartPersonalMeeting)));
        }
    }
}
