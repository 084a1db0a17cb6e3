package com.solnetro.audio.libraries.javaImpl.drc;

/**
 * Threshold in dB below full scale and compression ratio (e.g. -10.0 and 2.0).
 */
public class DynamicRangeCompressionConfig {
    private final double thresholdDb;
    private final double ratio;

    /**
     * Neither value is checked. A ratio of 1 gives a zero gain change, so every frame passes
     * unchanged.
     */
    public DynamicRangeCompressionConfig(double thresholdDb, double ratio) {
        this.thresholdDb = thresholdDb;
        this.ratio = ratio;
    }

    public double getThresholdDb() {
        return thresholdDb;
    }

    public double getRatio() {
        return ratio;
    }
}
