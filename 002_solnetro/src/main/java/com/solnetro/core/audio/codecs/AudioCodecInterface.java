package com.solnetro.core.audio.codecs;

/**
 * One encoder or decoder instance. An encoder implements encodeStream, a decoder decodeStream.
 */
public interface AudioCodecInterface {
    AudioCodecTypesInterface getAudioCodecType();

    /** Codec-specific settings, or null for none. */
    void setParam(Object param);

    /** Encodes n samples; returns the bytes written to out. */
    default int encodeStream(short[] in, int offset, int n, byte[] out, int outOffset) {
        // The defaults throw, so calling the wrong direction fails with the codec name in the
        // message.
        throw new UnsupportedOperationException(getAudioCodecType().getAudioCodecName() + " does not encode");
    }

    /** Decodes len bytes; returns the samples written to out. */
    default int decodeStream(byte[] in, int offset, int len, short[] out, int outOffset) {
        // The mixer treats a decode result of zero or less as no audio.
        throw new UnsupportedOperationException(getAudioCodecType().getAudioCodecName() + " does not decode");
    }
}
