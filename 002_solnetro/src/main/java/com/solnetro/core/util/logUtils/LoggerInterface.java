package com.solnetro.core.util.logUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Named loggers of the audio path; created on first use, after LoggerConfigurationBuilder has run.
 */
public interface LoggerInterface {
    /**
     * Interface fields are static, so each logger is fetched once, on first use.
     */
    Logger ParticipantAudio = LoggerFactory.getLogger("ParticipantAudio");
    Logger AudioSend = LoggerFactory.getLogger("AudioSend");
}
