/*
 * Applies received moderator-control actions to the running conference held by MeetingRepository
 * and decides when the meeting scene should alert the local user. The handlers change
 * participants' mute state, the host, waiting-room placement and membership, or conference
 * settings, and report mute changes through participantStateChanged. alertSettingChange controls
 * the UI callbacks: it stays silent when no conference is running or when the local user is the
 * host. Otherwise it alerts only for messages aimed at everyone or at the local participant.
 * Callers need a running conference, because only alertSettingChange checks isConferenceRunning.
 */
package com.solnetro.conference.moderatorControl;

import android.widget.Switch;

import com.solnetro.conference.Conference;
import com.solnetro.conference.ConferenceSetting;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.ParticipantState;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingSettings;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModeratorControlMessageProcessor {
    private Logger logger = LoggerFactory.getLogger(ModeratorControlMessageProcessor.class.getName());

    /**
     * Singleton instance of the moderator control message processor
     */
    private static ModeratorControlMessageProcessor moderatorControlMessageProcessor;

    public static synchronized ModeratorControlMessageProcessor getInstance() {
        if(moderatorControlMessageProcessor == null)
            moderatorControlMessageProcessor = new ModeratorControlMessageProcessor();
        return moderatorControlMessageProcessor;
    }

    private ModeratorControlMessageProcessor() {
    }

    /**
     * A non-null participantID mutes that one participant; null mutes everyone except the host.
     */
    public void forceMute(String participantID) {
        if (participantID != null) {
            Participant targetParticipant = MeetingRepository.getInstance().getRunningConference().getParticipant(participantID);
            // If the participant is already muted, this returns before any state-change event or
            // UI alert.
            if (targetParticipant.isMuted())
                return;

            // The participant is known to be unmuted here, so the toggle always sets muted to
            // true.
            targetParticipant.setMuted(!targetParticipant.isMuted());
            MeetingRepository.getInstance().getRunningConference()
                    .participantStateChanged(targetParticipant, ParticipantProperty.AUDIO);
        }
        else {
            // Participants whose ID equals the host's are skipped, and only those not yet muted
            // produce an AUDIO state-change event.
            for (Participant participant : MeetingRepository.getInstance().getRunningConference().getParticipantList()) {
                // Don't mute Host
                if(!participant.getId().equals(MeetingRepository.getInstance().getRunningConference().getHost().getId())) {
                    if (!participant.isMuted()) {
                        participant.setMuted(!participant.isMuted());
                        MeetingRepository.getInstance().getRunningConference()
                                .participantStateChanged(participant, ParticipantProperty.AUDIO);
                    }
                }
            }
        }

        // Update UI
        if (alertSettingChange(participantID))
            MeetingRepository.getInstance().getRunningConference().meetingScene.onReceiveModeratorControlMessage(
                    ModeratorControlSubtype.MUTE);
    }

    /**
     * Changes no local state; it only forwards the subtype to the meeting scene when
     * alertSettingChange allows.
     */
    public void requestParticipantStateChange(String participantID, ModeratorControlSubtype subtype) {
        if (alertSettingChange(participantID)) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.onReceiveModeratorControlMessage(subtype);
        }
    }

    /**
     * newHostID and oldHostID must be non-null, since equals is called on both. The local
     * isUserHost flag is raised only when the local user is the new host and lowered only when
     * they were the old host. The UI hears of MAKE_HOST before the flag is set. switchHosts runs
     * on every call, whether or not the local user is involved.
     */
    public void changeHost(String newHostID, String oldHostID) {
        Conference conference = MeetingRepository.getInstance().getRunningConference();

        if (newHostID.equals(Configurations.getInstance().getParticipantID())) {
            // Update UI with Meeting Scene Functionalities
            conference.meetingScene.onReceiveModeratorControlMessage(ModeratorControlSubtype.MAKE_HOST);
            conference.isUserHost = true;
        } else if (oldHostID.equals(Configurations.getInstance().getParticipantID())) {
            // The user is no longer host
            conference.isUserHost = false;
        }

        Participant previousHost = conference.getParticipant(oldHostID);
        Participant newHost = conference.getParticipant(newHostID);

        conference.switchHosts(previousHost, newHost);
    }

    public void putParticipantInWaitingRoom(String participantID) {
        // Move Participant To Waiting Room
        Participant participant = MeetingRepository.getInstance().getRunningConference().getParticipant(participantID);
        // The participant object is fetched first, before removeParticipant drops it from the
        // conference, so the same object can be reset and added back.
        MeetingRepository.getInstance().getRunningConference().removeParticipant(participantID);
        // A media ID of -1 and the WAITING state are set before the meeting scene adds the
        // participant back.
        participant.setMediaID(-1);
        participant.setParticipantState(ParticipantState.WAITING);

        MeetingRepository.getInstance().getRunningConference().meetingScene.addParticipant(participant);
    }

    public void removeParticipant(String participantID) {
        MeetingRepository.getInstance().getRunningConference().removeParticipant(participantID);
    }

    /**
     * When settingSwitch is non-null, first sets its state through the meeting settings fragment,
     * which is cast to FragmentMeetingSettings. Then it stores settingValue in the running
     * conference's ConferenceSetting.
     */
    public void changeMeetingSettings(ModeratorControlSubtype subtype, Switch settingSwitch, boolean settingValue) {
        ConferenceSetting conferenceSetting = MeetingRepository.getInstance().getRunningConference().getSetting();

        if (settingSwitch != null)
            ((FragmentMeetingSettings)MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_SETTINGS))
                .setSwitchState(settingSwitch, settingValue);

        // Subtypes without a case here, such as MUTE, leave ConferenceSetting untouched and affect
        // only the switch, if one was given.
        switch (subtype) {
            case LOCK_MEETING:
                conferenceSetting.setLocked(settingValue);
                break;
            case LOBBY_ENABLED:
                conferenceSetting.setLobbyEnabled(settingValue);
                break;
            case ALLOW_SCREEN_SHARE:
                conferenceSetting.setShareScreen(settingValue);
                break;
            case ALLOW_CHAT:
                conferenceSetting.setChatEnabled(settingValue);
                break;
            case MUTE_UPON_ENTRY:
                conferenceSetting.setMuteUponEntry(settingValue);
                break;
            case ALLOW_PARTICIPANTS_TO_UNMUTE:
                conferenceSetting.setUnmuteThemselves(settingValue);
                break;
            case ALLOW_PARTICIPANTS_TO_START_VIDEO:
                conferenceSetting.setParticipantStartVideo(settingValue);
                break;
        }
    }

    /**
     * Hands the whole properties object to ConferenceSetting.parseFromJSON; any JSONException
     * propagates to the caller.
     */
    public void processAllSettingChanged(JSONObject properties) throws JSONException {
        ConferenceSetting setting = MeetingRepository.getInstance().getRunningConference().getSetting();
        setting.parseFromJSON(properties);
    }

    /**
     * Example: with a conference running and a non-host local user whose ID is "7", participantID
     * null or "7" returns true and "8" returns false; if the local user is the host, every call
     * returns false.
     */
    private boolean alertSettingChange(String participantID) {
        if (!MeetingRepository.getInstance().isConferenceRunning())
            return false;

        // If the host is the one who changed the setting, then return before displaying toast
        if (MeetingRepository.getInstance().getRunningConference().getHost().getId()
                .equals(Configurations.getInstance().getParticipantID()))
            return false;

        return (participantID == null || participantID.equals(Configurations.getInstance().getParticipantID()));
    }
}
