/*
 * Drives the real sign-in screen against a StubConferenceServer started by StandIn. A correct
 * login must reach the home screen with the personal meeting ID, store the uid, and log in again
 * after the server goes away and comes back on the same port. A wrong password must show the
 * invalid-login text and store nothing.
 */
package com.solnetro.baseApplication.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.configuration.PreferenceConstants;
import com.solnetro.conference.configuration.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Sign in from the launcher, the home screen, staying connected. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    private RootActivity activity;

    /**
     * The server starts before the activity is built, so the app's signaling address already
     * points at it.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        activity = controller.get();
        StandIn.savePicture(activity, "start");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void signInShowsHomeWithPersonalMeetingAndReconnectsAfterADrop() throws Exception {
        StandIn.signIn(activity, "alice", "alice-pass");
        // waitFor keeps running the main looper, so the sign-in reply and the screen change happen
        // while it polls.
        StandIn.waitFor("home", 20000, () -> StandIn.shown(activity.findViewById(R.id.tvPersonalMeetingID))
                && ((TextView) activity.findViewById(R.id.tvPersonalMeetingID)).getText().length() > 0);
        String shownId = ((TextView) activity.findViewById(R.id.tvPersonalMeetingID)).getText().toString();
        // The shown ID may be grouped with spaces, so only its digits are compared.
        assertEquals("1000000001", shownId.replace(" ", ""));
        assertTrue(StandIn.shown(activity.findViewById(R.id.layoutTutorials)) || StandIn.shown(activity.findViewById(R.id.layoutUpcomingMeetings)));
        StandIn.savePicture(activity, "home");
        assertEquals("alice", stored(PreferenceConstants.ACCOUNT_UID));

        // the server side drops the link: the app connects again and logs in again
        int port = StandIn.server.getPort();
        // The port is kept so the new server listens where the app's stored signaling address
        // points.
        StandIn.server.stop();
        StandIn.waitFor("the drop", 20000, () -> Connection.getInstance().getConnectionState() != ConnectionState.AUTHORIZED);
        // A stopped server is not restarted; a new instance takes its place in StandIn.server, so
        // tearDown stops the right one.
        StandIn.server = new com.solnetro.stubserver.StubConferenceServer();
        StandIn.server.start(port);
        // The longer timeout leaves room for the app to see the drop, connect again and log in
        // again.
        StandIn.waitFor("login again", 40000, () -> Connection.getInstance().getConnectionState() == ConnectionState.AUTHORIZED);
    }

    @Test
    public void wrongPasswordShowsInvalidLogin() {
        StandIn.signIn(activity, "alice", "not-her-password");
        StandIn.waitFor("invalid login text", 20000, () -> StandIn.shown(activity.findViewById(R.id.textView_invalidlogin)));
        // A failed login must leave no uid in memory and none in the stored preferences.
        assertNull(Configurations.getInstance().getAccountUid());
        assertNull(stored(PreferenceConstants.ACCOUNT_UID));
        assertNull(stored(PreferenceConstants.ACCOUNT_PASSWORD));
    }

    /** The app's stored preferences, which the next start reads. */
    private static String stored(String key) {
        return PreferenceManager.getInstance().get(key, null);
    }
}
