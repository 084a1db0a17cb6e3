/*
 * Type codes carried in the second byte of each control packet and dispatched on receipt.
 */
package com.solnetro.conference.transport.rtcp;

public class RTCPPacketType {

    public static final int AUDIO_NACK = 0;
    public static final int SCREEN_NACK = 1;
    public static final int VIDEO_NACK = 2;
    public static final int KEEP_ALIVE = 3;
}
