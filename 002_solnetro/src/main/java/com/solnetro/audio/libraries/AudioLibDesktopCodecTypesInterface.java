/*
 * Maps each desktop codec constant to the class that implements it, with one encoder and one
 * decoder each for G.711 A-law, G.711 µ-law, G.729A and Opus, exposed through the
 * AudioCodecTypesInterface getters.
 */
package com.solnetro.audio.libraries;

import com.solnetro.audio.libraries.dlls.codec.g729.G729ADecoder;
import com.solnetro.audio.libraries.dlls.codec.g729.G729AEncoder;
import com.solnetro.audio.libraries.dlls.codec.opus.OpusAudioDecoder;
import com.solnetro.audio.libraries.dlls.codec.opus.OpusAudioEncoder;
import com.solnetro.audio.libraries.javaImpl.g711.G711ALawDecoder;
import com.solnetro.audio.libraries.javaImpl.g711.G711ALawEncoder;
import com.solnetro.audio.libraries.javaImpl.g711.G711ULawDecoder;
import com.solnetro.audio.libraries.javaImpl.g711.G711ULawEncoder;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;

/**
 * The codecs of the desktop audio library.
 */
public enum AudioLibDesktopCodecTypesInterface implements AudioCodecTypesInterface {
    /**
     * Encoder and decoder are separate constants, so each direction is chosen on its own.
     */
    G711AEncoder(G711ALawEncoder.class),
    G711ADecoder(G711ALawDecoder.class),
    G711UEncoder(G711ULawEncoder.class),
    G711UDecoder(G711ULawDecoder.class),
    G729Encoder(G729AEncoder.class),
    G729Decoder(G729ADecoder.class),
    OpusEncoder(OpusAudioEncoder.class),
    OpusDecoder(OpusAudioDecoder.class);

    private final Class<? extends AudioCodecInterface> codecClass;

    AudioLibDesktopCodecTypesInterface(Class<? extends AudioCodecInterface> codecClass) {
        this.codecClass = codecClass;
    }

    @Override
    public Class<? extends AudioCodecInterface> getAudioCodecClass() {
        return codecClass;
    }

    @Override
    public String getAudioCodecName() {
        // The codec name is the constant's name, so renaming a constant changes the name other
        // code sees, such as "OpusEncoder".
        return name();
    }
}
