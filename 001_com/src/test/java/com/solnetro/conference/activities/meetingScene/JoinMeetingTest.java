/*
 * Checks the app joining bob's meeting as a signed-out guest through the join form. The first test
 * joins with the right id and password and checks the running scene and bob's event 2. It then
 * leaves, checks that bob gets event 7, reopens the join form and expects the meeting in the join
 * history list. The second test uses a wrong password and waits for the alert that replaces the
 * joining progress dialog.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app joins bob's meeting from the sign-in screen's Join button, then leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinMeetingTest {

    private GuestClient bob;
    private RootActivity root;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        bob = Scenes.bobHosts();
        // The app starts signed out, so the join goes through the sign-in screen's Join button.
        root = Scenes.signedOut();
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        StandIn.stop();
    }

    @Test
    public void guestJoinsByIdAndPasswordThenLeaves() throws Exception {
        MeetingSceneLayout scene = Scenes.join(root, "1000000002", "1234");
        // Two participants: bob as host, and the app.
        assertEquals(2, MeetingRepository.getInstance().getRunningConference().getParticipantCount());
        // Event 2 reaching bob shows that the app's arrival was announced to the host.
        bob.awaitEvent(2, 10000);
        StandIn.savePicture(scene, "guest-running");
        assertTrue(StandIn.shown(scene.findViewById(R.id.layoutRunningMeeting)));

        // guest side: leaving sends 7, bob sees the guest gone
        scene.findViewById(R.id.button_leaveMeeting).performClick();
        // Waits for the scene to finish as well as the conference to stop, so the join form opened
        // below is a new scene.
        StandIn.waitFor("left", 20000, () -> !MeetingRepository.getInstance().isConferenceRunning() && scene.isFinishing());
        assertEquals(7, bob.awaitEvent(7, 10000).getInt("eType"));

        // the join history dropdown lists the meeting
        MeetingSceneLayout again = Scenes.joinForm(root, "", "");
        again.findViewById(R.id.button_dropdownJoinHistory).performClick();
        RecyclerView history = again.findViewById(R.id.recyclerView_joinHistory);
        StandIn.waitFor("history row", 5000, () -> history.getChildCount() > 0);
        StandIn.savePicture(again, "guest-join-history");
        assertTrue(StandIn.shown(history));
        // The row's text is compared with spaces removed, so the id still matches if it is
        // displayed with spaces; the first row must be this meeting.
        assertEquals("1000000002", ((TextView) history.getChildAt(0).findViewById(R.id.tvMeetingID)).getText().toString().replace(" ", ""));
    }

    @Test
    public void wrongPasswordOrUnknownMeetingShowsTheAlert() throws Exception {
        MeetingSceneLayout scene = Scenes.joinForm(root, "1000000002", "9999");
        scene.findViewById(R.id.button_join_meetingScene).performClick();
        // the "Joining Meeting" progress dialog shows first; the alert replaces it
        StandIn.waitFor("the wrong-password alert", 20000, () -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            // Matches any showing alert whose message contains "password". It is checked inside
            // the wait because the progress dialog is the latest dialog at first.
            return alert != null && alert.isShowing() && String.valueOf(shadowOf(alert).getMessage()).contains("password");
        });
        StandIn.savePicture(scene, "guest-wrong-password");
    }
}
