/*
 * Runs the additional options menu on the meeting info screen, with its edit, add to calendar,
 * send invites and delete options, together with the send invites popup and the shared transparent
 * backdrop. Each option click first hides the menu and then branches on the clicked view's ID. All
 * screen work goes through MeetingInfoAdditionalOptionActions. Deletion builds a JSON message,
 * hands it to RetransmittedMessage and reacts to its success or failure callback. Tapping the
 * backdrop asks the host to close all overlays.
 */
package com.solnetro.conference.activities.meetingInfo;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.baseApplication.time.TimeHelper;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopup;
import com.solnetro.conference.activities.commonPopups.SendInvitesPopupAction;
import com.solnetro.conference.activities.scheduleMeeting.ActivityScheduleMeeting;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopupMeetingInfoExtras {
    private MeetingInfoAdditionalOptionActions actions;
    private Conference conference;
    
    private SendInvitesPopup sendInvitesPopup;
    private LinearLayout popup;
    private TextView additionalOptionEdit, additionalOptionAddToCalender, additionalOptionInvite, additionalOptionDelete;
    private View backdrop;
    
    private Logger logger= LoggerFactory.getLogger(PopupMeetingInfoExtras.class);

    public PopupMeetingInfoExtras(View root, Conference conference, MeetingInfoAdditionalOptionActions actions, SendInvitesPopupAction sendInvitesPopupAction) {
        this.conference = conference;
        this.actions = actions;
        initComponents(root, sendInvitesPopupAction);
    }

    private void initComponents(View root, SendInvitesPopupAction sendInvitesPopupAction)
    {
        popup = root.findViewById(R.id.popupAdditionalOptions);
        additionalOptionEdit = root.findViewById(R.id.additionalOptionEdit);
        additionalOptionInvite = root.findViewById(R.id.additionalOptionInvite);
        additionalOptionAddToCalender = root.findViewById(R.id.additionalOptionCalender);
        additionalOptionDelete = root.findViewById(R.id.additionalOptionDelete);

        backdrop = root.findViewById(R.id.transparent_backdrop);

        // The invites popup shares this root view and backdrop, so both popups dim or block the
        // same layer.
        sendInvitesPopup = new SendInvitesPopup(root, conference, backdrop, sendInvitesPopupAction);

        additionalOptionEdit.setOnClickListener(v -> onOptionSelect(v));

        additionalOptionAddToCalender.setOnClickListener(v -> onOptionSelect(v));

        additionalOptionInvite.setOnClickListener(v -> onOptionSelect(v));

        additionalOptionDelete.setOnClickListener(v -> onOptionSelect(v));

        backdrop.setOnClickListener(v-> {
            actions.onBackdropClick();
        });
    }

    /**
     * hide runs before the branch, so the menu closes whichever option was chosen.
     */
    private void onOptionSelect(View view)
    {
        hide();

        int id= view.getId();
        if(id == R.id.additionalOptionEdit)
        {
            editMeeting();
        }
        else if(id == R.id.additionalOptionCalender)
        {
            addToCalender();
        }
        else if(id == R.id.additionalOptionInvite)
        {
            showSendInvitesPopup();
        }
        else if(id == R.id.additionalOptionDelete)
        {
            onClickDeleteMeeting();
        }
    }

    private void onClickDeleteMeeting()
    {
        showDeleteEnsureDialog();
    }
    
    public void showDeleteEnsureDialog()
    {
        actions.showDeleteEnsureDialog((dialog, id) -> attemptMeetingDelete());
    }
    
    private void attemptMeetingDelete()
    {
        // Deletion requires AUTHORIZED in particular; CONNECTED alone is refused, unlike the
        // host's startup check, which accepts either state.
        if(Connection.getInstance().getConnectionState() != ConnectionState.AUTHORIZED)
        {
            actions.showAlert("No Internet", "Please connect to the internet to delete your meeting");
            return;
        }

        // true only means the message was built and queued; the result of the delete arrives later
        // through the callbacks set in deleteMeeting.
        boolean success= deleteMeeting();
        if(!success)
        {
            actions.showAlert("Error","Failed to delete meeting");
        }
    }
    
    private boolean deleteMeeting()
    {
        try
        {
            // The progress dialog is shown before the message is built. The success callback
            // dismisses it, while showAlert replaces it on failure.
            actions.startShowingProgressDialog("Deleting meeting, please wait");

            JSONObject deleteMessage= new JSONObject();
            MessageBuilder.getInstance().addBasicInfo(deleteMessage, 5, "Delete Meeting");
            // addBasicInfo fills the common fields, and mID names the meeting to delete.
            deleteMessage.put("mID", conference.id);

            RetransmittedMessage retransmittedMessage= new RetransmittedMessage(deleteMessage,0L, 5000L, 5);
            retransmittedMessage.setFailedCallback((errorMessage, description) -> {
                // A failure with a null error message is ignored, which leaves the progress dialog
                // showing; otherwise the alert is shown and the screen finished.
                if(errorMessage == null)
                    return;

                actions.showAlert(errorMessage, description);
                actions.finishActivity();
            });

            retransmittedMessage.setSuccessCallback(()->{
                actions.dismissAllDialogs();
                actions.showToast("Meeting deleted");
                actions.finishActivity();
            });

            // Nothing is sent directly here; the message goes to saveMessageForRetransmission with
            // both callbacks already attached.
            RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);

            return true;
        }
        catch (JSONException je)
        {
            // A JSONException while building leaves the progress dialog open until the error alert
            // in attemptMeetingDelete dismisses it.
            return false;
        }
    }
    
    private void addToCalender()
    {
        // The calendar insert is sent as an intent through the host. The begin time is
        // conference.startTime, the end comes from TimeHelper.getEndTime, and the description
        // joins the agenda, ID and password.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, conference.name)
                .putExtra(CalendarContract.Events.DESCRIPTION, conference.agenda+"\nMeeting Info :"+"\nMeeting ID: "+conference.id+"\nMeeting Pass:"+conference.pass+"\nMeeting link: *** meeting link here ***")
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, conference.startTime )
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, TimeHelper.getEndTime(conference));

        actions.startIntent(intent);

    }
    
    private void showSendInvitesPopup()
    {
        // The invites popup dims the screen at alpha 0.3, unlike the options menu, whose backdrop
        // is fully transparent.
        backdrop.setAlpha(0.3f);

        sendInvitesPopup.show();
    }

    public void hideSendInvitesPopup()
    {
        sendInvitesPopup.hide();
    }
    
    private void editMeeting()
    {
        // Editing is blocked only when the running conference is this same meeting.
        if(MeetingRepository.getInstance().isConferenceRunning() && MeetingRepository.getInstance().getRunningConference().id.equals(conference.id))
        {
            actions.showAlert("Cannot edit meeting","Cannot edit meeting while the meeting is running");
            return;
        }
        // The edit screen gets the meeting ID under the editConferenceID extra.
        actions.startActivity(ActivityScheduleMeeting.class,"editConferenceID", conference.id);
    }
    

    public void showPopup()
    {
        // Any open invites popup is closed first. The backdrop is set to alpha 0 but made VISIBLE,
        // so it stays unseen yet still catches taps outside the menu and calls onBackdropClick.
        sendInvitesPopup.hide();
        backdrop.setAlpha(0);
        actions.show(backdrop);
        actions.show(popup);
    }

    public void hide()
    {
        // Hides only the menu and backdrop; the invites popup has to be closed through
        // hideSendInvitesPopup.
        actions.hide(popup);
        actions.hide(backdrop);
    }
}
