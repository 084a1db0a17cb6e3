package com.solnetro.conference.activities.meetingScene;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.repository.MeetingRepository;

import org.robolectric.Robolectric;

/** Test helper: drives the app's real screens from the launcher into a meeting. */
final class Scenes {

    private Scenes() {
    }

    /** Starts the app (on the started stand-in) and signs in; returns the launcher activity showing home. */
    static RootActivity signIn(String uid, String password) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        ((TextView) root.findViewById(R.id.editText_field_email)).setText(uid);
        ((TextView) root.findViewById(R.id.etPassword)).setText(password);
        root.findViewById(R.id.button_sign_in).performClick();
        StandIn.waitFor("home", 20000, () -> StandIn.shown(root.findViewById(R.id.btnStartPersonalMeeting)));
        return root;
    }

    /** Opens the scene the last tap started. */
    static MeetingSceneLayout opened(RootActivity root) {
        Intent intent = shadowOf(root).getNextStartedActivity();
        return Robolectric.buildActivity(MeetingSceneLayout.class, intent).setup().get();
    }

    /** Taps START on home, then the start form's button; returns the running meeting's scene. */
    static MeetingSceneLayout startPersonalMeeting(RootActivity root, String name) throws Exception {
        root.findViewById(R.id.btnStartPersonalMeeting).performClick();
        MeetingSceneLayout scene = opened(root);
        StandIn.savePicture(scene, "host-start-form");
        ((TextView) scene.findViewById(R.id.editText_displayName_start_meetingScene)).setText(name);
        scene.findViewById(R.id.button_start_meetingScene).performClick();
        StandIn.waitFor("running meeting", 20000, () -> MeetingRepository.getInstance().isConferenceRunning()
                && StandIn.shown(scene.findViewById(R.id.layoutRunningMeeting)));
        return scene;
    }

    /** Opens the join form from the sign-in screen's Join button and fills it in. */
    static MeetingSceneLayout joinForm(RootActivity root, String id, String pass) {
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
}
