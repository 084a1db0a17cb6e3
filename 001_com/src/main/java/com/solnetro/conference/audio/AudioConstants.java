/*
 * Groups integer codes for audio device direction, audio processing modes and parameter
 * identifiers, plus two keep-alive intervals. The parameter identifiers are not contiguous, so
 * each one must be used by its own value.
 */
package com.solnetro.conference.audio;

public class AudioConstants {
    public static final int DEVICE_TYPE_AUDIO_INPUT = 0;

    public static final int DEVICE_TYPE_AUDIO_OUTPUT = 1;

    public static final int AUDIO_PROCESSING_NONE = 0;
    public static final int AUDIO_PROCESSING_HARDWARE = 1;
    public static final int AUDIO_PROCESSING_WEBRTC = 2;
    public static final int AUDIO_PROCESSING_SPEEX = 3;

    /**
     * Identifiers for individual audio parameters; each constant keeps its own fixed value.
     */
    public static final int PARAM_CHANNELS = 2;
    public static final int PARAM_SAMPLE_PER_SEC = 3;
    public static final int PARAM_BITS_PER_SAMPLE = 6;
    public static final int PARAM_CB_SIZE = 7;
    public static final int PARAM_AUDIO_INPUT_DEVICE_INDEX = 8; // Index of audio input device.
    public static final int PARAM_AUDIO_OUTPUT_DEVICE_INDEX = 9; // Index of audio output device.
    public static final int PARAM_AUDIO_PROCESSING_MODE = 12;

    public static final int PARAM_ECHO_CANCEL_DELAY = 13;

    public static final int PARAM_GAIN_FACTOR = 14;

    public static final int PARAM_AUTO_GAIN_CONTROL = 15;

    public static final int PARAM_AUTO_NOISE_SUPPRESSION = 16;

    public static final int PARAM_AUTO_CONTROL_CLIP = 17;

    public static final int PARAM_FRAME_DURATION = 18;

    public static final int PARAM_MICROPHONE_VOLUME = 19;

    /**
     * These two are not final, so any code can reassign them at runtime.
     */
    public static int KEEP_ALIVE_INTERVAL_SMALL = 1;
    public static int KEEP_ALIVE_INTERVAL_LARGE = 10;
}
