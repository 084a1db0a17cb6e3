/*
 * Checks that when the private chat target leaves, the host's chat goes back to addressing
 * everyone. Alice hosts in the app and bob and carol join through InMeeting.join. Alice then picks
 * bob in the receiver selector and switches to the participant drawer before bob leaves, so the
 * reset must happen while the chat fragment is off screen. After reopening, the chat must show
 * "Everyone", and a sent message must reach carol with receiver "-1".
 */
package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.conference;
import static com.solnetro.conference.activities.meetingScene.InMeeting.row;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The chat's receiver choice: a private target who leaves turns it back to everyone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatReceiverTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void privateTargetLeavingTurnsTheChatBackToEveryone() throws Exception {
        MeetingSceneLayout scene = InMeeting.startAsHost();
        // bob stays outside the try-with-resources because he is closed by hand partway through;
        // carol's client closes when the block ends.
        GuestClient bob = InMeeting.join("bob");
        try (GuestClient carol = InMeeting.join("carol")) {
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            shownFragment(MeetingSceneFragmentType.MEETING_CHAT).findViewById(R.id.btnReceiverSelector).performClick();
            ViewGroup receivers = shownFragment(MeetingSceneFragmentType.RECEIVER_SELECTOR).findViewById(R.id.participantList);
            StandIn.waitFor("bob listed", 5000, () -> row(receivers, "bob") != null);
            // Picking bob makes the chat private to him and hands control back to the chat
            // fragment, which the next line waits for.
            row(receivers, "bob").performClick();
            shownFragment(MeetingSceneFragmentType.MEETING_CHAT);

            // bob leaves while the drawer, not the chat, is on screen
            scene.findViewById(R.id.meetingOptionsParticipants).performClick();
            shownFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER);
            // Request 7 with "Leave Meeting" is bob's own leave; closing his client afterwards
            // also ends his connection.
            bob.inMeeting(7, "Leave Meeting");
            bob.close();
            // The host's conference no longer holding bob's participant is the point at which the
            // receiver must reset.
            StandIn.waitFor("bob gone", 10000, () -> conference().getParticipant(bob.partId) == null);

            scene.findViewById(R.id.meetingOptionsChat).performClick();
            View chat = shownFragment(MeetingSceneFragmentType.MEETING_CHAT);
            assertEquals("Everyone", ((TextView) chat.findViewById(R.id.btnReceiverSelector)).getText().toString());
            ((TextView) chat.findViewById(R.id.etMessage)).setText("still here?");
            chat.findViewById(R.id.btnSendMessage).performClick();
            // Proves the reset reached the message itself, not only the label: carol gets event 17
            // with receiver "-1", which a message private to bob would not carry.
            carol.await(m -> m.optInt("eType") == 17 && "still here?".equals(m.optString("msgContent"))
                    && "-1".equals(m.optString("msgReceiver")), 10000);
        }
    }
}
