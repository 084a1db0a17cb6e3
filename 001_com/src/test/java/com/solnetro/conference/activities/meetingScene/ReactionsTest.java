/*
 * Starts a meeting as host with bob and carol, raises the host's hand from the more menu and has
 * both guests raise theirs through their clients, then lowers all three. The host's raise is
 * checked at each guest by an eType 10 message with changedState 4 and reaction 1, and on screen
 * by the top bar's icon. The guests' hands are checked in the host's participant drawer.
 */
package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.row;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.example.reveconference.R;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Raising and lowering a hand, seen by the others. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReactionsTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Sends the guest's state change with changedState 4; this test passes reaction 1 to raise a
     * hand and -1 to lower it.
     */
    private static void hand(GuestClient guest, int reaction) throws Exception {
        guest.inMeeting(9, "Participant state changed", "changedState", 4, "reaction", reaction);
    }

    /**
     * Returns false when the row is missing, as well as when its reaction icon is hidden.
     */
    private static boolean handShown(ViewGroup list, String name) {
        View row = row(list, name);
        return row != null && StandIn.shown(row.findViewById(R.id.iv_reaction));
    }

    @Test
    public void handsRaisedAndLoweredAreSeenByTheOthers() throws Exception {
        MeetingSceneLayout scene = InMeeting.startAsHost();
        try (GuestClient bob = InMeeting.join("bob"); GuestClient carol = InMeeting.join("carol")) {
            // the host raises a hand from the more menu
            scene.findViewById(R.id.meetingOptionsMore).performClick();
            scene.findViewById(R.id.moreMenu_raisehands).performClick();
            for (GuestClient guest : new GuestClient[]{bob, carol})
                guest.await(m -> m.optInt("eType") == 10 && m.optInt("changedState") == 4 && m.optInt("reaction") == 1, 10000);
            StandIn.waitFor("host's reaction icon", 5000, () -> StandIn.shown(scene.findViewById(R.id.section_topbar).findViewById(R.id.iv_reaction)));

            // guests raise theirs: the host sees both in the drawer
            hand(bob, 1);
            hand(carol, 1);
            scene.findViewById(R.id.meetingOptionsParticipants).performClick();
            ViewGroup list = shownFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER).findViewById(R.id.participantList);
            StandIn.waitFor("guests' hands", 10000, () -> handShown(list, "bob") && handShown(list, "carol"));
            StandIn.savePicture(scene, "hands");

            // lowered: the host through its own options, the guests by their requests
            row(list, "Alice").findViewById(R.id.participantDrawerItem).performClick();
            // ownOption1 is found through the drawer fragment's rootView. Bob then receiving
            // reaction -1 confirms the host lowered its hand.
            InMeeting.fragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER).rootView.findViewById(R.id.ownOption1).performClick();
            bob.await(m -> m.optInt("eType") == 10 && m.optInt("changedState") == 4 && m.optInt("reaction") == -1, 10000);
            hand(bob, -1);
            hand(carol, -1);
            StandIn.waitFor("hands lowered", 10000, () -> !handShown(list, "bob") && !handShown(list, "carol")
                    && !handShown(list, "Alice") && !StandIn.shown(scene.findViewById(R.id.section_topbar).findViewById(R.id.iv_reaction)));
            // handShown is also false for a missing row, so this check shows the wait above was
            // not met just by bob dropping out of the list.
            assertTrue(row(list, "bob") != null);
        }
    }
}
