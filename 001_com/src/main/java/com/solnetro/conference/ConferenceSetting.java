/*
 * Holds one meeting's settings as boolean flags plus a RecurringSetting, and converts them to and
 * from JSON. parseFromJSON merges a received object into the current values through the setters,
 * and createJsonObject writes the shared flags back out under the same wire keys. Only keys
 * present in the input change anything, so successive parses layer on top of each other.
 * setChatEnabled also reaches into the running meeting's chat fragment, and requestSettingChange
 * sends a moderator control message instead of changing a field.
 */
package com.solnetro.conference;

import android.widget.Switch;

import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.FragmentMeetingChat;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageBuilder;
import com.solnetro.conference.moderatorControl.ModeratorControlMessageProcessor;
import com.solnetro.conference.moderatorControl.ModeratorControlSubtype;
import com.solnetro.conference.recurring.RecurringSetting;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConferenceSetting {

    /**
     * Wire keys differ from field names: lobbyEnabled travels as mlEnabled, shareScreen as
     * screenShareEnabled, and most others gain an m prefix, as in mLocked.
     */
    private boolean locked;
    private boolean lobbyEnabled;
    private boolean participantStartVideo;
    private boolean hostStartVideo;
    private boolean muteUponEntry;
    private boolean shareScreen;
    private boolean chatEnabled;
    private boolean renameThemselves;
    private boolean unmuteThemselves;
    /**
     * playSound, alwaysShowMeetingBars, showNameOnJoin, showNonVideoParticipants and
     * stopIncomingVideo appear in neither parseFromJSON nor createJsonObject, so only their
     * setters change them.
     */
    private boolean playSound;
    private boolean alwaysShowMeetingBars;
    private boolean showNameOnJoin;
    private boolean showNonVideoParticipants;
    private boolean stopIncomingVideo;

    /**
     * setRecurring replaces this whole object and may leave it null, so both JSON methods check
     * for null before using it.
     */
    private RecurringSetting recurring;
    private Logger logger = LoggerFactory.getLogger( ConferenceSetting.class );

    /**
     * chatEnabled is never assigned here, so a new instance starts with chat disabled through the
     * Java default false.
     */
    public ConferenceSetting() {
        this.locked = false;
        this.recurring = new RecurringSetting();
        this.lobbyEnabled = false;
        this.muteUponEntry = true;
        this.hostStartVideo = true;
        this.participantStartVideo = true;
        this.shareScreen = true;
        this.renameThemselves = true;
        this.unmuteThemselves = true;
        this.playSound = false;
        this.alwaysShowMeetingBars = true;
        this.showNameOnJoin = true;
        this.showNonVideoParticipants = true;

        this.stopIncomingVideo = false;
    }

    /**
     * Each key is read only when present, so a partial object such as {"mLocked":true} changes
     * locked alone and leaves every other field as it was. getBoolean throws JSONException for a
     * value that is neither a boolean nor a "true"/"false" string. Fields handled before that key
     * keep their new values, so a failed parse can leave a mix of old and new settings.
     */
    public void parseFromJSON( JSONObject jsonObjRoot ) throws JSONException {
        logger.debug("SETTING LOG::: Before parsing: " + this.shareScreen);


        if( jsonObjRoot.has( "mlEnabled" ) ) {

            setLobbyEnabled( jsonObjRoot.getBoolean( "mlEnabled" ) );
        }

        if( jsonObjRoot.has( "mMuteUponEntry" ) ) {

            setMuteUponEntry( jsonObjRoot.getBoolean( "mMuteUponEntry" ) );
        }

        if( jsonObjRoot.has( "participantStartVideo" ) ) {

            setParticipantStartVideo( jsonObjRoot.getBoolean( "participantStartVideo" ) );
        }

        if( jsonObjRoot.has( "hostStartVideo" ) ) {

            setHostStartVideo( jsonObjRoot.getBoolean( "hostStartVideo" ) );
        }

        if( jsonObjRoot.has( "screenShareEnabled" ) ) {

            setShareScreen( jsonObjRoot.getBoolean( "screenShareEnabled" ) );
        }

        // mRecurring must hold a JSON object, or getJSONObject throws. A null recurring, possible
        // after setRecurring(null), is replaced first so the nested parse has a target.
        if( jsonObjRoot.has( "mRecurring" ) ) {


            if( this.recurring == null ) {

                this.recurring = new RecurringSetting();
            }

            this.recurring.parseFromJSON( jsonObjRoot.getJSONObject( "mRecurring" ) );
        }

        if( jsonObjRoot.has( "mLocked" ) ) {

            setLocked( jsonObjRoot.getBoolean( "mLocked" ) );
        }

        // This goes through setChatEnabled rather than the field, so parsing during a running
        // meeting also notifies the chat fragment.
        if( jsonObjRoot.has( "mChatEnabled" ) ) {

            setChatEnabled( jsonObjRoot.getBoolean( "mChatEnabled" ) );
        }

        if( jsonObjRoot.has( "mUnmuteThemselves" ) ) {

            setUnmuteThemselves( jsonObjRoot.getBoolean( "mUnmuteThemselves" ) );
        }
    }

    /**
     * Each call builds a fresh object. The recurring block is written only when recurring exists
     * and is enabled, so a disabled schedule is omitted entirely, and parsing that output leaves
     * any existing recurring unchanged.
     */
    public JSONObject createJsonObject() throws JSONException {

        JSONObject jsonObjRoot = new JSONObject();

        jsonObjRoot.put( "mlEnabled", this.lobbyEnabled );
        jsonObjRoot.put( "mMuteUponEntry", this.muteUponEntry );
        jsonObjRoot.put( "participantStartVideo", this.participantStartVideo );
        jsonObjRoot.put( "hostStartVideo", this.hostStartVideo );
        jsonObjRoot.put( "screenShareEnabled", this.shareScreen );

        if( this.recurring != null && this.recurring.isEnabled() ) {

            jsonObjRoot.put( "mRecurring", this.recurring.createJsonObject() );
        }

        jsonObjRoot.put( "mLocked", this.locked );
        jsonObjRoot.put("mChatEnabled", this.chatEnabled );
        jsonObjRoot.put("mRenameThemselves", this.renameThemselves );
        jsonObjRoot.put("mUnmuteThemselves", this.unmuteThemselves );

        return jsonObjRoot;
    }

    public boolean isLocked() {

        return locked;
    }

    public boolean isLobbyEnabled() {

        return this.lobbyEnabled;
    }

    public boolean isParticipantStartVideo() {

        return this.participantStartVideo;
    }

    public boolean isHostStartVideo() {

        return this.hostStartVideo;
    }

    public boolean isMuteUponEntry() {

        return this.muteUponEntry;
    }

    public boolean isShareScreen() {

        return this.shareScreen;
    }

    public boolean isChatEnabled() {

        return this.chatEnabled;
    }

    public boolean isRenameThemselves() {

        return this.renameThemselves;
    }

    public boolean isPlaySound() {

        return this.playSound;
    }

    public boolean isAlwaysShowMeetingBars() {

        return this.alwaysShowMeetingBars;
    }

    public boolean isShowNameOnJoin() {
        return showNameOnJoin;
    }

    public boolean isShowNonVideoParticipants() {
        return showNonVideoParticipants;
    }

    public boolean isStopIncomingVideo() {
        return stopIncomingVideo;
    }

    public RecurringSetting getRecurring() {

        return recurring;
    }

    public void setLocked( boolean locked ) {
        this.locked = locked;
    }

    public void setRecurring( RecurringSetting recurring ) {
        this.recurring = recurring;
    }

    public void setLobbyEnabled( boolean lobbyEnabled ) {
        this.lobbyEnabled = lobbyEnabled;
    }

    public void setParticipantStartVideo( boolean participantStartVideo ) {

        this.participantStartVideo = participantStartVideo;
    }

    public void setHostStartVideo( boolean hostStartVideo ) {

        this.hostStartVideo = hostStartVideo;
    }

    public void setMuteUponEntry( boolean muteUponEntry ) {
        this.muteUponEntry = muteUponEntry;
    }

    public void setShareScreen( boolean shareScreen ) {

        this.shareScreen = shareScreen;
    }

    /**
     * The flag is stored first. Then, only while MeetingRepository reports a running conference
     * and the fragment container holds a MEETING_CHAT fragment, onChatSettingChange is called. The
     * cast assumes the container keeps a FragmentMeetingChat under that type.
     */
    public void setChatEnabled( boolean chatEnabled ) {

        this.chatEnabled = chatEnabled;
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            FragmentMeetingChat fragmentMeetingChat = (FragmentMeetingChat) MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.MEETING_CHAT);
            if(fragmentMeetingChat != null) {
                fragmentMeetingChat.onChatSettingChange();
            }
        }
    }

    public void setRenameThemselves( boolean renameThemselves ) {

        this.renameThemselves = renameThemselves;
    }

    public boolean isUnmuteThemselves() {
        return unmuteThemselves;
    }

    public void setUnmuteThemselves( boolean unmuteThemselves ) {
        this.unmuteThemselves = unmuteThemselves;
    }

    public void setPlaySound( boolean playSound ) {

        this.playSound = playSound;
    }

    public void setAlwaysShowMeetingBars( boolean alwaysShowMeetingBars ) {

        this.alwaysShowMeetingBars = alwaysShowMeetingBars;
    }

    public void setShowNameOnJoin( boolean showNameOnJoin ) {
        this.showNameOnJoin = showNameOnJoin;
    }

    public void setShowNonVideoParticipants( boolean showNonVideoParticipants ) {
        this.showNonVideoParticipants = showNonVideoParticipants;
    }

    public void setStopIncomingVideo(boolean stopIncomingVideo) {
        this.stopIncomingVideo = stopIncomingVideo;
    }

    /**
     * Nothing changes locally: ModeratorControlMessageBuilder builds a general meeting control
     * message for the subtype and value. The success callback given to the builder hands subtype,
     * switch and value to ModeratorControlMessageProcessor.changeMeetingSettings, and
     * failedCallback is passed through as is.
     */
    public void requestSettingChange(ModeratorControlSubtype moderatorControlSubtype, Switch settingSwitch, boolean newValue, RetransmittedMessage.SuccessCallback successCallback, RetransmittedMessage.FailedCallback failedCallback) throws JSONException {
        successCallback = () -> {
            ModeratorControlMessageProcessor.getInstance().changeMeetingSettings(moderatorControlSubtype, settingSwitch, newValue);
        };
        ModeratorControlMessageBuilder.getInstance().buildGeneralMeetingControlMessage(moderatorControlSubtype,newValue, successCallback, failedCallback);
    }
}
