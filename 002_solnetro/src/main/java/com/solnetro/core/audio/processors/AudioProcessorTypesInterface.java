/*
 * Names the processor class that a chain module builds by reflection.
 */
package com.solnetro.core.audio.processors;

public interface AudioProcessorTypesInterface {
    Class<? extends AudioProcessorInterface> getAudioProcessorClass();
}
