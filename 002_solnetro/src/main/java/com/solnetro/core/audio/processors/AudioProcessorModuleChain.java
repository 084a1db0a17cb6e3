/*
 * Builds processors by reflection: for each (type, config) pair, in list order, it invokes the
 * type class's (AudioProcessorGlobalConfig, Object) constructor with the shared global config and
 * that pair's config. The built list can be read through getProcessors once initialize has run.
 */
package com.solnetro.core.audio.processors;

import com.solnetro.core.util.ObjectPair;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ordered processing modules, each given as (AudioProcessorTypesInterface, its config or null);
 * initialize() builds them in that order.
 */
public class AudioProcessorModuleChain {
    private final AudioProcessorGlobalConfig globalConfig;
    private final ArrayList<ObjectPair> modules;
    private final Logger logger;
    /**
     * Assigned only after every module is built, so a failing module leaves the previous list,
     * which starts as null.
     */
    private ArrayList<AudioProcessorInterface> processors;

    /** A null logger logs to this class's logger. */
    public AudioProcessorModuleChain(AudioProcessorGlobalConfig globalConfig, ArrayList<ObjectPair> modules, Logger logger) {
        this.globalConfig = globalConfig;
        this.modules = modules;
        this.logger = logger != null ? logger : LoggerFactory.getLogger(AudioProcessorModuleChain.class);
    }

    public void initialize() throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        ArrayList<AudioProcessorInterface> built = new ArrayList<>();
        for (ObjectPair module : modules) {
            AudioProcessorTypesInterface type = (AudioProcessorTypesInterface) module.getFirst();
            // A class without a (AudioProcessorGlobalConfig, Object) constructor throws
            // NoSuchMethodException; an exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            built.add(type.getAudioProcessorClass()
                    .getDeclaredConstructor(AudioProcessorGlobalConfig.class, Object.class)
                    .newInstance(globalConfig, module.getSecond()));
            logger.debug("audio processor {} initialized", type);
        }
        processors = built;
    }

    /** Null until initialize() has run. */
    public ArrayList<AudioProcessorInterface> getProcessors() {
        return processors;
    }
}
