/*
 * Coordinates four popups that share one root view and one backdrop, through a lazily created
 * singleton. init builds each popup, and it must run before showPopup, hidePopup or onBackPress.
 * showPopup hides the other three before showing the one asked for. Each popup's show and hide
 * write a static current type, and onBackPress reads it to close whichever popup is open. The
 * popups subclass this class to share its view fields and setCurrentPopupType.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnetro.conference.Participant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// class to initialize and handle proper comunication between popup handlers
public class ParticipantOptionsPopup {
    /**
     * NO_POPUP means nothing is open, so back press is not consumed.
     */
    public enum PopupType {
        NO_POPUP,
        OWN_OPTIONS,
        OTHER_OPTIONS_FOR_HOST,
        OTHER_OPTIONS_FOR_NON_HOST,
        RENAME_POPUP
    }

    /**
     * These view fields are set by each subclass in its own constructor. findViewById infers the
     * field's type, so the popup layout must be a LinearLayout or the assignment throws
     * ClassCastException.
     */
    public View rootView;
    public LinearLayout popupView;
    public TextView btnCancel;
    protected View backdrop;
    protected PopupType popupType;
    protected TextView tvDisplayName;
    // shared so that the popups' show/hide state is visible to the singleton's onBackPress
    private static PopupType currentPopupType;
    private OwnOptionsPopup ownOptionsPopup;
    private OtherOptionsHostPopup otherOptionsHostPopup;
    private OtherOptionsNonHostPopup otherOptionsNonHostPopup;
    private RenamePopup renamePopup;
    protected boolean isVisible;
    protected Logger logger = LoggerFactory.getLogger(ParticipantOptionsPopup.class.getName() + "POPUP LOGS::: " );

    private static ParticipantOptionsPopup participantOptionsPopup;
    /**
     * The singleton is only the coordinator. The four popups built in init are separate instances
     * of the subclasses.
     */
    public static ParticipantOptionsPopup getInstance() {
        if (participantOptionsPopup == null)
            participantOptionsPopup = new ParticipantOptionsPopup();
        return participantOptionsPopup;
    }


    protected ParticipantOptionsPopup() {
    }

    /**
     * Each constructor finds its views and hides itself. The type is then set to NO_POPUP so that
     * onBackPress never switches on a null value.
     */
    public void init(View root, View backdropLayout) {
        ownOptionsPopup = new OwnOptionsPopup(root, backdropLayout);
        otherOptionsHostPopup = new OtherOptionsHostPopup(root, backdropLayout);
        otherOptionsNonHostPopup = new OtherOptionsNonHostPopup(root, backdropLayout);
        renamePopup = new RenamePopup(root, backdropLayout);
        this.backdrop = backdropLayout;
        setCurrentPopupType(PopupType.NO_POPUP);
    }

    /**
     * The participant argument is used only by the host, non-host and rename cases.
     */
    public void showPopup(PopupType type, Participant participant) {
        switch (type) {
            case OWN_OPTIONS:
                // Order matters: each hide sets the backdrop GONE and the type to NO_POPUP, so the
                // requested popup is shown last to restore both.
                otherOptionsHostPopup.hide();
                otherOptionsNonHostPopup.hide();
                renamePopup.hide();
                ownOptionsPopup.show();
                break;
            case OTHER_OPTIONS_FOR_HOST:
                ownOptionsPopup.hide();
                otherOptionsNonHostPopup.hide();
                renamePopup.hide();
                otherOptionsHostPopup.setParticipant(participant);
                otherOptionsHostPopup.show();
                break;
            case OTHER_OPTIONS_FOR_NON_HOST:
                ownOptionsPopup.hide();
                otherOptionsHostPopup.hide();
                renamePopup.hide();
                otherOptionsNonHostPopup.setParticipant(participant);
                otherOptionsNonHostPopup.show();
                break;
            case RENAME_POPUP:
                ownOptionsPopup.hide();
                otherOptionsHostPopup.hide();
                otherOptionsNonHostPopup.hide();
                renamePopup.setParticipantToBeRenamed(participant);
                renamePopup.show();
                break;
        }
        backdrop.setVisibility(View.VISIBLE);
    }

    /**
     * The backdrop is hidden after the switch whichever type was passed. NO_POPUP hides all four
     * popups.
     */
    public void hidePopup(PopupType type) {
        switch (type) {
            case OWN_OPTIONS:
                ownOptionsPopup.hide();
                break;
            case OTHER_OPTIONS_FOR_HOST:
                otherOptionsHostPopup.hide();
                break;
            case OTHER_OPTIONS_FOR_NON_HOST:
                otherOptionsNonHostPopup.hide();
                break;
            case RENAME_POPUP:
                if (renamePopup != null)
                    renamePopup.hide();
                break;
            case NO_POPUP:
                ownOptionsPopup.hide();
                otherOptionsHostPopup.hide();
                otherOptionsNonHostPopup.hide();
                renamePopup.hide();
                break;
        }
        backdrop.setVisibility(View.GONE);
    }

    /**
     * Returns true when a popup was open and has been closed, so the caller should not handle the
     * back press further. It needs init to have run first, or the switch on a null type throws.
     */
    public boolean onBackPress() {
        switch (currentPopupType) {
            case OWN_OPTIONS:
            case OTHER_OPTIONS_FOR_HOST:
            case OTHER_OPTIONS_FOR_NON_HOST:
            case RENAME_POPUP:
                hidePopup(currentPopupType);
                return true;
            case NO_POPUP:
                return false;
        }
        return false;
    }

    /**
     * The field is static, so a write through any popup instance is seen by the singleton.
     */
    protected void setCurrentPopupType(PopupType currentPopupType) {
        ParticipantOptionsPopup.currentPopupType = currentPopupType;
    }
}
