/*
 * Tests a scheduled meeting's info screen, reached from the home through the list: the details it
 * shows, the calendar Intent from its options popup, starting the meeting, and deleting it. The
 * private text helper reads a TextView's text by its id. The deletion test checks the result
 * twice: in the list on screen, and in what a fresh login returns through Screens.relogin and
 * Screens.find.
 */
package com.solnetro.conference.activities.meetingInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.activities.allScheduledMeetings.ActivityAllScheduledMeetings;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A meeting's info screen (details, add to calendar, start) and deleting a meeting from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingInfoTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static String text(Activity a, int id) {
        // Throws if the id is absent from the layout or the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void infoShowsTheStoredMeetingAddsItToTheCalendarAndStartsIt() throws Exception {
        ActivityController<RootActivity> root = Screens.home();
        Calendar day = Calendar.getInstance();
        // Two days ahead keeps the meeting off today, so its date is a real date and not a Today
        // label.
        day.add(Calendar.DAY_OF_MONTH, 2);
        Conference planning = Screens.schedule(root, "Planning", form -> {
            // Date and time go through the pickers, then the minutes field is typed next to them.
            Screens.when(form, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 5);
            ((TextView) form.findViewById(R.id.etDurationMin)).setText("30");
        });
        // A second meeting, so the info screen is reached by picking one name among several rows.
        Screens.schedule(root, "Retro", form -> { });

        ActivityMeetingInfo info = Screens.info(Screens.list(root).get(), "Planning").get();
        StandIn.savePicture(info, "meeting-info");
        assertEquals("Planning", text(info, R.id.infoMeetingName));
        assertEquals(planning.id, text(info, R.id.infoMeetingID));
        assertEquals(planning.pass, text(info, R.id.infoMeetingPassword));
        // This date uses the default Locale, unlike the ENGLISH formats of the list test.
        assertEquals(new java.text.SimpleDateFormat("dd MMMM, yyyy").format(day.getTime()), text(info, R.id.infoMeetingDate));
        assertEquals("12:05 PM", text(info, R.id.infoMeetingStartTime));
        // With 30 typed into the minutes field, the expected text still shows an hour, so the
        // stored duration is 60 + 30 = 90 minutes, the value the calendar end time is checked
        // against.
        assertEquals("1 Hour 30 Mins", text(info, R.id.infoMeetingDuration));

        info.findViewById(R.id.btnOptions).performClick();
        info.findViewById(R.id.additionalOptionCalender).performClick();
        Intent calendar = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Planning", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(planning.startTime, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // End is start plus 90 × 60000 ms, i.e. 5,400,000 ms after planning.startTime, matching
        // the "1 Hour 30 Mins" shown above.
        assertEquals(planning.startTime + 90 * 60000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("Meeting ID: " + planning.id));

        info.findViewById(R.id.button_startMeeting).performClick();
        MeetingSceneLayout scene = Screens.next(info, MeetingSceneLayout.class).get();
        // Starting from the info screen marks the stored meeting, matched by id, as running.
        assertEquals(planning.id, MeetingRepository.getInstance().getRunningConference().id);
        assertEquals("Planning", text(scene, R.id.editText_meetingName_meetingScene));
    }

    @Test
    public void deleteFromTheExtrasPopupRemovesTheMeetingFromTheLists() throws Exception {
        ActivityController<RootActivity> root = Screens.home();
        Screens.schedule(root, "Old sync", form -> { });
        Screens.schedule(root, "Keep me", form -> { });

        ActivityController<ActivityAllScheduledMeetings> list = Screens.list(root);
        ActivityMeetingInfo info = Screens.info(list.get(), "Old sync").get();
        info.findViewById(R.id.btnOptions).performClick();
        info.findViewById(R.id.additionalOptionDelete).performClick();
        // Confirms the delete with the positive button of the latest alert dialog; the info screen
        // then finishes, which the wait checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("deleted", 20000, info::isFinishing);

        Screens.comeBack(list);
        // Only the personal meeting, its name cut with an ellipsis, and "Keep me" remain listed.
        assertEquals(Arrays.asList("Alice Host's pe...", "Keep me"), Screens.names(list.get().findViewById(R.id.frameListContainer)));
        // After a fresh login "Keep me" is still listed while find gives null for "Old sync", so
        // the delete outlasts the local list.
        assertTrue(Screens.relogin("Keep me") != null);
        assertNull(Screens.find("Old sync"));
    }
}
