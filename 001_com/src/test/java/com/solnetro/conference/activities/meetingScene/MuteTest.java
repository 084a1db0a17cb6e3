/*
 * Signs alice in, starts her personal meeting and has a GuestClient named bob join it, then drives
 * the meeting toolbar's buttons. Each tap is checked on up to three sides: the message bob
 * receives, the button the scene shows next, and the state Main reports. Bob's own mute goes the
 * other way: it is sent from his client and read back from the running Conference. Speaker and
 * video begin from whatever state Main reports, so those steps only check that the tap flips it.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Mute and unmute self (the other side sees it), speaker on/off, video on/off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MuteTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void muteUnmuteSpeakerAndVideo() throws Exception {
        // StandIn.start comes before Scenes.signIn, which relies on the started StandIn; tearDown
        // stops it after every test, whether it passed or failed.
        StandIn.start();
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        MeetingSceneLayout scene = Scenes.startPersonalMeeting(root, "Alice");
        Conference running = MeetingRepository.getInstance().getRunningConference();
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            bob.login("bob-pass");
            bob.join("1000000001", "1234");
            // Two counts the host and bob, and bob has to be in the conference before he can
            // receive the host's changes.
            StandIn.waitFor("guest in", 20000, () -> running.getParticipantCount() == 2);

            assertFalse(Main.getInstance().isAudioMuted());
            scene.findViewById(R.id.meetingOptionsAudioOn).performClick();
            JSONObject muted = bob.await(m -> m.optInt("eType") == 10 && m.optBoolean("aMuted"), 10000);
            assertEquals(1, muted.getInt("changedState"));
            StandIn.waitFor("muted shown", 10000, () -> StandIn.shown(scene.findViewById(R.id.meetingOptionsAudioOff)));
            assertTrue(Main.getInstance().isAudioMuted());
            scene.findViewById(R.id.meetingOptionsAudioOff).performClick();
            // The has check is needed because optBoolean gives false for a missing key, so without
            // it any eType 10 message lacking aMuted would pass as an unmute.
            bob.await(m -> m.optInt("eType") == 10 && m.has("aMuted") && !m.optBoolean("aMuted"), 10000);
            StandIn.waitFor("unmuted shown", 10000, () -> StandIn.shown(scene.findViewById(R.id.meetingOptionsAudioOn)));

            // bob mutes himself: the host's list shows it
            bob.inMeeting(9, "Meeting Event", "eType", 10, "changedState", 1, "aMuted", true);
            StandIn.waitFor("bob muted", 10000, () -> running.getParticipant(bob.partId).isMuted());

            // Example: if the speaker starts on, the test taps button_speaker_on, then waits for
            // isSpeakerOn to be false and for button_speaker_off to be shown.
            boolean speaker = Main.getInstance().isSpeakerOn();
            scene.findViewById(speaker ? R.id.button_speaker_on : R.id.button_speaker_off).performClick();
            StandIn.waitFor("speaker toggled", 5000, () -> Main.getInstance().isSpeakerOn() != speaker
                    && StandIn.shown(scene.findViewById(speaker ? R.id.button_speaker_off : R.id.button_speaker_on)));

            boolean videoOff = Main.getInstance().isVideoOff();
            scene.findViewById(videoOff ? R.id.meetingOptionsVideoOff : R.id.meetingOptionsVideoOn).performClick();
            StandIn.waitFor("video toggled", 5000, () -> Main.getInstance().isVideoOff() != videoOff
                    && StandIn.shown(scene.findViewById(videoOff ? R.id.meetingOptionsVideoOn : R.id.meetingOptionsVideoOff)));
            StandIn.savePicture(scene, "host-muted-speaker-video");
        }
    }
}
