/*
 * Connects the conference's server-side participants to a ServerAudioMiddleware built from the
 * audio configuration, and optionally puts an audio processor chain between them. The constructor
 * creates the middleware and keeps the participant collection by reference. Later the same
 * collection object is handed to the middleware together with an AudioProcessorEngine built from
 * either a default chain or a caller-supplied one. The expected order is to construct the manager,
 * install a chain through one of the two setServerAudioMiddleware_processorChain forms, then call
 * startAudioMedia and finally stopAudioMedia. Checked failures in setup, file creation and
 * shutdown are rethrown as RuntimeException.
 */
package com.solnetro.audio;

import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.audio.libraries.AudioLibDesktopProcessorTypesInterface;
import com.solnetro.audio.libraries.AudioProcessorEngine;
import com.solnetro.audio.libraries.javaImpl.drc.DynamicRangeCompressionConfig;
import com.solnetro.audio.middleware.server.ServerAudioMiddleware;
import com.solnetro.conference.participants.ServerParticipant;
import com.solnetro.core.audio.processors.AudioProcessorGlobalConfig;
import com.solnetro.core.audio.processors.AudioProcessorModuleChain;
import com.solnetro.core.util.ObjectPair;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ServerConferenceAudioManager {
    AudioConfigurations audioConfigurations;
    ServerAudioMiddleware serverAudioMiddleware;
    AudioProcessorModuleChain audioProcessorModuleChain;
    Collection<ServerParticipant> mediaParticipants;

    public ServerConferenceAudioManager(AudioConfigurations audioConfigurations, Collection<ServerParticipant> participantList) {
        this.audioConfigurations = audioConfigurations;
        this.mediaParticipants = participantList;
        this.serverAudioMiddleware = new ServerAudioMiddleware(audioConfigurations);
    }

    public AudioConfigurations getAudioConfigurations() {
        return audioConfigurations;
    }

    public AudioProcessorModuleChain getAudioProcessorModuleChain() {
        return audioProcessorModuleChain;
    }

    public Collection<ServerParticipant> getMediaParticipants() {
        return mediaParticipants;
    }

    public ServerAudioMiddleware getServerAudioMiddleware() {
        return serverAudioMiddleware;
    }

    /**
     * The engine may be null; the middleware then mixes the participants without processing.
     */
    private void setupServerMiddleware(AudioProcessorEngine audioProcessorEngine) {
        // Both chain setters go through here, so every call re-registers the current participant
        // collection along with the new engine.
        serverAudioMiddleware.setServerAudioStreamsProcessor(mediaParticipants, audioProcessorEngine);
    }

    public void setServerAudioMiddleware_processorChain() {

        // The processors share the configuration's sample rate and channel count, so the chain has
        // to be rebuilt if those settings change.
        AudioProcessorGlobalConfig audioProcessorGlobalConfig = new AudioProcessorGlobalConfig(audioConfigurations.getSampleRate(),
                audioConfigurations.getChannels());
        // The modules run in list order: DRC gets a DynamicRangeCompressionConfig built from the
        // values shown, and MA gets a null config. The field is replaced before initialize runs,
        // so after a failed initialize the getter still returns this chain.
        audioProcessorModuleChain = new AudioProcessorModuleChain(audioProcessorGlobalConfig, new ArrayList<>(Arrays.asList(
                new ObjectPair(AudioLibDesktopProcessorTypesInterface.DRC,
                        new DynamicRangeCompressionConfig(-10.0, 2.0)),
                new ObjectPair(AudioLibDesktopProcessorTypesInterface.MA, null))
        ), null);
        // The chain must be initialized before the engine wraps it. If initialize fails,
        // setupServerMiddleware is never reached and the middleware is not updated by this call.
        try {
            audioProcessorModuleChain.initialize();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        try {
            setupServerMiddleware(new AudioProcessorEngine(audioProcessorModuleChain));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Unlike the no-argument form, this one does not call initialize on the supplied chain, and it
     * passes reflection exceptions from building the engine to the caller instead of wrapping
     * them.
     */
    public void setServerAudioMiddleware_processorChain(AudioProcessorModuleChain audioProcessorModuleChain) throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        this.audioProcessorModuleChain = audioProcessorModuleChain;

        setupServerMiddleware(new AudioProcessorEngine(this.audioProcessorModuleChain));
    }

    /**
     * Opens a new stream under a fixed directory prefix, replacing any file of the same name. If
     * the directory is missing, the FileNotFoundException comes back as a RuntimeException.
     */
    public static FileOutputStream createAudioFile(String fileName) {

        try {
            return new FileOutputStream("D:\\logs\\conf_logs\\server-client\\server\\" + fileName);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

    }

    public void startAudioMedia() {
        serverAudioMiddleware.startServerAudioMiddleware();
    }

    /**
     * A failure while shutting the middleware down reaches the caller as an unchecked exception.
     */
    public void stopAudioMedia() {
        try {
            serverAudioMiddleware.shutDown();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
