package com.solnetro.audio.libraries;

import com.solnetro.core.audio.processors.AudioProcessorInterface;
import com.solnetro.core.audio.processors.AudioProcessorModuleChain;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs a chain's modules in order over a frame; builds the chain first if it was not initialized.
 */
public class AudioProcessorEngine {
    private final AudioProcessorModuleChain chain;

    public AudioProcessorEngine(AudioProcessorModuleChain chain) throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        // A chain is built only when it has no processors yet; a chain that is already built is
        // used as is. A failed build throws the reflection errors above.
        if (chain.getProcessors() == null)
            chain.initialize();
        this.chain = chain;
    }

    public void process(short[] data, int offset, int len) {
        // Modules run in order and in place, so each one sees the previous module's output.
        for (AudioProcessorInterface processor : chain.getProcessors()) {
            processor.process(data, offset, len);
        }
    }
}
