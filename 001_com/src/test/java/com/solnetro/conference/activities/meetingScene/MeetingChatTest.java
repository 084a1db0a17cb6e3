/*
 * Checks the host's chat in a meeting alice runs in the app with guests bob and carol. The first
 * test sends an empty message, which a toast refuses, then a message to everyone and a private one
 * to bob chosen in the receiver selector. It then checks that messages from the guests are shown,
 * and that the unread badge counts while the chat is closed and clears when it reopens. The second
 * test sends three messages with set times and checks each bubble's label. chatShows reads the
 * chat fragment from the fragment container on every call.
 */
package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.conference;
import static com.solnetro.conference.activities.meetingScene.InMeeting.findText;
import static com.solnetro.conference.activities.meetingScene.InMeeting.never;
import static com.solnetro.conference.activities.meetingScene.InMeeting.row;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The host's chat to everyone and privately, messages received, the unread count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingChatTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Types the text into the message box and presses send in the given chat view, without waiting
     * for any result.
     */
    private static void send(View chat, String text) {
        ((TextView) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.btnSendMessage).performClick();
    }

    /**
     * Looks the chat fragment up again on each call and searches its message list for a text view
     * starting with the text, since the waits call it repeatedly while the list updates.
     */
    private static boolean chatShows(String text) {
        View chat = InMeeting.fragment(MeetingSceneFragmentType.MEETING_CHAT).rootView;
        return chat != null && findText(chat.findViewById(R.id.recyclerviewMessages), text) != null;
    }

    @Test
    public void chatToEveryoneAndPrivatelyWithUnreadCount() throws Exception {
        MeetingSceneLayout scene = InMeeting.startAsHost();
        try (GuestClient bob = InMeeting.join("bob"); GuestClient carol = InMeeting.join("carol")) {
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            View chat = shownFragment(MeetingSceneFragmentType.MEETING_CHAT);

            // an empty message is refused and nothing is sent
            send(chat, "");
            // Only the toast is checked here; the awaits that follow match only non-empty texts,
            // so they could not mistake an empty send for a real one.
            StandIn.waitFor("empty refused", 5000, () -> "Cannot send empty message".equals(ShadowToast.getTextOfLatestToast()));

            send(chat, "hello all");
            // Each guest must get event 17 carrying the text with receiver "-1", the everyone
            // address.
            for (GuestClient guest : new GuestClient[]{bob, carol})
                guest.await(m -> m.optInt("eType") == 17 && "hello all".equals(m.optString("msgContent"))
                        && "-1".equals(m.optString("msgReceiver")), 10000);
            StandIn.waitFor("sent bubble", 10000, () -> chatShows("hello all"));

            // privately to bob through the receiver selector
            chat.findViewById(R.id.btnReceiverSelector).performClick();
            View selector = shownFragment(MeetingSceneFragmentType.RECEIVER_SELECTOR);
            ViewGroup receivers = selector.findViewById(R.id.participantList);
            StandIn.waitFor("receivers listed", 5000, () -> row(receivers, "bob") != null);
            // The selector lists Everyone and the guests, but not Alice, the host herself.
            assertNotNull(row(receivers, "Everyone"));
            assertTrue(row(receivers, "Alice") == null);
            row(receivers, "bob").performClick();
            View privateChat = shownFragment(MeetingSceneFragmentType.MEETING_CHAT);
            // After bob is picked, the receiver button shows his name.
            assertEquals("bob", ((TextView) privateChat.findViewById(R.id.btnReceiverSelector)).getText().toString());
            send(privateChat, "just for bob");
            // A private message carries bob's partId as msgReceiver, not "-1".
            bob.await(m -> m.optInt("eType") == 17 && "just for bob".equals(m.optString("msgContent"))
                    && bob.partId.equals(m.optString("msgReceiver")), 10000);

            // received: bob to everyone, carol privately to the host
            String host = Configurations.getInstance().getParticipantID();
            // bob's message goes to everyone with "-1", while carol's goes privately to the host's
            // own participant id.
            bob.chat("-1", "hi from bob", System.currentTimeMillis());
            carol.chat(host, "psst alice", System.currentTimeMillis());
            StandIn.waitFor("received bubbles", 10000, () -> chatShows("hi from bob") && chatShows("psst alice"));
            // Checked after carol's own message has been shown, so anything sent to her earlier
            // has had time to arrive; never is true only if no "just for bob" message is among
            // what she has received.
            assertTrue(never(carol, m -> "just for bob".equals(m.optString("msgContent"))));
            StandIn.savePicture(scene, "chat");

            // with the chat closed, new messages are counted
            privateChat.findViewById(R.id.btnBack).performClick();
            TextView unread = scene.findViewById(R.id.bubbleUnreadMsgCount);
            for (String text : new String[]{"one", "two"})
                bob.chat("-1", text, System.currentTimeMillis());
            // Two messages sent while the chat is closed must give a visible badge reading 2.
            StandIn.waitFor("unread count 2", 10000, () -> StandIn.shown(unread) && "2".equals(unread.getText().toString()));
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            shownFragment(MeetingSceneFragmentType.MEETING_CHAT);
            // Reopening hides the badge, and the chat model's unread count must be back to zero,
            // not only the view.
            StandIn.waitFor("count cleared", 5000, () -> !StandIn.shown(unread));
            assertTrue(chatShows("two"));
            assertFalse(conference().getMeetingChat().getUnreadMsgCount() > 0);
        }
    }

    @Test
    public void aMessageSentAtHalfPastNoonIsLabelledTwelveThirtyPm() throws Exception {
        MeetingSceneLayout scene = InMeeting.startAsHost();
        try (GuestClient bob = InMeeting.join("bob")) {
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            shownFragment(MeetingSceneFragmentType.MEETING_CHAT);
            // sent at these hours in the device's zone, each over ten minutes after the last, so each is labelled
            Calendar sent = Calendar.getInstance();
            // Hours and minutes 9:05, 12:30 and 15:04 go into one reused Calendar, and each time
            // is sent as the message's send time.
            for (int[] time : new int[][]{{9, 5}, {12, 30}, {15, 4}}) {
                // Seconds are zeroed, and the milliseconds left over from getInstance cannot
                // change the minute shown.
                sent.set(2026, Calendar.DECEMBER, 14, time[0], time[1], 0);
                bob.chat("-1", "at " + time[0], sent.getTimeInMillis());
            }
            // Labels use a two-digit 12-hour clock with am or pm: 9:05 gets a leading zero, 12:30
            // stays 12 pm, and 15:04 becomes 03:04 pm.
            StandIn.waitFor("labels", 10000, () -> chatShows("bob to Everyone, 09:05 am")
                    && chatShows("bob to Everyone, 12:30 pm") && chatShows("bob to Everyone, 03:04 pm"));
        }
    }
}
