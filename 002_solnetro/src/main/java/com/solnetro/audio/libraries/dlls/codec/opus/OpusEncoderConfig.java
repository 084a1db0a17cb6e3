package com.solnetro.audio.libraries.dlls.codec.opus;

/**
 * Opus encoder settings: in-band FEC tuned for this expected loss percentage (0 turns FEC off).
 */
public class OpusEncoderConfig {
    /**
     * Defaults to 5, so FEC is on unless this is set to 0.
     */
    public int fecLossPercentage = 5;
}
