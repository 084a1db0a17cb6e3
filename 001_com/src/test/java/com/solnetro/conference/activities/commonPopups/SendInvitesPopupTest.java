/*
 * Checks the invite popup's three actions (share as text, share by email, copy the ID) for the
 * personal meeting on the home and for a scheduled meeting on its info screen. The private share
 * helper clicks a popup button and unwraps the Intent carried inside the chooser it starts, so
 * each assertion reads the invite text itself. Before the home starts, a text-sharing Activity is
 * registered with the package manager. The popup is opened afresh before each action.
 */
package com.solnetro.conference.activities.commonPopups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.example.reveconference.R;
import com.solnetro.baseApplication.activities.RootActivity;
import com.solnetro.conference.Conference;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.activities.Screens;
import com.solnetro.conference.activities.meetingInfo.ActivityMeetingInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Invites to the personal meeting and to a scheduled one, by text, by email and as a copied ID. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendInvitesPopupTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The invite shared from the popup: the Intent the chooser offers. */
    private static Intent share(Activity host, int button) {
        // Clicks the popup button that shares the invite.
        host.findViewById(button).performClick();
        // Taking the chooser off the queue means each call sees only the Intent its own click
        // started; a click that starts nothing returns null and fails on getAction.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real invite travels as the chooser's EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void invitesCarryTheMeetingsOwnIdAndPassword() throws Exception {
        // an app that shares text
        ComponentName messages = new ComponentName("org.example.messages", "org.example.messages.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(messages);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addDataType("text/plain");
        text.addCategory(Intent.CATEGORY_DEFAULT);
        // Gives the package manager an Activity that answers ACTION_SEND with text/plain in the
        // default category, so the text share has a handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(messages, text);

        ActivityController<RootActivity> root = Screens.home();
        // Screens.schedule returns the conference as the repository lists it, so its id and pass
        // are the values the invites below must carry.
        Conference review = Screens.schedule(root, "Design review", form -> { });

        // the personal meeting from the home
        RootActivity home = root.get();
        home.findViewById(R.id.btnSendPersonalInvite).performClick();
        // Waits until the invite popup is visible before saving its picture and clicking its
        // buttons.
        StandIn.waitFor("invite popup", 2000, () -> StandIn.shown(home.findViewById(R.id.sendInvitesPopup)));
        StandIn.savePicture(home, "invite-popup");
        String personal = share(home, R.id.button_sendMessage).getStringExtra(Intent.EXTRA_TEXT);
        // Topic, ID and password must appear as three consecutive lines of the message.
        assertTrue(personal, personal.contains("Meeting Topic: Alice Host's personal meeting\nMeeting ID: 1000000001\nPassword: 1234"));
        home.findViewById(R.id.btnSendPersonalInvite).performClick();
        home.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts only the bare ID on the clipboard, with no label or password.
        assertEquals("1000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a scheduled meeting from its info screen's extras
        ActivityMeetingInfo info = Screens.info(Screens.list(root).get(), "Design review").get();
        info.findViewById(R.id.btnOptions).performClick();
        // On the info screen the invite popup is reached through the options popup, and each
        // action below repeats these two clicks.
        info.findViewById(R.id.additionalOptionInvite).performClick();
        String byText = share(info, R.id.button_sendMessage).getStringExtra(Intent.EXTRA_TEXT);
        // The scheduled meeting's invite must carry its own id and pass.
        assertTrue(byText, byText.contains("Meeting Topic: Design review\nMeeting ID: " + review.id + "\nPassword: " + review.pass));
        info.findViewById(R.id.btnOptions).performClick();
        info.findViewById(R.id.additionalOptionInvite).performClick();
        Intent email = share(info, R.id.button_sendEmail);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The email Intent uses SENDTO with a bare "mailto:" URI, so no recipient is set; its text
        // carries the same ID and password.
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Meeting ID: " + review.id + "\nPassword: " + review.pass));
        info.findViewById(R.id.btnOptions).performClick();
        info.findViewById(R.id.additionalOptionInvite).performClick();
        info.findViewById(R.id.button_copy).performClick();
        assertEquals(review.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast may arrive after the click returns, so the test polls until its text names the
        // copied ID.
        StandIn.waitFor("toast", 2000, () -> ("Copied meeting ID: " + review.id).equals(ShadowToast.getTextOfLatestToast()));
    }
}
