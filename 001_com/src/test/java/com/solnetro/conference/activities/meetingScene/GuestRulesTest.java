/*
 * Checks how the app behaves as a guest in bob's meeting when bob sends host moderation requests
 * through a GuestClient. setUp has bob host and joins the app, signed out, to meeting 1000000002.
 * It keeps the running conference and the app's own participant id in fields. One test covers
 * self-unmute while the host forbids it and then allows it. The other checks that requests aimed
 * at another guest leave the app alone, and that the host stopping the meeting ends the app's
 * meeting.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules a guest in the app follows: who may unmute, which host messages it acts on, the meeting's end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuestRulesTest {

    private GuestClient bob;
    private MeetingSceneLayout scene;
    private Conference running;
    /**
     * The app's own participant id, used as the target of moderation requests meant for the app.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        bob = Scenes.bobHosts();
        scene = Scenes.join(Scenes.signedOut(), "1000000002", "1234");
        // Read after the join, so it holds the conference of bob's meeting.
        running = MeetingRepository.getInstance().getRunningConference();
        me = Configurations.getInstance().getParticipantID();
    }

    @After
    public void tearDown() throws Exception {
        // bob is closed before StandIn stops; carol's client is closed by its own try block in the
        // second test.
        bob.close();
        StandIn.stop();
    }

    @Test
    public void aMutedGuestUnmutesOnlyWhileTheHostAllowsIt() throws Exception {
        // Request 14 sets mUnmuteThemselves, and waiting on the local setting ensures the app has
        // applied it before the mute arrives.
        bob.moderate(14, "mUnmuteThemselves", "false");
        StandIn.waitFor("setting", 10000, () -> !running.getSetting().isUnmuteThemselves());
        // Request 1 aimed at the app's id mutes it, as the following wait shows.
        bob.moderate(1, "mDirectedPartID", me);
        StandIn.waitFor("muted by host", 10000, () -> Main.getInstance().isAudioMuted());

        // While muted, this button tries to unmute; with self-unmute off, the app must show the
        // refusal toast and stay muted.
        scene.findViewById(R.id.meetingOptionsAudioOff).performClick();
        StandIn.waitFor("refused", 5000, () -> "Host is not allowing participants to unmute themselves".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Main.getInstance().isAudioMuted());

        // allowed again, the host's request to unmute is taken
        bob.moderate(14, "mUnmuteThemselves", "true");
        StandIn.waitFor("setting", 10000, () -> running.getSetting().isUnmuteThemselves());
        // Request 2 aimed at the app asks it to unmute, which shows a dialog instead of unmuting
        // directly.
        bob.moderate(2, "mDirectedPartID", me);
        StandIn.waitFor("asked", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Host asked you to unmute".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting unmutes; bob must then get event 10 with aMuted false, proving the change was
        // reported and not only applied locally.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("unmuted", 10000, () -> !Main.getInstance().isAudioMuted());
        bob.await(m -> m.optInt("eType") == 10 && m.has("aMuted") && !m.optBoolean("aMuted"), 10000);
    }

    @Test
    public void aGuestActsOnlyOnMessagesForItAndSeesTheMeetingEnd() throws Exception {
        try (GuestClient carol = new GuestClient(StandIn.server.getPort(), "carol")) {
            carol.join("1000000002", "1234");
            StandIn.waitFor("carol in", 10000, () -> running.getParticipantCount() == 3);

            // Aimed at carol, not the app: the app marks carol muted while its own audio stays
            // unmuted.
            bob.moderate(1, "mDirectedPartID", carol.partId);
            StandIn.waitFor("carol muted", 10000, () -> running.getParticipant(carol.partId).isMuted());
            assertFalse(Main.getInstance().isAudioMuted());

            // Request 7 removes carol; the app drops her from its list while its own meeting keeps
            // running.
            bob.moderate(7, "mDirectedPartID", carol.partId);
            StandIn.waitFor("carol removed", 10000, () -> running.getParticipant(carol.partId) == null);
            assertTrue(MeetingRepository.getInstance().isConferenceRunning());
        }
        // the host ends the meeting: the guest's meeting stops
        bob.inMeeting(6, "Stop Meeting");
        StandIn.waitFor("stopped", 20000, () -> !MeetingRepository.getInstance().isConferenceRunning() && scene.isFinishing());
    }
}
