/*
 * Wraps a ServerConferenceAudioManager as a Runnable: the constructor builds it over the
 * participants' values and sets up its processing chain, run starts audio media and shutdown stops
 * it.
 */
package com.solnetro.simulate;

import com.solnetro.audio.ServerConferenceAudioManager;
import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.conference.participants.ServerParticipant;

import java.util.Map;

public class DummyServer implements Runnable {

    private ServerConferenceAudioManager serverConferenceAudioManager;

    public DummyServer(Map<String, ServerParticipant> participantsMap, AudioConfigurations audioConfigurations) {
        this.serverConferenceAudioManager = new ServerConferenceAudioManager(audioConfigurations, participantsMap.values());
        // The processor chain is set before run can be called, so starting media always uses a
        // configured chain.
        this.serverConferenceAudioManager.setServerAudioMiddleware_processorChain();
    }

    @Override
    public void run() {
        this.serverConferenceAudioManager.startAudioMedia();
    }

    public void shutdown(){
        this.serverConferenceAudioManager.stopAudioMedia();
    }
}
