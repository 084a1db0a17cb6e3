package com.solnetro.audio.libraries.dlls.codec.opus;

/**
 * Opus decoder settings: none beyond the global config (rate); the decoder opens when it is built.
 */
public class OpusDecoderConfig {
}
