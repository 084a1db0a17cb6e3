/*
 * Binds each desktop audio processor constant to its implementing class, which callers get through
 * getAudioProcessorClass.
 */
package com.solnetro.audio.libraries;

import com.solnetro.audio.libraries.javaImpl.drc.DynamicRangeCompression;
import com.solnetro.audio.libraries.javaImpl.ma.MovingAverage;
import com.solnetro.core.audio.processors.AudioProcessorInterface;
import com.solnetro.core.audio.processors.AudioProcessorTypesInterface;

/**
 * The processors of the desktop audio library: dynamic range compression and a moving-average filter.
 */
public enum AudioLibDesktopProcessorTypesInterface implements AudioProcessorTypesInterface {
    DRC(DynamicRangeCompression.class),
    MA(MovingAverage.class);

    /**
     * Set once per constant in the constructor and never changed.
     */
    private final Class<? extends AudioProcessorInterface> processorClass;

    AudioLibDesktopProcessorTypesInterface(Class<? extends AudioProcessorInterface> processorClass) {
        this.processorClass = processorClass;
    }

    @Override
    public Class<? extends AudioProcessorInterface> getAudioProcessorClass() {
        return processorClass;
    }
}
