package com.solnetro.conference.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.allScheduledMeetings.ActivityAllScheduledMeetings;
import com.solnetro.conference.activities.meetingInfo.ActivityMeetingInfo;
import com.solnetro.conference.activities.scheduleMeeting.ActivityScheduleMeeting;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the app from its start to the home, and following the screens it opens. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in, launches RootActivity in Dhaka (or Tokyo) time and signs in as alice; returns at the home. */
    public static ActivityController<RootActivity> home() throws Exception {
        // a zone east of UTC where the next minutes are still today
        TimeZone dhaka = TimeZone.getTimeZone("Asia/Dhaka");
        // Dhaka and Tokyo keep the next minutes on today's date: at 23:40 in Dhaka it is already
        // 02:40 of the next day in Tokyo, so a meeting set for soon is still listed under Today.
        boolean late = java.util.Calendar.getInstance(dhaka).get(java.util.Calendar.HOUR_OF_DAY) == 23;
        TimeZone.setDefault(late ? TimeZone.getTimeZone("Asia/Tokyo") : dhaka);
        StandIn.start();
        // app singletons outlive a test method in this JVM: start with no meeting running
        MeetingRepository.getInstance().setRunningConference(null);
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class).setup();
        Activity a = root.get();
        StandIn.signIn(a, "alice", "alice-pass");
        // A non-empty personal meeting ID on the home is the sign that the sign-in finished; the
        // wait allows up to 20 s.
        StandIn.waitFor("home", 20000, () -> StandIn.shown(a.findViewById(R.id.tvPersonalMeetingID))
                && ((TextView) a.findViewById(R.id.tvPersonalMeetingID)).getText().length() > 0);
        return root;
    }

    /** The Activity the given one started last, created and resumed. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // This takes the Intent off the shadow's queue, so a second call for the same start finds
        // nothing and fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Back to an Activity that was covered: stopped and started again. */
    public static void comeBack(ActivityController<? extends Activity> c) {
        // The order matches a covered Activity coming back: onRestart runs before onStart and
        // onResume.
        c.pause().stop().restart().start().resume();
        StandIn.waitFor("idle", 1000, () -> true);
    }

    /** Schedules a meeting through the home's form: the name, then what `fill` sets; waits for the stand-in's ID. */
    public static Conference schedule(ActivityController<RootActivity> root, String name, Consumer<Activity> fill) {
        // Returns null when the repository does not list a meeting of that name once the form has
        // closed.
        root.get().findViewById(R.id.imagebutton_schedule_meeting).performClick();
        Activity form = next(root.get(), ActivityScheduleMeeting.class).get();
        ((TextView) form.findViewById(R.id.etConferenceName)).setText(name);
        fill.accept(form);
        form.findViewById(R.id.button_schedulingMeeting).performClick();
        // The form finishes itself once the meeting is scheduled; until then the home would still
        // show the old list.
        StandIn.waitFor(name + " scheduled", 20000, form::isFinishing);
        // Resuming the home lets it take up the new meeting.
        comeBack(root);
        return find(name);
    }

    /** Opens the list of all scheduled meetings from the home. */
    public static ActivityController<ActivityAllScheduledMeetings> list(ActivityController<RootActivity> root) {
        root.get().findViewById(R.id.imagebutton_show_meetings).performClick();
        return next(root.get(), ActivityAllScheduledMeetings.class);
    }

    /** Opens the info screen of the listed meeting of that name. */
    public static ActivityController<ActivityMeetingInfo> info(Activity list, String name) {
        // false taps the row itself, not its Start button.
        tapMeeting(list.findViewById(R.id.frameListContainer), name, false);
        return next(list, ActivityMeetingInfo.class);
    }

    /** Sets the schedule form's date and time through its pickers. */
    public static void when(Activity form, int year, int month, int day, int hour, int minute) {
        form.findViewById(R.id.etStartDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in Calendar, so callers pass Calendar.MONTH unchanged.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's callback run on the main looper before the time field is touched.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.etStartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a zone in the schedule form's zone list. */
    public static void zone(Activity form, String zone) {
        form.findViewById(R.id.etTimezone).performClick();
        // More than 100 names is taken as a sign that the zone list is filled, not just begun.
        StandIn.waitFor("zone list", 2000, () -> texts(form.getWindow().getDecorView(), R.id.tv_timezoneName).size() > 100);
        for (TextView t : texts(form.getWindow().getDecorView(), R.id.tv_timezoneName))
            if (t.getText().toString().equals(zone))
                ((View) t.getParent()).performClick();
        StandIn.waitFor("zone set", 2000, () -> ((TextView) form.findViewById(R.id.etTimezone)).getText().toString().equals(zone));
    }

    /** Taps the listed meeting of that name (its whole row, or its Start button). */
    public static void tapMeeting(View list, String name, boolean start) {
        for (TextView t : texts(list, R.id.meetingListMeetingName)) {
            if (!t.getText().toString().equals(name))
                continue;
            View row = t;
            // Climbs to the first ancestor that has a click listener; only the first row with the
            // name is tapped.
            while (!row.hasOnClickListeners())
                row = (View) row.getParent();
            (start ? row.findViewById(R.id.meetingListStartMeetingButton) : row).performClick();
            return;
        }
        // Reached only when no shown row carries the name.
        throw new AssertionError(name + " is not listed");
    }

    /** Opens a popup of the schedule form by its field and ticks one of its options. */
    public static void pick(Activity form, int field, int option) {
        form.findViewById(field).performClick();
        StandIn.waitFor("popup option", 2000, () -> StandIn.shown(form.findViewById(option)));
        form.findViewById(option).performClick();
    }

    /** Names of the meetings listed under the view, in order. */
    public static List<String> names(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts(root, R.id.meetingListMeetingName))
            out.add(t.getText().toString());
        return out;
    }

    /** Signs in again and returns the named meeting as the stand-in lists it at login. */
    public static Conference relogin(String name) {
        Conference before = find(name);
        // With no such meeting there is nothing to wait for, and no new login starts.
        if (before == null)
            return null;
        Main.getInstance().configurationChanged();
        // the login's list replaces the old one: take the new entry, not the gap while it is refilled
        Conference[] after = new Conference[1];
        // The check is by identity: the same name can still be on the old entry until the new list
        // replaces it. The one-slot array lets the lambda hand the entry out.
        StandIn.waitFor("login again", 20000, () -> (after[0] = find(name)) != null && after[0] != before);
        return after[0];
    }

    /**
     * The first listed meeting of that name, or null; name must not be null.
     */
    public static Conference find(String name) {
        for (Conference c : MeetingRepository.getInstance().getScheduleConferenceList())
            if (name.equals(c.name))
                return c;
        return null;
    }

    /** Shown TextViews under the root whose id is the given one, in layout order. */
    public static List<TextView> texts(View root, int id) {
        List<TextView> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<TextView> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its children are
        // collected.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v.getId() == id && v instanceof TextView)
            out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), id, out);
    }
}
