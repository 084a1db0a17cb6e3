/*
 * Starts a meeting as host with three guests and works through the participant drawer's popup
 * options. Each option is checked at the guest it targets, by the control message that guest
 * receives, and at the host, by the drawer's rows. The drawer field is set once the drawer is open
 * and is shared by the helpers, so they can only be called after that point. The steps run in
 * order on shared meeting state: carol is renamed locally before she is removed. The host handover
 * comes last because afterwards the app is a guest and its host-only controls are disabled.
 */
package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.conference;
import static com.solnetro.conference.activities.meetingScene.InMeeting.findText;
import static com.solnetro.conference.activities.meetingScene.InMeeting.row;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.ParticipantRole;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The host's drawer actions on others and on itself, the local nickname, the waiting list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticipantDrawerTest {

    private View drawer;

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Waits up to five seconds for the row to appear, then looks it up again to return it.
     */
    private View rowOf(String name) {
        ViewGroup list = drawer.findViewById(R.id.participantList);
        StandIn.waitFor("row " + name, 5000, () -> row(list, name) != null);
        return row(list, name);
    }

    /** Taps the participant's row and then the popup option. */
    private void option(String name, int optionId) {
        rowOf(name).findViewById(R.id.participantDrawerItem).performClick();
        View option = drawer.findViewById(optionId);
        assertTrue(StandIn.shown(option));
        option.performClick();
    }

    /**
     * Blocks until the guest receives a message with eType 11, the given mcSubType and an
     * mDirectedPartID equal to target, waiting up to ten seconds. The target is compared as a
     * string, so mute-all passes "-1".
     */
    private static JSONObject control(GuestClient guest, int subtype, String target) throws InterruptedException {
        return guest.await(m -> m.optInt("eType") == 11 && m.optInt("mcSubType") == subtype
                && target.equals(m.optString("mDirectedPartID")), 10000);
    }

    private void rename(String name, String newName) {
        TextView field = drawer.findViewById(R.id.etNewDisplayName);
        assertTrue(StandIn.shown(field));
        // Passing null skips the check of the prefilled text; the second rename does this because
        // the field still holds the rejected spaces.
        if (name != null)
            assertEquals(name, field.getText().toString());
        field.setText(newName);
        drawer.findViewById(R.id.btnRenamePopupOk).performClick();
    }

    @Test
    public void hostActsOnOthersAndOnItself() throws Exception {
        MeetingSceneLayout scene = InMeeting.startAsHost();
        try (GuestClient bob = InMeeting.join("bob"); GuestClient carol = InMeeting.join("carol");
             GuestClient dave = InMeeting.join("dave")) {
            scene.findViewById(R.id.meetingOptionsParticipants).performClick();
            drawer = shownFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER);
            // Four rows: the host and the three guests.
            assertEquals("Participant (4)", ((TextView) drawer.findViewById(R.id.fragTitle)).getText().toString());

            // Each host option pairs with an mcSubType at the guest. Here hostOptionOther1, 2 and
            // 3 give 1, 2 and 3, all directed at bob's own partId.
            option("bob", R.id.hostOptionOther1);
            control(bob, 1, bob.partId);
            StandIn.waitFor("bob shown muted", 5000, () -> StandIn.shown(rowOf("bob").findViewById(R.id.iv_audio_off)));
            option("bob", R.id.hostOptionOther2);
            control(bob, 2, bob.partId);
            option("bob", R.id.hostOptionOther3);
            control(bob, 3, bob.partId);

            drawer.findViewById(R.id.button_muteAll).performClick();
            control(carol, 1, "-1");
            StandIn.waitFor("all muted", 5000, () -> conference().getParticipant(carol.partId).isMuted()
                    && conference().getParticipant(dave.partId).isMuted());

            // a local nickname for carol; her own name stays for the others
            option("carol", R.id.hostOptionOther6);
            // Two spaces count as empty, so the app shows this toast instead of renaming.
            rename("carol", "  ");
            assertEquals("Cannot set empty display name", ShadowToast.getTextOfLatestToast());
            rename(null, "Caz");
            // The nickname is checked only in the host's own list; no guest is awaited for a
            // change here.
            StandIn.waitFor("nickname shown", 5000, () -> row(drawer.findViewById(R.id.participantList), "Caz") != null);

            // own options: rename self, seen by the others
            option("Alice", R.id.ownOption2);
            rename(Configurations.getInstance().getAccountDisplayName(), "Alice A");
            // The rename of self reaches bob as an eType 10 message with changedState 3 and the
            // new dName.
            bob.await(m -> m.optInt("eType") == 10 && m.optInt("changedState") == 3 && "Alice A".equals(m.optString("dName")), 10000);
            StandIn.waitFor("own new name", 5000, () -> row(drawer.findViewById(R.id.participantList), "Alice A (Host)") != null);

            option("dave", R.id.hostOptionOther7);
            control(dave, 6, dave.partId);
            ViewGroup waiting = drawer.findViewById(R.id.waitingList);
            StandIn.waitFor("dave waiting", 5000, () -> StandIn.shown(waiting) && row(waiting, "dave") != null);

            // Carol's row is now found under the local nickname Caz, while the control message
            // still targets her partId.
            option("Caz", R.id.hostOptionOther8);
            control(carol, 7, carol.partId);
            StandIn.waitFor("carol removed", 5000, () -> conference().getParticipant(carol.partId) == null
                    && row(drawer.findViewById(R.id.participantList), "Caz") == null);

            option("bob", R.id.hostOptionOther5);
            control(bob, 4, bob.partId);
            StandIn.waitFor("bob is host", 5000, () -> row(drawer.findViewById(R.id.participantList), "bob (Host)") != null);
            // After the handover the app is a guest. The test checks its host flag, its own
            // participant role, the disabled mute-all button and the missing (Host) suffix on its
            // row.
            assertFalse(conference().isUserHost);
            assertEquals(ParticipantRole.GUEST, conference().getParticipant(Configurations.getInstance().getParticipantID()).getParticipantRole());
            assertFalse(drawer.findViewById(R.id.button_muteAll).isEnabled());
            assertNull(findText(drawer.findViewById(R.id.participantList), "Alice A (Host)"));
            StandIn.savePicture(scene, "drawer");
        }
    }
}
