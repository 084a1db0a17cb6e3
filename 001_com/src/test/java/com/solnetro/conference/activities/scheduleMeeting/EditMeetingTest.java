/*
 * Schedules a one-off and a weekly meeting through Screens, then reopens each from its info
 * screen's edit option and checks that the form shows what was stored. The one-off is renamed and
 * lengthened, and the weekly one changes its days. Screens.relogin then reads both back to prove
 * StandIn kept the edits. The weekly form's date and time, read while scheduling, are kept in the
 * shown field so the edit form can be compared with them.
 */
package com.solnetro.conference.activities.scheduleMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.conference.Conference;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.activities.meetingInfo.ActivityMeetingInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Edit scheduled meetings from their info screen; the form opens with the stored values and saving sends them (13). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditMeetingTest {

    /**
     * Start date at index 0 and start time at index 1, as the weekly schedule form showed them
     * after its zone was set; a field, since the lambda given to Screens.schedule can't assign the
     * test's locals.
     */
    private final String[] shown = new String[2];

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the home through the meeting list and the meeting's info to its edit form. */
    private static ActivityScheduleMeeting openEditForm(ActivityController<RootActivity> root, String name) {
        ActivityMeetingInfo info = Screens.info(Screens.list(root).get(), name).get();
        info.findViewById(R.id.btnOptions).performClick();
        // The edit entry is reached after btnOptions is clicked, so that click comes first.
        info.findViewById(R.id.additionalOptionEdit).performClick();
        return Screens.next(info, ActivityScheduleMeeting.class).get();
    }

    private static boolean ticked(Activity form, int bubble) {
        // A weekday bubble counts as ticked when its text is drawn in R.color.white.
        return ((TextView) form.findViewById(bubble)).getCurrentTextColor() == form.getResources().getColor(R.color.white);
    }

    @Test
    public void editOneOffAndWeeklyMeetings() throws Exception {
        ActivityController<RootActivity> root = Screens.home();
        Screens.schedule(root, "One-off", form -> { });
        Screens.schedule(root, "Team weekly", form -> {
            // The zone is set before the date and time are read, so shown holds them as displayed
            // in New York time.
            Screens.zone(form, "America/New_York");
            shown[0] = text(form, R.id.etStartDate);
            shown[1] = text(form, R.id.etStartTime);
            Screens.pick(form, R.id.etRepeatInterval, R.id.repeatOptionWeekly);
            form.findViewById(R.id.weekdayBubbleFriday).performClick();
            form.findViewById(R.id.weekdayBubbleMonday).performClick();
            form.findViewById(R.id.transparent_backdrop).performClick();
        });

        // a one-off meeting opens as one, and a mistake is refused before anything is sent
        ActivityScheduleMeeting form = openEditForm(root, "One-off");
        assertEquals("Edit meeting", text(form, R.id.title));
        assertEquals("One-off", text(form, R.id.etConferenceName));
        assertEquals("Never", text(form, R.id.etRepeatInterval));
        assertEquals(View.GONE, form.findViewById(R.id.sectionEndRepeat).getVisibility());
        ((TextView) form.findViewById(R.id.etConferenceName)).setText(" ");
        // A blank name is refused: the form stays open and nothing is sent.
        form.findViewById(R.id.button_schedulingMeeting).performClick();
        assertFalse(form.isFinishing());
        ((TextView) form.findViewById(R.id.etConferenceName)).setText("One-off moved");
        ((TextView) form.findViewById(R.id.etDurationMin)).setText("45");
        form.findViewById(R.id.button_schedulingMeeting).performClick();
        // The stored duration asserted below is 105 minutes: the 45 typed here plus 60 from the
        // hour field left as the form opened.
        StandIn.waitFor("edit sent", 20000, form::isFinishing);

        // a weekly meeting opens in its own zone with its days and no end
        ActivityScheduleMeeting form2 = openEditForm(root, "Team weekly");
        StandIn.savePicture(form2, "edit-weekly");
        // The form opens in the meeting's own zone, not the device's.
        assertEquals("America/New_York", text(form2, R.id.etTimezone));
        assertEquals(shown[0], text(form2, R.id.etStartDate));
        assertEquals(shown[1], text(form2, R.id.etStartTime));
        assertEquals("Weekly", text(form2, R.id.etRepeatInterval));
        // An open-ended weekly meeting shows Forever; it is stored as Long.MAX_VALUE.
        assertEquals("Forever", text(form2, R.id.etEndRepeat));
        assertTrue(ticked(form2, R.id.weekdayBubbleMonday) && ticked(form2, R.id.weekdayBubbleFriday));
        assertFalse(ticked(form2, R.id.weekdayBubbleTuesday));
        // Clicking Friday again unticks it and clicking Tuesday ticks it, so Monday and Tuesday
        // remain.
        form2.findViewById(R.id.weekdayBubbleFriday).performClick();
        form2.findViewById(R.id.weekdayBubbleTuesday).performClick();
        form2.findViewById(R.id.button_schedulingMeeting).performClick();
        StandIn.waitFor("edit sent", 20000, form2::isFinishing);

        // the stand-in keeps the edited values
        Conference oneOff = Screens.relogin("One-off moved");
        Conference weekly = Screens.relogin("Team weekly");
        // The edit keeps the one-off without repetition.
        assertFalse(oneOff.getSetting().getRecurring().isEnabled());
        assertEquals(105, oneOff.duration);
        assertEquals("America/New_York", weekly.getZoneName());
        assertEquals(Arrays.asList(WeekDay.Monday, WeekDay.Tuesday), weekly.getSetting().getRecurring().getWeeklyOccursOn());
        assertEquals(Long.MAX_VALUE, weekly.getSetting().getRecurring().getEndByDate());
    }
}
