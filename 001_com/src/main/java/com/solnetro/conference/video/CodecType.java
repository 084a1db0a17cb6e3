/*
 * Integer codec identifiers, each small enough for the three-bit codec field of SubVideoFrame
 * flags.
 */
package com.solnetro.conference.video;

public class CodecType {
    public static final int VP8 = 0;
    public static final int VP9 = 1;
    public static final int H264 = 2;
}
