package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragments;
import com.solnetro.conference.repository.MeetingRepository;

/** Test helper: alice starts her personal meeting in the app as host; guests join it through GuestClient. */
final class InMeeting {

    /**
     * Alice's personal meeting ID, which guests use with the password "1234".
     */
    static final String MEETING_ID = "1000000001";

    private InMeeting() {
    }

    /** Signs in as alice from the launcher, starts the personal meeting from home and waits until it runs. */
    static MeetingSceneLayout startAsHost() throws Exception {
        StandIn.start();
        return Scenes.startPersonalMeeting(Scenes.signIn("alice", "alice-pass"), "Alice");
    }

    /** A guest (no sign-in needed) joins alice's meeting and is waited for in the host's list. */
    static GuestClient join(String uid) throws Exception {
        GuestClient guest = new GuestClient(StandIn.server.getPort(), uid);
        assertEquals(200, guest.join(MEETING_ID, "1234").getInt("sts"));
        StandIn.waitFor(uid + " in the host's list", 20000, () -> conference().getParticipant(guest.partId) != null);
        return guest;
    }

    static Conference conference() {
        return MeetingRepository.getInstance().getRunningConference();
    }

    static MeetingSceneFragments fragment(MeetingSceneFragmentType type) {
        return MeetingSceneFragmentContainer.getInstance().getFragment(type);
    }

    /** Waits until the fragment's view is on screen and returns it. */
    static View shownFragment(MeetingSceneFragmentType type) {
        // The fragment is looked up again on each poll, because it may be created only after the
        // click.
        StandIn.waitFor(type + " shown", 10000, () -> fragment(type) != null && StandIn.shown(fragment(type).rootView));
        return fragment(type).rootView;
    }

    /** The first view under root (a list row) holding a text that starts with the given one, or null. */
    static View row(ViewGroup list, String text) {
        // Only direct children are returned as rows, but each is searched all the way down.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first, in child order. Matches by prefix, so "bob" also finds "bob to Everyone, …" and
     * any longer name that starts with it.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text))
            return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** True if the guest has received nothing so far that matches (checked after a later message arrived). */
    static boolean never(GuestClient guest, java.util.function.Predicate<org.json.JSONObject> match) {
        try {
            guest.await(match, 0);
            return false;
        } catch (AssertionError | InterruptedException e) {
            return true;
        }
    }
}
