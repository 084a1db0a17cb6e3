/*
 * Renames a participant through a text-field popup. If the target is the local user, the account
 * name is updated at once and a display-name change is sent; success updates the participant, and
 * failure restores the old name and shows an alert. Any other target only gets a local nickname,
 * and no message is sent. show fills the field with the target's current display name.
 * setParticipantToBeRenamed must run before OK is pressed.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import org.json.JSONException;

public class RenamePopup extends ParticipantOptionsPopup {
    private EditText etNewDisplayName;
    private TextView btnRenamePopupOk, btnRenamePopupCancel;
    /**
     * Set by the singleton's showPopup just before show. It stays null until then.
     */
    private Participant participantToBeRenamed;

    public RenamePopup(View root, View backdrop) {
        rootView = root;
        this.backdrop = backdrop;
        popupType = PopupType.RENAME_POPUP;
        initComponents();
    }

    public void setParticipantToBeRenamed(Participant participant) {
        participantToBeRenamed = participant;
    }

    /**
     * Cancel hides the popup and discards the edit. The trailing hide starts the popup closed.
     */
    private void initComponents() {
        popupView = rootView.findViewById(R.id.popupRename);
        etNewDisplayName = rootView.findViewById(R.id.etNewDisplayName);
        btnRenamePopupOk = rootView.findViewById(R.id.btnRenamePopupOk);
        btnRenamePopupCancel = rootView.findViewById(R.id.btnRenamePopupCancel);

        btnRenamePopupOk.setOnClickListener(v -> changeDisplayName());
        btnRenamePopupCancel.setOnClickListener(v -> hide());

        hide();
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty. In that case a toast is shown
     * and the popup stays open for another try.
     */
    private void changeDisplayName() {
        hideKeyboard();
        String newDisplayName = etNewDisplayName.getText().toString().trim();
        if (newDisplayName.isEmpty()) {
            Toast.makeText(Main.getApplicationContext(), "Cannot set empty display name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup closes before any message is sent, so the outcome is reported through the
        // callbacks and alerts, not in this view.
        hide();
        try {
            Conference conference = MeetingRepository.getInstance().getRunningConference();
            // The old name is captured before it is overwritten, so the failure callback can
            // restore it.
            String oldDisplayName = Configurations.getInstance().getAccountDisplayName();
            if (participantToBeRenamed.getId().equals(Configurations.getInstance().getParticipantID())) {
                // The new name is stored before sending, so the success callback reads it back
                // from the configuration.
                Configurations.getInstance().setAccountDisplayName(newDisplayName);
                // On success, the nickname and the original display name both take the new name,
                // and the meeting scene is told that DISPLAY_NAME changed.
                RetransmittedMessage.SuccessCallback successCallback = () -> {
                    Participant participant = conference.getParticipant(Configurations.getInstance().getParticipantID());
                    participant.setNickName(Configurations.getInstance().getAccountDisplayName());
                    participant.setOriginalDisplayName(Configurations.getInstance().getAccountDisplayName());
                    conference.meetingScene.changeParticipantState(participant, ParticipantProperty.DISPLAY_NAME);
                };
                RetransmittedMessage.FailedCallback failedCallback = (statusCode, description) -> {
                    Configurations.getInstance().setAccountDisplayName(oldDisplayName);
                    conference.meetingScene.showAlert(statusCode, description, false, true);
                };
                MessageBuilder.getInstance().changeParticipantState(ParticipantProperty.DISPLAY_NAME, "dName", newDisplayName, successCallback, failedCallback);
            } else {
                // For another participant only the nickname changes. The original display name is
                // left as it is, and only the local scene is updated.
                participantToBeRenamed.setNickName(newDisplayName);
                conference.meetingScene.changeParticipantState(participantToBeRenamed, ParticipantProperty.DISPLAY_NAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * toggleSoftInput switches the keyboard's current state instead of hiding it outright, so the
     * result depends on whether the keyboard was showing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) Main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    /**
     * Each new show replaces any earlier typed text with the target's display name. A show while
     * already visible returns early and keeps the current edit.
     */
    public void show() {
        if (popupView.getVisibility() == View.VISIBLE)
            return;
        popupView.setVisibility(View.VISIBLE);
        backdrop.setVisibility(View.VISIBLE);
        if (participantToBeRenamed != null && etNewDisplayName != null)
            etNewDisplayName.setText(participantToBeRenamed.getDisplayName());
        setCurrentPopupType(popupType);
    }

    public void hide() {
        if (popupView.getVisibility() == View.GONE)
            return;
        popupView.setVisibility(View.GONE);
        backdrop.setVisibility(View.GONE);
        setCurrentPopupType(PopupType.NO_POPUP);
    }
}
