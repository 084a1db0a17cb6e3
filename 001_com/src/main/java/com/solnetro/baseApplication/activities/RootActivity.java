/*
 * Picks the first screen by whether an account uid is stored: with none it shows the sign-in form,
 * otherwise it goes straight to the home fragment. Signing in stores the uid and password and
 * waits on the connection. An AUTHORIZED state swaps in the home fragment, while a refused login's
 * callback clears the stored credentials and shows the error text. Both onCreate and onNewIntent
 * pass their intent to reopenRunningMeeting, so a notification tap reopens the meeting scene
 * whether the activity is new or already alive.
 */
package com.solnetro.baseApplication.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.example.reveconference.databinding.ActivitySignInBinding;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.baseApplication.connection.ConnectionStateListener;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.fragmentConference.FragmentConference;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.signaling.MessageBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: starts Main, signs in while no account is stored, then hosts the home screen
 * (fragment 4, FragmentConference).
 */
public class RootActivity extends AppCompatActivity implements BaseActivityGateway, ConnectionStateListener {

    private ActivitySignInBinding signIn;
    private FragmentConference home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is handed to Main before the first Main.getInstance call, and
        // this activity then becomes Main's gateway.
        Main.setApplicationContext(getApplicationContext());
        Main.getInstance().setBaseActivityGateway(this);

        // A null uid means no stored account; within this class only signIn sets it and the
        // refused-login callback clears it again.
        if (Configurations.getInstance().getAccountUid() == null) {
            signIn = ActivitySignInBinding.inflate(getLayoutInflater());
            setContentView(signIn.getRoot());
            signIn.buttonSignIn.setOnClickListener(v -> signIn());
            // Join opens the meeting scene directly with the JOIN user intent, without signing in
            // first.
            signIn.buttonJoin.setOnClickListener(v -> startActivity(new Intent(this, MeetingSceneLayout.class)
                    .putExtra(UIConstants.MEETING_SCENE_USER_INTENT, UserIntent.JOIN.name())));
        } else {
            switchToFragment(4);
        }
        // Runs after the content is chosen, so a reopened meeting scene opens on top of either the
        // sign-in form or the home screen.
        reopenRunningMeeting(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate handles a fresh start; this handles a notification tap while the activity
        // already exists.
        reopenRunningMeeting(intent);
    }

    /** The running-meeting notification comes back here to reopen the meeting. */
    private void reopenRunningMeeting(Intent intent) {
        // The extra is compared as the string "true", not read as a boolean; CLEAR_TOP removes
        // activities above an existing meeting scene in the task, and the user intent extra is
        // passed on unchanged.
        if ("true".equals(intent.getStringExtra(UIConstants.MEETING_RUNNING))) {
            startActivity(new Intent(this, MeetingSceneLayout.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(UIConstants.MEETING_SCENE_USER_INTENT, intent.getStringExtra(UIConstants.MEETING_SCENE_USER_INTENT)));
        }
    }

    private void signIn() {
        // The uid is trimmed but the password is not, so spaces inside or around the password are
        // kept.
        String uid = signIn.editTextFieldEmail.getText().toString().trim();
        String password = signIn.etPassword.getText().toString();
        // Hides the error from an earlier attempt before this one is checked.
        signIn.textViewInvalidlogin.setVisibility(View.GONE);
        if (uid.isEmpty() || password.isEmpty()) {
            signIn.textViewInvalidlogin.setVisibility(View.VISIBLE);
            return;
        }
        // Credentials are stored and the listener registered before configurationChanged, so an
        // AUTHORIZED state that follows the change reaches onConnectionStateChange.
        Configurations.getInstance().setAccountUid(uid);
        Configurations.getInstance().setAccountPassword(password);
        Connection.getInstance().registerConnectionStateListener(this);
        Main.getInstance().configurationChanged();
        // the connection's own login carries no callback; this one tells a refused login
        MessageBuilder.getInstance().sendLoginMessage(uid, null, (code, desc) -> runOnUiThread(() -> {
            // Refusal undoes the setup above: the listener goes, and the credentials are cleared
            // so the next launch shows the form again; signIn may already be null if the home
            // screen replaced it.
            Connection.getInstance().unregisterConnectionStateListener(this);
            Configurations.getInstance().setAccountUid(null);
            Configurations.getInstance().setAccountPassword(null);
            if (signIn != null)
                signIn.textViewInvalidlogin.setVisibility(View.VISIBLE);
        }));
    }

    @Override
    public void onConnectionStateChange(ConnectionState oldState, ConnectionState newState) {
        // Only AUTHORIZED acts; the listener is removed on the UI thread before the switch, so a
        // later reconnect does not run this again.
        if (newState == ConnectionState.AUTHORIZED) {
            runOnUiThread(() -> {
                Connection.getInstance().unregisterConnectionStateListener(this);
                switchToFragment(4);
            });
        }
    }

    @Override
    public Intent createIntent(Context context, HashMap<String, String> extraData, int flags, ArrayList<String> objectIds) {
        // objectIds is not used; flags of 0 or less keep the intent's default flags, and every
        // extra is put as a string.
        Intent intent = new Intent(context, RootActivity.class);
        if (flags > 0)
            intent.setFlags(flags);
        if (extraData != null) {
            for (String key : extraData.keySet())
                intent.putExtra(key, extraData.get(key));
        }
        return intent;
    }

    @Override
    public void switchToFragment(int fragmentId) {
        // Only id 4 is handled, and the home fragment is created at most once; a later call, or
        // one while finishing, does nothing.
        if (fragmentId != 4 || home != null || isFinishing())
            return;
        // Dropping the binding lets the refused-login callback skip the gone form; the sign-in
        // views are removed because the fragment goes into the same content container.
        signIn = null;
        ((ViewGroup) findViewById(android.R.id.content)).removeAllViews();
        home = new FragmentConference();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, home).commit();
    }
}
