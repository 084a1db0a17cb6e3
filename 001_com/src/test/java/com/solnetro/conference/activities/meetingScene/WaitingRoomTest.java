/*
 * Drives the waiting room from both sides against StandIn. In the first test alice's app hosts: a
 * GuestClient edit turns on mlEnabled before she signs in, each guest's join answers 702, and the
 * Admit/Deny alert decides who gets in. In the other two tests the app is the guest in bob's
 * meeting 1000000002. Bob either denies it from the waiting room, or sends it back there and then
 * stops the meeting, and in both cases the meeting scene must close.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Guests of a meeting with a waiting room wait (702); the host admits one and denies the other. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaitingRoomTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The host's Admit/Deny alert for the next waiting guest. */
    private static AlertDialog awaitAdmitAlert(AlertDialog previous) {
        // ShadowAlertDialog keeps returning the last dialog shown, so a new alert is told apart
        // from the one already answered by comparing with previous; null accepts the first one.
        StandIn.waitFor("admit alert", 20000, () -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "New participant in waiting room".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void hostAdmitsOneGuestAndDeniesAnother() throws Exception {
        StandIn.start();
        // alice keeps a waiting room in her personal meeting (an edit from another device of hers)
        try (GuestClient alice = new GuestClient(StandIn.server.getPort(), "alice")) {
            alice.login("alice-pass");
            // The edit is made before the app signs in, so the meeting it starts already has
            // mlEnabled set; waiting for the rType 13 reply keeps the edit ahead of the sign-in.
            alice.send(13, "Edit Meeting", "mID", "1000000001", "settings", new JSONObject().put("mlEnabled", true));
            alice.await(m -> m.optInt("rType") == 13, 10000);
        }
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        MeetingSceneLayout scene = Scenes.startPersonalMeeting(root, "Alice");
        Conference running = MeetingRepository.getInstance().getRunningConference();
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob");
             GuestClient carol = new GuestClient(StandIn.server.getPort(), "carol")) {
            assertEquals(702, bob.join("1000000001", "1234").getInt("sts"));
            AlertDialog alert = awaitAdmitAlert(null);
            StandIn.savePicture(scene, "host-admit-alert");
            // The positive button admits bob; only then does the host's count reach two.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.waitFor("bob in", 20000, () -> running.getParticipantCount() == 2);
            // After admission bob gets a further rType 2 message with status 200, holding the
            // participant list.
            JSONObject admitted = bob.await(m -> m.optInt("sts") == 200 && m.optInt("rType") == 2, 10000);
            assertEquals("Alice", admitted.getJSONArray("partList").getJSONObject(0).getString("dName"));

            assertEquals(702, carol.join("1000000001", "1234").getInt("sts"));
            awaitAdmitAlert(alert).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Denying removes carol from the host's waiting room.
            StandIn.waitFor("carol gone", 10000, () -> !running.getWaitingRoom().hasParticipant(carol.partId));
            // The filter skips carol's earlier 702 reply and any status up to 401, so only the
            // denial answer, 703, is checked.
            assertEquals(703, carol.await(m -> m.optInt("rType") == 2 && m.optInt("sts") > 401 && m.optInt("sts") != 702, 10000).getInt("sts"));
            // Still two: alice and bob, with no entry for carol.
            assertEquals(2, running.getParticipantCount());
            assertFalse(running.getParticipantList().stream().anyMatch(p -> p.getId().equals(carol.partId)));
        }
    }

    @Test
    public void theGuestTheHostDeniesGoesBackToTheSignInScreen() throws Exception {
        StandIn.start();
        RootActivity root = Scenes.signedOut();
        try (GuestClient bob = Scenes.bobHosts()) {
            // Bob, hosting 1000000002, sets mlEnabled so the app's join will wait.
            assertEquals(200, bob.moderate(10, "mlEnabled", "true").getInt("sts"));
            MeetingSceneLayout scene = Scenes.joinForm(root, "1000000002", "1234");
            scene.findViewById(R.id.button_join_meetingScene).performClick();
            StandIn.waitFor("waiting", 20000, () -> StandIn.shown(scene.findViewById(R.id.layoutWaitingRoom)));
            String me = Configurations.getInstance().getParticipantID();
            // Code 16 aims at the app's own participant id with mAdmit false, denying it.
            assertEquals(200, bob.moderate(16, "mDirectedPartID", me, "mAdmit", "false").getInt("sts"));
            StandIn.waitFor("denied alert", 20000, () -> {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && alert.isShowing() && "The host did not let you in".equals(String.valueOf(shadowOf(alert).getMessage()));
            });
            // Pressing the positive button on the denied alert finishes the scene, which starts
            // RootActivity; building that intent shows the join button of the signed-out screen.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.waitFor("the scene closed", 5000, scene::isFinishing);
            Intent start = shadowOf(scene).getNextStartedActivity();
            assertEquals(RootActivity.class.getName(), start.getComponent().getClassName());
            RootActivity again = Robolectric.buildActivity(RootActivity.class, start).setup().get();
            assertTrue(StandIn.shown(again.findViewById(R.id.button_join)));
        }
    }

    @Test
    public void aGuestTheHostSendsBackToTheWaitingRoomSeesTheMeetingEnd() throws Exception {
        StandIn.start();
        try (GuestClient bob = Scenes.bobHosts()) {
            MeetingSceneLayout scene = Scenes.join(Scenes.signedOut(), "1000000002", "1234");
            // Code 6 aimed at the app's participant id puts it back in the waiting room, as the
            // next wait shows.
            assertEquals(200, bob.moderate(6, "mDirectedPartID", Configurations.getInstance().getParticipantID()).getInt("sts"));
            StandIn.waitFor("waiting", 20000, () -> StandIn.shown(scene.findViewById(R.id.layoutWaitingRoom)));
            // Stopping the meeting must close the scene even though the app is only waiting.
            bob.inMeeting(6, "Stop Meeting");
            StandIn.waitFor("the scene closed", 20000, scene::isFinishing);
        }
    }
}
