/*
 * Holds one audio format (sample rate, bits per sample, channels, frame duration, bit rate) and
 * four processing switches. The constructor loads these from stored preferences and the global
 * configuration. Each setter for rate, bits, channels or duration recomputes frameSizeInShort, and
 * with override set it writes the value back under the same preference key that loadFromPreference
 * reads. Static checks test values against short allowed lists. An instance can be copied from
 * another or round-tripped through JSON; both paths leave webrtcNoiseCancel at its current value.
 */
package com.solnetro.conference.audio;

import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.configuration.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioConfigurations {
    private static final int[] sampleRates = {8000, 16000};

    /**
     * Only 8000 and 16000 pass; every other rate returns false.
     */
    public static boolean validSampleRate(int sampleRate) {
        for (int i = 0; i < sampleRates.length; i++) {
            if (sampleRate == sampleRates[i]) {
                return true;
            }
        }

        return false;
    }

    private static final int[] sampleSizesInBits = {8, 16};

    /**
     * Only 8 and 16 bits pass.
     */
    public static boolean validSampleSizeInBits(int sampleSizeInBits) {
        for (int i = 0; i < sampleSizesInBits.length; i++) {
            if (sampleSizeInBits == sampleSizesInBits[i]) {
                return true;
            }
        }

        return false;
    }

    private static final int[] frameDurations = {20, 60};

    /**
     * Only 20 ms and 60 ms pass.
     */
    public static boolean validFrameDuration(int duration) {
        for (int i = 0; i < frameDurations.length; i++) {
            if (duration == frameDurations[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Samples per frame summed over all channels; it is derived from sampleRate, channels and
     * frameDuration, and each setter for these recomputes it.
     */
    private int frameSizeInShort;
    private int sampleRate;
    private int sampleSizeInBits;
    private int channels;
    private int frameDuration;
    private int bitRate;
    private boolean fftNoiseCancellation;
    private boolean gainControl;
    private boolean webRTCEchoCancel;
    private boolean webrtcNoiseCancel;

    public AudioConfigurations() {
        loadFromPreference();
    }

    /**
     * When a key is missing the defaults are 16000 Hz, 16 bits, mono and 60 ms. bitRate is always
     * set to 16000 here and is never read from preferences. The processing switches come from
     * Configurations, not from preferences.
     */
    public void loadFromPreference() {
        sampleRate = PreferenceManager.getInstance().getInt("AUDIO_SAMPLE_RATE", 16000);
        sampleSizeInBits = PreferenceManager.getInstance().getInt("AUDIO_SAMPLE_SIZE_IN_BITS", 16);
        channels = PreferenceManager.getInstance().getInt("AUDIO_CHANNELS", 1);
        frameDuration = PreferenceManager.getInstance().getInt("AUDIO_FRAME_DURATION", 60);
        bitRate = 16000;

        // This must come after sampleRate, channels and frameDuration are loaded. With the
        // defaults it gives 16000 * 1 * 60 / 1000 = 960 samples.
        frameSizeInShort = getSampleCountInBetween(frameDuration);

        webrtcNoiseCancel = Configurations.getInstance().isWebRTCNoiseCancel();
        webRTCEchoCancel = Configurations.getInstance().isWebRTCEchoCancel();
        gainControl = Configurations.getInstance().isGainControl();
        fftNoiseCancellation = Configurations.getInstance().isFftNoiseCancellation();
    }

    public int getFrameSizeInShort() {
        return frameSizeInShort;
    }

    /**
     * With the defaults this is 960 samples * 2 bytes = 1920 bytes.
     */
    public int getFrameSizeInByte() {
        return frameSizeInShort * getBytesPerSample();
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * The frame size is recomputed with the current duration. At 8000 Hz, mono, 60 ms it becomes
     * 480.
     */
    public void setSampleRate(int sampleRate, boolean override) {
        this.sampleRate = sampleRate;
        frameSizeInShort = getSampleCountInBetween(frameDuration);
        if (override) {
            PreferenceManager.getInstance().putInt("AUDIO_SAMPLE_RATE", sampleRate);
        }
    }

    public int getBitsPerSample() {
        return sampleSizeInBits;
    }

    public int getBytesPerSample() {
        // Integer division, so 8 bits gives 1 byte, 16 bits gives 2, and anything below 8 gives 0.
        return sampleSizeInBits / 8;
    }

    /**
     * Sample size does not enter the sample count, so frameSizeInShort stays the same here; only
     * getFrameSizeInByte changes.
     */
    public void setBitsPerSample(int sampleSizeInBits, boolean override) {
        this.sampleSizeInBits = sampleSizeInBits;
        frameSizeInShort = getSampleCountInBetween(frameDuration);
        if (override) {
            PreferenceManager.getInstance().putInt("AUDIO_SAMPLE_SIZE_IN_BITS", sampleSizeInBits);
        }
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels, boolean override) {
        this.channels = channels;
        frameSizeInShort = getSampleCountInBetween(frameDuration);
        if (override) {
            PreferenceManager.getInstance().putInt("AUDIO_CHANNELS", channels);
        }
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    public void setFrameDuration(int frameDuration, boolean override) {
        this.frameDuration = frameDuration;
        frameSizeInShort = getSampleCountInBetween(frameDuration);
        if (override) {
            PreferenceManager.getInstance().putInt("AUDIO_FRAME_DURATION", frameDuration);
        }
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * time is in milliseconds. Because time is a long, the product is computed in long before
     * dividing, and only the result is narrowed to int. For example, 8000 Hz * 2 channels * 20 ms
     * / 1000 = 320.
     */
    public int getSampleCountInBetween(long time) {
        return (int) (sampleRate * channels * time / 1000);
    }

    /**
     * A rate that is not in the list returns 0, the same index as 8000.
     */
    public int getSampleRateIndex() {
        for (int i = 0; i < sampleRates.length; i++) {
            if (sampleRates[i] == sampleRate) {
                return i;
            }
        }

        return 0;
    }

    public boolean isFftNoiseCancellation() {
        return fftNoiseCancellation;
    }

    public boolean isWebrtcNoiseCancel() {
        return webrtcNoiseCancel;
    }

    public void setWebrtcNoiseCancel(boolean webrtcNoiseCancel) {
        this.webrtcNoiseCancel = webrtcNoiseCancel;
    }

    public boolean isWebRTCEchoCancel() {
        return webRTCEchoCancel;
    }

    public void setWebRTCEchoCancel(boolean webRTCEchoCancel) {
        this.webRTCEchoCancel = webRTCEchoCancel;
    }

    public boolean isGainControl() {
        return gainControl;
    }

    public void setGainControl(boolean gainControl) {
        this.gainControl = gainControl;
    }

    public void setFftNoiseCancellation(boolean fftNoiseCancellation) {
        this.fftNoiseCancellation = fftNoiseCancellation;
    }

    /**
     * Nothing is written to preferences, because override is false. Each format setter recomputes
     * the frame size, so the final size depends only on the final values and not on the order of
     * the calls.
     */
    public void copy(AudioConfigurations audioConfigurations) {
        setSampleRate(audioConfigurations.getSampleRate(), false);
        setChannels(audioConfigurations.getChannels(), false);
        setFrameDuration(audioConfigurations.getFrameDuration(), false);
        setBitsPerSample(audioConfigurations.getBitsPerSample(), false);
        setBitRate(audioConfigurations.getBitRate());
        setFftNoiseCancellation(audioConfigurations.isFftNoiseCancellation());
        setGainControl(audioConfigurations.isGainControl());
        setWebRTCEchoCancel(audioConfigurations.isWebRTCEchoCancel());
    }

    /**
     * Writes five format values and three switches under short keys; parseFromJSON reads the same
     * keys.
     */
    public JSONObject getAsJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("aSampleRate", getSampleRate());
        jsonObject.put("aBitsPerSample", getBitsPerSample());
        jsonObject.put("aChannel", getChannels());
        jsonObject.put("aFrameDuration", getFrameDuration());
        jsonObject.put("aBitRate", getBitRate());
        jsonObject.put("mcNoiseCancel", isFftNoiseCancellation());
        jsonObject.put("mcGainControl", isGainControl());
        jsonObject.put("mcEchoCancel", isWebRTCEchoCancel());

        return jsonObject;
    }

    /**
     * A missing key keeps the current value. A value of the wrong type makes getInt or getBoolean
     * throw JSONException, which can leave earlier keys already applied. Values are not checked
     * against the valid lists.
     */
    public void parseFromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("aSampleRate")) {
            setSampleRate(jsonObject.getInt("aSampleRate"), false);
        }

        if (jsonObject.has("aBitsPerSample")) {
            setBitsPerSample(jsonObject.getInt("aBitsPerSample"), false);
        }

        if (jsonObject.has("aChannel")) {
            setChannels(jsonObject.getInt("aChannel"), false);
        }

        if (jsonObject.has("aFrameDuration")) {
            setFrameDuration(jsonObject.getInt("aFrameDuration"), false);
        }

        if (jsonObject.has("aBitRate")) {
            setBitRate(jsonObject.getInt("aBitRate"));
        }

        if (jsonObject.has("mcNoiseCancel")) {
            setFftNoiseCancellation(jsonObject.getBoolean("mcNoiseCancel"));
        }

        if (jsonObject.has("mcGainControl")) {
            setGainControl(jsonObject.getBoolean("mcGainControl"));
        }

        if (jsonObject.has("mcEchoCancel")) {
            setWebRTCEchoCancel(jsonObject.getBoolean("mcEchoCancel"));
        }
    }
}
