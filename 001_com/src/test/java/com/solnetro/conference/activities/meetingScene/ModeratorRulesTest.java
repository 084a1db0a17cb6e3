package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.conference;
import static com.solnetro.conference.activities.meetingScene.InMeeting.row;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.example.reveconference.R;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * The app as a guest once it has handed the host role to bob: the new host's chat switch holds for it, and a move
 * to the waiting room is followed and acknowledged (16) to the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModeratorRulesTest {

    private GuestClient bob;

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, so StandIn is stopped even when a
        // wait times out.
        StandIn.stop();
    }

    @Test
    public void theFormerHostFollowsTheNewHost() throws Exception {
        // the app's own outgoing signaling, as it logs it
        ListAppender<ILoggingEvent> sent = new ListAppender<>();
        // The appender records nothing until started. On the root logger it sees every logger that
        // passes events up to root.
        sent.start();
        ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).addAppender(sent);

        MeetingSceneLayout scene = InMeeting.startAsHost();
        String me = Configurations.getInstance().getParticipantID();
        // bob is opened outside the try-with-resources and closed in the finally, so he is closed
        // even if carol's join throws.
        bob = InMeeting.join("bob");
        try (GuestClient carol = InMeeting.join("carol")) {
            scene.findViewById(R.id.meetingOptionsParticipants).performClick();
            View drawer = shownFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER);
            ViewGroup list = drawer.findViewById(R.id.participantList);
            StandIn.waitFor("bob's row", 5000, () -> row(list, "bob") != null);
            row(list, "bob").findViewById(R.id.participantDrawerItem).performClick();
            drawer.findViewById(R.id.hostOptionOther5).performClick();
            // Both must hold: the app dropped its own host flag, and bob's row carries the
            // "(Host)" label.
            StandIn.waitFor("bob is host", 10000, () -> !conference().isUserHost && row(list, "bob (Host)") != null);

            // a setting from the new host reaches the app: no chat for guests
            assertEquals(200, bob.moderate(13, "mChatEnabled", "false").getInt("sts"));
            StandIn.waitFor("setting applied", 10000, () -> !conference().getSetting().isChatEnabled());
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            View chat = shownFragment(MeetingSceneFragmentType.MEETING_CHAT);
            // The send button and the message field must both be disabled.
            StandIn.waitFor("chat closed for guests", 5000, () -> !chat.findViewById(R.id.btnSendMessage).isEnabled()
                    && !chat.findViewById(R.id.etMessage).isEnabled());
            chat.findViewById(R.id.btnBack).performClick();

            // moved to the waiting room: the app waits there and acknowledges to the host
            assertEquals(200, bob.moderate(6, "mDirectedPartID", me).getInt("sts"));
            StandIn.waitFor("in the waiting room", 10000, () -> StandIn.shown(scene.findViewById(R.id.layoutWaitingRoom)));
            // The acknowledgement is looked for in the app's own log, matched as text. It depends
            // on the exact spacing of the logged JSON, such as "\"type\": 16".
            StandIn.waitFor("acknowledged", 10000, () -> sent.list.stream().map(ILoggingEvent::getFormattedMessage)
                    .anyMatch(m -> m.contains("\"type\": 16") && m.contains("\"mcSubType\": 6")
                            && m.contains("\"partId\": \"" + bob.partId + "\"") && m.contains("\"mDirectedPartID\": \"" + me + "\"")));
        } finally {
            bob.close();
        }
    }
}
