package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.InMeeting.conference;
import static com.solnetro.conference.InMeeting.never;
import static com.solnetro.conference.InMeeting.row;
import static com.solnetro.conference.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.example.reveconference.R;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.InMeeting;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * The rules the app follows as a guest once it has handed the host role to bob: which moderator messages it acts
 * on, who may unmute themselves, the chat switch, and the acknowledgement of a move to the waiting room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModeratorRulesTest {

    private GuestClient bob;

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private void control(int subtype, Object... fields) throws Exception {
        Object[] all = new Object[fields.length + 2];
        all[0] = "mcSubType";
        all[1] = subtype;
        System.arraycopy(fields, 0, all, 2, fields.length);
        assertEquals(200, bob.inMeeting(11, "Moderator Control", all).getInt("sts"));
    }

    private static void tapMic(MeetingSceneLayout scene) {
        View on = scene.findViewById(R.id.meetingOptionsAudioOn);
        (StandIn.shown(on) ? on : scene.findViewById(R.id.meetingOptionsAudioOff)).performClick();
    }

    @Test
    public void aGuestActsOnlyOnWhatConcernsIt() throws Exception {
        // the app's own outgoing signaling, as it logs it
        ListAppender<ILoggingEvent> sent = new ListAppender<>();
        sent.start();
        ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).addAppender(sent);

        MeetingSceneLayout scene = InMeeting.startAsHost();
        String me = Configurations.getInstance().getParticipantID();
        bob = InMeeting.join("bob");
        try (GuestClient carol = InMeeting.join("carol")) {
            scene.findViewById(R.id.meetingOptionsParticipants).performClick();
            View drawer = shownFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER);
            ViewGroup list = drawer.findViewById(R.id.participantList);
            StandIn.waitFor("bob's row", 5000, () -> row(list, "bob") != null);
            row(list, "bob").findViewById(R.id.participantDrawerItem).performClick();
            drawer.findViewById(R.id.hostOptionOther5).performClick();
            StandIn.waitFor("bob is host", 10000, () -> !conference().isUserHost && row(list, "bob (Host)") != null);

            // settings from the new host reach the app: no unmuting oneself, no chat
            control(14, "mUnmuteThemselves", "false");
            control(13, "mChatEnabled", "false");
            StandIn.waitFor("settings applied", 10000, () -> !conference().getSetting().isUnmuteThemselves()
                    && !conference().getSetting().isChatEnabled());
            scene.findViewById(R.id.meetingOptionsChat).performClick();
            View chat = shownFragment(MeetingSceneFragmentType.MEETING_CHAT);
            StandIn.waitFor("chat closed for guests", 5000, () -> !chat.findViewById(R.id.btnSendMessage).isEnabled()
                    && !chat.findViewById(R.id.etMessage).isEnabled());
            chat.findViewById(R.id.btnBack).performClick();

            // a mute aimed at carol only marks her muted here
            control(1, "mDirectedPartID", carol.partId);
            StandIn.waitFor("carol muted", 10000, () -> conference().getParticipant(carol.partId).isMuted());
            assertFalse(Main.getInstance().isAudioMuted());

            // a mute aimed at the app mutes it; it may not unmute itself now
            control(1, "mDirectedPartID", me);
            StandIn.waitFor("muted by the host", 10000, () -> Main.getInstance().isAudioMuted()
                    && "Host has muted your audio".equals(ShadowToast.getTextOfLatestToast()));
            tapMic(scene);
            assertEquals("Host is not allowing participants to unmute themselves", ShadowToast.getTextOfLatestToast());
            assertTrue(Main.getInstance().isAudioMuted());

            // allowed again, the host's request to unmute is accepted from the dialog
            control(14, "mUnmuteThemselves", "true");
            StandIn.waitFor("unmute allowed", 10000, () -> conference().getSetting().isUnmuteThemselves());
            control(2, "mDirectedPartID", me);
            StandIn.waitFor("unmute request shown", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Host asked you to unmute", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.waitFor("unmuted, seen by bob", 10000, () -> !Main.getInstance().isAudioMuted() && !never(bob, m ->
                    m.optInt("eType") == 10 && me.equals(m.optString("partId")) && !m.optBoolean("aMuted", true)));

            // moved to the waiting room: the app waits there and acknowledges to the host
            control(6, "mDirectedPartID", me);
            StandIn.waitFor("in the waiting room", 10000, () -> StandIn.shown(scene.findViewById(R.id.layoutWaitingRoom)));
            StandIn.waitFor("acknowledged", 10000, () -> sent.list.stream().map(ILoggingEvent::getFormattedMessage)
                    .anyMatch(m -> m.contains("\"type\": 16") && m.contains("\"mcSubType\": 6")
                            && m.contains("\"partId\": \"" + bob.partId + "\"") && m.contains("\"mDirectedPartID\": \"" + me + "\"")));
        } finally {
            bob.close();
        }
    }
}
