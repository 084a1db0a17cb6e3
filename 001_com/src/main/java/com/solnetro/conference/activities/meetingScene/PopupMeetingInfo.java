/*
 * Controls an inflated meeting-info popup. The constructor binds the popup's child views once,
 * wires its two click handlers and starts the popup hidden. showPopup refills every field from the
 * running conference and then reveals the popup. It uses a slide-up animation with a duration
 * argument of 100 when the user asked for it, and otherwise shows it instantly; hidePopup mirrors
 * this. Both click handlers close the popup through the running conference's meetingScene rather
 * than calling hidePopup directly, so a running conference must exist whenever the popup is
 * tapped.
 */
package com.solnetro.conference.activities.meetingScene;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.reveconference.R;
import com.solnetro.conference.Animator;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingTopicEditor;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopupMeetingInfo {
    private View layoutMeetingInfoPopup;

    private ConstraintLayout layoutMeetingName;
    private TextView meetingName;
    private TextView meetingID;
    private TextView hostName;
    private TextView participantID;
    private TextView meetingPass;
    private TextView meetingLink;
    private ImageButton btnChangeMeetingTopic;
    /**
     * Set before the show or hide call, so it reports the last requested state rather than whether
     * an animation has finished.
     */
    private boolean isVisible;

    private static final Logger logger = LoggerFactory.getLogger(MeetingOptionBars.class);

    public PopupMeetingInfo(View layoutMeetingInfo){
        this.layoutMeetingInfoPopup = layoutMeetingInfo;

        layoutMeetingName = (ConstraintLayout) layoutMeetingInfoPopup .findViewById(R.id.layoutMeetingName);
        meetingName = (TextView) layoutMeetingInfoPopup .findViewById(R.id.meetingName);
        meetingID = (TextView) layoutMeetingInfoPopup .findViewById(R.id.meetingID);
        hostName = (TextView) layoutMeetingInfoPopup .findViewById(R.id.hostName);
        meetingPass = (TextView) layoutMeetingInfoPopup .findViewById(R.id.meetingPass);
        meetingLink = (TextView) layoutMeetingInfoPopup .findViewById(R.id.meetingLink);
        btnChangeMeetingTopic = (ImageButton) layoutMeetingInfoPopup .findViewById(R.id.btnEditMeetingTopic);
        participantID = (TextView) layoutMeetingInfoPopup .findViewById(R.id.participantID);

        isVisible = false;

        btnChangeMeetingTopic.setOnClickListener(v-> changeMeetingTopic());
        // Tapping anywhere on the popup background closes it. getRunningConference() and its
        // meetingScene must be non-null at click time.
        layoutMeetingInfoPopup.setOnClickListener(v-> MeetingRepository.getInstance().getRunningConference().meetingScene.hideMeetingInfoPopup());
        // Starts GONE with no animation, so the popup stays invisible until showPopup is first
        // called.
        hidePopup(false);
    }

    /**
     * Reads the running conference, its host and the configured participant ID on every call.
     * Because showPopup calls this first, each reveal shows the current conference's values.
     */
    public void setMeetingInfo(){
        Conference conference = MeetingRepository.getInstance().getRunningConference();
        meetingName.setText(conference.name);
        meetingPass.setText(conference . pass);
        meetingID.setText(conference.id);
        // The link text is a fixed string and does not come from the conference.
        meetingLink.setText("https://gjfdshfsk/fhjsbfsjhfus/iredhsfnxb.dfdfd.dfdf");
        hostName.setText(conference.getHost().getDisplayName());
        participantID.setText(Configurations.getInstance().getParticipantID());
    }

    public View getPopup(){return layoutMeetingInfoPopup;}

    public boolean isVisible(){return isVisible;}
    /**
     * isUserInitiated picks the slide-up animation; otherwise the view is made VISIBLE at once,
     * with no animation.
     */
    public void showPopup(boolean isUserInitiated){
        setMeetingInfo();
        isVisible = true;
        if(isUserInitiated)
            Animator.slideUpAnimation(layoutMeetingInfoPopup,100);
        else
            layoutMeetingInfoPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Hidden popups use GONE in the non-animated path, so they take no layout space.
     */
    public void hidePopup(boolean isUserInitiated){
        isVisible = false;
        if(isUserInitiated)
            Animator.slideDownAnimation(layoutMeetingInfoPopup,100);
        else
            layoutMeetingInfoPopup.setVisibility(View.GONE);
    }

    /**
     * The steps run in order: close this popup, mark the topic editor's parent as NONE, then
     * switch to the editor. The cast assumes the container returns a FragmentMeetingTopicEditor
     * for MEETING_TOPIC_EDITOR.
     */
    private void changeMeetingTopic(){
        MeetingRepository.getInstance().getRunningConference().meetingScene.hideMeetingInfoPopup();
        ((FragmentMeetingTopicEditor) MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR)).setParentFragment(MeetingSceneFragmentType.NONE);
        MeetingRepository.getInstance().getRunningConference().meetingScene.switchSubFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR);
    }

}
