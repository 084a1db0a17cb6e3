/*
 * Extension codes for media transport; senders are started only for UDP_HEADER.
 */
package com.solnetro.conference.transport.rtp;

public class MediaEncodeExtensions {
    public static final int UDP_HEADER = 100;
    public static final int TCP_HEADER = 500;
    public static final int TCP_SSL = 501;
}
