/*
 * Holds the conference client's settings in one lazily built instance, mirrors most of them into
 * the Android preference store through PreferenceManager, and reads them back at startup. The
 * constructor first runs versionCheckAndUpdate and only then loadFromPreference, so loading sees
 * the store after any version wipe. Setters mostly update the field and the store together, and a
 * null String argument removes the key. A few setters touch only the field or only the store, and
 * some getters read the store or return fixed values instead of the field.
 */
package com.solnetro.conference.configuration;

import com.solnetro.baseApplication.datastructure.IpPort;
import com.solnetro.conference.audio.AudioConfigurations;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Configurations
{

    /**
     * Compared with the stored APP_VERSION on each start; changing this string makes the next
     * start wipe every preference except the ones versionCheckAndUpdate carries over.
     */
    public static final String APP_VERSION = "1.0.22";

    /**
     * Used when ECHO_CANCELLATION_DELAY has no stored value, both at load and during the version
     * check.
     */
    private static final int DEFAULT_ECHO_CANCELLATION_DELAY = 490;
    public static final int MAX_NACK_SEND_RANGE = 50;
    public static final int AUDIO_RETRANSMISSION_TIMEOUT_MILLIS = 1000;
    private static final Logger logger = LoggerFactory.getLogger(Configurations.class);

    private String accountDisplayName;
    private IpPort signalingServerAddress;
    private String accountPassword;
    private String accountEmail;
    private String accountUid;
    private String accountName;
    private String accountThumbnailLink;
    private String accountPropicLink;

    private boolean javaRecording;
    /**
     * Kept in memory only: setMediaID does not persist it, so it starts at 0 in each process.
     */
    private int mediaID;

    private int echoCancelDelay;
    private boolean fileWriteAfterDsp;
    private boolean fileWriteForIndividual;
    private boolean debug;
    private boolean audioDebug;
    private boolean screenShareDebug;
    private boolean saveAudioFiles;
    private boolean useOpus;
    private boolean fftNoiseCancellation;
    private boolean gainControl;
    private boolean webRTCEchoCancel;
    /**
     * These two are filled only by versionCheckAndUpdate and the save methods; their getters read
     * the store, not these fields.
     */
    private String lastJoinedMeetingID;
    private String lastJoinedMeetingPass;
    /**
     * Created on the first getAudioConfigurations call, not at load.
     */
    private AudioConfigurations audioConfigurations;
    private String imeiNumber;
    /**
     * In memory only, and null until setParticipantID is called.
     */
    private String participantID;
    private String appImageBaseUrl;
    public static final boolean debugScreenShare = false;

    /**
     * Loaded with 2 when the key is absent; setEchoCancellationMode persists each change.
     */
    private int echoCancellationMode;

    public int getEchoCancellationMode()
    {
        return echoCancellationMode;
    }

    public void setEchoCancellationMode(int echoCancellationMode)
    {
        this.echoCancellationMode = echoCancellationMode;
        PreferenceManager.getInstance().putInt(PreferenceConstants.ECHO_CANCELLATION_MODE, echoCancellationMode);
    }

    /**
     * Re-reads the persisted settings into the fields and overwrites in-memory changes made by
     * setters that do not persist; for example, a value set through setAccountEmail is replaced by
     * an empty string.
     */
    public void loadFromPreference() {
        // Falls back to the built-in address string when the key is absent, for example right
        // after the version check removed a null address.
        String ipPort = PreferenceManager.getInstance().get(PreferenceConstants.SIGNALING_ADDRESS, "203.0.113.10:4141");

        logger.debug("SIG IP PORT::: " + ipPort);
        signalingServerAddress = new IpPort(ipPort);

        accountDisplayName = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_DISPLAY_NAME, null);
        accountPassword = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_PASSWORD, null);
        accountEmail = "";
        accountUid = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_UID, null);

        accountPropicLink = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_PRO_PIC, null);
        accountThumbnailLink = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_THUMBNAIL, null);

        echoCancelDelay = PreferenceManager.getInstance().getInt(PreferenceConstants.ECHO_CANCELLATION_DELAY,
                DEFAULT_ECHO_CANCELLATION_DELAY);
        javaRecording = PreferenceManager.getInstance().getBoolean(PreferenceConstants.JAVA_RECORDING, false);

         // A random UUID is generated and written back only when no value is stored, so later
         // loads return the same value. The version check carries this value over, so a new UUID
         // appears after a first install or after setImeiNumber(null).
         imeiNumber = PreferenceManager.getInstance().get(PreferenceConstants.IMEI_NUMBER, null);
         if(imeiNumber == null) {
                imeiNumber =  UUID.randomUUID().toString();
                PreferenceManager.getInstance().put(PreferenceConstants.IMEI_NUMBER, imeiNumber);
         }

        useOpus = PreferenceManager.getInstance().getBoolean(PreferenceConstants.USE_OPUS, true);

        echoCancellationMode = PreferenceManager.getInstance().getInt(PreferenceConstants.ECHO_CANCELLATION_MODE, 2);

        // These two are fixed here rather than read from the store, so a DEBUG value written by
        // setDebug is not read back.
        debug = true;
        audioDebug = false;

        // The file-writing and DSP flags below default to true when absent.
        saveAudioFiles = PreferenceManager.getInstance().getBoolean(PreferenceConstants.SAVE_AUDIO_FILES, true);

        fileWriteAfterDsp = PreferenceManager.getInstance().getBoolean(PreferenceConstants.FILE_WRITE_AFTER_DSP, true);
        fileWriteForIndividual = PreferenceManager.getInstance()
                .getBoolean(PreferenceConstants.FILE_WRITE_FOR_INDIVIDUAL, true);

        webRTCEchoCancel = PreferenceManager.getInstance().getBoolean(PreferenceConstants.WEBRTC_ECHO_CANCEL, true);
        gainControl = PreferenceManager.getInstance().getBoolean(PreferenceConstants.GAIN_CONTROL, true);
        fftNoiseCancellation = PreferenceManager.getInstance().getBoolean(PreferenceConstants.FFT_NOISE_CANCEL, true);

        // After a version wipe this default applies, because versionCheckAndUpdate reads this key
        // but does not write it back.
        appImageBaseUrl= PreferenceManager.getInstance().get(PreferenceConstants.REMOTE_IMG_BASE_URL, "https://images.example/app");

        logger.debug("initializing configurations ...");
        logger.debug(this.toString());
    }

    /**
     * Private so that getInstance is the only way to build one. The order matters: loading first
     * would fill the fields from preferences that are about to be cleared.
     */
    private Configurations() {
        versionCheckAndUpdate();
        loadFromPreference();
    }

    /**
     * Example: a stored "1.0.21" gives 1021 and APP_VERSION "1.0.22" gives 1022, so the third
     * branch runs and the store is wiped. A stored "1.0.22" gives 1022 on both sides, so the
     * method returns early and changes nothing. A missing value also falls through to the wipe.
     */
    private void versionCheckAndUpdate() {
        String installedVersion = PreferenceManager.getInstance().get(PreferenceConstants.APP_VERSION,
                null);
        if(installedVersion == null) {
            logger.debug("Installed for the first time. Current version : " + APP_VERSION);
        }
        else if(formattedAppVersion(installedVersion) == formattedAppVersion(APP_VERSION)) {
            logger.debug("upgrading within same version. Current version : " + APP_VERSION);
            return;
        }
        else if (formattedAppVersion(installedVersion) != formattedAppVersion(APP_VERSION) ){
            logger.debug("version update alert.. !! Previous installed version : " + installedVersion);
            logger.debug("currently installed version : " + APP_VERSION);
        }

        // On first install or a version change, keep the account data and wipe the remaining preferences
        logger.debug("saving ipPort, email, uId, password, displayName, imeiNumber before clearing cache");

        // Read as a raw string rather than through signalingServerAddress. When no address is
        // stored, this null is carried through, and setIpPort removes the key again.
        String ipPort = PreferenceManager.getInstance().get(PreferenceConstants.SIGNALING_ADDRESS, null);

        accountEmail = "";
        accountUid = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_UID, null);
        accountPassword = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_PASSWORD, null);
        accountDisplayName = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_DISPLAY_NAME, null);
        accountPropicLink = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_PRO_PIC, null);

        accountThumbnailLink = PreferenceManager.getInstance().get(PreferenceConstants.ACCOUNT_THUMBNAIL, null);
        echoCancelDelay = PreferenceManager.getInstance().getInt(PreferenceConstants.ECHO_CANCELLATION_DELAY,
                DEFAULT_ECHO_CANCELLATION_DELAY);
        // Defaults to true here but to false in loadFromPreference. On a first install the key is
        // absent, so true is written back and the following load reads true.
        javaRecording = PreferenceManager.getInstance()
                .getBoolean(PreferenceConstants.JAVA_RECORDING, true);
        imeiNumber = PreferenceManager.getInstance().get(PreferenceConstants.IMEI_NUMBER, null);
        lastJoinedMeetingID = PreferenceManager.getInstance().get(PreferenceConstants.LAST_JOINED_MEETING_ID, null);
        lastJoinedMeetingPass = PreferenceManager.getInstance().get(PreferenceConstants.LAST_JOINED_MEETING_PASS, null);
        appImageBaseUrl= PreferenceManager.getInstance().get(PreferenceConstants.REMOTE_IMG_BASE_URL, "https://images.example/app");


        // Every key is removed, APP_VERSION included, and only the calls below restore values. The
        // profile picture, thumbnail and image base URL read above are not put back, so they and
        // every other flag fall to their defaults at the next load.
        PreferenceManager.getInstance().clear();

        // A null argument here removes the key.
        setIpPort(ipPort);
        // setAccountEmail only sets the field, so the email is not stored.
        setAccountEmail(accountEmail);
        setAccountUid(accountUid);
        setAccountPassword(accountPassword);
        setAccountDisplayName(accountDisplayName);
        setEchoCancelDelay(echoCancelDelay);
        setJavaRecording(javaRecording);
        // setImeiNumber writes only the store; loadFromPreference refreshes the imeiNumber field
        // right after.
        setImeiNumber(imeiNumber);
        saveLastJoinedMeetingID(lastJoinedMeetingID);
        saveLastJoinedMeetingPass(lastJoinedMeetingPass);

        // Records the current version, so the next start with the same APP_VERSION takes the
        // early-return branch.
        saveAppVersion();
    }

    /**
     * Drops every dot and parses the remaining digits, for example "1.0.22" becomes 1022. A null
     * argument throws NullPointerException. Any non-digit character, or a digit string too large
     * for an int, throws NumberFormatException.
     */
    int formattedAppVersion(String version) {
        return Integer.parseInt(version.replace(".", ""));
    }

    private static Configurations config = null;

    /**
     * Synchronized lazy singleton: the first caller runs the constructor, with its version check
     * and load, once per process, and later calls return the same object.
     */
    public static synchronized Configurations getInstance()
    {
        if (config == null)
        {
            config = new Configurations();
        }
        return config;
    }

    public String getAccountDisplayName()
    {
        return accountDisplayName;
    }

    public IpPort getSignalingServerAddress()
    {
        return signalingServerAddress;
    }

    public String getAccountPassword()
    {
        return accountPassword;
    }

    public String getAccountEmail()
    {
        return accountEmail;
    }

    public String getAccountUid()
    {
        return accountUid;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public String getAccountThumbnailLink()
    {
        return accountThumbnailLink;
    }

    public String getAccountPropicLink()
    {
        return accountPropicLink;
    }

    public String getImageBaseUrl()
    {
        return appImageBaseUrl;
    }

    /**
     * accountName lives only in memory; nothing loads or persists it.
     */
    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public void saveAppVersion() {
        PreferenceManager.getInstance().put(PreferenceConstants.APP_VERSION, APP_VERSION);
    }

    /**
     * Same pattern as the other persisted String setters: a null value sets the field to null and
     * removes the key rather than storing null.
     */
    public void setAccountUid(String accountUid)
    {
        this.accountUid = accountUid;
        if(accountUid != null) {
            PreferenceManager.getInstance().put(PreferenceConstants.ACCOUNT_UID, accountUid);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.ACCOUNT_UID);
        }

    }

    public void setAccountDisplayName(String accountDisplayName)
    {
        this.accountDisplayName = accountDisplayName;
        if(accountDisplayName != null) {
            PreferenceManager.getInstance().put(PreferenceConstants.ACCOUNT_DISPLAY_NAME, accountDisplayName);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.ACCOUNT_DISPLAY_NAME);
        }
    }

    /**
     * Field only, and the same holds for setAccountPropicLink. The next loadFromPreference
     * replaces the value with the stored one.
     */
    public void setAccountThumbnailLink(String accountThumbnailLink)
    {
        this.accountThumbnailLink = accountThumbnailLink;
    }

    public void setAccountPropicLink(String accountPropicLink)
    {
        this.accountPropicLink = accountPropicLink;
    }

    /**
     * Creates an empty IpPort when no address exists yet, then stores the address in IpPort's
     * toString form. A null ip removes the stored key, while the in-memory object keeps its port.
     */
    public void setSignalingServerIp(String ip)
    {
        if(signalingServerAddress == null) {
            signalingServerAddress = new IpPort();
        }
        signalingServerAddress.ip = ip;
        if(signalingServerAddress.ip != null) {
            PreferenceManager.getInstance().put(PreferenceConstants.SIGNALING_ADDRESS, signalingServerAddress.toString());
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.SIGNALING_ADDRESS);
        }
    }

    /**
     * The key is written only when an ip is already set. Calling this before setSignalingServerIp
     * changes the port in memory and removes any stored address.
     */
    public void setSignalingServerPort(int port)
    {
        if(signalingServerAddress == null) {
            signalingServerAddress = new IpPort();
        }
        signalingServerAddress.port = port;
        if(signalingServerAddress.ip != null) {
            PreferenceManager.getInstance().put(PreferenceConstants.SIGNALING_ADDRESS, signalingServerAddress.toString());
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.SIGNALING_ADDRESS);
        }
    }

    public void setAccountPassword(String accountPassword)
    {
        this.accountPassword = accountPassword;
        if(accountPassword!=null) {
            PreferenceManager.getInstance().put(PreferenceConstants.ACCOUNT_PASSWORD, accountPassword);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.ACCOUNT_PASSWORD);
        }
    }

    /**
     * Writes the raw string to the store only; signalingServerAddress keeps its old value until
     * the next loadFromPreference parses the new one.
     */
    public void setIpPort(String ipPort) {
        if(ipPort!=null) {
            PreferenceManager.getInstance().put(PreferenceConstants.SIGNALING_ADDRESS, ipPort);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.SIGNALING_ADDRESS);
        }
    }

    /**
     * Field only; loadFromPreference resets it to an empty string.
     */
    public void setAccountEmail(String accountEmail)
    {
        this.accountEmail = accountEmail;
    }

     /**
      * Store only; the imeiNumber field changes at the next loadFromPreference.
      */
     public void setImeiNumber(String imeiNumber) {
        if(imeiNumber!=null) {
            PreferenceManager.getInstance().put(PreferenceConstants.IMEI_NUMBER, imeiNumber);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.IMEI_NUMBER);
        }
     }

    public void setJavaRecording(boolean javaRecording)
    {
        this.javaRecording = javaRecording;
        PreferenceManager.getInstance()
                .putBoolean(PreferenceConstants.JAVA_RECORDING, javaRecording);
    }

    public boolean isJavaRecording()
    {
        return javaRecording;
    }

    public int getEchoCancelDelay()
    {
        return echoCancelDelay;
    }

    public void setEchoCancelDelay(int echoCancelDelay) {
        this.echoCancelDelay = echoCancelDelay;
        PreferenceManager.getInstance().putInt(PreferenceConstants.ECHO_CANCELLATION_DELAY, echoCancelDelay);
    }

    /**
     * Returns a fixed true; there is no field or setter behind it.
     */
    public boolean isWebRTCNoiseCancel() {
        return true;
    }

    public boolean isWebRTCEchoCancel()
    {
        return webRTCEchoCancel;
    }

    public void setWebRTCEchoCancel(boolean webRTCEchoCancel)
    {
        this.webRTCEchoCancel = webRTCEchoCancel;
        PreferenceManager.getInstance()
                .putBoolean(PreferenceConstants.WEBRTC_ECHO_CANCEL, webRTCEchoCancel);
    }

    public boolean isGainControl()
    {
        return gainControl;
    }

    public void setGainControl(boolean gainControl)
    {
        this.gainControl = gainControl;
        PreferenceManager.getInstance().putBoolean(PreferenceConstants.GAIN_CONTROL, gainControl);
    }

    /**
     * Returns a fixed true whatever setFftNoiseCancellation stored; the field is only shown by
     * toString.
     */
    public boolean isFftNoiseCancellation()
    {
        return true;
    }

    public void setFftNoiseCancellation(boolean fftNoiseCancellation)
    {
        this.fftNoiseCancellation = fftNoiseCancellation;
        PreferenceManager.getInstance()
                .putBoolean(PreferenceConstants.FFT_NOISE_CANCEL, fftNoiseCancellation);
    }

    public int getMediaID()
    {
        return mediaID;
    }

    public void setMediaID(int mediaID)
    {
        this.mediaID = mediaID;
    }

    /**
     * Reads the store on each call rather than the field, so it reflects removals made through
     * saveLastJoinedMeetingID(null).
     */
    public String getLastJoinedMeetingID() {
        return PreferenceManager.getInstance().get(PreferenceConstants.LAST_JOINED_MEETING_ID, null);
    }

    /**
     * A null argument removes the key but leaves the field at its previous value, which toString
     * still shows; saveLastJoinedMeetingPass behaves the same way.
     */
    public void saveLastJoinedMeetingID(String meetingId) {
        if(meetingId != null) {
            lastJoinedMeetingID = meetingId;
            PreferenceManager.getInstance().put(PreferenceConstants.LAST_JOINED_MEETING_ID, meetingId);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.LAST_JOINED_MEETING_ID);
        }
    }

    public String getLastJoinedMeetingPass() {
        return PreferenceManager.getInstance().get(PreferenceConstants.LAST_JOINED_MEETING_PASS, null);
    }

    public void saveLastJoinedMeetingPass(String pass) {
        if(pass != null) {
            lastJoinedMeetingPass = pass;
            PreferenceManager.getInstance().put(PreferenceConstants.LAST_JOINED_MEETING_PASS, pass);
        } else {
            PreferenceManager.getInstance().remove(PreferenceConstants.LAST_JOINED_MEETING_PASS);
        }
    }

    /**
     * Returns a fixed false; the value given to setFileWriteAfterDsp is kept in the field and the
     * store but is not returned.
     */
    public boolean isFileWriteAfterDsp()
    {
        return false;
    }

    public void setFileWriteAfterDsp(boolean fileWriteAfterDsp)
    {
        this.fileWriteAfterDsp = fileWriteAfterDsp;
        PreferenceManager.getInstance()
                .putBoolean(PreferenceConstants.FILE_WRITE_AFTER_DSP, fileWriteAfterDsp);
    }

    public boolean isFileWriteForIndividual()
    {
        return fileWriteForIndividual;
    }

    public void setFileWriteForIndividual(boolean fileWriteForIndividual)
    {
        this.fileWriteForIndividual = fileWriteForIndividual;
        PreferenceManager.getInstance()
                .putBoolean(PreferenceConstants.FILE_WRITE_FOR_INDIVIDUAL, fileWriteForIndividual);
    }

    public boolean isDebug()
    {
        return debug;
    }

    /**
     * Persisted under DEBUG, but each loadFromPreference sets debug to true, so a false lasts only
     * until the next load.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        PreferenceManager.getInstance().putBoolean(PreferenceConstants.DEBUG, debug);
    }

    /**
     * There is no setter, so this is the false assigned in loadFromPreference.
     */
    public boolean isAudioDebug()
    {
        return audioDebug;
    }

    public boolean isSaveAudioFiles()
    {
        return saveAudioFiles;
    }

    public void setSaveAudioFiles(boolean saveAudioFiles)
    {
        this.saveAudioFiles = saveAudioFiles;
        PreferenceManager.getInstance()
                .putBoolean(PreferenceConstants.SAVE_AUDIO_FILES, saveAudioFiles);
    }

    /**
     * Stored under USE_OPUS, which loadFromPreference reads with a default of true.
     */
    public void setOpusCodec(boolean useOpusCodec)
    {
        this.useOpus = useOpusCodec;
        PreferenceManager.getInstance().putBoolean(PreferenceConstants.USE_OPUS, useOpus);
    }

    public boolean isOpusEnabled()
    {
        return this.useOpus;
    }

    /**
     * The first call only constructs the object. Later calls reload it from the store, so callers
     * see values changed since the previous call.
     */
    public AudioConfigurations getAudioConfigurations()
    {
        if(audioConfigurations == null) {
            audioConfigurations = new AudioConfigurations();
        } else {
            audioConfigurations.loadFromPreference();
        }

        return audioConfigurations;
    }

    public String getImeiNumber() {
        return this.imeiNumber;
    }

    public String getParticipantID() {
        return participantID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    /**
     * Reads any caller-chosen key as a boolean, for example PreferenceConstants.LOCKED, and
     * returns false when the key is absent or rememberMe is off.
     */
    public boolean getMeetingSettings(String settingType) {
        return PreferenceManager.getInstance().getBoolean(settingType, false);
    }

    /**
     * Printed by loadFromPreference's debug log. The account password is left out, and
     * audioConfigurations prints as null until getAudioConfigurations has been called.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("Configurations{");
        sb.append("\n\taccountDisplayName='").append(accountDisplayName).append('\'');
        sb.append("\n\tsignalingServerAddress=").append(signalingServerAddress);
        sb.append("\n\taccountEmail='").append(accountEmail).append('\'');
        sb.append("\n\taccountUid='").append(accountUid).append('\'');
        sb.append("\n\tjavaRecording=").append(javaRecording);
        sb.append("\n\tmediaID=").append(mediaID);
        sb.append("\n\techoCancelDelay=").append(echoCancelDelay);
        sb.append("\n\tfileWriteAfterDsp=").append(fileWriteAfterDsp);
        sb.append("\n\tfileWriteForIndividual=").append(fileWriteForIndividual);
        sb.append("\n\tdebug=").append(debug);
        sb.append("\n\tsaveAudioFiles=").append(saveAudioFiles);
        sb.append("\n\tuseOpus=").append(useOpus);
        sb.append("\n\tfftNoiseCancellation=").append(fftNoiseCancellation);
        sb.append("\n\tgainControl=").append(gainControl);
        sb.append("\n\twebRTCEchoCancel=").append(webRTCEchoCancel);
        sb.append("\n\tlastJoinedMeetingID='").append(lastJoinedMeetingID).append('\'');
        // the meeting password is masked, this text is written to the log
        sb.append("\n\tlastJoinedMeetingPass='").append(lastJoinedMeetingPass == null ? null : "****").append('\'');
        sb.append("\n\taudioConfigurations=").append(audioConfigurations);
        sb.append("\n\timeiNumber='").append(imeiNumber).append('\'');
        sb.append("\n\tparticipantID='").append(participantID).append('\'');
        sb.append("\n\techoCancellationMode=").append(echoCancellationMode);
        sb.append("\n}");
        return sb.toString();
    }
}
