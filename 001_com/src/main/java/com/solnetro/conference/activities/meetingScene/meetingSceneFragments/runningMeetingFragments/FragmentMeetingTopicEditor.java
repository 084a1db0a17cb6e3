/*
 * Lets the user edit the running meeting's topic in a text field and send a name change request.
 * The field is filled from the conference name when the views are built. Save sends the trimmed
 * text with callbacks that apply the name and refresh meeting info on success, or show an alert on
 * failure. parentFragment, set by whoever opens the editor, decides where Save leads: back to
 * meeting settings or simply hidden. Each action first checks that a conference is still running
 * and hides the editor if not.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.conference.Conference;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageBuilder;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

public class FragmentMeetingTopicEditor extends MeetingSceneFragments {
	private ImageButton btnCloseTopicEditor, btnClearTopic;
	private Button btnSaveTopic;
	private EditText etMeetingTopic;
	/**
	 * Records where the editor was opened from; it stays null until setParentFragment is called.
	 */
	private MeetingSceneFragmentType parentFragment;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.meeting_topic_editor, container, false);
		initComponents(rootView);

		if(isVisible)
			showFragment();
		else
			hideFragment();

		return rootView;
	}

	public void initComponents(View rootView){
		btnCloseTopicEditor = rootView.findViewById(R.id.btnCloseTopicEditor);
		btnSaveTopic = rootView.findViewById(R.id.btnSaveTopic);
		etMeetingTopic = rootView.findViewById(R.id.etMeetingTopic);
		btnClearTopic = rootView.findViewById(R.id.btnClearTopic);

		setCurrentTopic();

		btnCloseTopicEditor.setOnClickListener(v -> closeTopicEditor());
		btnSaveTopic.setOnClickListener(v -> changeMeetingTopic());
		btnClearTopic.setOnClickListener(v -> clearTopic());
	}

	public void setParentFragment(MeetingSceneFragmentType meetingSceneFragmentType){
		this.parentFragment = meetingSceneFragmentType;
	}

	public MeetingSceneFragmentType getParentFragmentType(){
		return this.parentFragment;
	}

	private void setCurrentTopic(){
		if (!MeetingRepository.getInstance().isConferenceRunning())
		{
			hideFragment();
			return;
		}

		// The stored name is trimmed so that surrounding whitespace does not appear in the field.
		etMeetingTopic.setText(MeetingRepository.getInstance().getRunningConference().name.trim());
	}

	private void closeTopicEditor() {
		if (!MeetingRepository.getInstance().isConferenceRunning())
		{
			hideFragment();
			return;
		}

		// Always returns to the settings panel, whatever parentFragment holds.
		MeetingRepository.getInstance().getRunningConference().meetingScene.
				switchSubFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
	}

	private void changeMeetingTopic(){
		if (!MeetingRepository.getInstance().isConferenceRunning())
		{
			hideFragment();
			return;
		}

		// The text is trimmed before sending, so "  Weekly sync  " goes out as "Weekly sync";
		// nothing here rejects an empty result.
		String newName = etMeetingTopic.getText().toString().trim();
		Conference conference = MeetingRepository.getInstance().getRunningConference();

		// The local name changes only in the success callback, so a rejected change leaves the
		// conference name as it was.
		RetransmittedMessage.SuccessCallback successCallback = () ->
		{
			conference.name = newName;
			conference.meetingScene.updateMeetingInfo();
		};

		// on failed callback
		// show alert
		RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) ->
		{
			conference.meetingScene.showAlert(errorMessage, description, false, true);
		};

		ModeratorControlMessageBuilder.getInstance().buildMeetingNameChangeReq(newName, successCallback, failedCallback);
		// Navigation happens right after the request is sent, without waiting for either callback.
		// Values other than the two handled leave the editor where it is.
		switch (parentFragment) {
			case MEETING_SETTINGS:
				conference.meetingScene.switchSubFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
				break;

			case NONE:
				hideFragment();
				break;
		}
	}

	private void clearTopic(){
		etMeetingTopic.setText("");
	}

	private void onChangeSettingFailure() {
		MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert("", "Failed to change meeting topic", false, false);
	}

	private void goBack(){
		if(parentFragment == MeetingSceneFragmentType.MEETING_SETTINGS){
			MeetingRepository.getInstance().getRunningConference().meetingScene.
					switchSubFragment(MeetingSceneFragmentType.MEETING_SETTINGS);
		} else if (parentFragment == null) {
			hideFragment();
		}
	}
}
