/*
 * Checks that the host's settings screen changes meeting settings that the guests receive, and
 * that the topic editor renames the meeting. Three parallel arrays pair each switch with its key
 * in the settings event and a getter for the stored value. Each switch is flipped to the opposite
 * of its stored value. The test moves to the topic editor without waiting, then requires each
 * guest to receive each new value and the banner to show the new topic. The stored settings must
 * match, and a new guest must be refused because the meeting is locked.
 */
package com.solnetro.conference.activities.meetingScene;

import static com.solnetro.conference.activities.meetingScene.InMeeting.conference;
import static com.solnetro.conference.activities.meetingScene.InMeeting.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.ConferenceSetting;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The host's meeting settings and the topic editor; the others get the new settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingSettingsTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void hostChangesSettingsAndTopic() throws Exception {
        MeetingSceneLayout scene = InMeeting.startAsHost();
        try (GuestClient bob = InMeeting.join("bob"); GuestClient carol = InMeeting.join("carol")) {
            scene.findViewById(R.id.meetingOptionsMore).performClick();
            scene.findViewById(R.id.moreMenu_settings).performClick();
            View settings = shownFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
            // The host controls section must be visible because alice is the host.
            assertTrue(StandIn.shown(settings.findViewById(R.id.sectionHostControls)));

            // Index i of switches, keys and stored refers to the same setting, so a setting added
            // to one array must be added at the same position in all three.
            int[] switches = {R.id.switchLocked, R.id.switchLobbyEnabled, R.id.switchMuteOnEntry, R.id.switchAllowScreenShare,
                    R.id.switchAllowChat, R.id.switchAllowUnmuteThemselves, R.id.switchAllowStartVideo};
            String[] keys = {"mLocked", "mlEnabled", "mMuteUponEntry", "screenShareEnabled", "mChatEnabled",
                    "mUnmuteThemselves", "participantStartVideo"};
            ConferenceSetting setting = conference().getSetting();
            // The getters read the live setting object, so calling them later gives the values
            // after the changes were applied.
            List<BooleanSupplier> stored = List.of(setting::isLocked, setting::isLobbyEnabled, setting::isMuteUponEntry,
                    setting::isShareScreen, setting::isChatEnabled, setting::isUnmuteThemselves, setting::isParticipantStartVideo);
            boolean[] wantedAll = new boolean[switches.length];
            for (int i = 0; i < switches.length; i++) {
                Switch toggle = settings.findViewById(switches[i]);
                // The wanted value is read from the stored setting before the click, and the click
                // must flip the switch to it at once.
                wantedAll[i] = !stored.get(i).getAsBoolean();
                toggle.performClick();
                assertEquals(wantedAll[i], toggle.isChecked());
            }
            // straight on to the topic editor, before the last change is answered
            settings.findViewById(R.id.subsectionMeetingTopic).performClick();
            View editor = shownFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR);
            for (int i = 0; i < switches.length; i++) {
                String key = keys[i];
                boolean wanted = wantedAll[i];
                for (GuestClient guest : new GuestClient[]{bob, carol})
                    guest.await(m -> m.optInt("eType") == 11 && m.optInt("mcSubType") == -1
                            && m.optJSONObject("settings").optBoolean(key, !wanted) == wanted, 10000);
            }

            // the topic editor renames the meeting
            assertEquals(conference().name.trim(), ((TextView) editor.findViewById(R.id.etMeetingTopic)).getText().toString());
            ((TextView) editor.findViewById(R.id.etMeetingTopic)).setText("Weekly sync");
            // Saving returns to the settings fragment, which the next line waits for; the banner
            // then shows the new topic once it is applied.
            editor.findViewById(R.id.btnSaveTopic).performClick();
            shownFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
            TextView banner = scene.findViewById(R.id.tvMeetingNameBanner);
            StandIn.waitFor("new topic", 10000, () -> "Weekly sync".equals(banner.getText().toString()));
            StandIn.savePicture(scene, "settings");
            // After the guests got every change, each stored value must equal the one the switch
            // was flipped to.
            for (int i = 0; i < switches.length; i++)
                assertEquals(keys[i], wantedAll[i], stored.get(i).getAsBoolean());
            // Lock is the first switch, so true here means the meeting is now locked, which the
            // refusal below depends on.
            assertTrue(wantedAll[0]);

            // the meeting is locked now: a newcomer is refused
            try (GuestClient dave = new GuestClient(StandIn.server.getPort(), "dave")) {
                // 703 is the status this meeting gives a newcomer once it is locked, where an open
                // meeting's join returns 200.
                assertEquals(703, dave.join(InMeeting.MEETING_ID, "1234").getInt("sts"));
            }
        }
    }
}
