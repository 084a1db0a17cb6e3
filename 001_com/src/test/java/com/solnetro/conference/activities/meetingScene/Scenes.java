package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.Main;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.robolectric.Robolectric;

/** Test helper: drives the app's real screens from the launcher into a meeting. */
final class Scenes {

    /**
     * Only static helpers; never instantiated.
     */
    private Scenes() {
    }

    /** Starts the app (on the started stand-in) and signs in; returns the launcher activity showing home. */
    static RootActivity signIn(String uid, String password) {
        // Each call builds a new launcher activity; the sign-in then waits up to 20 s for home's
        // start button to be shown.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        StandIn.signIn(root, uid, password);
        StandIn.waitFor("home", 20000, () -> StandIn.shown(root.findViewById(R.id.btnStartPersonalMeeting)));
        return root;
    }

    /** Opens the scene the last tap started. */
    static MeetingSceneLayout opened(RootActivity root) {
        // Pops the intent the last tap recorded, so each started scene can be opened once; a
        // second call gets the next recorded start instead.
        Intent intent = shadowOf(root).getNextStartedActivity();
        return Robolectric.buildActivity(MeetingSceneLayout.class, intent).setup().get();
    }

    /** Taps START on home, then the start form's button; returns the running meeting's scene. */
    static MeetingSceneLayout startPersonalMeeting(RootActivity root, String name) throws Exception {
        // Under Robolectric the tap only records the start; opened() builds the scene from that
        // intent.
        root.findViewById(R.id.btnStartPersonalMeeting).performClick();
        MeetingSceneLayout scene = opened(root);
        // Taken before the form is filled in.
        StandIn.savePicture(scene, "host-start-form");
        start(scene, name);
        return scene;
    }

    /** Fills in the start form's name and taps its button; waits for the running meeting. */
    static void start(MeetingSceneLayout scene, String name) {
        ((TextView) scene.findViewById(R.id.editText_displayName_start_meetingScene)).setText(name);
        scene.findViewById(R.id.button_start_meetingScene).performClick();
        // Both the repository's running flag and the running layout must hold, so the screen has
        // caught up with the meeting.
        StandIn.waitFor("running meeting", 20000, () -> MeetingRepository.getInstance().isConferenceRunning()
                && StandIn.shown(scene.findViewById(R.id.layoutRunningMeeting)));
    }

    /** Opens the join form from the sign-in screen's Join button and fills it in. */
    static MeetingSceneLayout joinForm(RootActivity root, String id, String pass) {
        // Only fills the form, so a caller can tap Join itself and watch the waiting room instead
        // of a running meeting.
        root.findViewById(R.id.button_join).performClick();
        MeetingSceneLayout scene = opened(root);
        ((TextView) scene.findViewById(R.id.edittext_meeting_recognizer)).setText(id);
        ((TextView) scene.findViewById(R.id.editText_field_meetingpass_meetingScene)).setText(pass);
        ((TextView) scene.findViewById(R.id.editText_displayName_join_meetingScene)).setText("Guest");
        return scene;
    }

    /** Joins as a guest from the sign-in screen; returns the running meeting's scene. */
    static MeetingSceneLayout join(RootActivity root, String id, String pass) {
        MeetingSceneLayout scene = joinForm(root, id, pass);
        scene.findViewById(R.id.button_join_meetingScene).performClick();
        StandIn.waitFor("joined", 20000, () -> MeetingRepository.getInstance().isConferenceRunning()
                && StandIn.shown(scene.findViewById(R.id.layoutRunningMeeting)));
        return scene;
    }

    /** Bob, on a client of the test's own, starts his personal meeting 1000000002 on the started stand-in. */
    static GuestClient bobHosts() throws Exception {
        GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob");
        bob.login("bob-pass");
        // Set before the request, which acts on this meeting.
        bob.meetingId = "1000000002";
        // Any status other than 200 fails the test here rather than in a later wait.
        assertEquals(200, bob.request(1, "Start Meeting", "bob", "bob-pass").getInt("sts"));
        return bob;
    }

    /** Starts the app signed out, connected to the started stand-in. */
    static RootActivity signedOut() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // the app's signaling outlives a test method in this JVM: point it at this stand-in
        Main.getInstance().configurationChanged();
        // Waits up to 20 s for signaling to report CONNECTED, so callers act on a live connection.
        StandIn.waitFor("connected", 20000, () -> Connection.getInstance().getConnectionState() == ConnectionState.CONNECTED);
        return root;
    }
}
