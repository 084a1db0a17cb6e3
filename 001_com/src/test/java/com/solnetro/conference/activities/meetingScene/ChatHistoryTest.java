/*
 * Checks that a participant who joins a running meeting through the app gets the chat said before
 * it arrived, shown as unread messages, without private messages between others. Two GuestClient
 * connections start bob's meeting, let carol join and send three messages. Only then does alice
 * sign in and fill the join form, so every message comes before her join. The test passes when the
 * unread badge reads 2 and the message list holds the two public texts but not the private one.
 */
package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.findText;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** History on join (signaling 19): a joiner gets the earlier public messages, not others' private ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatHistoryTest {

    /**
     * Runs after each test, failing ones too, so the next test never starts with this one's
     * StandIn still running.
     */
    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Sends one chat message as the given guest, using the current clock time as the send time,
     * and fails at once unless the reply's sts is 200.
     */
    private static void say(GuestClient guest, String to, String text) throws Exception {
        assertEquals(200, guest.chat(to, text, System.currentTimeMillis()).getInt("sts"));
    }

    @Test
    public void aJoinerGetsTheEarlierPublicMessagesOnly() throws Exception {
        StandIn.start();
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob");
             GuestClient carol = new GuestClient(StandIn.server.getPort(), "carol")) {
            // bob runs his personal meeting; carol joins; they chat before alice comes
            bob.login("bob-pass");
            // The id is set by hand here and used again by carol's join and alice's form, so all
            // three end up in the same meeting with password 1234.
            bob.meetingId = "1000000002";
            JSONObject aConfig = new JSONObject().put("aSampleRate", 16000).put("aBitsPerSample", 16).put("aChannel", 1)
                    .put("aFrameDuration", 60).put("aBitRate", 16000);
            assertEquals(200, bob.request(1, "Start Meeting", "bob", "bob-pass", "aConfig", aConfig).getInt("sts"));
            assertEquals(200, carol.join("1000000002", "1234").getInt("sts"));
            say(bob, "-1", "welcome all");
            // The receiver "-1" addresses everyone, while bob's partId makes this message private
            // to bob, so alice must never be shown it.
            say(carol, bob.partId, "only for bob");
            say(carol, "-1", "hello from carol");

            // alice signs in and joins from home through the join form
            RootActivity root = Scenes.signIn("alice", "alice-pass");
            root.findViewById(R.id.imagebutton_join_meeting).performClick();
            MeetingSceneLayout scene = Scenes.opened(root);
            ((TextView) scene.findViewById(R.id.edittext_meeting_recognizer)).setText("1000000002");
            ((TextView) scene.findViewById(R.id.editText_field_meetingpass_meetingScene)).setText("1234");
            ((TextView) scene.findViewById(R.id.editText_displayName_join_meetingScene)).setText("Alice");
            scene.findViewById(R.id.button_join_meetingScene).performClick();
            // Both the running conference and a visible chat button are needed, because the unread
            // badge and the chat button used below belong to the running meeting scene.
            StandIn.waitFor("joined", 20000, () -> MeetingRepository.getInstance().isConferenceRunning()
                    && StandIn.shown(scene.findViewById(R.id.meetingOptionsChat)));

            // the history arrives as unread messages; opening the chat shows it
            TextView unread = scene.findViewById(R.id.bubbleUnreadMsgCount);
            // Two, not three: of the three earlier messages, only the two sent to "-1" reach
            // alice.
            StandIn.waitFor("history counted", 10000, () -> "2".equals(unread.getText().toString()));
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            View messages = shownFragment(MeetingSceneFragmentType.MEETING_CHAT).findViewById(R.id.recyclerviewMessages);
            StandIn.waitFor("history shown", 5000, () -> findText(messages, "welcome all") != null
                    && findText(messages, "hello from carol") != null);
            // Checked only after both public texts are shown, so the history has been rendered by
            // the time the private text is found absent.
            assertNull(findText(messages, "only for bob"));
            StandIn.savePicture(scene, "chat-history");
        }
    }
}
