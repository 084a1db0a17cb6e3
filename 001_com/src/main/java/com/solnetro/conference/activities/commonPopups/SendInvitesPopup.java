/*
 * Popup that shares a conference's details in one of three ways: through a text share sheet,
 * through an email chooser, or by copying the meeting ID to the clipboard. The constructor looks
 * up the views once under the parent view. Each share button hides the popup first and then
 * dispatches on its view id. Starting activities, showing toasts and toggling views are all
 * delegated to the host's SendInvitesPopupAction, so the popup keeps no Activity of its own.
 */
package com.solnetro.conference.activities.commonPopups;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;

public class SendInvitesPopup {

    private LinearLayout sendInvitesPopup;
    private TextView btnSendMessage;
    private TextView btnSendEmail;
    private TextView btnCopy;
    private TextView btnCancel;
    private View backdrop;

    /**
     * Read when a button is pressed rather than when the popup is built, so calling setConference
     * between shows changes what gets shared.
     */
    private Conference conference;
    private SendInvitesPopupAction action;

    public SendInvitesPopup(View parentView, Conference conference, View backdrop, SendInvitesPopupAction action) {
        this.conference = conference;
        this.action = action;
        this.backdrop = backdrop;

        initComponents(parentView);
    }

    public Conference getConference() {
        return conference;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    private void initComponents(View view) {
        sendInvitesPopup = (LinearLayout) view.findViewById(R.id.sendInvitesPopup);
        btnSendMessage = (TextView) view.findViewById(R.id.button_sendMessage);
        btnSendEmail = (TextView) view.findViewById(R.id.button_sendEmail);
        btnCopy = (TextView) view.findViewById(R.id.button_copy);
        btnCancel = (TextView) view.findViewById(R.id.ownOptionsCancel);
        // This replaces the backdrop passed to the constructor with the one found under the parent
        // view, and show and hide then use this one.
        backdrop = (View) view.findViewById(R.id.transparent_backdrop);

        btnSendMessage.setOnClickListener((v) -> {
            sendInvite(v);
        });
        btnSendEmail.setOnClickListener((v) -> {
            sendInvite(v);
        });
        btnCopy.setOnClickListener((v) -> {
            sendInvite(v);
        });
        btnCancel.setOnClickListener((v) -> {
            hide();
        });
    }

    private void sendInvite(View view) {
        // Hidden before the action runs, so the popup closes even when no share target is started.
        hide();

        int viewId = view.getId();

        if (viewId == R.id.button_sendMessage) {
            sendInfoAsText(conference);
        } else if (viewId == R.id.button_sendEmail) {
            sendInfoAsEmail(conference);
        } else if (viewId == R.id.button_copy) {
            copyInfoToClipboard(conference);
        }
    }

    private void sendInfoAsText(Conference conference) {
        // Create the text message with a string
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Built from name, id and pass. Through string concatenation, a null field appears as the
        // text "null".
        String message = "You have been invited to a KloudTalk meeting. " +
                "\nMeeting Topic: " + conference.name +
                "\nMeeting ID: " + conference.id +
                "\nPassword: " + conference.pass +
                "\nPlease click the link to join: *** meeting link ***";

        sendIntent.putExtra(Intent.EXTRA_TEXT, message);

        // Start the chooser Intent
        Intent chooser = Intent.createChooser(sendIntent, "Share via");
        // Verify the intent will be able to start an activity & Send the intent to the chooser
        if (sendIntent.resolveActivity(Main.getApplicationContext().getPackageManager()) != null) {
            // The check runs on the plain send intent. When no app can handle it, nothing is
            // started and no message is shown.
            action.startActivity(chooser);
        }
    }

    private void sendInfoAsEmail(Conference conference) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient,
        // subject and body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        // Add data to the email intent
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"invitee@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Meeting Invitation");

        String message = "You have been invited to a KloudTalk meeting. " +
                "\nMeeting Topic: " + conference.name +
                "\nMeeting ID: " + conference.id +
                "\nPassword: " + conference.pass +
                "\nPlease click the link to join: *** meeting link ***";

        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        String[] packages = new String[]{
                "com.google.android.gm", // Gmail
                "com.yahoo.mobile.client.android.mail" // Yahoo Mail
        };

        // Start the chooser Intent
        Intent chooser = Intent.createChooser(emailIntent, "Send email with:");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, packages);
        // Send the intent to the chooser
        action.startActivity(chooser);
    }

    private void copyInfoToClipboard(Conference conference) {
        ClipboardManager clipboard = (ClipboardManager) Main.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the meeting ID is copied, not the topic or password, and the toast repeats that ID.
        ClipData clip = ClipData.newPlainText("Copied Text", conference.id);
        clipboard.setPrimaryClip(clip);

        //Toast
        action.showToast("Copied meeting ID: " + conference.id);
    }

    /**
     * Public overload for copying any text. The toast uses the same "Copied meeting ID" wording
     * whatever text is given.
     */
    public void copyInfoToClipboard(String copiedText) {
        ClipboardManager clipboard = (ClipboardManager) Main.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", copiedText);
        clipboard.setPrimaryClip(clip);

        //Toast
        action.showToast("Copied meeting ID: " + copiedText);
    }

    /**
     * The backdrop is shown before the popup itself, and hide follows the same order.
     */
    public void show() {
        action.show(backdrop);
        action.show(sendInvitesPopup);
    }

    public void hide() {
        action.hide(backdrop);
        action.hide(sendInvitesPopup);
    }
}
