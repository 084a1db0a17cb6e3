package com.solnetro.core.audio.codecs;

/**
 * A codec kind: the class that implements it (with a public (AudioCodecGlobalConfig) constructor) and its name.
 */
public interface AudioCodecTypesInterface {
    Class<? extends AudioCodecInterface> getAudioCodecClass();

    /**
     * Used in the messages thrown by the default codec methods.
     */
    String getAudioCodecName();
}
