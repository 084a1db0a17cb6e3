/*
 * Names the keys under which Configurations and other callers read and write values through
 * PreferenceManager. The string values, not the constant names, are what is stored, so changing a
 * value orphans data already saved under the old key.
 */
package com.solnetro.conference.configuration;

public class PreferenceConstants
{
    /**
     * The stored key is "DEST_ADDRESS". Configurations writes it from setIpPort and the two
     * signaling setters, and parses it into an IpPort at load.
     */
    public static final String SIGNALING_ADDRESS = "DEST_ADDRESS";
    public static final String JAVA_RECORDING = "JAVA_RECORDING";
    public static final String ACCOUNT_UID = "ACCOUNT_UID";
    public static final String ACCOUNT_DISPLAY_NAME = "ACCOUNT_DISPLAY_NAME";
    public static final String ACCOUNT_PASSWORD = "ACCOUNT_PASSWORD";
    public static final String ACCOUNT_PRO_PIC = "ACCOUNT_PRO_PIC";
    public static final String ACCOUNT_THUMBNAIL = "ACCOUNT_THUMBNAIL";
    public static final String ECHO_CANCELLATION_MODE = "ECHO_CANCELLATION_MODE";
    public static final String ECHO_CANCELLATION_DELAY = "ECHO_CANCELLATION_DELAY";
    public static final String LAST_JOINED_MEETING_ID = "LAST_JOINED_MEETING_ID";
    public static final String LAST_JOINED_MEETING_PASS = "LAST_JOINED_MEETING_PASS";
    /**
     * Stored under a key whose text differs from the constant name; ALLOW_CHAT and the other
     * ALLOW_ keys differ in the same way.
     */
    public static final String FILE_WRITE_AFTER_DSP = "FILE_WRITE_AFTER_ECHO_CANCEL";
    public static final String FILE_WRITE_FOR_INDIVIDUAL = "FILE_WRITE_FOR_INDIVIDUAL";
    public static final String DEBUG = "DEBUG";
    public static final String SAVE_AUDIO_FILES = "SAVE_AUDIO_FILES";
    public static final String USE_OPUS = "USE_OPUS";
    /**
     * Configurations itself does not read these four audio keys.
     */
    public static final String AUDIO_CHANNELS = "AUDIO_CHANNELS";
    public static final String AUDIO_SAMPLE_RATE = "AUDIO_SAMPLE_RATE";
    public static final String AUDIO_SAMPLE_SIZE_IN_BITS = "AUDIO_SAMPLE_SIZE_IN_BITS";
    public static final String AUDIO_FRAME_DURATION = "AUDIO_FRAME_DURATION";
    public static final String IMEI_NUMBER = "IMEI_NUMBER";
    public static final String FFT_NOISE_CANCEL ="FFT_NOISE_CANCEL";
    public static final String GAIN_CONTROL ="GAIN_CONTROL";
    public static final String WEBRTC_ECHO_CANCEL ="WEBRTC_ECHO_CANCEL";
    /**
     * Holds the last version recorded by saveAppVersion. The version check compares it with
     * Configurations.APP_VERSION and rewrites it after each wipe.
     */
    public static final String APP_VERSION = "APP_VERSION";
    public static final String PERSONAL_MEETING_ID = "PERSONAL_MEETING_ID";
    public static final String JOINED_MEETING_LIST = "JOINED_MEETING_ID_LIST";
    public static final String JOINED_MEETING_NAME_LIST = "JOINED_MEETING_NAME_LIST";
    public static final String REMOTE_IMG_BASE_URL = "REMOTE_IMG_BASE_URL";
    /**
     * Configurations.getMeetingSettings can read any of these keys, returning it as a boolean with
     * false when the key is absent.
     */
    public static final String MUTE_UPON_ENTRY = "MUTE_UPON_ENTRY";
    public static final String PLAY_SOUND = "PLAY_SOUND";
    public static final String LOCKED = "LOCKED";
    public static final String LOBBY_ENABLED = "LOBBY_ENABLED";
    public static final String ALLOW_CHAT = "CHAT_ENABLED";
    public static final String ALLOW_SCREEN_SHARE = "SCREEN_SHARE_ENABLED";
    public static final String ALLOW_UNMUTE_THEMSELVES = "UNMUTE_THEMSELVES";
    public static final String ALLOW_START_VIDEO = "ALLOW_START_VIDEO";
    public static final String ALWAYS_SHOW_MEETING_BARS = "ALWAYS_SHOW_MEETING_BARS";
    public static final String SHOW_NAME_ON_JOIN = "SHOW_NAME_ON_JOIN";
    public static final String SHOW_NON_VIDEO_PARTICIPANTS ="SHOW_NON_VIDEO_PARTICIPANTS";
    public static final String STOP_INCOMING_VIDEO = "STOP_INCOMING_VIDEO";

}
