/*
 * Schedules a meeting named Planning for the current time through a GuestClient signed in as
 * alice. It then signs the app in as alice and starts that meeting from the single row in home's
 * scheduled list. The scene's form must come prefilled with the meeting name, and the running
 * conference must carry the scheduled id with the app as host. Finally bob joins with the
 * scheduled password, and the host's participant count must reach two.
 */
package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.repository.TimeZoneRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A scheduled meeting: started from today's list on home; a guest joins it with its password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduledStartTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void hostStartsTodaysMeetingFromHome() throws Exception {
        StandIn.start();
        String id;
        // alice scheduled it on another device of hers
        try (GuestClient alice = new GuestClient(StandIn.server.getPort(), "alice")) {
            alice.login("alice-pass");
            // The start time is the current time and the zone is the current one from
            // TimeZoneRepository, so the meeting is due today.
            alice.send(0, "Schedule Meeting", "mdID", "d1", "mName", "Planning", "mPass", "424242", "mDur", 60,
                    "mStartTime", System.currentTimeMillis(), "mTimeZone", TimeZoneRepository.getInstance().getCurrentZoneDisplayName(),
                    "settings", new JSONObject());
            // The reply with rType 0 carries the new meeting's id in mID. This client is closed
            // before the app signs in as the same user.
            id = alice.await(m -> m.optInt("rType") == 0, 10000).getString("mID");
        }
        RootActivity root = Scenes.signIn("alice", "alice-pass");
        RecyclerView today = root.findViewById(R.id.recyclerView_allScheduledMeetings);
        StandIn.waitFor("today's meeting", 10000, () -> StandIn.shown(today) && today.getChildCount() == 1);
        StandIn.savePicture(root, "home-today");
        View row = today.getChildAt(0);
        // Spaces are removed from the shown id, and only its end is compared with mID.
        assertTrue(((TextView) row.findViewById(R.id.meetingListMeetingID)).getText().toString().replace(" ", "").endsWith(id));
        row.findViewById(R.id.meetingListStartMeetingButton).performClick();

        MeetingSceneLayout scene = Scenes.opened(root);
        assertEquals("Planning", ((TextView) scene.findViewById(R.id.editText_meetingName_meetingScene)).getText().toString());
        Scenes.start(scene, "Alice");
        Conference running = MeetingRepository.getInstance().getRunningConference();
        assertEquals(id, running.id);
        assertTrue(running.isUserHost);

        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            assertEquals(200, bob.join(id, "424242").getInt("sts"));
            StandIn.waitFor("guest seen by host", 20000, () -> running.getParticipantCount() == 2);
        }
    }
}
