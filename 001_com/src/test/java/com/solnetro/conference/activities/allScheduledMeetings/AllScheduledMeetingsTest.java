/*
 * Drives the all-meetings screen through Screens: one test schedules two meetings from the home,
 * opens the list and reads the Upcoming tab through the private shown helper, which flattens date
 * headings and meeting rows into strings in order. It then visits the Recorded tab, opens and
 * closes the screen's own schedule form, and checks that the Upcoming tab comes back with exactly
 * the same strings. Finally it starts a meeting from its row's Start button. Each test begins at
 * Screens.home, and tearDown stops StandIn.
 */
package com.solnetro.conference.activities.allScheduledMeetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.scheduleMeeting.ActivityScheduleMeeting;
import com.solnetro.conference.repository.MeetingRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The list of all scheduled meetings, by date, with its two tabs; a meeting starts from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllScheduledMeetingsTest {

    @After
    public void tearDown() {
        // Runs after each test, failed ones included; the next test's Screens.home starts StandIn
        // again.
        StandIn.stop();
    }

    /** The tab's date headings and meeting names (with their times) in order. */
    private static List<String> shown(ActivityAllScheduledMeetings list) {
        List<String> out = new ArrayList<>();
        ViewGroup group = list.findViewById(R.id.layoutMeetingList);
        // A missing or hidden container yields an empty list rather than an error, so a caller
        // polling through StandIn.waitFor keeps polling instead of failing.
        if (group == null || !group.isShown())
            return out;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Any child that is not a RecyclerView is read as a heading TextView, such as "Today"
            // or a "dd MMMM" date; a child of another view type would fail the cast.
            if (!(child instanceof RecyclerView)) {
                out.add(((TextView) child).getText().toString());
                continue;
            }
            for (TextView name : Screens.texts(child, R.id.meetingListMeetingName)) {
                View row = (View) name.getParent();
                // Climbs to the first ancestor that holds a meetingTime view, so the time and
                // AM/PM are read from the same row as the name and not from a neighbouring
                // meeting.
                while (row.findViewById(R.id.meetingTime) == null)
                    row = (View) row.getParent();
                // Each row becomes name, trimmed time and AM/PM joined by spaces, e.g. "Noon
                // review 12:30 PM".
                out.add(name.getText() + " " + ((TextView) row.findViewById(R.id.meetingTime)).getText().toString().trim()
                        + " " + ((TextView) row.findViewById(R.id.meetingTimeAmPm)).getText());
            }
        }
        return out;
    }

    @Test
    public void listsMeetingsByDateOnTheUpcomingTab() throws Exception {
        ActivityController<RootActivity> root = Screens.home();
        Calendar day = Calendar.getInstance();
        // Three days ahead keeps this meeting out of the Today group, so it gets its own date
        // heading.
        day.add(Calendar.DAY_OF_MONTH, 3);
        Screens.schedule(root, "Noon review", form ->
                Screens.when(form, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 30));
        // Left at the form's defaults, this meeting is expected under Today; its time depends on
        // when the test runs, so the assertion below compares only its name.
        Screens.schedule(root, "Today sync", form -> { });

        ActivityController<ActivityAllScheduledMeetings> list = Screens.list(root);
        List<String> upcoming = shown(list.get());
        StandIn.savePicture(list.get(), "all-meetings");
        // Entries 1 to 4 must be the Today heading, the default-time meeting cut down to its name,
        // the heading for three days on in English "dd MMMM" form, and the noon meeting with its
        // time.
        assertEquals(Arrays.asList("Today", "Today sync", new SimpleDateFormat("dd MMMM", Locale.ENGLISH).format(day.getTime()),
                "Noon review 12:30 PM"), upcoming.subList(1, 5).stream().map(x -> x.startsWith("Today sync") ? "Today sync" : x)
                .collect(java.util.stream.Collectors.toList()));
        // Entry 0 is the personal meeting, matched by prefix because the list shows its name cut
        // short.
        assertTrue(upcoming.get(0).startsWith("Alice Host's pe"));

        // the Recorded tab, the screen's own schedule button and back: the Upcoming tab still answers
        list.get().findViewById(R.id.optionRecorded).performClick();
        StandIn.waitFor("recorded tab", 2000, () -> shown(list.get()).size() == 1);
        list.get().findViewById(R.id.btnScheduleMeeting).performClick();
        // The form is finished without being filled, so nothing new is scheduled and the Upcoming
        // tab must still equal the strings saved above.
        Screens.next(list.get(), ActivityScheduleMeeting.class).get().finish();
        Screens.comeBack(list);
        list.get().findViewById(R.id.optionUpcoming).performClick();
        StandIn.waitFor("upcoming tab", 2000, () -> shown(list.get()).equals(upcoming));

        // Start on a listed meeting opens the meeting screen to start that meeting
        Screens.tapMeeting(list.get().findViewById(R.id.frameListContainer), "Noon review", true);
        MeetingSceneLayout scene = Screens.next(list.get(), MeetingSceneLayout.class).get();
        assertEquals("Noon review", MeetingRepository.getInstance().getRunningConference().name);
        // Start must both set the repository's running conference and open the scene with the
        // tapped meeting's name.
        assertEquals("Noon review", ((TextView) scene.findViewById(R.id.editText_meetingName_meetingScene)).getText().toString());
    }
}
