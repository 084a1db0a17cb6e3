/*
 * Decodes A-law bytes into 16-bit samples one by one through G711; it reports the A-law decoder
 * type and ignores both the global config and setParam.
 */
package com.solnetro.audio.libraries.javaImpl.g711;

import com.solnetro.audio.libraries.AudioLibDesktopCodecTypesInterface;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.core.audio.codecs.AudioCodecTypesInterface;

public class G711ALawDecoder implements AudioCodecInterface {

    public G711ALawDecoder(AudioCodecGlobalConfig config) {
    }

    @Override
    public AudioCodecTypesInterface getAudioCodecType() {
        return AudioLibDesktopCodecTypesInterface.G711ADecoder;
    }

    /** G.711 has no settings. */
    @Override
    public void setParam(Object param) {
    }

    @Override
    public int decodeStream(byte[] in, int offset, int len, short[] out, int outOffset) {
        // One byte yields one sample, so out needs len free slots from outOffset, and len is
        // returned.
        for (int i = 0; i < len; i++) {
            out[outOffset + i] = G711.aLawToLinear(in[offset + i]);
        }
        return len;
    }
}
