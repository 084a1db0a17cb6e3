/*
 * Shows the running meeting's settings as a panel of switches and sends each tap down one of two
 * paths. Meeting-wide controls (mute on entry, lock, lobby, chat, screen share, self-unmute,
 * starting video) become change requests through the conference setting, carrying the inverse of
 * the current stored value. Personal display options (sound, meeting bars, name on join, non-video
 * participants, incoming video) are flipped locally and saved to preferences. The constructor
 * seeds those personal options from configuration into the shared ConferenceSetting, which the
 * view code then reads to set each switch. The host-only section is shown or hidden depending on
 * whether the user hosts the running conference.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.reveconference.R;
import com.solnetro.conference.ConferenceAction;
import com.solnetro.conference.ConferenceSetting;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.configuration.PreferenceManager;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

import org.json.JSONException;

public class FragmentMeetingSettings extends MeetingSceneFragments {
	private Button btnClose;
	private LinearLayout sectionHostControls;
	private ConstraintLayout subsectionMeetingTopic;
	private Switch switchMuteOnEntry, switchPlaySound, switchLocked, switchLobbyEnabled, switchAllowChat,
			switchAllowScreenShare, switchAllowUnmuteThemselves, switchAllowStartVideo, switchShowMeetingBars,
			switchShowNameOnJoin, switchShowNonVideo, switchStopVideo;

	/**
	 * Shared settings object of the running conference; switch setup and every toggle read and
	 * write it directly, so the switches mirror its values and hold no state of their own.
	 */
	private ConferenceSetting conferenceSetting;

	/**
	 * Runs before any view exists; when no conference is running it returns early and
	 * conferenceSetting stays unassigned.
	 */
	public FragmentMeetingSettings() {
		if(!MeetingRepository.getInstance().isConferenceRunning())
			return;

		conferenceSetting = MeetingRepository.getInstance().getRunningConference().getSetting();

		// Only the five personal display options are copied from configuration; the meeting-wide
		// values stay as the conference already holds them.
		conferenceSetting.setAlwaysShowMeetingBars(Configurations.getInstance().getMeetingSettings("ALWAYS_SHOW_MEETING_BARS"));
		conferenceSetting.setPlaySound(Configurations.getInstance().getMeetingSettings("PLAY_SOUND"));
		conferenceSetting.setShowNameOnJoin(Configurations.getInstance().getMeetingSettings("SHOW_NAME_ON_JOIN"));
		conferenceSetting.setShowNonVideoParticipants(Configurations.getInstance().getMeetingSettings("SHOW_NON_VIDEO_PARTICIPANTS"));
		conferenceSetting.setStopIncomingVideo(Configurations.getInstance().getMeetingSettings("STOP_INCOMING_VIDEO"));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.meeting_settings, container, false);

		initComponents(rootView);

		// isVisible is inherited state, applied again here because the view may be created after
		// the fragment was already told to show or hide.
		if(isVisible)
			showFragment();
		else
			hideFragment();

		return rootView;
	}

	private void initComponents(View rootView){
		btnClose = rootView.findViewById(R.id.btnCloseMeetingSettings);
		sectionHostControls = rootView.findViewById(R.id.sectionHostControls);
		subsectionMeetingTopic = rootView.findViewById(R.id.subsectionMeetingTopic);
		switchMuteOnEntry = rootView.findViewById(R.id.switchMuteOnEntry);
		switchPlaySound = rootView.findViewById(R.id.switchPlaySound);
		switchLocked = rootView.findViewById(R.id.switchLocked);
		switchLobbyEnabled = rootView.findViewById(R.id.switchLobbyEnabled);
		switchAllowChat = rootView.findViewById(R.id.switchAllowChat);
		switchAllowScreenShare = rootView.findViewById(R.id.switchAllowScreenShare);
		switchAllowUnmuteThemselves = rootView.findViewById(R.id.switchAllowUnmuteThemselves);
		switchAllowStartVideo = rootView.findViewById(R.id.switchAllowStartVideo);
		switchShowMeetingBars = rootView.findViewById(R.id.switchShowMeetingBars);
		switchShowNameOnJoin = rootView.findViewById(R.id.switchShowNameOnJoin);
		switchShowNonVideo = rootView.findViewById(R.id.switchShowNonVideo);
		switchStopVideo = rootView.findViewById(R.id.switchStopIncomingVideo);

		// Both calls use the views found above, so they must come after the lookups.
		decideHostControlVisibility();
		setInitialSwitchStates();

		btnClose.setOnClickListener(v -> closeMeetingSettings());
		subsectionMeetingTopic.setOnClickListener(v -> editMeetingTopic());
		// Each switch passes a key string that toggleSwitch matches in its switch statement; a key
		// with no matching case does nothing.
		switchMuteOnEntry.setOnClickListener(v -> toggleSwitch("MUTE_UPON_ENTRY",v));
		switchPlaySound.setOnClickListener(v -> toggleSwitch("PLAY_SOUND",v));
		switchLocked.setOnClickListener(v -> toggleSwitch("LOCKED",v));
		switchLobbyEnabled.setOnClickListener(v -> toggleSwitch("LOBBY_ENABLED",v));
		switchAllowChat.setOnClickListener(v -> toggleSwitch("CHAT_ENABLED",v));
		switchAllowScreenShare.setOnClickListener(v -> toggleSwitch("SCREEN_SHARE_ENABLED",v));
		switchAllowUnmuteThemselves.setOnClickListener(v -> toggleSwitch("UNMUTE_THEMSELVES",v));
		switchAllowStartVideo.setOnClickListener(v -> toggleSwitch("ALLOW_START_VIDEO",v));
		switchShowMeetingBars.setOnClickListener(v -> toggleSwitch("ALWAYS_SHOW_MEETING_BARS",v));
		switchShowNameOnJoin.setOnClickListener(v -> toggleSwitch("SHOW_NAME_ON_JOIN",v));
		switchShowNonVideo.setOnClickListener(v -> toggleSwitch("SHOW_NON_VIDEO_PARTICIPANTS",v));
		switchStopVideo.setOnClickListener(v -> toggleSwitch("STOP_INCOMING_VIDEO",v));
	}

	private void setInitialSwitchStates(){
		switchMuteOnEntry.setChecked(conferenceSetting.isMuteUponEntry());
		switchPlaySound.setChecked(conferenceSetting.isPlaySound());
		switchLocked.setChecked(conferenceSetting.isLocked());
		switchLobbyEnabled.setChecked(conferenceSetting.isLobbyEnabled());
		switchAllowChat.setChecked(conferenceSetting.isChatEnabled());
		switchAllowScreenShare.setChecked(conferenceSetting.isShareScreen());
		switchAllowUnmuteThemselves.setChecked(conferenceSetting.isUnmuteThemselves());
		switchAllowStartVideo.setChecked(conferenceSetting.isParticipantStartVideo());
		switchShowMeetingBars.setChecked(conferenceSetting.isAlwaysShowMeetingBars());
		switchShowNameOnJoin.setChecked(conferenceSetting.isShowNameOnJoin());
		switchShowNonVideo.setChecked(conferenceSetting.isShowNonVideoParticipants());
		switchStopVideo.setChecked(conferenceSetting.isStopIncomingVideo());
	}

	/**
	 * Public and guarded against a missing view, so a call made before onCreateView has found the
	 * section returns without effect.
	 */
	public void decideHostControlVisibility(){
		if(!MeetingRepository.getInstance().isConferenceRunning() || sectionHostControls == null)
			return;

		if(MeetingRepository.getInstance().getRunningConference().isUserHost)
			sectionHostControls.setVisibility(View.VISIBLE);
		else
			sectionHostControls.setVisibility(View.GONE);
	}

	private void closeMeetingSettings(){
		hideFragment();
	}

	/**
	 * Tells the topic editor it was opened from this panel, so saving there returns here instead
	 * of just hiding. Then it asks the meeting scene to swap in the editor.
	 */
	private void editMeetingTopic(){
		if (!MeetingRepository.getInstance().isConferenceRunning())
			return;

		FragmentMeetingTopicEditor fragmentMeetingTopicEditor =
				(FragmentMeetingTopicEditor) MeetingSceneFragmentContainer.getInstance().
						getFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR);
		fragmentMeetingTopicEditor.setParentFragment(MeetingSceneFragmentType.MEETING_SETTINGS);

		MeetingRepository.getInstance().getRunningConference().meetingScene.
				switchSubFragment(MeetingSceneFragmentType.MEETING_TOPIC_EDITOR);
	}

	/**
	 * Handles one tap by its key and does nothing when no conference is running. A JSONException
	 * raised while building a request is logged and swallowed, which leaves the switch in whatever
	 * state the tap gave it.
	 */
	private void toggleSwitch(String settingType,View view){
		if (!MeetingRepository.getInstance().isConferenceRunning())
			return;

		// No success action is attached to meeting-wide changes.
		RetransmittedMessage.SuccessCallback successCallback = null;

		// When a meeting-wide request fails, a changeInfo is sent for the running conference. If
		// that also fails, onChangeSettingFailure shows an alert.
		RetransmittedMessage.FailedCallback failedCallback = (errorMessage, description) ->
		{
			try {
				ConferenceAction.getInstance().changeInfo(
						MeetingRepository.getInstance().getRunningConference(), null,
						(errorMessage1, description1) -> onChangeSettingFailure(view));
			} catch (JSONException je) {
				logger.debug("EXCEPTION LOGS::: "+je.getMessage());
			}
		};

		try{
			Switch switchView = (Switch)view;
			logger.debug("SETTING LOG::: setting type: "+settingType+" value: "+switchView.isChecked());

			switch (settingType){
				// Meeting-wide cases pass the stored value, not the switch's, and
				// changeGlobalMeetingSettings inverts it. For example, with isLocked() false,
				// LOCK_MEETING is requested with true.
				case "MUTE_UPON_ENTRY":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isMuteUponEntry(),
							ModeratorControlSubtype.MUTE_UPON_ENTRY, successCallback, failedCallback);
					break;

				case "LOCKED":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isLocked(),
							ModeratorControlSubtype.LOCK_MEETING, successCallback, failedCallback);
					break;

				case "LOBBY_ENABLED":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isLobbyEnabled(),
							ModeratorControlSubtype.LOBBY_ENABLED, successCallback, failedCallback);
					break;

				case "CHAT_ENABLED":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isChatEnabled(),
							ModeratorControlSubtype.ALLOW_CHAT, successCallback, failedCallback);
					break;

				case "SCREEN_SHARE_ENABLED":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isShareScreen(),
							ModeratorControlSubtype.ALLOW_SCREEN_SHARE, successCallback, failedCallback);
					break;

				case "UNMUTE_THEMSELVES":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isUnmuteThemselves(),
							ModeratorControlSubtype.ALLOW_PARTICIPANTS_TO_UNMUTE, successCallback, failedCallback);
					break;

				case "ALLOW_START_VIDEO":
					changeGlobalMeetingSettings(switchView, conferenceSetting.isParticipantStartVideo(),
							ModeratorControlSubtype.ALLOW_PARTICIPANTS_TO_START_VIDEO, successCallback, failedCallback);
					break;


				// Personal cases flip the stored value, force the switch to match it, and persist
				// the result under the same key string the constructor passes to configuration.
				case "PLAY_SOUND":
					conferenceSetting.setPlaySound(!conferenceSetting.isPlaySound());
					switchView.setChecked(conferenceSetting.isPlaySound());
					PreferenceManager.getInstance().putBoolean("PLAY_SOUND", conferenceSetting.isPlaySound());
					break;

				case "ALWAYS_SHOW_MEETING_BARS":
					conferenceSetting.setAlwaysShowMeetingBars(!conferenceSetting.isAlwaysShowMeetingBars());
					switchView.setChecked(conferenceSetting.isAlwaysShowMeetingBars());
					PreferenceManager.getInstance().putBoolean("ALWAYS_SHOW_MEETING_BARS",
							conferenceSetting.isAlwaysShowMeetingBars());

					// In picture-in-picture mode the option bars get no SHOW_OPTIONS event;
					// otherwise they receive it right after the change.
					if(!MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode())
						MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.onMeetingEvent(MeetingEvent.SHOW_OPTIONS);
					break;

				case "SHOW_NAME_ON_JOIN":
					conferenceSetting.setShowNameOnJoin(!conferenceSetting.isShowNameOnJoin());
					switchView.setChecked(conferenceSetting.isShowNameOnJoin());
					PreferenceManager.getInstance().putBoolean("SHOW_NAME_ON_JOIN",
							conferenceSetting.isShowNameOnJoin());
					break;

				case "SHOW_NON_VIDEO_PARTICIPANTS":
					conferenceSetting.setShowNonVideoParticipants(!conferenceSetting.isShowNonVideoParticipants());
					switchView.setChecked(conferenceSetting.isShowNonVideoParticipants());
					PreferenceManager.getInstance().putBoolean("SHOW_NON_VIDEO_PARTICIPANTS",
							conferenceSetting.isShowNonVideoParticipants());
					break;

				case "STOP_INCOMING_VIDEO":
					conferenceSetting.setStopIncomingVideo(!conferenceSetting.isStopIncomingVideo());
					switchView.setChecked(conferenceSetting.isStopIncomingVideo());
					PreferenceManager.getInstance().putBoolean("STOP_INCOMING_VIDEO",
							conferenceSetting.isStopIncomingVideo());
					break;
			}

		} catch (JSONException je) {
			logger.debug("EXCEPTION LOGS::: "+je.getMessage());
		}
	}

	/**
	 * Inverts the current value and forwards it, with the switch and callbacks, to
	 * requestSettingChange. Any JSONException propagates back to toggleSwitch, which logs it.
	 */
	private void changeGlobalMeetingSettings(Switch switchView, boolean settingValue,
											 ModeratorControlSubtype settingType,
											 RetransmittedMessage.SuccessCallback successCallback,
											 RetransmittedMessage.FailedCallback failedcallback)
			throws JSONException {
		conferenceSetting.requestSettingChange(settingType, switchView, !settingValue,
				successCallback, failedcallback);
	}

	/**
	 * Shows a generic failure alert on the meeting scene; the view passed in is expected to be one
	 * of this fragment's switches, since it is cast to Switch.
	 */
	protected void onChangeSettingFailure(View view) {
		MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert("", "Failed to change meeting settings", false, false);

		Switch switchView = (Switch)view;

		boolean isChecked = switchView.isChecked();
		switchView.setChecked(isChecked);
	}
	/**
	 * Callers may be on a background thread, so the update is posted to the UI thread through the
	 * switch, which also works once the fragment is detached.
	 */
	public void setSwitchState(Switch switchInput, boolean state){
		switchInput.post(()->{
			switchInput.setChecked(state);
		});

	}
}
