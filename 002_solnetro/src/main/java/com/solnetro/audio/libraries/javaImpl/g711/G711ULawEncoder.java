/*
 * Encodes 16-bit samples into u-law bytes one by one through G711; it reports the u-law encoder
 * type and ignores both the global config and setParam.
 */
package com.solnetro.audio.libraries.javaImpl.g711;

import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;

public class G711ULawEncoder implements AudioCodecInterface {

    public G711ULawEncoder(AudioCodecGlobalConfig config) {
    }

    @Override
    public AudioCodecTypesInterface getAudioCodecType() {
        return AudioLibDesktopCodecTypesInterface.G711UEncoder;
    }

    /** G.711 has no settings. */
    @Override
    public void setParam(Object param) {
    }

    @Override
    public int encodeStream(short[] in, int offset, int n, byte[] out, int outOffset) {
        // One sample yields one byte, so out needs n free slots from outOffset, and n is returned.
        for (int i = 0; i < n; i++) {
            out[outOffset + i] = G711.linearToULaw(in[offset + i]);
        }
        return n;
    }
}
