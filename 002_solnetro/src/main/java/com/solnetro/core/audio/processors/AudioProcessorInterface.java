package com.solnetro.core.audio.processors;

/**
 * One processing step; implementations have a public (AudioProcessorGlobalConfig, Object config) constructor.
 */
public interface AudioProcessorInterface {
    /** Processes len samples in place. */
    void process(short[] data, int offset, int len);
}
